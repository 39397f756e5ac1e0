/*
 * Shows a row of circular avatars, one per daily score entry's creator. Tapping an avatar opens
 * the worker detail screen for that creator on its info tab. Each item must have a non-null
 * creator, because both the bind and the click dereference it.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.daily.DailyScoreListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class DailyScoreHeadLAdapter extends BaseQuickAdapter<DailyScoreListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    private Context context;
    Intent intent;
    public DailyScoreHeadLAdapter(Context context) {
        super(R.layout.item_zanhead);
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, final DailyScoreListBean.DataBean.ItemsBean item) {
        // The absolute photo path is passed to the holder's circular image loader.
        holder.setCircleImageUrl(R.id.ivHead, item.getCreator().getPhotoAbs());
        holder.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, WorkerDetailActivity.class);
                // The id is read from the item captured at bind time, so a recycled avatar opens
                // the person it currently shows.
                intent.putExtra("id", item.getCreator().getId());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_INFO);
                context.startActivity(intent);
            }
        });

    }

    /**
     * True when the logged-in user's id equals userId. It compares with equals on the stored id,
     * so a null userId gives false.
     */
    boolean isMine(String userId) {
        return (UserInfoKeeper.getCurrentUser().getData().getId().equals(userId));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }



}
