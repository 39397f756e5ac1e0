/*
 * Flattens a list of groups, each holding child categories, into one RecyclerView sequence in
 * which each group's header row is followed by its children. getItemCount, getItemViewType and
 * onBindViewHolder each walk the groups with the same running counter, so a flat position maps to
 * the same header or child in all three. Child rows load their icon with Picasso. Taps on a child
 * report its id and name to the listener set through setOnItemListeren.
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
import cn.cydevex.bbm.bean.CategoryHugeBean;

import com.squareup.picasso.Picasso;

import java.util.List;

/****
 * 分组列表：每个大类先显示一个头部，后面依次跟着它的子类条目
 */
public class MainCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 定义两种常量，用于返回 头部布局和内容布局类型
    public static final int TYPE_HEAD = 0;//头部 TAG
    public static final int TYPE_CONTENT = 1;//内容 TAG
    private Context mContext;
    private OnItemListeren onItemListeren;

    /**
     * Kept alongside list; every method reads the group list taken from it in the constructor.
     */
    CategoryHugeBean bean = null;
    private List<CategoryHugeBean.DataBean.ItemsBean> list = null;


    public MainCategoryAdapter(Context mContext, CategoryHugeBean bean) {
        this.mContext = mContext;
        this.bean = bean;
        // Reads bean.getData().getItems() once, so the bean, its data and its item list must be
        // non-null at construction.
        this.list = bean.getData().getItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //我们需要在这里根据不同的type来返回不同的子类
        if (viewType == TYPE_HEAD) {
            // Passing parent with false takes layout params from the RecyclerView without
            // attaching the view; the RecyclerView attaches it later.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mainhead, parent, false);
            return new HeadView(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mainmode, parent, false);
            return new MyHoldView(view);
        }

        return null;
    }


    /**
     * 数据绑定，这个方法可以动态改变，viewhoder的内容
     *
     * @param holder
     * @param position
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // u counts flat positions: each group's header takes one slot, then each child takes one.
        // With groups A (2 children) and B (1 child), position 0 is A's header, 1–2 are A's
        // children, 3 is B's header and 4 is B's child.
        int u = 0;//标记类型，和position位置比较

        for (int i = 0; i < list.size(); i++) {
            final CategoryHugeBean.DataBean.ItemsBean item = list.get(i);
            final List<CategoryHugeBean.DataBean.ItemsBean.CategoryLargeBean> children = item.getCategoryLarge();//得到孩子

            // A matching header slot means getItemViewType returned TYPE_HEAD for this position,
            // so the holder is a HeadView. The casts rely on both walks staying identical.
            if (position == u) {

                ((HeadView) holder).item_tast_head_title.setText(item.getName());
            }

            u++;
            for (int j = 0; j < children.size(); j++) {
                if (position == u) {


                    ((MyHoldView) holder).item_tast_title.setText(children.get(j).getName());
                    ((MyHoldView) holder).item_tast_circleImageView.setTag(position);
                    Picasso.with(mContext).load(children.get(j).getIcon()).into(((MyHoldView) holder).item_tast_circleImageView);
                    // Copies the loop index into a final variable so the click closure keeps this
                    // child while j moves on.
                    final int finalJ = j;
                    ((MyHoldView) holder).item_tast_linearlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The layout position is read at click time, so it reflects moves
                            // since binding; the id and name still come from the child captured at
                            // bind time.
                            int position = holder.getLayoutPosition();
                            onItemListeren.OnItemClick(view, position,children.get(finalJ).getId(),children.get(finalJ).getName());
                        }
                    });


                }

                // The walk does not stop after a match, so each bind scans every group and child.
                u++;
            }
        }


    }


    public int getItemViewType(int position) {
        // 根据位置判断当前position应该返回什么类型。
        int u = 0;//标记类型，和position位置比较
        for (int i = 0; i < list.size(); i++) {
            final CategoryHugeBean.DataBean.ItemsBean item = list.get(i);
            final List<CategoryHugeBean.DataBean.ItemsBean.CategoryLargeBean> children = item.getCategoryLarge();//得到孩子
            if (position == u) {
                return TYPE_HEAD;
            }
            u++;

            for (int j = 0; j < children.size(); j++) {
                if (position == u) {
                    return TYPE_CONTENT;
                }
                u++;

            }

        }

        // Positions past the last child fall back to the header type.
        return TYPE_HEAD;

    }

    @Override
    public int getItemCount() {
        //数量包括所有大类的头部和所有子类条目
        int u = list.size();
        for (int i = 0; i < list.size(); i++) {
            final CategoryHugeBean.DataBean.ItemsBean bean = list.get(i);
            final List<CategoryHugeBean.DataBean.ItemsBean.CategoryLargeBean> children = bean.getCategoryLarge();//得到孩子
            u += children.size();
        }
        return u;

    }

    /**
     * Holder for a group header row, caching the title text and its container.
     */
    class HeadView extends RecyclerView.ViewHolder {
        private TextView item_tast_head_title;
        private LinearLayout item_tast_head_linearlayout;

        public HeadView(View itemView) {
            super(itemView);
            item_tast_head_title = (TextView) itemView.findViewById(R.id.tv_title);
            item_tast_head_linearlayout = (LinearLayout) itemView.findViewById(R.id.ll_mainhead);

        }

    }

    //子类条目的ViewHolder
    class MyHoldView extends RecyclerView.ViewHolder {
        /**
         * Holder for a child row, caching the icon, name text and the clickable container.
         */
        private ImageView item_tast_circleImageView;
        private TextView item_tast_title;
        private LinearLayout item_tast_linearlayout;

        public MyHoldView(View itemView) {
            super(itemView);
            item_tast_circleImageView = (ImageView) itemView.findViewById(R.id.iv_img);
            item_tast_title = (TextView) itemView.findViewById(R.id.tv_name);
            item_tast_linearlayout = (LinearLayout) itemView.findViewById(R.id.ll_mainmode);

        }

    }

    //点击事件回调，由使用者实现
    public interface OnItemListeren {
        void OnItemClick(View view, int position,String id,String name);
    }

    public void setOnItemListeren(OnItemListeren onItemListeren) {
        // Must be called before any child row is tapped, because the click handler uses it without
        // a check.
        this.onItemListeren = onItemListeren;
    }


    //一个简单的方法，判断position是否是第一位
    public boolean isHeader(int position) {
        // Only position 0 counts. Later headers, such as position 3 in the example, return false
        // here even though getItemViewType reports them as TYPE_HEAD.
        return position == 0;
    }


}
