/*
 * Lists current uses of a vehicle in the item_caruselist layout, also used by
 * CarBespeakListAdapter, showing the driver's name, expected end time and reason. The phone icon
 * opens the dialer with the driver's number, and tapping the name, not the whole row, opens
 * WorkerDetailActivity for that driver.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CarUseListAdapter extends BaseQuickAdapter<CarUseListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;

    /**
     * Shared by both click handlers and overwritten by each click.
     */
    Intent intent;


    public CarUseListAdapter(Context context) {
        super(R.layout.item_caruselist);
        this.context = context;
    }


    @Override
    protected void convert(MyBaseViewHolder helper, final CarUseListBean.DataBean.ItemsBean item) {
        // getUser() must be non-null, since its name, mobile and id are read directly.
        helper.setText(R.id.tvName, item.getUser().getName())
                .setText(R.id.tvDesc, "预计" + item.getEndExpectTime() + "结束")
                .setText(R.id.tvReason, "使用描述：" + item.getReason());
        helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL fills in the number without placing the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUser().getMobile()));
                context.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AppApplication.getIns().getBaseContext(), WorkerDetailActivity.class);
                // Both id and name are sent, whereas the booking list sends only the id.
                intent.putExtra("id", item.getUser().getId());
                intent.putExtra("name", item.getUser().getName());
                context.startActivity(intent);
            }
        });
    }

}
