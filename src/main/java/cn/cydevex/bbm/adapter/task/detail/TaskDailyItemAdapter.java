/*
 * Binds daily task rows into the item_taskdailyitem layout through BaseQuickAdapter and makes them
 * open a detail screen when tapped. convert fills the time, numbered and labelled text lines, a
 * support icon and a score line, then attaches click and long-click handlers to the row. A tap
 * picks one of two detail activities from the item's editable flag, and a long press goes to the
 * listener set through setListener.
 */
package cn.cydevex.bbm.adapter.task.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.dailytask.DailyDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenWithGroupActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;

/**
 * The context passed in is the one used to start the detail activities.
 */
public class TaskDailyItemAdapter extends BaseQuickAdapter<DailyListBean.DataBean.ItemsBean, MyBaseViewHolder> {


    Intent intent;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;

    public TaskDailyItemAdapter(Context context) {
        super(R.layout.item_taskdailyitem);
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DailyListBean.DataBean.ItemsBean item) {
        // Any exception while binding is shown as a toast; a null company or category is drawn empty.
        // The row keeps whatever was bound before the failure.
        try {
            TextView tvState = holder.getView(R.id.tvState);

            // These two views are hidden on every bind, so the layout's creator and company views
            // never show in this list.
            holder.getView(R.id.tvCreator).setVisibility(View.GONE);
            holder.getView(R.id.tvCom).setVisibility(View.GONE);
            // The time line reads date/week/duration hours. Each other line starts with a
            // three-character label, and the range 0 to 3 given to setPartTextColor matches that
            // label so it is drawn gray.
            holder.setText(R.id.tvTime, item.getDate() + "/" + item.getWeek() + "/" + item.getDuration() + "小时")
                    .setText(R.id.tvId, StringUtil.setPartTextColor(0, 3, StringUtil.getRColor(R.color.gray_9), "编号：" + item.getId()))
                    .setText(R.id.tvLong, StringUtil.setPartTextColor(0, 3, StringUtil.getRColor(R.color.gray_9), "单位：" + (item.getCompany() == null ? "" : item.getCompany().getName())))//单位
                    .setText(R.id.tvDetail, StringUtil.setPartTextColor(0, 3, StringUtil.getRColor(R.color.gray_9), "类型：" + (item.getCategoryLarge() == null ? "" : item.getCategoryLarge().getName()) + "-" + (item.getCategorySmall() == null ? "" : item.getCategorySmall().getName())))//类型
                    .setText(R.id.tvDuration, StringUtil.setPartTextColor(0, 3, StringUtil.getRColor(R.color.gray_9), "描述：" + item.getDesc()));//描述

            ImageView ivDot = holder.getView(R.id.ivDot);

            ImageView ivSupported = holder.getView(R.id.ivSupported);
            // The support icon shows only when supportable is exactly "0"; any other value, null
            // included, hides it.
            if ("0".equals(item.getSupportable())) {
                ivSupported.setVisibility(View.VISIBLE);
            } else {
                ivSupported.setVisibility(View.GONE);
            }

            // The score line appears only for scores above 1. Example: score 5, scoreCurr 3 gives
            // "得分：3/5" when daysLeft is 0 or less, and "获得3分,剩2天" when daysLeft is 2.
            if (item.getScore() > 1) {
                tvState.setVisibility(View.VISIBLE);
                if (item.getDaysLeft() <= 0) {

                    // Inside this branch the score is already above 1, so the current score and
                    // slash are always included.
                    tvState.setText("得分：" + (item.getScore() > 1 ? item.getScoreCurr() + "/" : "") + item.getScore());
                } else {

                    tvState.setText("获得" + item.getScoreCurr() + "分,剩" + item.getDaysLeft() + "天");
                }
            } else {
                tvState.setVisibility(View.GONE);
            }


            // Editable items ("1") open DailyDetailActivity. Any other value first sends a refresh
            // message to DailyOpenWithGroupActivity and then opens DailyOpenDetailActivity, also
            // passing this adapter's name under "from". Both receive the item id under "id".
            holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setIsRead("1");
                    if ("1".equals(item.getEditable())) {
                        // The Intent is built with the application context but started from the
                        // context given to the constructor.
                        intent = new Intent(AppApplication.getIns().getBaseContext(), DailyDetailActivity.class);
                        intent.putExtra("id", item.getId());

                        context.startActivity(intent);
                    } else {
                        DailyOpenWithGroupActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                        intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("from", "TaskDailyItemAdapter");
                        context.startActivity(intent);
                    }
                }
            });

            // Returning true consumes the long press, so the tap handler above does not also run.
            // The listener must be set before a long press, because it is used without a null
            // check.
            holder.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    listener.itemLongClick(item);
                    return true;
                }
            });

        } catch (Exception e) {

            // The toast shows the exception's string form, its class name and message.
            LayoutUtil.toast("" + e);

        }
    }

    /**
     * Receives long presses; it stays null until setListener is called.
     */
    private itemClickListener listener;

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    public interface itemClickListener {
        void itemClick(DailyListBean.DataBean.ItemsBean bean);

        void itemLongClick(DailyListBean.DataBean.ItemsBean bean);
    }
}
