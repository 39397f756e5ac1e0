/*
 * Binds per-executor task items into task rows. A row shows the phase target, goal, period, type,
 * phase progress, reviewer, executor, id and publisher. It also shows a due-date line colored by
 * urgency and a status label from the valid and done codes. The showTaskDetail flag from the
 * constructor picks between the full detail groups and a compact row with only the extra executor
 * line. Click and long click pass the bound item to the listener from setListener.
 */
package cn.cydevex.bbm.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.task.TaskExecutorListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;

/**
 * 任务列表（按执行人逻辑）adapter
 */
public class TaskExecutorAdapter extends BaseQuickAdapter<TaskExecutorListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    String type;
    private itemClickListener listener;
    private Context context;
    Intent intent;
     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as true, but the constructor always overwrites it with its argument.
     */
    boolean showTaskDetail=true;

    /**
     * setListener must supply both callbacks before rows are tapped, since both are called without
     * a null check.
     */
    public interface itemClickListener {
        void itemClick(TaskExecutorListBean.DataBean.ItemsBean bean);

        void itemLongClick(TaskExecutorListBean.DataBean.ItemsBean bean);
    }

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    public TaskExecutorAdapter(Context context, String type, boolean showTaskDetail) {
        super(R.layout.item_tasklistperitem);
        this.type = type;
        this.context = context;
        this.showTaskDetail=showTaskDetail;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(MyBaseViewHolder holder, final TaskExecutorListBean.DataBean.ItemsBean bean) {
        LinearLayout llParent = holder.getView(R.id.llParent);
        TextView tvStepName = holder.getView(R.id.tvStepName);
        LinearLayout llTheme = holder.getView(R.id.llTheme);
        TextView tvTheme = holder.getView(R.id.tvTheme);
        LinearLayout llTime = holder.getView(R.id.llTime);
        TextView tvTime = holder.getView(R.id.tvTime);
        LinearLayout llRing = holder.getView(R.id.llRing);
        ImageView ivRing = holder.getView(R.id.ivRing);
        TextView tvRing = holder.getView(R.id.tvRing);
        TextView tvState = holder.getView(R.id.tvState);
        LinearLayout llType = holder.getView(R.id.llType);

        TextView tvType = holder.getView(R.id.tvType);
        TextView tvStep = holder.getView(R.id.tvStep);
        LinearLayout llCheck = holder.getView(R.id.ll_check);
        TextView tvCheck = holder.getView(R.id.tvCheck);

        TextView tvExecutor = holder.getView(R.id.tvExecutor);

        TextView tvId = holder.getView(R.id.tvId);

        TextView tvCreater = holder.getView(R.id.tvCreater);

        LinearLayout llIdCreator = holder.getView(R.id.llIdCreator);

        LinearLayout llExecutor1 = holder.getView(R.id.llExecutor1);
        // Made visible on every bind and hidden again at the end in detail mode, so the final
        // visibility depends only on showTaskDetail.
        llExecutor1.setVisibility(View.VISIBLE);

        TextView tvExecutor1 = holder.getView(R.id.tvExecutor1);
        tvExecutor1.setText("执行：" + bean.getExecutor().getName());

        ImageView ivStateBack = holder.getView(R.id.ivStateBack);
        ImageView ivWarning = holder.getView(R.id.ivWarning);
        ImageView ivFaild = holder.getView(R.id.ivFaild);

        int adapterPosition = holder.getAdapterPosition();

        String targetStep = bean.getLatestTaskPhaseTarget();
        // An empty latest phase target shows the prompt "拆分阶段后查看" in place of a name.
        tvStepName.setText(StringUtil.isStringEmpty(targetStep) ? "拆分阶段后查看" : targetStep);
        tvTheme.setText("目标：" + bean.getTask().getDesc());
        tvTime.setText("周期：" + bean.getTask().getStart() + "~" + bean.getTask().getEnd());
        tvType.setText("类型：" + bean.getTask().getTaskType().getName());
        // Shows the current phase over the total, so 2 and 5 read "阶段：2/5".
        tvStep.setText("阶段：" + bean.getTaskPhaseDuring() + "/" + bean.getTaskPhaseCount());
        tvCheck.setText("审核：" + bean.getTask().getAdoptor().getName());

        tvExecutor.setText("执行：" + bean.getExecutor().getName());

        tvId.setText("编号：" + bean.getTask().getId());
        tvCreater.setText("发布：" + bean.getTask().getCreator().getName() + " " + bean.getTask().getCreateTime());


        // With no due date, both the due row and the warning icon are hidden.
        if (StringUtil.isStringEmpty(bean.getLatestTaskPhaseDueDate())) {
            //无到期日
            llRing.setVisibility(View.GONE);
            ivWarning.setVisibility(View.GONE);
        } else {
            // The due row is shown before parsing, so the catch block must hide it again when the
            // date fails to parse.
            llRing.setVisibility(View.VISIBLE);
            try {
                // A result of 0 is due today and uses the accent color. A negative result is
                // overdue and uses red. A positive result uses gray. A date that fails to parse is
                // logged and hides the due-date row and the warning icon.
                int days = StringUtil.differentDays2(StringUtil.StringToDate(bean.getLatestTaskPhaseDueDate()).toString(), StringUtil.getNowDate().toString());
                if (days == 0) {
                    //紧急任务
                    tvRing.setText("到期：" + bean.getLatestTaskPhaseDueDate());
                    ivWarning.setVisibility(View.VISIBLE);
                    ivWarning.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                    ivRing.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                    tvRing.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else if (days < 0) {
//未执行的阶段已经超期
                    ivWarning.setVisibility(View.GONE);
                    tvRing.setText("超期：" + bean.getLatestTaskPhaseDueDate());
                    ivRing.setColorFilter(context.getResources().getColor(R.color.red));
                    tvRing.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    ivWarning.setVisibility(View.GONE);
                    tvRing.setText("到期：" + bean.getLatestTaskPhaseDueDate());
                    ivRing.setColorFilter(context.getResources().getColor(R.color.gray10));
                    tvRing.setTextColor(context.getResources().getColor(R.color.gray_9));
                }

            } catch (Exception e) {
                e.printStackTrace();
                llRing.setVisibility(View.GONE);
                ivWarning.setVisibility(View.GONE);
            }
        }

//       0未执行，1未完成，2已完成，3超期完成
        ivFaild.setVisibility(View.GONE);
        String state = "";
        // A valid value of "1" takes its label from done, and a done code outside 0 to 3 leaves
        // the label empty. A null done throws in the string switch. Any other valid value,
        // including null, shows the voided label and icon.
        if ("1".equals(bean.getValid())) {
            switch (bean.getDone()) {
                case "0":
                    state = "状态：未执行";
                    break;
                case "1":
                    state = "状态：未完成";
                    break;
                case "2":
                    state = "状态：已完成";
                    break;
                case "3":
                    state = "状态：超期完成";
                    break;
            }
        } else {
            state = "状态：已做废";
            ivFaild.setVisibility(View.VISIBLE);
        }

        tvState.setText(state);


        // Compact mode hides the goal, type, period, reviewer and id/publisher groups. Detail mode
        // keeps them and hides the extra executor line instead.
        if (!showTaskDetail){
            llTheme.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            llCheck.setVisibility(View.GONE);
            llIdCreator.setVisibility(View.GONE);
        }else{
            llExecutor1.setVisibility(View.GONE);
        }
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.itemClick(bean);
            }
        });

        // Long presses go to itemLongClick on the same listener, with the item captured at bind
        // time.
        llParent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.itemLongClick(bean);
                // Returning true consumes the long press, so no plain click fires when the press
                // is released.
                return true;
            }
        });
    }
}
