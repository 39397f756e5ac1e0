/*
 * Binds notice items with their title and a creator-and-time line. Tapping a row opens
 * WebViewActivity on the notice's url under a fixed "details" title. The stored flag, listener and
 * span do not take part in binding.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.util.LayoutUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeListBean.DataBean.ItemsBean, BaseViewHolder> {


    private Context context;
    Intent intent;
    private boolean isStaffApply = false;
    private DocListAdapter.OnDocListLongClickDropListener listener;

    /**
     * Span that shows a toast when its text is tapped, and draws that text underlined in
     * chartreuse. The colour is resolved through the application's base context, not the
     * adapter's.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            LayoutUtil.toast("123");
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(AppApplication.getIns().getBaseContext().getResources().getColor(R.color.chartreuse));
            ds.setUnderlineText(true);

        }
    };


    public NoticeListAdapter(Context context, boolean isStaffApply) {
        super(R.layout.item_notice);
        this.context = context;
        this.isStaffApply = isStaffApply;
    }


    protected void convert(BaseViewHolder helper, final NoticeListBean.DataBean.ItemsBean item) {
        // The second line joins creator, the "created at" word and the create time with no spaces.
        helper.setText(R.id.tvName, item.getTitle())
                .setText(R.id.tvDes, item.getCreator() + "创建于" + item.getCreateTime())
        ;

        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is built on the application's base context but started from the
                // adapter's context. The url and title go as the extras url and titleName.
                intent  =  new Intent(AppApplication.getIns().getBaseContext(),WebViewActivity.class);
                intent.putExtra("url",item.getUrl());
                intent.putExtra("titleName","详情");

                context.startActivity(intent);

            }
        });


    }


    public interface OnDocListLongClickDropListener {
        /**
         * Callback carrying a single string for a long press. It is a separate type from the
         * DocListAdapter listener that the field uses.
         */
        void OnLongclick(String s);
    }


}
