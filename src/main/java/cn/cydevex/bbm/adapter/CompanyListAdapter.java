/*
 * Shows each company's name and address in a row and forwards a tap on the row to the hosting
 * Context through the nested interface. The constructor casts the Context to that interface, so a
 * Context that does not implement it throws ClassCastException when the adapter is created.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.common.CompanyListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CompanyListAdapter extends BaseQuickAdapter<CompanyListBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public CompanyListItemClickListener listener;

    Intent intent;

    public CompanyListAdapter(Context context) {
        super(R.layout.item_companylist);
        this.context=context;
        this.listener=(CompanyListItemClickListener)this.context;
    }



    @Override
    protected void convert(BaseViewHolder helper, final CompanyListBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvAddress,item.getAddress());

        // Rebound on every convert, so the tap reports the item the recycled row currently holds.
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCompanyListItemClick(item);
            }
        });
    }


    //回调接口
    public interface CompanyListItemClickListener{
        //用于对listitem点击事件的监听
        void onCompanyListItemClick(CompanyListBean.DataBean.ItemsBean item);
    }


}
