/*
 * Binds task items into comparison rows. Each row shows the executor, the task type with its split
 * range and score, the period with an overdue warning, the company and the title. For a started
 * task, each phase end date becomes a ProData with a percentage, and the list goes to a new
 * ProAdapter through ShowRecyclerView. A click on the row parent passes the bound item to the
 * listener given to setListener.
 */
package cn.cydevex.bbm.adapter.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.ProData;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.ShowRecyclerView;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务比较adapter
 */
public class TaskCompareAdapter extends BaseQuickAdapter<TaskListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    String type;
    /**
     * Set only through setListener, and used without a null check, so it must be set before any
     * row can be clicked.
     */
    private itemClickListener listener;
    private Context context;
    Intent intent;

    public interface itemClickListener {
        void itemClick(TaskListBean.DataBean.ItemsBean bean);
    }

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the fixed layout item_taskcompare and passes no initial data, so rows appear only once
     * data is given to the base adapter.
     */
    public TaskCompareAdapter(Context context, String type) {
        super(R.layout.item_taskcompare);
        this.type = type;
        this.context = context;
    }

    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(MyBaseViewHolder holder, final TaskListBean.DataBean.ItemsBean bean) {
        int adapterPosition = holder.getLayoutPosition();
        TextView tvTheme = holder.getView(R.id.tvTheme);
        TextView tvExecutor = holder.getView(R.id.tvExecutor);
        TextView tvDate = holder.getView(R.id.tvDate);
        ImageView ivImage = holder.getView(R.id.image);

        TextView tvDesc = holder.getView(R.id.tvDesc);
        TextView tvCompany = holder.getView(R.id.tvCompany);
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        TextView none_project = holder.getView(R.id.none_pro);
        tvTheme.setText(bean.getExecutor().getName());
        tvExecutor.setText(bean.getTaskType().getName().concat(" - ").concat(bean.getTaskPeriod().getSplitMin()).concat("~").concat(bean.getTaskPeriod().getSplitMax()).concat("阶段").concat(bean.getTaskPeriod().getScore()).concat("分"));

        // The warning image and the orangered overdue text appear only when the day count from the
        // end date to today is positive and the status is not "2".
        if (StringUtil.differentDaysLeft(bean.getEnd(), StringUtil.getNowDate().toString()) > 0 && !"2".equals(bean.getStatus())) {
            //过期 且未完成
            ivImage.setVisibility(View.VISIBLE);
            tvDate.setText(bean.getStart().concat("~").concat(bean.getEnd()).concat("  任务过期，请尽快确认完成！"));
            tvDate.setTextColor(AppApplication.getIns().getColor(R.color.orangered));
        } else {
            ivImage.setVisibility(View.GONE);
            tvDate.setText(bean.getStart().concat("~").concat(bean.getEnd()));
        }
        // A null company name is replaced by an empty string, so the label reads just "单位：" with
        // no name and no "null".
        tvCompany.setText("单位：".concat(bean.getCompany().getName() == null ? "" : bean.getCompany().getName()));
        tvDesc.setText(bean.getTitle()
        );

        //处理阶段进度
        int phaseCurrent = Integer.parseInt(bean.getPhaseCurrent()) - 1;//从0开始
        // phaseCurrent is the 1-based phase from the bean minus one, so "3" gives index 2 and "0"
        // gives -1. A negative index or status "0" shows the none_pro placeholder instead of the
        // list. A non-numeric phase makes parseInt throw.
        if (phaseCurrent < 0 || "0".equals(bean.getStatus())) {
            recyclerView.setVisibility(View.GONE);
            none_project.setVisibility(View.VISIBLE);
        } else {
            //阶段截止日期
            List<ProData> list = new ArrayList<>();
            List<TaskListBean.DataBean.ItemsBean.TaskPhaseEndsObjsBean> phaseEnds = bean.getTaskPhaseEndsObjs();
            // Phases before phaseCurrent get 100 or 0 depending on whether relate is 1. Phases
            // after it get 0. Only the current phase gets a partial value based on elapsed days.
            for (int i = 0; i < phaseEnds.size(); i++) {
                TaskListBean.DataBean.ItemsBean.TaskPhaseEndsObjsBean phaseItem = phaseEnds.get(i);
                int pro = 100;
                if (i < phaseCurrent) {
                    pro = phaseItem.getRelate() == 1 ? 100 : 0;
                    list.add(new ProData(phaseItem.getDate(), pro, bean.getStart()));
                } else if (i > phaseCurrent) {
                    list.add(new ProData(phaseItem.getDate(), 0, bean.getStart()));
                } else {
                    String start_time;
                    // The current phase runs from the previous phase's end date, or from the task
                    // start when it is the first phase.
                    if (phaseCurrent > 0) {
                        //有大于一个阶段
                        start_time = phaseEnds.get(phaseCurrent - 1).getDate();//最近阶段的开始为上个阶段结束
                    } else {
                        //当前为第一个阶段
                        start_time = bean.getStart();
                    }
                    String end_time = phaseItem.getDate();//最近阶段的结束为阶段结束

                    String now = StringUtil.getNowDate().toString();
                    int day = StringUtil.differentDaysLeft(start_time, end_time);//阶段周期天数
                    int daysPassed = StringUtil.differentDaysLeft(start_time, now);//当前时间到阶段开始
                    // Example with relate 1: a 10-day phase with 4 days passed gives 4*100/10 =
                    // 40. A zero-day phase divides by 1, so it never divides by zero. When relate
                    // is not 1, the value is 0.
                    pro = phaseItem.getRelate() == 1 ? daysPassed * 100 / (day == 0 ? 1 : day) : 0;
                    list.add(new ProData(phaseItem.getDate(), pro, bean.getStart()));
                }

            }

            // maxCount is the larger of splitMin and phaseCount, so min 3 and count 5 give 5. It
            // goes to ShowRecyclerView.setRecyclerView as the last argument.
            int min = Integer.parseInt(bean.getTaskPeriod().getSplitMin());
            int max = Integer.parseInt(bean.getPhaseCount());
            int maxCount;
            if (min <= max) {
                //两者取较大的阶段个数
                maxCount = max;
            } else {
                maxCount = min;
            }
            // Each bind creates a new ProAdapter over a new list, so a recycled row never reuses
            // another task's phase data.
            ProAdapter proAdapter = new ProAdapter(R.layout.item_progress, list);
            ShowRecyclerView.setRecyclerView(recyclerView, ShowRecyclerView.ANIM_LEFT, true,
                    proAdapter, maxCount);
            recyclerView.setVisibility(View.VISIBLE);
            none_project.setVisibility(View.GONE);
        }
        holder.getView(R.id.llParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item captured at bind time, so the callback gets the task this row
                // showed when it was clicked.
                listener.itemClick(bean);
            }
        });


    }

}
