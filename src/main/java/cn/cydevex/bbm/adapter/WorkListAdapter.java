/*
 * Displays a list of groups as one flat RecyclerView list. Each group contributes a title row,
 * followed by one row per entry of its getCategoryLarge list. getItemCount, getItemViewType and
 * onBindViewHolder all walk the groups in the same order with a running counter, so a flat
 * position maps to the same group and entry in each of them. Entry rows load an icon with Picasso,
 * report taps through OnItemListeren, and may show a count badge read from the shared DataHandle
 * bubble.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.WorkListBean;
import cn.cydevex.bbm.bean.circle.Bubble;
import cn.cydevex.bbm.data.DataHandle;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are not stored; each lookup recomputes them by counting, so a change to the group list
 * or to any group's entries shifts every later position.
 */
public class WorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEAD = 0;  //头部View
    public static final int TYPE_CONTENT = 1;//内容部分View

    /**
     * Replaced by the constructor's list, which is kept by reference; later changes to that list
     * are counted once the adapter is notified.
     */
    private List<WorkListBean> list = new ArrayList<>();
    private Context mContext;


    public WorkListAdapter(Context mContext, List<WorkListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    // 自定义接口，用于回调点击事件
    public interface OnItemListeren {
        /**
         * pos is the holder's layout position at tap time; id and name come from the tapped entry.
         */
        void OnItemClick(View view, int pos, String id, String name);
    }

    //声明接口对象
    private OnItemListeren onItemListeren;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is one of the two constants produced by getItemViewType; the head layout is
        // paired with HeadView and the entry layout with MyHoldView, which onBindViewHolder casts
        // back to.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mainhead, parent, false);
            return new HeadView(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mainmode, parent, false);
            return new MyHoldView(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // n counts flat positions: each group's title takes one slot, then each entry takes one
        // slot. For groups with 2 and 1 entries, position 0 is the first title, 1 and 2 are its
        // entries, 3 is the second title and 4 is its entry.
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            WorkListBean workListBean = list.get(i);
            List<WorkListBean.CategoryLargeBean> categoryLarge = workListBean.getCategoryLarge();
            // The cast to HeadView relies on getItemViewType having returned TYPE_HEAD for this
            // same position.
            if (position == n) {
//                判断是第几组，进行显示不同的名字，
                ((HeadView) holder).item_tast_head_title.setText(workListBean.getName());
            }
            n++;
            for (int j = 0; j < categoryLarge.size(); j++) {
                if (position == n) {
                    MyHoldView myHolderView= ((MyHoldView) holder);
                    ((MyHoldView) holder).item_tast_title.setText(categoryLarge.get(j).getName());
                    Picasso.with(mContext)
                            .load(categoryLarge.get(j).getIcon())
                            .into(((MyHoldView) holder).item_tast_circleImageView);
                    ((MyHoldView) holder).item_tast_circleImageView.setTag(position);

                    // Copied into a final local so the click listener keeps this entry's index,
                    // while the position is read from the holder at click time.
                    final int  finalJ = j;
                    ((MyHoldView)holder).item_tast_linearlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //给ItemView设置点击事件
                            int pos = holder.getLayoutPosition();
                            // Calls the listener without a check, so setOnItemListeren must be
                            // called before any entry row can be tapped.
                            onItemListeren.OnItemClick(view, pos,categoryLarge.get(finalJ).getId(),categoryLarge.get(finalJ).getName());
                        }
                    });


                    TextView tvDorp = myHolderView.tvDorp;
                    // Hidden first on every bind so a recycled row does not keep a badge from a
                    // previous entry.
                    tvDorp.setVisibility(View.GONE);
                    int showNum = 0;
                    Bubble bubble = DataHandle.getIns().getBubble();

                    // The badge appears only on the entry whose id is "6", and only when the
                    // bubble's count is positive; 42 shows "42" and 150 shows "99+".
                    if (bubble != null && bubble.getData().getReimToBeAdoptAll() > 0) {
                        if ("6".equals(categoryLarge.get(j).getId())) {
                            tvDorp.setVisibility(View.VISIBLE);
                            showNum =  bubble.getData().getReimToBeAdoptAll();
                            if (showNum < 100) {
                                tvDorp.setText(showNum + "");
                            } else {
                                tvDorp.setText("99+");
                            }
                        }
                    }
                }
                n++;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same walk as in onBindViewHolder: slot n of each group is the title, and the following
        // slots are its entries.
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            WorkListBean workListBean = list.get(i);
            List<WorkListBean.CategoryLargeBean> categoryLarge = workListBean.getCategoryLarge();
            if (position == n) {
                return TYPE_HEAD;
            }
            n++;
            for (int j = 0; j < categoryLarge.size(); j++) {
                if (position == n) {
                    return TYPE_CONTENT;
                }
                n++;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Total rows are one title per group plus all entries; groups with 2 and 1 entries give 2
        // + 3 = 5.
        int hoders = list.size();
        for (int i = 0; i < list.size(); i++) {
            List<WorkListBean.CategoryLargeBean> categoryLarge = list.get(i).getCategoryLarge();
            hoders += categoryLarge.size();
        }
        return hoders;
    }


    class HeadView extends RecyclerView.ViewHolder {
        private TextView item_tast_head_title;
        private LinearLayout item_tast_head_linearlayout;

        public HeadView(View itemView) {
            super(itemView);
            item_tast_head_title = (TextView) itemView.findViewById(R.id.tv_title);
            item_tast_head_linearlayout = itemView.findViewById(R.id.ll_mainhead);

        }
    }

    class MyHoldView extends RecyclerView.ViewHolder {
        private ImageView item_tast_circleImageView;
        private TextView item_tast_title, tvDorp;
        private LinearLayout item_tast_linearlayout;

        public MyHoldView(View itemView) {
            super(itemView);
            item_tast_circleImageView = (ImageView) itemView.findViewById(R.id.iv_img);
            item_tast_title = (TextView) itemView.findViewById(R.id.tv_name);
            item_tast_linearlayout = itemView.findViewById(R.id.ll_mainmode);
            tvDorp = itemView.findViewById(R.id.tv_drop);
        }
    }

    public void setOnItemListeren(OnItemListeren onItemListeren) {
        this.onItemListeren = onItemListeren;
    }

    /**
     * Checks only position 0, which is the first group's title row.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }
}
