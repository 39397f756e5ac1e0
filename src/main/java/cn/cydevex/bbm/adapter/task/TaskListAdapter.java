/*
 * Binds task list items into item_tasklistperitem, the row layout TaskExecutorAdapter also uses.
 * Only the type and reviewer labels come from the item. The step name, time and phase labels get
 * fixed placeholder text. No click handling is attached in convert.
 */
package cn.cydevex.bbm.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 任务列表adapter
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    String type;
    private itemClickListener listener;
    private Context context;
    Intent intent;

    public interface itemClickListener {
        void itemClick(String bean);
    }


    /**
     * The shared layout is why view ids such as tvStepName and ivWarning resolve here.
     */
    public TaskListAdapter(Context context, String type) {
        super(R.layout.item_tasklistperitem);
        this.type = type;
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(MyBaseViewHolder holder, final TaskListBean.DataBean.ItemsBean bean) {


        FrameLayout rlContent = holder.getView(R.id.rlContent);
        TextView tvStepName = holder.getView(R.id.tvStepName);
        TextView tvTheme = holder.getView(R.id.tvTheme);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvType = holder.getView(R.id.tvType);
        TextView tvStep = holder.getView(R.id.tvStep);
        TextView tvCheck = holder.getView(R.id.tvCheck);
        ImageView ivStateBack = holder.getView(R.id.ivStateBack);
        ImageView ivWarning = holder.getView(R.id.ivWarning);
        int adapterPosition = holder.getAdapterPosition();

        // Fixed texts are written on every bind, so recycled rows never show text left from
        // another item.
        tvStepName.setText("阶段还没有");
        tvTime.setText("时间：");
        // The type name and reviewer name are read through nested objects, so a null task type or
        // reviewer throws NullPointerException during the bind.
        tvType.setText("类型：" + bean.getTaskType().getName());
        tvStep.setText("阶段：");
        tvCheck.setText("审核：" + bean.getAdoptor().getName());


    }


}
