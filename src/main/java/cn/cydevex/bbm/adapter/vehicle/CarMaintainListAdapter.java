/*
 * Lists a vehicle's maintenance records in the shared item_carusedlist layout, showing plate,
 * brand, creator, mileage range and date for each record.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * @Description: 车辆维修
 */
public class CarMaintainListAdapter extends BaseQuickAdapter<CarMaintainListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    private CarWashListAdapter.OnCarListLongClickDropListener listener;
    Intent intent;

    public CarMaintainListAdapter(Context context) {
        // Uses the same row layout as the wash, accident and usage lists, with its own labels.
        super(R.layout.item_carusedlist);
        this.context = context;
    }


    @Override
    protected void convert(MyBaseViewHolder helper, final CarMaintainListBean.DataBean.ItemsBean item) {
        // tvDesc is blanked on every bind so recycled rows keep no stale text; getCar() must be
        // non-null.
        helper.setText(R.id.tvName, item.getCar().getPlate())
                .setText(R.id.tvType, item.getCar().getBrand())
                .setText(R.id.tvDesc, "")
                .setText(R.id.tvUser, "创建用户：" + item.getCreator())
                .setText(R.id.tvUse, "保养里程：" + item.getKilometreStart() + "km~" + item.getKilometreEnd() + "km")
                .setText(R.id.tvDate, "保养日期：" + item.getCreateTime());
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public interface OnCarListLongClickDropListener {
        void OnLongclick(String carId);
    }

}
