/*
 * Renders the vehicle list: each row shows plate, brand and model, address and an optional remark,
 * then styles itself from status fields on the item. Plate length picks the plate colours, four
 * warning flags build one hint line, the booking flag picks the booking text and colour, and the
 * in-use flag picks the icon and its tint. Row taps are forwarded to the hosting context, which
 * must implement itemClickListener.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.car.CarListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * @Description: 车辆列表适配器
 */
public class CarListAdapter extends BaseQuickAdapter<CarListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    /**
     * Obtained by casting the constructor's context, so it is the same object as context.
     */
    private itemClickListener listener;
    Intent intent;
    private boolean isStaffApply = false;

    public CarListAdapter(Context context, boolean isStaffApply) {
        super(R.layout.item_carlist);
        this.context = context;
        this.isStaffApply = isStaffApply;
        // Throws ClassCastException at construction if the context does not implement
        // itemClickListener.
        listener = (itemClickListener) context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final CarListBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName, item.getPlate())
                .setText(R.id.tvName2, item.getBrand() + item.getModel())
                .setText(R.id.tvAddress, "地址：" + item.getAddress())
                .setText(R.id.tvRemark, StringUtil.isStringEmpty(item.getRemark()) ? "" : "备注：" + item.getRemark());
        TextView textView = helper.getView(R.id.tvName);
        // More than 7 characters gets the green plate style with black text; 7 or fewer gets blue
        // with white text. An 8-character plate is green, a 7-character one blue. A null plate
        // throws here.
        if (item.getPlate().length() > 7) {
            textView.setBackgroundResource(R.drawable.color_cargreen);
            textView.setTextColor(context.getResources().getColor(R.color.black_txt));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.carblue));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (StringUtil.isStringEmpty(item.getRemark())) {
            helper.getView(R.id.llRemark).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.llRemark).setVisibility(View.VISIBLE);
        }
        // The warning row is hidden only when all four flags are exactly "0"; a null or any other
        // value keeps it shown.
        if ("0".equals(item.getIsWarningAnnual())
                && "0".equals(item.getIsWarningInsurance())
                && "0".equals(item.getIsWarningMaintain())
                && "0".equals(item.getIsWarningWash())) {
            helper.getView(R.id.llWarm).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.llWarm).setVisibility(View.VISIBLE);
            // The hint starts with the 3-character label "提示：", and each flag equal to "1" appends
            // its message plus a "、" separator. With annual and wash set, content becomes the
            // label, annual info, "、", wash info, "、".
            String content = "提示：";
            if ("1".equals(item.getIsWarningAnnual())) {
                // Assigning from the label gives the same result as appending, since this is the
                // first step.
                content = "提示：" + item.getWarningInfoAnnual() + "、";
            }
            if ("1".equals(item.getIsWarningInsurance())) {
                content = content + item.getWarningInfoInsurance() + "、";
            }
            if ("1".equals(item.getIsWarningMaintain())) {
                content = content + item.getWarningInfoMaintain() + "、";
            }
            if ("1".equals(item.getIsWarningWash())) {
                content = content + item.getWarningInfoWash() + "、";
            }
            int gray9 = StringUtil.getRColor(R.color.gray_9);
            // Characters 0 to 3 are exactly the label, so only "提示：" is drawn in gray 9 and the
            // messages keep the default colour.
            helper.setText(R.id.tvWarning, StringUtil.setPartTextColor(0, 3, gray9, content));
        }
        // Any value other than "1", including null, shows no booking in gray.
        if ("1".equals(item.getBespeak())) {
            helper.setText(R.id.tvOrder, "预约：有预约")
                    .setTextColor(R.id.tvOrder, context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            helper.setText(R.id.tvOrder, "预约：无预约")
                    .setTextColor(R.id.tvOrder, context.getResources().getColor(R.color.gray_9));
        }
        ImageView ivTranBack = helper.getView(R.id.ivTranBack);
        // In use ("1") shows a steering wheel tinted red_tr60, otherwise a vehicle icon in the
        // accent colour; both branches set image and tint so recycled rows never carry the
        // previous item's look.
        if ("1".equals(item.getUse())) {
            ivTranBack.setImageResource(R.mipmap.ic_steeringwheel);
            ivTranBack.setColorFilter(context.getResources().getColor(R.color.red_tr60));
        } else {
            ivTranBack.setImageResource(R.mipmap.ic_vehicle);
            ivTranBack.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        }
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole item is handed to the host; the adapter itself does no navigation.
                listener.itemClick(item);
            }
        });
    }

    public interface itemClickListener {
        void itemClick(CarListBean.DataBean.ItemsBean bean);
    }
}
