/*
 * Lists wash records of a vehicle in the shared item_carusedlist layout, showing plate, brand,
 * operator and date; the usage row is hidden because a wash record has no usage text.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.car.CarWashListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * @Description: 车辆详情洗车记录列表适配器
 */
public class CarWashListAdapter extends BaseQuickAdapter<CarWashListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    private CarWashListAdapter.OnCarListLongClickDropListener listener;
    Intent intent;

    public CarWashListAdapter(Context context) {
        super(R.layout.item_carusedlist);
        this.context = context;
    }


    @Override
    protected void convert(MyBaseViewHolder helper, final CarWashListBean.DataBean.ItemsBean item) {
        // getCar() must be non-null here, and tvDesc is blanked so recycled rows keep no stale
        // text.
        helper.setText(R.id.tvName, item.getCar().getPlate())
                .setText(R.id.tvType, item.getCar().getBrand())
                .setText(R.id.tvDesc, "")
                .setText(R.id.tvUser, "操作：" + item.getCreator())
                .setText(R.id.tvDate, "日期：" + item.getDate());
        // Hidden on every bind, so no row in this list ever shows the usage line of the shared
        // layout.
        helper.getView(R.id.llUse).setVisibility(View.GONE);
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
