/*
 * Shows the people on a leave request's approval chain with each one's status, and opens
 * WorkerDetailActivity when a name or avatar is tapped. The status text and colour depend on the
 * row's name and adopt value. Both tap targets share the same id-guarded navigation, reusing the
 * intent field.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.leave.LeaveDetailBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LeaveAdopterAdapter extends BaseQuickAdapter<LeaveDetailBean.DataBean.AdoptorBean, BaseViewHolder> {

    private Context context;
    Intent intent;


    public LeaveAdopterAdapter(Context context) {
        super(R.layout.item_adoptitem);
        this.context = context;
    }

    protected void convert(BaseViewHolder helper, final LeaveDetailBean.DataBean.AdoptorBean item) {
        helper.setText(R.id.tvName, item.getName());

        // A row named "TA" is the creator row: it shows the adopt value followed by the "created"
        // suffix in gray, whatever that value is.
        if ("TA".equals(item.getName())) {
            helper.setText(R.id.tvAdopt, item.getAdopt() + "创建");
            helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
        } else {
            // For every other row only the exact string "1" counts as approved, shown with the
            // adopt time in the accent colour. Any other value, including null, shows
            // "unprocessed" in gray.
            if ("1".equals(item.getAdopt())) {
                helper.setText(R.id.tvAdopt, item.getAdoptTime() + "已通过");
                helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.colorAccent));
            } else {
                helper.setText(R.id.tvAdopt, "未处理");
                helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));

            }

        }


        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is skipped when StringUtil reports the id empty, so taps on rows
                // without an id do nothing.
                if (!StringUtil.isStringEmpty(item.getId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }

            }
        });

        // Gives the avatar the same guarded navigation as the name, passing the id under the extra
        // key "id".
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringEmpty(item.getId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }

            }
        });
    }

}
