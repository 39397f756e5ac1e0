/*
 * Binds one ProData per row of a small progress list. Each row gets a progress bar and an end
 * label, and only the first row also gets a start label. TaskCompareAdapter fills the list and
 * hands it to this adapter for a nested RecyclerView.
 */
package cn.cydevex.bbm.adapter.task;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.ProData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 进度条列表adapter
 */
public class ProAdapter extends BaseQuickAdapter<ProData, BaseViewHolder> {
    public ProAdapter(@LayoutRes int layoutResId, @Nullable List<ProData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProData bean) {
        // Views are recycled, so every row other than position 0 clears the start label; otherwise
        // an old start text could remain on a reused row.
        int index = holder.getLayoutPosition();
        ProgressBar pro_bar = holder.getView(R.id.pro_bar);
        TextView tv_start = holder.getView(R.id.tv_time_start);

        TextView tv_end = holder.getView(R.id.tv_time_end);
        if (index == 0) {
            // substring(5) keeps everything after the fifth character, and a string shorter than
            // five characters throws StringIndexOutOfBoundsException.
            tv_start.setText(bean.getDes().substring(5));
        }else{
            tv_start.setText( "");
        }
        pro_bar.setProgress(bean.getPro());
        tv_end.setText(bean.getTime().substring(5));

    }
}
