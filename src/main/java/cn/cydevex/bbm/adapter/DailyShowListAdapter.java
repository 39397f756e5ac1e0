/*
 * Binds daily entries as cards, each with up to three thumbnail images, the creator avatar,
 * summary lines, an unread dot, a support icon, a score pill and a remaining-days label. Tapping
 * the card or any thumbnail goes through itemClick. That method marks the item read and opens the
 * edit or the read-only detail screen. A long press goes to the OnDailyListLongClickDropListener,
 * which is cast from the context when a category id is given and otherwise comes from setListener.
 * Every bind resets the recycled views it changes: visibility, label text and grid contents.
 */
package cn.cydevex.bbm.adapter;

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
import cn.cydevex.bbm.util.nineimage.MultiImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DailyShowListAdapter extends BaseQuickAdapter<DailyListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    private boolean showLargeType = false;
    Intent intent;
    private boolean select = false;
    String categoryLargeId = "";
    private List<Boolean> flagChack = new ArrayList<>();
    /**
     * A non-empty categoryLargeId requires the context to implement
     * OnDailyListLongClickDropListener, or the cast fails. An empty one leaves the listener for
     * setListener to provide.
     */
    public DailyShowListAdapter(Context context, String categoryLargeId, boolean select) {
        super(R.layout.item_showdailylist);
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
     * Null until setListener is called when no category id was given; the long-press handler calls
     * it directly.
     */
    private OnDailyListLongClickDropListener listener;
    public interface OnDailyListLongClickDropListener {
        void onItemLongClick(DailyListBean.DataBean.ItemsBean mWorkSelectedBean);
        void onItemButtonSelect(DailyListBean.DataBean.ItemsBean mWorkSelectedBean, boolean isChecked);
    }

    public void setListener(OnDailyListLongClickDropListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final DailyListBean.DataBean.ItemsBean item) {
        try {
            MultiImageView nineGrid = holder.getView(R.id.layout_nine_grid);
            TextView state = holder.getView(R.id.tvState);
            TextView tvRmdays = (TextView) holder.getView(R.id.tvRemiandays);
            // Cleared first, because only the days-left branch below writes it and a recycled card
            // would otherwise keep old text.
            tvRmdays.setText("");
            // The image list must be non-null. With five images only the first three are shown,
            // via subList(0, 3); with none the grid is hidden.
            if(item.getImgAbs().size() > 0){
                nineGrid.setVisibility(View.VISIBLE);
                nineGrid.setisAvnImage(true);
                if (item.getImgAbs().size() > 3) {
                    nineGrid.setList(item.getImgAbs().subList(0, 3));
                } else {
                    nineGrid.setList(item.getImgAbs());
                }
            }else {
                nineGrid.setVisibility(View.GONE);
            }

            // Uses the creator's photo, not the absolute path used elsewhere. A null creator
            // passes an empty string.
            holder.setCircleImageUrl(R.id.ivHead, item.getCreator() == null ? "" : item.getCreator().getPhoto());

            // A thumbnail tap ignores which image was hit and acts like a card tap.
            nineGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemClick(holder, item);
                }
            });

            // tvLarge joins id, date, weekday and hours. For example, id 12, date D, week W and
            // duration 2 give "编号：12     D · W · 2小时". tvTime holds the large and small category
            // names, with an empty string for a missing one.
            holder.
                    setText(R.id.tvLarge, "编号："+ item.getId()+"     "+item.getDate() + " · " + item.getWeek() + " · " + item.getDuration()+ "小时").
                    setText(R.id.tvId, "编号："+ item.getId()).
                    setText(R.id.tvDetail, item.getDesc()).
                    setText(R.id.tvCreator, item.getCreator() == null ? "" : item.getCreator().getName()).
                            setText(R.id.tvTime, (item.getCategoryLarge() == null ? "" : item.getCategoryLarge().getName())  + "-" + (item.getCategorySmall() == null ? "" : item.getCategorySmall().getName()));
            //未读按钮
            final ImageView iv_dot = (ImageView) holder.getView(R.id.ivDot);
            final String isRead = item.getIsRead();
            // Only "0" shows the unread dot; null or any other value hides it.
            if ("0".equals(isRead)) {
                iv_dot.setVisibility(View.VISIBLE);
            } else {
                iv_dot.setVisibility(View.GONE);
            }

            //点赞标题
            final ImageView ivDianzan = (ImageView) holder.getView(R.id.ivSupported);
            if ("0".equals(item.getSupportable())) {
                ivDianzan.setVisibility(View.VISIBLE);
            } else {
                ivDianzan.setVisibility(View.GONE);
            }
            //状态判断
            if(item.getScore()>1){
                // Shown only when the score is above 1; otherwise hidden below.
                state.setVisibility(View.VISIBLE);
                // A finished entry shows current/total, since score>1 holds here. For example, 3
                // of 5 gives "得分：3/5".
                if (item.getDaysLeft() <= 0) {
                    //已结束
                    state.setText("得分：" + (item.getScore()> 1? item.getScoreCurr() + "/": "") + item.getScore());
                    state.setPadding(15,3,15,3);
                } else{
                    // Only running entries get the days-left label. For example, daysLeft 4 gives
                    // "公示剩4天".
                    tvRmdays.setText("公示剩"+item.getDaysLeft()+"天");
                    // A met target gets the accent pill and an unmet one the primary pill. For
                    // example, 3 of 5 shows "已获得3分".
                    if(item.getScoreCurr()>= item.getScore()) {
                        //已得分
                        state.setText("已达成"+item.getScoreCurr());
                        state.setBackground(context.getResources().getDrawable(R.drawable.round_daily_coloraccent));
                        state.setPadding(15,3,15,3);
                    }else{
                        //未得分
                        state.setText("已获得"+item.getScoreCurr()+"分");
                        state.setBackground(context.getResources().getDrawable(R.drawable.round_daily_colorpirmary));
                        state.setPadding(15,3,15,3);
                    }
                }
            }else{
                state.setVisibility(View.GONE);
            }

            holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(holder, item);
                }
            });

            // Consumes the long press so itemClick is not triggered as well.
            holder.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item);
                    return true;
                }
            });

        } catch (Exception e){
            LayoutUtil.toast(e + "");
        }
    }

    /**
     * Shared by card and thumbnail taps. It marks the item read, so the dot is hidden at once.
     * Editable items ("1") open the edit screen with only the id. All others post a refresh to
     * DailyOpenWithGroupActivity and open the read-only screen with a "from" extra naming this
     * list.
     */
    void itemClick(BaseViewHolder holder, DailyListBean.DataBean.ItemsBean item){
        item.setIsRead("1");
        final String isRead = item.getIsRead();
        if ("0".equals(isRead)) {
            holder.getView(R.id.ivDot).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ivDot).setVisibility(View.GONE);
        }
        if ("1".equals(item.getEditable())) {
            intent = new Intent(AppApplication.getIns().getBaseContext(), DailyDetailActivity.class);
            intent.putExtra("id", item.getId());
            context.startActivity(intent);
        }else {
            // The refresh message is sent before the detail screen starts.
            DailyOpenWithGroupActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
            intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("from","OpenListPage");
            context.startActivity(intent);
        }
    }

}
