/*
 * Lists reimbursement claims with an id, a status label, a background and an icon taken from the
 * claim's validity and review stage, plus type, amount and submission text whose form depends on
 * the page type. Taps and long presses go to the hosting context, which the constructor casts to
 * OnClickListener. The context passed in must therefore implement that interface, or construction
 * fails with a ClassCastException.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.reimburse.ReimburseListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ReimburseListAdapter extends BaseQuickAdapter<ReimburseListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    /**
     * Picks which fields the lower texts show in convert; a value other than 0, 1 or 2 leaves the
     * type, amount and submission text as they were.
     */
    int pageType = 0;//0-全部，1-我的头部列表，2-头部未通过
    private Context context;
    boolean isCheck = false;

    public ReimburseListAdapter(Context context, int pageType) {
        super(R.layout.item_baoxiaoitem);
        this.context = context;
        this.pageType = pageType;
        listener = (ReimburseListAdapter.OnClickListener) context;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    private OnClickListener listener;

    /**
     * Implemented by the hosting context: OnItemclick receives ordinary taps on the row and
     * OnLongclick receives long presses.
     */
    public interface OnClickListener {
        void OnItemclick(ReimburseListBean.DataBean.ItemsBean item);

        void OnLongclick(ReimburseListBean.DataBean.ItemsBean item);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ReimburseListBean.DataBean.ItemsBean item) {
        // Prefixes the claim id with the 单号： label.
        helper.setText(R.id.tvId, "单号：" + item.getId());
        FrameLayout flTopBack = (FrameLayout) helper.getView(R.id.flTopBack);
        ImageView ivState = (ImageView) helper.getView(R.id.ivState);

        /**-1-初审拒绝，0-未处理，1-初审通过，2-复审通过，3-已打款，-2-复审拒绝*/
        if ("0".equals(item.getValid())) {
            helper.setText(R.id.tvDeal, "状态：已作废")
                    .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.gray_9));
            flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));
            ivState.setImageResource(R.mipmap.ic_noimg100);
        } else {
            // The two rejections (-1, -2) share the gray look, pending (0) uses the gray-name
            // colours and the two passes use accent colours. Only paid (3) switches the icon to
            // ic_zhuanzhang. An adopt value outside -2..3 matches no case and sets none of these
            // three views.
            switch (item.getAdopt()) {
                case -1:
                    helper.setText(R.id.tvDeal, "状态：初审拒绝")
                            .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.gray_9));
                    flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));
                    ivState.setImageResource(R.mipmap.ic_noimg100);
                    break;
                case -2:
                    helper.setText(R.id.tvDeal, "状态：复审拒绝")
                            .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.gray_9));
                    flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));
                    ivState.setImageResource(R.mipmap.ic_noimg100);
                    break;
                case 0:
                    helper.setText(R.id.tvDeal, "状态：未处理")
                            .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.grayname));
                    flTopBack.setBackground(context.getResources().getDrawable(R.drawable.graynametr60));
                    ivState.setImageResource(R.mipmap.ic_noimg100);
                    break;
                case 1:
                    helper.setText(R.id.tvDeal, "状态：初审通过")
                            .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.colorAccentLight));
                    flTopBack.setBackground(context.getResources().getDrawable(R.drawable.coloraccenttr60));
                    ivState.setImageResource(R.mipmap.ic_noimg100);
                    break;
                case 2:
                    helper.setText(R.id.tvDeal, "状态：复审通过")
                            .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.colorAccent));
                    flTopBack.setBackground(context.getResources().getDrawable(R.drawable.coloraccenttr60));
                    ivState.setImageResource(R.mipmap.ic_noimg100);
                    break;
                case 3:
                    helper.setText(R.id.tvDeal, "状态：已打款")
                            .setTextColor(R.id.tvDeal, context.getResources().getColor(R.color.goldenrod));
                    flTopBack.setBackground(context.getResources().getDrawable(R.drawable.colorpirmarytr60));
                    ivState.setImageResource(R.mipmap.ic_zhuanzhang);
                    break;
            }
        }

        switch (pageType) {
            case 0:
                // The all-claims page falls back to 总金额 when the type name is empty and also names
                // the submitter. Page 1 always shows the type name, and page 2 always shows 总金额.
                helper.setText(R.id.tvType, StringUtil.isStringEmpty(item.getReimburseType().getName()) ? "总金额" : item.getReimburseType().getName());
                helper.setText(R.id.tvSum, "￥" + item.getTotal());
                helper.setText(R.id.tvCreate, "提交：" + item.getCreator() + " " + item.getCreateTime());

                break;
            case 1:
                helper.setText(R.id.tvType, item.getReimburseType().getName());
                helper.setText(R.id.tvSum, "￥" + item.getTotal());
                helper.setText(R.id.tvCreate, "提交：" + item.getCreateTime());
                break;
            case 2:
                helper.setText(R.id.tvType, "总金额");
                helper.setText(R.id.tvSum, "￥" + item.getTotal());
                helper.setText(R.id.tvCreate, "提交：" + item.getCreateTime());
                break;
            default:
                break;
        }
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnItemclick(item);
            }
        });
        helper.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.OnLongclick(item);
                // Returning true consumes the long press, so the row's ordinary click does not
                // also fire.
                return true;
            }
        });

    }

    Intent intent;
}
