/*
 * Renders ranking categories as cards, each with a name, a rank on a badge in the DS-DIGIT asset
 * font and a coloured rank change, and opens AllRankActivity for the tapped category. The
 * department id and group name given to the constructor are forwarded unchanged in every launch
 * intent.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.RankingDetailBean;
import cn.cydevex.bbm.ui.mine.AllRankActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankMenuAdapter extends BaseQuickAdapter<RankingDetailBean.DataBean.ItemsBean, MyBaseViewHolder> {
    private Context context;
    /**
     * Loaded once from assets in the constructor and applied to both the rank and the
     * rank-difference text.
     */
    private Typeface typeface;
    String userDepartmentId = "";
    String groupname = "";
    String date = "";

    public RankMenuAdapter(Context context, String userDepartmentId, String groupname) {
        super(R.layout.item_indexrank);
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "DS-DIGIT.TTF");
        this.context = context;
        this.userDepartmentId = userDepartmentId;
        this.groupname = groupname;
    }

    public void SetDate(String date) {
        this.date = date;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final RankingDetailBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tvName, item.getName());

        // An empty rank hides the whole rank block, so the badge and the difference are set up
        // only when a rank exists.
        if (!StringUtil.isStringEmpty(item.getRank())) {
            ImageView ivBack = (ImageView) helper.getView(R.id.ivRankback);
            TextView tvRank = (TextView) helper.getView(R.id.tvRank);
            tvRank.getPaint().setTypeface(typeface);
            tvRank.setText(item.getRank());
            // On the first bind of a view, the layout's own text colours are saved as a tag keyed
            // by tvRank. Later binds for ranks past 3 restore them, because ranks 1 to 3 overwrite
            // the colour with black.
            if (tvRank.getTag(R.id.tvRank) == null) {
                tvRank.setTag(R.id.tvRank, tvRank.getTextColors());
            }

            // Ranks 1 to 3 get their own badge and black text. Any other rank gets rankicon4, and
            // its text takes the layout's original colour.
            if ("1".equals(item.getRank())) {
                ivBack.setImageResource(R.mipmap.rankicon1);
                tvRank.setTextColor(context.getResources().getColor(R.color.black));
            } else if ("2".equals(item.getRank())) {
                ivBack.setImageResource(R.mipmap.rankicon2);
                tvRank.setTextColor(context.getResources().getColor(R.color.black));
            } else if ("3".equals(item.getRank())) {
                ivBack.setImageResource(R.mipmap.rankicon3);
                tvRank.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                ivBack.setImageResource(R.mipmap.rankicon4);
                tvRank.setTextColor((ColorStateList) tvRank.getTag(R.id.tvRank));
            }

            TextView tvDiff = (TextView) helper.getView(R.id.tvRankDif);
            tvDiff.getPaint().setTypeface(typeface);

            // Set visible again because a recycled row may have been hidden by the empty-rank
            // branch.
            helper.getView(R.id.llRanks).setVisibility(View.VISIBLE);
            // A minus marks a drop: "-3" becomes "↓3" in red, "0" becomes 持平 and "2" becomes "↑2",
            // both green. The substring removes only the first character, so the minus must come
            // first.
            if (item.getRankDiff().contains("-")) {
                tvDiff.setText("↓" + item.getRankDiff().substring(1, item.getRankDiff().length()));
                tvDiff.setTextColor(context.getResources().getColor(R.color.red_tr));
            } else if ("0".equals(item.getRankDiff())) {
                tvDiff.setText("持平");
                tvDiff.setTextColor(context.getResources().getColor(R.color.wechatgreen_tr));
            } else {
                tvDiff.setText("↑" + item.getRankDiff());
                tvDiff.setTextColor(context.getResources().getColor(R.color.wechatgreen_tr));
            }
        } else {
            helper.getView(R.id.llRanks).setVisibility(View.GONE);
        }


        helper.setOnClickListener(R.id.cardview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Carries the category type, name and detail together with the adapter's group
                // name and department id.
                intent = new Intent(context, AllRankActivity.class);
                intent.putExtra("type", item.getType());
                intent.putExtra("typename", item.getName());
                intent.putExtra("groupname", groupname);
                intent.putExtra("userDepartmentId", userDepartmentId);
                intent.putExtra("desc", item.getDetail());
                context.startActivity(intent);

            }
        });
    }

    Intent intent;
}
