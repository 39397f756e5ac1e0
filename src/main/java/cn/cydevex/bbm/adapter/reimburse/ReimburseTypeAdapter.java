/*
 * Lists the reimbursement categories as KeyValueBean rows. Each row carries a pending-approval
 * badge read from the shared Bubble held by DataHandle. Tapping a row first clears that category's
 * pending count in the Bubble. It then opens TicketReimListActivity for ids 1 to 3 with a matching
 * type extra, or CashStandByListActivity for id 4, forwarding isMine. Badges are looked up by row
 * position 0 to 3 while clearing uses item id 1 to 4, so the list must hold ids 1 to 4 in that
 * order for a tap to clear the count it shows.
 */
package cn.cydevex.bbm.adapter.reimburse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.KeyValueBean;
import cn.cydevex.bbm.bean.circle.Bubble;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.ui.reimburse.CashStandByListActivity;
import cn.cydevex.bbm.ui.reimburse.TicketReimListActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ReimburseTypeAdapter extends BaseQuickAdapter<KeyValueBean, MyBaseViewHolder> {
     Intent intent;
     String pageType = "";
    boolean isMine = false;
    Context context;
    public ReimburseTypeAdapter(Context context,boolean ifmine) {
        super(R.layout.item_reimbursetype);
        isMine = ifmine;
        this.context = context;
    }

    @Override
	protected void convert(final MyBaseViewHolder helper, final KeyValueBean item) {
        helper.setText(R.id.tvName, item.getKey())
                .setText(R.id.tvDesc, item.getValue());
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is cleared before navigation, so the Bubble already reflects the
                // visit; this row's badge only changes when the row is bound again.
                cancelBubble(item.getId());
                // Ids 1 to 3 differ only in the type extra; ids outside 1 to 4 start nothing.
                switch (item.getId()) {
                    case 1:
                        intent = new Intent(context, TicketReimListActivity.class);
                        intent.putExtra("isMine",isMine);
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, TicketReimListActivity.class);
                        intent.putExtra("isMine",isMine);
                        intent.putExtra("type", "2");
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, TicketReimListActivity.class);
                        intent.putExtra("isMine",isMine);
                        intent.putExtra("type", "3");
                        context.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, CashStandByListActivity.class);
                        intent.putExtra("isMine", isMine);
                        context.startActivity(intent);
                        break;

                }
            }
        });

        // badge with the number of items waiting for approval
        TextView tvBubble = helper.getView(R.id.tv_drop);
        // Hidden on each bind so a recycled row does not keep another row's badge.
        tvBubble.setVisibility(View.GONE);
        // With no Bubble stored, every badge stays hidden.
        Bubble bubble = DataHandle.getIns().getBubble();
        if (bubble != null) {

            int num=0;
            // Positions past 3 keep num at 0, so they show no badge.
            switch (helper.getLayoutPosition()){
                case 0:num=bubble.getData().getReimToBeAdopt1();
                    break;
                case 1:num=bubble.getData().getReimToBeAdopt2();
                    break;
                case 2:num=bubble.getData().getReimToBeAdopt3();
                    break;
                case 3:num=bubble.getData().getFundToBeAdopt();
                    break;
            }
            if (num > 0) {
                tvBubble.setVisibility(View.VISIBLE);
                // Counts of 100 or more collapse to 99+: 150 shows "99+" and 42 shows "42".
                if (num < 100) {
                    tvBubble.setText(num + "");
                } else {
                    tvBubble.setText("99+");
                }
            }
        }
    }
    /**
     * Subtracts one category's pending count from the aggregate total and zeroes it. For example,
     * a total of 10 with category 1 at 3 becomes a total of 7 and category 1 at 0. Returns early
     * when no Bubble is stored; other ids change no count.
     */
    private void cancelBubble(int reimId) {
        Bubble bubble = DataHandle.getIns().getBubble();
        if (bubble == null) {
            return;
        }
        Bubble.DataBean data = bubble.getData();
        switch (reimId){
            case 1:data.setReimToBeAdoptAll(data.getReimToBeAdoptAll()-data.getReimToBeAdopt1());data.setReimToBeAdopt1(0);
                break;
            case 2:data.setReimToBeAdoptAll(data.getReimToBeAdoptAll()-data.getReimToBeAdopt2());data.setReimToBeAdopt2(0);
                break;
            case 3:data.setReimToBeAdoptAll(data.getReimToBeAdoptAll()-data.getReimToBeAdopt3());data.setReimToBeAdopt3(0);
                break;
            case 4:data.setReimToBeAdoptAll(data.getReimToBeAdoptAll()-data.getFundToBeAdopt());data.setFundToBeAdopt(0);
                break;
        }
        // Writes the same data object back into the stored Bubble.
        DataHandle.getIns().getBubble().setData(data);
    }
}
