/*
 * Renders a row of owner avatars with names, labelling the current user's own entry "我" and giving
 * each avatar a palegreen border. Tapping an avatar opens WorkerDetailActivity with the owner's id
 * and the line tag. Unlike the post cards, it sends no name extra.
 */
package cn.cydevex.bbm.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CircleImageAdapter extends BaseQuickAdapter<TimeWallListBean.DataBean.BelongerListBean, MyBaseViewHolder> {
    private Context context;

    public CircleImageAdapter(Context context) {
        super(R.layout.item_circleimage);

        this.context = context;
    }


    @Override
    protected void convert(MyBaseViewHolder helper, final TimeWallListBean.DataBean.BelongerListBean item) {
        helper.setText(R.id.tvName, isMine(item.getId()) ? "我" : item.getName());
        helper.setCircleImageUrl(R.id.ivHead, item.getPhotoAbs());
        helper.setCircleImageBorderColor(R.id.ivHead, R.color.palegreen);
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, WorkerDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The comparison starts from the logged-in user's id, so a null argument gives false. A
     * missing current user or user data throws instead.
     */
    boolean isMine(String creatorId) {
        return UserInfoKeeper.getCurrentUser().getData().getId().equals(creatorId);
    }

    Intent intent;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
