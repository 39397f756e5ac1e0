/*
 * Binds each approver entry of an apply detail into an item_adoptitem row with a name and a status
 * line, and makes both the name and the head image open WorkerDetailActivity for that person.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.leave.ApplyDetailBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OtherApplyAdoptAdapter extends BaseQuickAdapter<ApplyDetailBean.DataBean.AdoptorBean, BaseViewHolder> {
    private Context context;

    public OtherApplyAdoptAdapter(Context context) {
        super(R.layout.item_adoptitem);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyDetailBean.DataBean.AdoptorBean item) {


        helper.setText(R.id.tvName, item.getName());
        // Status is chosen in order: a name of "TA" marks the creator row, showing the adopt value
        // plus 创建 in gray; otherwise adopt "1" shows the adopt time plus 已通过 in the accent colour;
        // any other adopt value, null included, shows 未处理 in gray.
        if ("TA".equals(item.getName())) {//创建
            helper.setText(R.id.tvAdopt, item.getAdopt() + "创建");
            helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
        } else if ("1".equals(item.getAdopt())) {
            helper.setText(R.id.tvAdopt, item.getAdoptTime() + "已通过");
            helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.colorAccent));

        } else {
            helper.setText(R.id.tvAdopt, "未处理");
            helper.setTextColor(R.id.tvAdopt, context.getResources().getColor(R.color.gray_9));
        }

        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row with an empty id opens nothing; a name tap passes only the id, while the
                // head tap below also passes the name.
                if (!StringUtil.isStringEmpty(item.getId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }
            }
        });
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isStringEmpty(item.getId())) {
                    intent = new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("name", item.getName());
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Shared by both click listeners; each click assigns a new Intent before starting it.
     */
    Intent intent;

}
