/*
 * Binds daily-record rows for BaseQuickAdapter from each item's date, week, duration, id, creator,
 * description, contact, company and category. A score badge is shown only when the score is above
 * 1, and its text and style depend on the days left and the progress. Tapping a row opens either
 * an open-detail or an editable-detail screen with the record's id.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.ui.dailytask.DailyDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows are bound from the item alone; the context given to the constructor is used for colours,
 * drawables and starting activities.
 */
public class WorkerDailyListAdapter extends BaseQuickAdapter<DailyListBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;
    Intent intent;
    String categoryLargeId = "";
    /**
     * Passed on as the "from" extra only when opening DailyOpenDetailActivity.
     */
    String From = "";
    /**
     * Draws its text in the chartreuse colour with an underline; a click shows a toast.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            LayoutUtil.toast("123");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(AppApplication.getIns().getBaseContext().getResources().getColor(R.color.chartreuse));
            ds.setUnderlineText(true); //显示下划线
        }
    };

    public WorkerDailyListAdapter(Context context, String categoryLargeId, String from) {
        super(R.layout.item_dailylistitem);
        this.context = context;
        From = from;
        this.categoryLargeId = categoryLargeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DailyListBean.DataBean.ItemsBean item) {
        TextView tvState = helper.getView(R.id.tvState);
        View tvDuration = helper.getView(R.id.tvDuration);
        tvDuration.setVisibility(View.GONE);
        // A null creator, linkman, company or category becomes an empty part, so "对象：" still shows
        // its slash separator when both sides are missing.
        helper.setText(R.id.tvTime, item.getDate() + "/" + item.getWeek() + "/" + item.getDuration() + "小时")
                .setText(R.id.tvId, "编号：" + item.getId())
                .setText(R.id.tvState, "分值：" + (item.getScore() > 0 ? item.getScoreCurr() + "/" : "") + item.getScore())
                .setText(R.id.tvCreator, "创建：" + (item.getCreator() == null ? "" : item.getCreator().getName()))
                .setVisible(R.id.tvCreator, true)
                .setVisible(R.id.tvState, item.getScore() > 1)
                .setText(R.id.tvDetail, "描述：" + item.getDesc())
                .setText(R.id.tvCom, "对象：" + (item.getLinkman() == null ? "" : item.getLinkman().getCode()) + "/" + (item.getCompany() == null ? "" : item.getCompany().getName()));
        helper.setText(R.id.tvLarge, "大类：" + (item.getCategoryLarge() == null ? "" : item.getCategoryLarge().getName())).setVisible(R.id.tvLarge,true);
        if (item.getScore() > 1) {  //如果有分值,显示评分和底色
            tvState.setVisibility(View.VISIBLE);
            // Every branch sets its own colour and background because rows are recycled. Setting a
            // transparent background colour clears the drawable set by the "achieved" branch.
            if (item.getDaysLeft() <= 0) {   //如果过了截录期限,显示最终得分,不要底色
                tvState.setTextColor(context.getResources().getColor(R.color.black));
                tvState.setBackgroundColor(Color.TRANSPARENT);
                tvState.setText("得分：" + (item.getScore() > 1 ? item.getScoreCurr() + "/" : "") + item.getScore());
            } else if (item.getScoreCurr() >= item.getScore()) {  //如果分值达成,显示已达成,
                tvState.setText("已达成" + item.getScoreCurr());
                tvState.setTextColor(context.getResources().getColor(R.color.colorAccent));
                tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_edge_coloraccent));
                tvState.setPadding(4, 3, 4, 3);
            } else {                            //如果没过截录期限,且分值达不成,显示已获得分数和剩余天数
                tvState.setBackgroundColor(Color.TRANSPARENT);
                tvState.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));//设置文字颜色
                // scoreCurr 2 with 4 days left gives "已获得2分,剩4天".
                tvState.setText("已获得" + item.getScoreCurr() + "分,剩" + item.getDaysLeft() + "天");
            }
        } else {
            tvState.setVisibility(View.GONE);
        }
        ImageView ivSupported = helper.getView(R.id.ivSupported);
        // The support marker shows only when supportable is exactly "0"; null or any other value
        // hides it.
        if ("0".equals(item.getSupportable())) {
            ivSupported.setVisibility(View.VISIBLE);
        } else {
            ivSupported.setVisibility(View.GONE);
        }
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An editable value of "0" opens the read-only detail screen with id and from;
                // every other value, null included, opens DailyDetailActivity with the id only.
                if ("0".equals(item.getEditable())) {
                    intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("from", From);
                    context.startActivity(intent);
                } else {  //可修改或者其他
                    intent = new Intent(AppApplication.getIns().getBaseContext(), DailyDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }


            }
        });


    }


}
