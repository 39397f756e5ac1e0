/*
 * Binds job items into a single-line text row and forwards each row tap to a
 * JobListItemClickListener that the host supplies through setListener.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.common.JobListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JobListAdapter extends BaseQuickAdapter<JobListBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;
    Intent intent;


    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public JobListItemClickListener listener;

    public void setListener(JobListItemClickListener listener) {
        this.listener = listener;
    }

    public JobListAdapter(Context context) {
        super(R.layout.item_onelinetext);
        this.context = context;
    }

    /**
     * Shows only the item's name, and the listener receives the same item object the row was bound
     * with.
     */
    protected void convert(BaseViewHolder helper, final JobListBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName, item.getName());


        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onJobListItemClick(item);
            }
        });

    }


    @Override
    public int getItemViewType(int i) {
        // Delegates unchanged, so every row keeps the base adapter's default view type.
        return super.getItemViewType(i);
    }

    public interface JobListItemClickListener {
        void onJobListItemClick(JobListBean.DataBean.ItemsBean item);
    }

}
