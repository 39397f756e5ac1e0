/*
 * Binds task-activity items into comment rows. Each row shows the modifier's name, a fixed head
 * icon, the description and the creation time, with the like icon hidden. A tap on the row parent
 * passes the item to the listener given to setListener.
 */
package cn.cydevex.bbm.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.task.TaskDynamicBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 任务动态列表adapter
 */
public class TaskDynamicAdapter extends BaseQuickAdapter<TaskDynamicBean.DataBean.ItemsBean, MyBaseViewHolder> {
    String type;
    private itemClickListener listener;
    private Context context;
    Intent intent;

    public interface itemClickListener {
        void itemClick(TaskDynamicBean.DataBean.ItemsBean bean);
    }

    /**
     * The listener is used without a null check, so it must be set before a row can be clicked.
     */
    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every row uses the item_comment layout. Items come later through the base adapter, since
     * none are passed here.
     */
    public TaskDynamicAdapter(Context context, String type) {
        super(R.layout.item_comment);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, final TaskDynamicBean.DataBean.ItemsBean bean) {
        // Any exception while binding is caught and logged. A failing item has its row texts
        // cleared and its click listener removed, so no earlier values remain.
        try {
            // Each setter returns the holder, so one chain fills the whole row. A null modifier
            // throws here, and control goes straight to the catch block.
            holder.setText(R.id.tvName, bean.getModifor().getName())
                    .setImageResource(R.id.ivHead, R.mipmap.ic_launcher_round1)
                    .setVisible(R.id.ivZan, false)
                    .setText(R.id.tvContent, bean.getDesc())
                    .setText(R.id.tvTime, bean.getCreateTime());

            holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.itemClick(bean);
                }
            });
            // The like icon gets a listener with an empty body, so a tap on it does nothing.
            holder.setOnClickListener(R.id.ivZan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


        } catch (Exception e) {
            Log.e("TaskDynamicAdapter", "bind item failed", e);
            holder.setText(R.id.tvName, "").setText(R.id.tvContent, "").setText(R.id.tvTime, "");
            holder.setOnClickListener(R.id.llParent, null);
        }
    }


}
