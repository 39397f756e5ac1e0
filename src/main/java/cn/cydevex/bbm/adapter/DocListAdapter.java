/*
 * Lists documents by title, with an optional type label. Tapping a row opens its url in
 * WebViewActivity under a fixed title. The showType flag from the constructor decides whether the
 * type label is filled.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.DataListBean;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DocListAdapter extends BaseQuickAdapter<DataListBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;
    private boolean ShowType = false;
    Intent intent;
    /**
     * showType controls only whether convert touches tvType; when it is false the label keeps
     * whatever visibility the layout gives it.
     */
    public DocListAdapter(Context context, boolean showType) {
        super(R.layout.item_onelinetext);
        this.context = context;
        this.ShowType = showType;
    }
    private OnDocListLongClickDropListener listener;
    public interface OnDocListLongClickDropListener {
        void OnLongclick(String type);
    }
    //标签是否可点击
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            LayoutUtil.toast("123");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour comes from the application context's resources, so the span does not need
            // the adapter's context.
            ds.setColor(AppApplication.getIns().getBaseContext().getResources().getColor(R.color.chartreuse));
            ds.setUnderlineText(true);//下划线
        }
    };

    @Override
    protected void convert(BaseViewHolder holder, final DataListBean.DataBean.ItemsBean item) {
        holder.setText(R.id.tvName, item.getTitle());
        if (ShowType) {
            // Requires a non-null data type when the type is shown. An empty name hides the label,
            // so a recycled row does not keep the previous type.
            if (!StringUtil.isStringEmpty(item.getDataType().getName())) {
                holder.setText(R.id.tvType, item.getDataType().getName()).setVisible(R.id.tvType, true);
            } else {
                holder.setVisible(R.id.tvType, false);
            }
        }
        holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("==url=="+item.getUrl());
                // The intent is built from the application base context but started through the
                // adapter's context.
                intent = new Intent(AppApplication.getIns().getBaseContext(), WebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("titleName", "详情");
                context.startActivity(intent);
            }
        });

    }

}
