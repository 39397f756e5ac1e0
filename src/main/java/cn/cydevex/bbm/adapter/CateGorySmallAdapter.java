/*
 * Shows each small category's name, weight ratio and description in a row and passes a tap on the
 * row to the hosting Context through the nested interface. The constructor casts the Context to
 * that interface, so a Context lacking it fails when the adapter is created.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.CategorySmallBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CateGorySmallAdapter extends BaseQuickAdapter<CategorySmallBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public CateGoryItemClickListener listener;

    Intent intent;

    public CateGorySmallAdapter(Context context) {
        super(R.layout.item_categorysmall);
        this.context=context;
        this.listener=(CateGoryItemClickListener)this.context;
    }



    @Override
    protected void convert(BaseViewHolder helper, final CategorySmallBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvWeight,"权重："+item.getRatio())
                .setText(R.id.tvDes,item.getDesc());

        // Attached on every bind, so the callback receives the item the recycled row currently
        // shows.
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCateGoryItemClick(item);
            }
        });
    }


    //回调接口
    public interface CateGoryItemClickListener{
        //用于对listitem点击事件的监听
        void onCateGoryItemClick(CategorySmallBean.DataBean.ItemsBean item);
    }


}
