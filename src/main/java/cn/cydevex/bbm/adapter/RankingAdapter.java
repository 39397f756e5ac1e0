/*
 * Fills leaderboard rows with a user's avatar, name, numeric rank and score, and opens that user's
 * WorkerDetailActivity on tap. The top three places get a badge, a coloured avatar border and a
 * matching score colour. Each branch sets the score colour and border width again, so a recycled
 * row does not keep another rank's styling.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.RankListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankingAdapter extends BaseQuickAdapter<RankListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    private Context context;
    private Typeface typeface;

    public RankingAdapter(Context context) {
        super(R.layout.item_rankinglist);
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "DS-DIGIT.TTF");
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final RankListBean.DataBean.ItemsBean item) {
        CircleImageView head = (CircleImageView) helper.getView(R.id.ivHead);
        // tvScore and tvTypeNum below fetch the same view: the score text and font are set through
        // tvTypeNum and its colour through tvScore.
        TextView tvScore = (TextView) helper.getView(R.id.tvScore);


        // Appending "" turns the int rank into text, since setText with a bare int is read as a
        // string resource id.
        helper.setText(R.id.tvName, item.getUser().getName())
                .setText(R.id.tvNum, item.getRank() + "");

        TextView tvTypeNum = (TextView) helper.getView(R.id.tvScore);
        tvTypeNum.setText(item.getValue());
        tvTypeNum.getPaint().setTypeface(typeface);

        helper.setCircleImageUrl(R.id.ivHead, item.getUser().getPhotoAbs());

        (helper.getView(R.id.tvNum)).setVisibility(View.VISIBLE);
        ImageView iv = ((ImageView) (helper.getView(R.id.ivRank)));
        // Rank 1 gets gold, rank 2 light grey with thistle score text and rank 3 chocolate, each
        // with border width 4. Any other rank hides the badge and uses black score text and a
        // zero-width border.
        if (1 == item.getRank()) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.rankicon1);
            head.setBorderColor(context.getResources().getColor(R.color.gold));
            tvScore.setTextColor(context.getResources().getColor(R.color.gold));
            head.setBorderWidth(4);
        } else if (2 == item.getRank()) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.rankicon2);
            head.setBorderColor(context.getResources().getColor(R.color.lightgrey));
            tvScore.setTextColor(context.getResources().getColor(R.color.thistle));
            head.setBorderWidth(4);
        } else if (3 == item.getRank()) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.rankicon3);
            head.setBorderColor(context.getResources().getColor(R.color.chocolate));
            tvScore.setTextColor(context.getResources().getColor(R.color.chocolate));
            head.setBorderWidth(4);
        } else {
            (helper.getView(R.id.tvNum)).setVisibility(View.VISIBLE);
            (helper.getView(R.id.ivRank)).setVisibility(View.GONE);
            tvScore.setTextColor(context.getResources().getColor(R.color.black));
            head.setBorderWidth(0);
        }

        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, WorkerDetailActivity.class);
                intent.putExtra("id", item.getUser().getId());
                // Opens the detail screen on the Constant.WORKERDETAIL_DAILY tag.
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_DAILY);
                context.startActivity(intent);
            }
        });


    }

    /**
     * 是否是自己
     *
     * @param id
     * @return
     */
    boolean isMine(String id) {
        // True only when the logged-in user's id equals the given id; a null id gives false.
        if (UserInfoKeeper.getCurrentUser().getData().getId().equals(id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reused by every row's click listener, with each click assigning a fresh Intent.
     */
    Intent intent;

    @Override
    public int getItemViewType(int position) {
        // Returns the base adapter's view type unchanged.
        return super.getItemViewType(position);
    }
}
