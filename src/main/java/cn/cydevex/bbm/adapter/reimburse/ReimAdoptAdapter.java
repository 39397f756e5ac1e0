/*
 * Renders one approver entry of a ticket reimbursement detail in each item_adoptitem row. The row
 * shows the approver's name and a status line, colored by whether the entry has a user, is marked
 * "drop", or has adopt "1". Each bind logs the user name. Tapping the name or the avatar opens
 * WorkerDetailActivity for entries with a non-empty userId. Both taps build their Intent in the
 * field declared at the end of the class.
 */
package cn.cydevex.bbm.adapter.reimburse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.reimburse.TickReimDetailBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReimAdoptAdapter extends BaseQuickAdapter<TickReimDetailBean.DataBean.AdoptBean, BaseViewHolder> {
    private Context context;

    public ReimAdoptAdapter(Context context) {
        super(R.layout.item_adoptitem);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TickReimDetailBean.DataBean.AdoptBean item) {
        helper.setText(R.id.tvName, item.getUserName());
        LogUtil.i("==convert=="+item.getUserName());
        // An empty userId, rather than id, selects the plain gray adoptTime branch; the same check
        // turns off both click handlers for that entry.
        if (StringUtil.isStringEmpty(item.getUserId())){
            helper.setText(R.id.tvAdopt,item.getAdoptTime());
            helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
        }else{
            // The "drop" marker in userId shows the time in red.
            if ("drop".equals(item.getUserId())){
                helper.setText(R.id.tvAdopt,item.getAdoptTime());
                helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.red));
            }else{
                // Adopt "1" appends the passed label to the time in the accent color; anything
                // else, including null, shows the unprocessed label in gray.
                if ("1".equals(item.getAdopt())){
                    helper.setText(R.id.tvAdopt, item.getAdoptTime()+"已通过");
                    helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.colorAccent));
                }else{
                    helper.setText(R.id.tvAdopt,"未处理");
                    helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
                }
            }
        }
        // The name tap sends both id and name extras; the avatar tap below sends only the id.
        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringEmpty(item.getUserId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getUserId());
                    intent.putExtra("name", item.getUserName());
                    context.startActivity(intent);
                }
            }
        });
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringEmpty(item.getUserId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getUserId());
                    context.startActivity(intent);
                }
            }
        });
    }
    /**
     * Reused by both click handlers; each tap overwrites it with a fresh Intent.
     */
    Intent intent;
}
