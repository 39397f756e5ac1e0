/*
 * Binds task rows into the item_ntasklist layout through BaseQuickAdapter. For each row, convert
 * first makes every optional view visible and fills the common text fields, then calls doByType,
 * which hides views and sets the state line from a status code. The pageType given at construction
 * picks that code: "1" uses the item's own status, and any other value forces the default branch,
 * which can still apply the item's own status layout before overriding the state line. A row click
 * marks the item read and hands it to the listener set through setListener.
 */
package cn.cydevex.bbm.adapter.task.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;

/**
 * Only convert and doByType read the fields below, and pageType is the only one that changes what
 * a row shows.
 */
public class NTaskListAdapter extends BaseQuickAdapter<TaskListBean.DataBean.ItemsBean, MyBaseViewHolder> {


    Intent intent;
    boolean showTaskDetail = true;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Compared with "1" in convert, so an empty value behaves like any other non-"1" page.
     */
    String pageType = "";
    private Context context;

    public NTaskListAdapter(Context context, String pageType, boolean showTaskDetail) {
        super(R.layout.item_ntasklist);
        this.pageType = pageType;
        this.context = context;
        this.showTaskDetail = showTaskDetail;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, TaskListBean.DataBean.ItemsBean item) {
        holder.getLayoutPosition();

        // Views are recycled and doByType hides different views per status, so everything is made
        // visible again first. Without this, a row that last showed a status "0" task would keep
        // ll_four hidden when it is reused for a status "2" task.
        holder.getView(R.id.tvTheme).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvDuration).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvStateDesc).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvType).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvPeriod).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_three).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_four).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvCheck).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvCompany).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvExecutor).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvRead).setVisibility(View.VISIBLE);
        holder.getView(R.id.tvFinishTime).setVisibility(View.VISIBLE);


        holder.setText(R.id.tvTheme, item.getTitle());
        holder.setText(R.id.tvDuration, item.getStart().concat(" ~ ").concat(item.getEnd()));
        holder.setText(R.id.tvType, "类型：".concat(item.getTaskType().getName()));
        holder.setText(R.id.tvPeriod, "周期：".concat(item.getTaskPeriod().getName()));


        // The denominator is the larger of phaseCount and the period's splitMax, both parsed as
        // decimal integers, so a non-numeric value throws here. Example: phaseCurrent "2",
        // phaseCount "3", splitMax "5" gives "阶段：2/5".
        holder.setText(R.id.tvState, "阶段：".concat(item.getPhaseCurrent()).concat("/").concat(Integer.parseInt(item.getPhaseCount()) > Integer.parseInt(item.getTaskPeriod().getSplitMax()) ? item.getPhaseCount() : item.getTaskPeriod().getSplitMax()));

        // The split rate is multiplied by 100 and printed with String.valueOf, so the digits and
        // any decimal part follow the rate's numeric type.
        holder.setText(R.id.tvRing, "拆分：".concat(String.valueOf(item.getSplitRate() * 100)).concat("%"));


        holder.setText(R.id.tvDue, "应得：".concat(item.getTaskPeriod().getScore()).concat("分"));
        holder.setText(R.id.tvRea, "实得：".concat(item.getScore()).concat("分"));
        holder.setText(R.id.tvCheck, "审核：".concat(item.getAdoptor().getName()));
        // A null company name shows only the label; otherwise both substrings are removed wherever
        // they occur in the name before it is shown.
        holder.setText(R.id.tvCompany, "单位：".concat(item.getCompany().getName() == null ? "" : item.getCompany().getName().replace("杭州", "").replace("有限公司", "")));
        holder.setText(R.id.tvExecutor, "执行：".concat(item.getExecutor().getName()));

        // Any isRead value other than "1", null included, shows the unread label.
        holder.setText(R.id.tvRead, "1".equals(item.getIsRead()) ? "" : "未读");


        // Only pageType "1" follows the item's status; every other page sends "4", which falls to
        // the default branch of doByType.
        if ("1".equals(pageType)) {
            doByType(holder, item, item.getStatus());
        } else {
            doByType(holder, item, "4");
        }


        // The flag is set on the bean only, so the unread label changes on the next bind, not at
        // the moment of the click. setListener must have been called first, because listener is
        // dereferenced without a check.
        holder.getView(R.id.llParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setIsRead("1");
                listener.itemClick(item);


            }
        });

    }

    /**
     * Hides views and sets the state description for one status code. It runs after convert has
     * made everything visible, so each case only hides what it does not want. Codes other than "0"
     * to "3" reach the default branch.
     */
    private void doByType(MyBaseViewHolder holder, TaskListBean.DataBean.ItemsBean bean, String status) {

        switch (status) {
            case "0":
                /*  未开始
                   0未开始执行
                    1执行中
                    2已完成
                    3审核失败，已删除
                    4已过期，不可编辑
                   */
                holder.getView(R.id.ll_four).setVisibility(View.GONE);//阶段
                holder.getView(R.id.tvExecutor).setVisibility(View.GONE);//执行
                holder.getView(R.id.tvFinishTime).setVisibility(View.GONE);//已完成
                holder.setText(R.id.tvStateDesc, bean.getStart().concat(" 开始执行"));
                break;
            case "1":
                holder.getView(R.id.ll_four).setVisibility(View.GONE);//阶段
                holder.getView(R.id.tvExecutor).setVisibility(View.GONE);//执行
                holder.getView(R.id.tvFinishTime).setVisibility(View.GONE);//已完成
                if ("进行中".equals(bean.getStatusText())) {
                    // While the status text is "进行中" the line is built as latest phase due date +
                    // "阶段" + current phase + "到期" in the primary color; any other text is shown as
                    // it is, in orange-red.
                    holder.setTextColor(R.id.tvStateDesc, AppApplication.getIns().getResources().getColor(R.color.colorPrimary)).setText(R.id.tvStateDesc, bean.getLatestPhaseDueDate().concat("阶段").concat(bean.getPhaseCurrent()).concat("到期"));
                } else {
                    holder.setTextColor(R.id.tvStateDesc, AppApplication.getIns().getResources().getColor(R.color.orangered)).setText(R.id.tvStateDesc, bean.getStatusText());//工作状态，如显示第3阶段到期
                }

                break;
            case "2":
                // A finished task keeps the phase row ll_four and hides ll_three instead, and it
                // is the only case that fills tvFinishTime.
                holder.getView(R.id.ll_three).setVisibility(View.GONE);
                holder.getView(R.id.tvExecutor).setVisibility(View.GONE);//执行
                holder.setTextColor(R.id.tvFinishTime, AppApplication.getIns().getResources().getColor(R.color.colorPrimary)).setText(R.id.tvFinishTime, bean.getFinishTime());
                holder.setTextColor(R.id.tvStateDesc, AppApplication.getIns().getResources().getColor(R.color.orangered)).setText(R.id.tvStateDesc, bean.getStatusText());//已完成
                break;
            case "3":
                holder.getView(R.id.ll_four).setVisibility(View.GONE);
                holder.getView(R.id.tvCompany).setVisibility(View.GONE);
                holder.getView(R.id.tvExecutor).setVisibility(View.GONE);
                holder.getView(R.id.tvStateDesc).setVisibility(View.GONE);
                holder.setTextColor(R.id.tvStateDesc, AppApplication.getIns().getResources().getColor(R.color.orangered)).setText(R.id.tvStateDesc, bean.getStatusText());//删除，审核失败
                break;
            default:

                // An item whose valid flag is "0" gets the same layout as case "3" and returns at
                // once, so the visible status line below is never applied to it.
                if ("0".equals(bean.getValid())) {
                    holder.getView(R.id.ll_four).setVisibility(View.GONE);
                    holder.getView(R.id.tvCompany).setVisibility(View.GONE);
                    holder.getView(R.id.tvExecutor).setVisibility(View.GONE);
                    holder.getView(R.id.tvStateDesc).setVisibility(View.GONE);
                    holder.setTextColor(R.id.tvStateDesc, AppApplication.getIns().getResources().getColor(R.color.orangered)).setText(R.id.tvStateDesc, bean.getStatusText());//删除，审核失败
                    return;
                }
                // Reapplies the layout of the item's own status. The recursive call passes
                // bean.getStatus(), so inside it the comparison is equal and it does not recurse
                // again. Example: pageType "2", status "1" first hides ll_four, executor and
                // finish time as case "1" does.
                if (!status.equals(bean.getStatus())) {
                    doByType(holder, bean, bean.getStatus());
                }
                // Runs after any recursive call, so the state line is always shown here as the
                // status text in orange-red, replacing the text and color the recursive case set.
                holder.getView(R.id.tvStateDesc).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tvStateDesc, AppApplication.getIns().getResources().getColor(R.color.orangered)).setText(R.id.tvStateDesc, bean.getStatusText());//工作状态

                break;
        }
    }

    /**
     * Receives row clicks; it stays null until setListener is called.
     */
    private itemClickListener listener;

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    public interface itemClickListener {
        void itemClick(TaskListBean.DataBean.ItemsBean bean);
    }


}
