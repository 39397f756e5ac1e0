/*
 * Shows the bookings of one vehicle, each row with the booker's name, the booked time span and the
 * reason. The phone icon opens the dialer for the booker, and the row opens WorkerDetailActivity
 * with the booker's id. A cancel control appears only on the top row, and only when that booking
 * was created by the logged-in user. Pressing it hands the booking id to the CancelOrder callback
 * supplied by the owner.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.car.CarBespeakListBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * @Description: 车辆详情预约列表适配器
 */
public class CarBespeakListAdapter extends BaseQuickAdapter<CarBespeakListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    /**
     * May be null; the cancel click checks for it before calling.
     */
    private CarBespeakListAdapter.CancelOrder cancelOrder;
    /**
     * Shared by both click handlers; each click builds a fresh Intent and overwrites this one.
     */
    Intent intent;

    public CarBespeakListAdapter(Context context, CancelOrder cancelOrder) {
        super(R.layout.item_caruselist);
        this.context = context;
        this.cancelOrder = cancelOrder;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final CarBespeakListBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName, item.getCreator().getName())
                .setText(R.id.tvDesc, item.getStartTime() + "~" + item.getEndTime() + "预约使用")
                .setText(R.id.tvReason, "预约描述：" + item.getReason());

        helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getCreator().getMobile()));
                context.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AppApplication.getIns().getBaseContext(), WorkerDetailActivity.class);
                intent.putExtra("id", item.getCreator().getId());
                context.startActivity(intent);
            }
        });
        TextView tv_cancel = helper.getView(R.id.tv_cancel);
        // Reset first because rows are recycled: without it, a row that once showed cancel would
        // keep it for a later booking. INVISIBLE keeps the row's layout space unchanged.
        tv_cancel.setVisibility(View.INVISIBLE);
        // Both must hold: the creator id equals the current user's id, and the row sits at layout
        // position 0. A null creator id throws here.
        if (item.getCreator().getId().equals(UserInfoKeeper.getCurrentUser().getData().getId())
                && helper.getLayoutPosition() == 0) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener((v) -> {
                if (cancelOrder != null) {
                    // The adapter does not remove the row itself; the callback owner decides what
                    // cancelling does.
                    cancelOrder.cancel(item.getId());
                }
            });
        }

    }

    public interface CancelOrder {
        void cancel(String id);
    }
}
