/*
 * Renders one approver entry of a cash-fund detail in each item_adoptitem row. The row shows the
 * approver's name and an approval status line. That line's text and color depend on the entry's
 * id, userId and adopt fields. Tapping the name or the avatar opens WorkerDetailActivity for that
 * user, but only for entries whose id is non-empty.
 */
package cn.cydevex.bbm.adapter.reimburse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.reimburse.CashFundDetailBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FundAdoptAdapter extends BaseQuickAdapter<CashFundDetailBean.DataBean.AdoptBean, BaseViewHolder> {
    private Context context;
    /**
     * Shared by both click handlers; each tap builds a new Intent into it before starting the
     * activity.
     */
    Intent intent;
    public FundAdoptAdapter(Context context) {
        super(R.layout.item_adoptitem);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final CashFundDetailBean.DataBean.AdoptBean item) {
        helper.setText(R.id.tvName, item.getUserName());
        // An entry without an id shows its adoptTime text as-is in gray, and the click handlers
        // below do nothing for it.
        if (StringUtil.isStringEmpty(item.getId())){
            helper.setText(R.id.tvAdopt,item.getAdoptTime());
            helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
        }else{
            // A userId of "drop" shows adoptTime in red instead of a passed or pending status.
            if ("drop".equals(item.getUserId())){
                helper.setText(R.id.tvAdopt,item.getAdoptTime());
                helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.red));
            }else{
                // Adopt "1" appends the passed label to the time in the accent color, so a time of
                // 10:30 becomes "10:30已通过"; any other value, including null, shows the unprocessed
                // label in gray.
                if ("1".equals(item.getAdopt())){
                    helper.setText(R.id.tvAdopt, item.getAdoptTime()+"已通过");
                    helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.colorAccent));
                }else{
                    helper.setText(R.id.tvAdopt,"未处理");
                    helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
                }
            }
        }
        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringEmpty(item.getId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getUserId());
                    context.startActivity(intent);
                }
            }
        });
        // The avatar tap also passes the user name, while the name tap above sends only the id.
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringEmpty(item.getId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getUserId());
                    intent.putExtra("name", item.getUserName());
                    context.startActivity(intent);
                }
            }
        });
    }
}
