/*
 * Lists past uses of a vehicle in the shared item_carusedlist layout: plate, brand, mileage,
 * driver name, time span, purpose and the car's remark.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * @Description: 车辆使用
 */
public class CarUsedListAdapter extends BaseQuickAdapter<CarUseListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    private boolean isStaffApply = false;
    Intent intent;

    public CarUsedListAdapter(Context context) {
        super(R.layout.item_carusedlist);
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final CarUseListBean.DataBean.ItemsBean item) {
        // getCar() and getCreator() must be non-null, since their fields are read directly.
        helper.setText(R.id.tvName, item.getCar().getPlate())
                .setText(R.id.tvType, item.getCar().getBrand())
                .setText(R.id.tvDesc, "公里数：" + item.getKilometre())
                .setText(R.id.tvUser, "使用：" + item.getCreator().getName())
                .setText(R.id.tvDate, "时间：" + item.getStartTime() + "~" + item.getEndTime())
                .setText(R.id.tvUse, "用途：" + item.getReason())
                .setVisible(R.id.llRemark, true)
                .setText(R.id.tvRemark, "备注：" + item.getCar().getRemark());

        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public interface OnCarListLongClickDropListener {
        void OnLongclick(String carId);
    }

    private OnCarListLongClickDropListener listener;

}
