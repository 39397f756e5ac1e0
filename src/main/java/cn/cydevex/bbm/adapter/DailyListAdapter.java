/*
 * Binds one daily-task entry per row, turning an item's fields into labelled lines, an unread dot,
 * a support icon, a score badge and an optional selection checkbox. Rows are recycled, so each
 * visibility is set both ways on every bind. A tap marks the item read and opens an edit or a
 * read-only detail screen, depending on the item's editable flag. Long presses and checkbox
 * changes go to the OnDailyListLongClickDropListener. That listener is cast from the context when
 * a category id is given, and otherwise comes only from setListener.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DailyListAdapter extends BaseQuickAdapter<DailyListBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;
    private boolean showLargeType = false;
    Intent intent;
    private boolean select = false;
    String categoryLargeId = "";
    private List<Boolean> flagChack = new ArrayList<>();
    /**
     * An empty categoryLargeId means the list spans categories, so each row also shows its type
     * line. A non-empty id requires the context to implement OnDailyListLongClickDropListener, or
     * the cast throws ClassCastException.
     */
    public DailyListAdapter(Context context, String categoryLargeId, boolean select) {
        super(R.layout.item_dailyitemnew);
        this.context = context;
        this.select = select;
        this.categoryLargeId = categoryLargeId;
        if (StringUtil.isStringEmpty(this.categoryLargeId)) {
            showLargeType = true;
        } else {
            this.listener = (OnDailyListLongClickDropListener) context;
            showLargeType = false;
        }
    }
    /**
     * Stays null when the list spans categories until setListener is called; the long-press and
     * checkbox callbacks call it directly.
     */
    private OnDailyListLongClickDropListener listener;
    public interface OnDailyListLongClickDropListener {
        void onItemLongClick(DailyListBean.DataBean.ItemsBean mWorkSelectedBean);
        void onItemButtonSelect(DailyListBean.DataBean.ItemsBean mWorkSelectedBean, boolean isChecked);
    }

    /**
     * Overrides whichever listener the constructor took from the context.
     */
    public void setListener(OnDailyListLongClickDropListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DailyListBean.DataBean.ItemsBean item) {
        // Any exception while binding is caught and shown as a toast. The row stays partly bound.
        try {
            TextView state = holder.getView(R.id.tvState);
            // tvDuration is always hidden; its text is still set below, and the visible duration
            // line is tvLong.
            holder.getView(R.id.tvDuration).setVisibility(View.GONE);
            // Each label such as "编号：" is three characters long, so the 0 to 3 range greys exactly
            // the label and leaves the value in normal colour. A null creator, linkman or company
            // becomes an empty string rather than failing the bind.
            holder.
                    setText(R.id.tvTime, item.getDate() + "/" + item.getWeek()).
                    setText(R.id.tvId, StringUtil.setPartTextColor(0, 3,
                            StringUtil.getRColor(R.color.gray), "编号：" + item.getId())).
                    setText(R.id.tvDetail, StringUtil.setPartTextColor(0, 3,
                                    StringUtil.getRColor(R.color.gray), "描述：" + item.getDesc())).
                            setText(R.id.tvCreator, item.getCreator() == null ? "" : item.getCreator().getName()).
                            setText(R.id.tvLong, StringUtil.setPartTextColor(0, 3,
                            StringUtil.getRColor(R.color.gray), "时长：" + item.getDuration()+ "小时")).
                            setVisible(R.id.tvCreator, true).
                            setText(R.id.tvDuration, StringUtil.setPartTextColor(0, 3,
                                    StringUtil.getRColor(R.color.gray), "时长：" + item.getDuration() + "小时")).
                            setText(R.id.tvCom, StringUtil.setPartTextColor(0, 3,
                                            StringUtil.getRColor(R.color.gray), "对象：" + (item.getLinkman() == null ? "" : item.getLinkman().getCode()) + "/" + (item.getCompany() == null ? "" : item.getCompany().getName())));
            //未读按钮
            final ImageView iv_dot = (ImageView) holder.getView(R.id.ivDot);
            final String isRead = item.getIsRead();
            // "0" means unread; any other value, including null, hides the dot, since the literal
            // is the receiver of equals.
            if ("0".equals(isRead)) {
                iv_dot.setVisibility(View.VISIBLE);
            } else {
                iv_dot.setVisibility(View.GONE);
            }
            //点赞标题
            final ImageView ivDianzan = (ImageView) holder.getView(R.id.ivSupported);
            // A supportable value of "0" shows the support icon; any other value or null hides it.
            if ("0".equals(item.getSupportable())) {
                ivDianzan.setVisibility(View.VISIBLE);
            } else {
                ivDianzan.setVisibility(View.GONE);
            }

            // When a category id was given, tvLarge is left as the layout provides it and is not
            // filled here.
            if (showLargeType) {
                holder.
                        setText(R.id.tvLarge, StringUtil.setPartTextColor(0, 3,
                                StringUtil.getRColor(R.color.gray_6), "类型：" + (item.getCategoryLarge() == null ? "" : item.getCategoryLarge().getName())  + "-" + (item.getCategorySmall() == null ? "" : item.getCategorySmall().getName()))).
                        setVisible(R.id.tvLarge, true);
            }

            //状态判断
            if(item.getScore()>1){
                // The badge appears only for a score above 1; a score of 0 or 1 hides it.
                state.setVisibility(View.VISIBLE);
                if (item.getDaysLeft() <= 0) {
                    // A recycled row may still carry the accent border from the achieved case, so
                    // colour and background are reset here.
                    state.setTextColor(context.getResources().getColor(R.color.black));
                    state.setBackgroundColor(Color.TRANSPARENT);
                    // The inner score>1 test always holds inside this branch, so the text always
                    // takes the form current/total. For example, score 5 with scoreCurr 3 gives
                    // "得分：3/5".
                    state.setText("得分：" + (item.getScore()> 1? item.getScoreCurr() + "/": "") + item.getScore());
                } else{
                    // Days remain and the target is met. For example, scoreCurr 5 with score 5
                    // gives "已达成5" inside the accent border.
                    if(item.getScoreCurr()>= item.getScore()) {
                        //已得分
                        state.setText("已达成"+item.getScoreCurr());
                        state.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        state.setBackground(context.getResources().getDrawable(R.drawable.shape_edge_coloraccent));
                        state.setPadding(4,3,4,3);
                    }else{
                        //未得分
                        state.setBackgroundColor(Color.TRANSPARENT);
                        // Target not yet met. For example, scoreCurr 3 with daysLeft 2 gives
                        // "已获得3分,剩2天".
                        state.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                        state.setText("已获得"+item.getScoreCurr()+"分,剩"+item.getDaysLeft()+"天");
                    }
                }
            }else{
                state.setVisibility(View.GONE);
            }

            // The handler captures this bind's holder and item, and it is replaced on every bind,
            // so a recycled row never opens the previous item.
            holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is marked read before the dot check, so the check always finds "1"
                    // and hides the dot at once without a full rebind.
                    item.setIsRead("1");
                    final String isRead = item.getIsRead();
                    if ("0".equals(isRead)) {
                        holder.getView(R.id.ivDot).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.ivDot).setVisibility(View.GONE);
                    }
                    // Editable items open the edit screen with the category id. All others first
                    // post a refresh message to DailyOpenWithGroupActivity and then open the
                    // read-only screen.
                    if ("1".equals(item.getEditable())) {
                        intent = new Intent(AppApplication.getIns().getBaseContext(), DailyDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("LargeId", categoryLargeId);
                        context.startActivity(intent);
                    }else {
                        DailyOpenWithGroupActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                        intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    }
                }
            });

            // Returning true consumes the long press, so the click handler does not also fire.
            holder.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item);
                    return true;
                }
            });

            // The checkbox appears only in selection mode; its listener below is attached in both
            // modes.
            if (select) {
                holder.getView(R.id.cbSelect).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.cbSelect).setVisibility(View.GONE);
            }
            final CheckBox cbSelect = (CheckBox) holder.getView(R.id.cbSelect);
            // The new listener is attached before setChecked. Any change fired by restoring the
            // state therefore updates this item and not the item the recycled row showed before.
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    listener.onItemButtonSelect(item, isChecked);
                }
            });
            // Restores the stored state. CompoundButton calls the listener only when this actually
            // changes the box.
            cbSelect.setChecked(item.isChecked());
        } catch (Exception e){
            LayoutUtil.toast(e + "");
        }
    }



}
