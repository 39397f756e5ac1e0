/*
 * Shows a row of circular head photos, one per like entry, and opens WorkerDetailActivity with the
 * liker's id and name when a photo is tapped.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.daily.ZanListBean;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The context from the constructor is used to start the detail activity.
 */
public class ZanHeadAdapter extends BaseQuickAdapter<ZanListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    Intent intent;
    private Context context;

    public ZanHeadAdapter(Context context) {
        super(R.layout.item_zanhead);
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ZanListBean.DataBean.ItemsBean item) {
        // Each item's getCreator supplies both the photo and the extras, so it must not be null.
        helper.setCircleImageUrl(R.id.ivHead, item.getCreator().getPhotoAbs());

        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, WorkerDetailActivity.class);
                intent.putExtra("id", item.getCreator().getId());
                intent.putExtra("name", item.getCreator().getName());
                context.startActivity(intent);
            }
        });

    }

    // 判断是否是当前用户
    boolean isMine(String userId) {
        // Compares the current user's id with userId; a null userId gives false.
        return UserInfoKeeper.getCurrentUser().getData().getId().equals(userId);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates unchanged to BaseQuickAdapter.
        return super.getItemViewType(position);
    }
}
