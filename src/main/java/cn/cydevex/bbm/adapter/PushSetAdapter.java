/*
 * Shows one row per push setting, with its name and a switch that is on when the item value is
 * "1", and reports each toggle to the PushItemClickListener set on the adapter.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.set.PushStateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PushSetAdapter extends BaseQuickAdapter<PushStateBean.DataBean.ItemsBean, BaseViewHolder> {

    public PushItemClickListener listener;

    public void setListener(PushItemClickListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    public interface PushItemClickListener {
        void onPushItemClick(PushStateBean.DataBean.ItemsBean bean, Boolean isChecked);

    }

    public PushSetAdapter(int layoutResId, List<PushStateBean.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PushStateBean.DataBean.ItemsBean item) {
        // The old listener is removed first so that setting the checked state on a recycled row
        // does not report a change for the item previously bound to it.
        helper.setOnCheckedChangeListener(R.id.switchState, null);
        helper.setText(R.id.tvName, item.getName())
                .setChecked(R.id.switchState, "1".equals(item.getValue()));
        helper.setOnCheckedChangeListener(R.id.switchState, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Passes the item bound to this row and the new switch state; the item's value is
                // not updated here.
                listener.onPushItemClick(item, isChecked);
            }
        });

    }
}
