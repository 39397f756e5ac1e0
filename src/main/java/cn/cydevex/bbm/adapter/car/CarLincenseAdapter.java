/*
 * Binds each licence item to a row with the user's name, the score followed by "分" and the expiry
 * date, and makes the call icon open the phone dialer with that user's mobile number. The Context
 * given to the constructor is kept so the dial intent can be started from it.
 */
package cn.cydevex.bbm.adapter.car;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.car.CarLicenseListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarLincenseAdapter extends BaseQuickAdapter<CarLicenseListBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;

    public CarLincenseAdapter(Context context) {
        super(R.layout.item_carlincense);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarLicenseListBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName, item.getUser().getName())
                .setText(R.id.tvScore, item.getScore() + "分")
                .setText(R.id.tvLimit, "到期日期：" + item.getDate());

        helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer, so the user still places the
                // call and no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUser().getMobile()));
                context.startActivity(intent);
            }
        });

    }

    Intent intent;

    public interface ConfirmListItemClickListener {
        void onItemConfirmClick(CarLicenseListBean.DataBean.ItemsBean itemBean);
    }

    public ConfirmListItemClickListener listener;
}
