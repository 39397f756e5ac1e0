/*
 * Binds violation items to rows that show the violator, the deducted points, the car plate with
 * brand and model, the reason, the deadline range and a status label, and shows a confirm button
 * only on rows the data marks as dealable. Tapping the button passes the item to a
 * ConfirmListItemClickListener. That listener starts out as the Context itself and can be replaced
 * through setListener.
 */
package cn.cydevex.bbm.adapter.car;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.car.CarViolateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CatViolatelistAdapter extends BaseQuickAdapter<CarViolateBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;

    public CatViolatelistAdapter(Context context) {
        super(R.layout.item_carviolate);
        this.context = context;
        // The Context passed in must implement ConfirmListItemClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        listener = (ConfirmListItemClickListener) this.context;
    }

    public void setListener(ConfirmListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarViolateBean.DataBean.ItemsBean item) {
        // Status codes map to labels: "0" pending, "1" handled, "-1" expired, "2" reviewed. Any
        // other code leaves the label empty, and a null status throws, because a switch on a
        // String calls hashCode.
        String stateStr = "";
        switch (item.getStatus()) {
            case "0":
                stateStr = "待处理";
                break;
            case "1":
                stateStr = "已处理";
                break;
            case "-1":
                stateStr = "已过期";
                break;
            case "2":
                stateStr = "已审核";
                break;
        }
        helper.setText(R.id.tvName, item.getViolator().getName())
                .setText(R.id.tvScore, "扣" + item.getDeduct() + "分")
                .setText(R.id.tvCarInfo, "违章车辆：" + item.getCar().getPlate() + "-" + item.getCar().getBrand() + item.getCar().getModel())
                .setText(R.id.tvReason, "违章原因：" + item.getReason())
                .setText(R.id.tvLimit, "处理期限：" + item.getDate() + "~" + item.getOverdue())
                .setText(R.id.tvState, "当前状态：" + stateStr);
        // Comparing from the literal side means a null dealable flag counts as not dealable and
        // hides the button.
        helper.setVisible(R.id.btn_confirm, "1".equals(item.getDealable()) ? true : false);
        helper.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemConfirmClick(item);
            }
        });
    }

    Intent intent;

    public interface ConfirmListItemClickListener {
        void onItemConfirmClick(CarViolateBean.DataBean.ItemsBean itemBean);
    }

    public ConfirmListItemClickListener listener;

}
