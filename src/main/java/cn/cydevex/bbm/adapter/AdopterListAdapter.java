/*
 * Binds each adoptor item's name into a one-line row and reports a tap on that row to the hosting
 * Context. The constructor casts that Context to the nested click interface, so the listener is
 * fixed when the adapter is made. Each bound row then hands its own item to that listener.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.contacts.ListAdoptorUpBean;
import cn.cydevex.bbm.util.LayoutUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdopterListAdapter extends BaseQuickAdapter<ListAdoptorUpBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public ColleagueListItemClickListener listener;

    Intent intent;

    ClickableSpan clickableSpan=new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            LayoutUtil.toast("123");
        }

        @Override
        public void updateDrawState(TextPaint ds) {//设置超链接颜色和下划线
            ds.setColor(AppApplication.getIns().getBaseContext().getResources().getColor(R.color.chartreuse));
            ds.setUnderlineText(true);
        }
    };

    public AdopterListAdapter(Context context) {
        super(R.layout.item_onelinetext);
        this.context=context;
        // Throws ClassCastException when the adapter is created if the Context does not implement
        // ColleagueListItemClickListener.
        this.listener=(ColleagueListItemClickListener)this.context;
    }



    @Override
    protected void convert(BaseViewHolder helper, final ListAdoptorUpBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName,item.getName());

        // The click listener is attached again on every bind, so a recycled row reports the item
        // it currently shows rather than an earlier one.
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColleagueListItemClick(item);
            }
        });

    }


    //回调接口
    public interface ColleagueListItemClickListener{
        //用于对listitem点击事件的监听
        void onColleagueListItemClick(ListAdoptorUpBean.DataBean.ItemsBean item);
    }


}
