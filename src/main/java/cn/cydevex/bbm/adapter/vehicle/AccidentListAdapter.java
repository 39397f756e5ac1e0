/*
 * Binds accident records into rows of the shared item_carusedlist layout, filling plate, brand,
 * handler, time and description for each item. Tapping a row opens AccDetailActivity with the
 * whole record attached under the "dataBean" extra key.
 */
package cn.cydevex.bbm.adapter.vehicle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.car.AccidentListBean;
import cn.cydevex.bbm.ui.vehicle.AccDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * @Description: 事故详情页列表适配器
 */
public class AccidentListAdapter extends BaseQuickAdapter<AccidentListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    Intent intent;

    /**
     * The context given here is the one later used to start the detail screen, so it must be able
     * to start activities.
     */
    public AccidentListAdapter(Context context) {
        super(R.layout.item_carusedlist);
        this.context = context;
    }


    @Override
    protected void convert(MyBaseViewHolder helper, final AccidentListBean.DataBean.ItemsBean item) {
        // tvDesc is set to an empty string on every bind, so a recycled row never keeps text from
        // an earlier item; getCar() must be non-null here.
        helper.setText(R.id.tvName, item.getCar().getPlate())
                .setText(R.id.tvType, item.getCar().getBrand())
                .setText(R.id.tvDesc, "")
                .setText(R.id.tvUser, "处理：" + item.getCreator())
                .setText(R.id.tvDate, "时间：" + item.getCreateTime())
                .setText(R.id.tvUse, "说明：" + item.getDesc());
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AppApplication.getIns().getBaseContext(), AccDetailActivity.class);
                // Passing the item through putExtra compiles only because ItemsBean is
                // Serializable or Parcelable; the detail screen must read it back under the same
                // "dataBean" key.
                intent.putExtra("dataBean", item);
                context.startActivity(intent);
            }
        });
    }

    public interface OnCarListLongClickDropListener {
        void OnLongclick(String carId);
    }

    private CarUsedListAdapter.OnCarListLongClickDropListener listener;

}
