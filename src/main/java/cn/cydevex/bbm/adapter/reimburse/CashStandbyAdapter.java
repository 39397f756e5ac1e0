/*
 * Binds each cash standby-fund application to an item_cashfundlist row. The row shows the order
 * number, requested sum, creation time and creator name. A status label and a header background
 * come from the item's state and validity. The constructor's isMine flag decides whether the
 * creator line is revealed. Row taps are handed to the CashStandbyClickListener registered through
 * setListener.
 */
package cn.cydevex.bbm.adapter.reimburse;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.reimburse.CashStandbyBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CashStandbyAdapter extends BaseQuickAdapter<CashStandbyBean.DataBean.ItemsBean, MyBaseViewHolder> {
    Context context;
    /**
     * Copied from the constructor's isMine; when false, convert makes the creator line visible on
     * every row, and when true that line keeps the visibility set by the layout or left on a
     * recycled row.
     */
    boolean iaMine = false;
    FrameLayout flTopBack;
    TextView tvState;
    public CashStandbyAdapter(Context context,boolean isMine){
        super(R.layout.item_cashfundlist);
        iaMine = isMine;
        this.context=context;
    }
    @Override
    protected void convert(MyBaseViewHolder helper, final CashStandbyBean.DataBean.ItemsBean item) {
        // These fields are reassigned on each bind, so they only refer to the row currently being
        // converted.
        flTopBack = (FrameLayout) helper.getView(R.id.flTopBack);
        tvState = (TextView) helper.getView(R.id.tvDeal);
        if (!iaMine) helper.getView(R.id.llCreator).setVisibility(View.VISIBLE);
        // Rows are recycled, so the header is reset to the gray background first; state "4" and
        // the validity check below may replace it.
        flTopBack.setBackground(context.getResources().getDrawable(R.drawable.graynametr60));
        helper.setText(R.id.tvType, "单号：" + item.getId())
                .setText(R.id.tvId, "申请备用金：" + item.getSum() + "元")
                .setText(R.id.tvCreate, "时间：" + item.getCreateTime())
                .setText(R.id.tvCreator, "创建：" + item.getCreatorName());

        // Maps state codes "0" to "4" to a label and text color; any other code leaves the label
        // and color the view already had.
        switch (item.getState()) {
            case "0":
                tvState.setText("未处理");
                tvState.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case "1":
                tvState.setText("初审中");
                tvState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case "2":
                tvState.setText("初审通过");
                tvState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
			case "3":
                tvState.setText("复审通过");
                tvState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case "4":
                tvState.setText("已打款");
                tvState.setTextColor(context.getResources().getColor(R.color.white));
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.coloraccenttr60));
                break;
        }
        // Valid "0" overrides the state: the header turns gray9 and the label reads voided, while
        // the text color chosen by the switch stays. For example, state "4" with valid "0" shows
        // the voided label in white on the gray header.
        if("0".equals(item.getValid())){
            flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));
            tvState.setText("已作废");
        }
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Hands the bound item to the listener set via setListener; the click handler
               // captures item, so each row reports its own data.
               listener.OnItemClick(item);
            }
        });
    }
    private CashStandbyClickListener listener;

    public void setListener(CashStandbyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback the hosting screen implements to receive the tapped application.
     */
    public interface CashStandbyClickListener {
        void OnItemClick(CashStandbyBean.DataBean.ItemsBean item);
        void OnLongclick(CashStandbyBean.DataBean.ItemsBean item);

    }
}
