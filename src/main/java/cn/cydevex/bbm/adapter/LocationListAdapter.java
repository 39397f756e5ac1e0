/*
 * Lists saved locations with their address and a time line. A row tap is passed to the host
 * context, which acts as the listener. The location icon opens WebView2Activity with the row's
 * coordinates. The item whose id is "1" is drawn as the current position.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.LocationListBean;
import cn.cydevex.bbm.ui.WebView2Activity;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocationListAdapter extends BaseQuickAdapter<LocationListBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;
    Intent intent;


    public LocationListItemClickListener listener;

    public LocationListAdapter(Context context) {
        super(R.layout.item_locationlistline);
        this.context = context;
        // The context must implement LocationListItemClickListener, or this cast throws
        // ClassCastException when the adapter is created.
        listener = (LocationListItemClickListener) context;
    }

    protected void convert(BaseViewHolder helper, final LocationListBean.DataBean.ItemsBean item) {
        // Id "1" marks the current-position row. It gets the "current location:" prefix here and a
        // gray10_tr background below, while every other row is white.
        helper.setText(R.id.tv_message, "1".equals(item.getId()) ? "当前位置：" + item.getAddress() : item.getAddress());
        helper.setBackgroundColor(R.id.llParent, "1".equals(item.getId()) ? context.getResources().getColor(R.color.gray10_tr) : context.getResources().getColor(R.color.white));

        // Shows the update time when StringUtil finds it non-empty, and otherwise falls back to
        // the creation time with its own label.
        helper.setText(R.id.tvName, StringUtil.isStringEmpty(item.getUpdateTime()) ? "创建时间：" + item.getCreateTime() : "更新时间：" + item.getUpdateTime());


        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLocationListItemClick(item);
            }
        });

        helper.setOnClickListener(R.id.ivLocation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, WebView2Activity.class);
                // The coordinates travel as the extras longi and lati, under the exact key names
                // the target activity must read.
                intent.putExtra("longi", item.getLongi());
                intent.putExtra("lati", item.getLati());
                context.startActivity(intent);

            }
        });

    }

    public interface LocationListItemClickListener {
        void onLocationListItemClick(LocationListBean.DataBean.ItemsBean item);
    }

}
