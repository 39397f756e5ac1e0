/*
 * Binds ticket reimbursement items to item_cashfundlist rows, the layout the cash standby list
 * also uses. Each row shows the order number, time, creator name and an amount line built from the
 * list type given to the constructor. A state label and a header background come from the item's
 * state and validity. The isMine flag reveals the creator line when false. Row taps are handed to
 * the TickReimClickListener set through setListener.
 */
package cn.cydevex.bbm.adapter.reimburse;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.reimburse.TicketReimListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class TickReimListAdapter extends BaseQuickAdapter<TicketReimListBean.DataBean.ItemsBean, MyBaseViewHolder> {
   /**
    * When false, convert shows the creator line on each row; when true that line keeps its
    * existing visibility.
    */
   boolean iaMine = false;
    /**
     * List type "1", "2" or "3" from the constructor, fixed for the adapter's life; it selects how
     * the amount line is labeled.
     */
    String Type = "";
    FrameLayout flTopBack;
    TextView tvState;
    Context context;
    public TickReimListAdapter(Context context,String type, boolean isMine){
        super(R.layout.item_cashfundlist);
        iaMine = isMine;
        Type=type;
        this.context=context;
    }
    @Override
    protected void convert(MyBaseViewHolder helper, final TicketReimListBean.DataBean.ItemsBean item) {
        // These fields are reassigned on every bind and point only at the row being converted.
        flTopBack = (FrameLayout) helper.getView(R.id.flTopBack);
        tvState = (TextView) helper.getView(R.id.tvDeal);
        if (!iaMine) helper.getView(R.id.llCreator).setVisibility(View.VISIBLE);
        // Reset to gray first because rows are recycled; states "4" and "5" and the validity check
        // below may replace it.
        flTopBack.setBackground(context.getResources().getDrawable(R.drawable.graynametr60));
        helper.setText(R.id.tvType, "单号：" + item.getId())
                .setText(R.id.tvCreate, "时间：" + item.getCreateTime())
                .setText(R.id.tvCreator, "创建：" + item.getCreator().getName());
        // Types "1" and "2" prefix the sum with the second-level category name, so a category
        // named Taxi with sum 35 gives "Taxi：35元". Type "3" uses a fixed travel label. Any other
        // type leaves tvId as it was.
        switch (Type){
            case "1":
                helper.setText(R.id.tvId, item.getReimCate2().getName() + "：" + item.getSum() + "元");
                break;
            case "2":
                helper.setText(R.id.tvId, item.getReimCate2().getName() + "：" + item.getSum() + "元");
                break;
            case "3":
                helper.setText(R.id.tvId,  "差旅报销：" + item.getSum() + "元");
                break;
        }

        // Codes "0" to "5" set the label and color, and "4" and "5" also switch the header to the
        // accent background; other codes leave the view unchanged.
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
            case "5":
                tvState.setText("已收票");
                tvState.setTextColor(context.getResources().getColor(R.color.white));
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.coloraccenttr60));
                break;
        }
        // Valid "0" wins over the state: the header turns gray9 and the label reads voided, with
        // the text color left from the switch.
        if("0".equals(item.getValid())){
            flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));
            tvState.setText("已作废");
        }
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Forwards the captured item to the listener registered via setListener.
               listener.OnItemClick(item);
            }
        });
    }
    private TickReimClickListener listener;

    public void setListener(TickReimClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen to receive the tapped reimbursement item.
     */
    public interface TickReimClickListener {
        void OnItemClick(TicketReimListBean.DataBean.ItemsBean item);
        void OnLongclick(TicketReimListBean.DataBean.ItemsBean item);

    }
}
