/*
 * Lists department names one per row and reports a tapped department to the context. The context
 * is cast to DepartmentListItemClickListener when the adapter is built.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.common.DepartmentListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DepartmentListAdapter extends BaseQuickAdapter<DepartmentListBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;
    Intent intent;

    public DepartmentListAdapter(Context context) {
        super(R.layout.item_onelinetext);
        this.context = context;
        // The context must implement DepartmentListItemClickListener, or construction throws
        // ClassCastException. The public field can replace it later.
        this.listener  = (DepartmentListItemClickListener) this.context;
    }
    public DepartmentListItemClickListener listener;
    public interface DepartmentListItemClickListener {
        void onDepartmentListItemClick(DepartmentListBean.DataBean.ItemsBean mItemBean);
    }
    @Override
    protected void convert(BaseViewHolder holder, final DepartmentListBean.DataBean.ItemsBean item) {
        holder.setText(R.id.tvName, item.getName());
        // The handler captures the item from this bind, so a recycled row reports the department
        // it currently shows.
        holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDepartmentListItemClick(item);
            }
        });

    }

}
