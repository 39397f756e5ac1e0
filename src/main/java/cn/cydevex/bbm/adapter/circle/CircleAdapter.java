/*
 * Renders each timeline post as a card: avatar and name, tags plus text, a nine-image grid, likes,
 * comments, and optional links to a shared daily report or a delete action. Likes, comments and
 * replies change the item in memory and redraw the card at once through RefreshLikeView and
 * RefreshCommentList. Server-side work is left to the OnTimeItemClickListeren given to
 * setListeren, which must be set before any such tap. Both refresh methods end in
 * refreshCommentLikeVisibleGone, which decides from the likers string and the comment list which
 * frames and divider show. Deleting one's own comment goes through a popup whose choice arrives in
 * onItemClickDelete.
 */
package cn.cydevex.bbm.adapter.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.circle.CircleListActivity;
import cn.cydevex.bbm.ui.common.SunDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.WebViewImageLook.PhotoBrowserActivity;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.nineimage.MultiImageView;
import cn.cydevex.bbm.util.view.CommentListTextView;
import cn.cydevex.bbm.util.view.WeiboTextView;
import cn.cydevex.mlibrary.util.DialogUtils;
import cn.cydevex.mlibrary.util.OnItemClickPopupMenuListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<TimeWallListBean.DataBean.ItemsBean, MyBaseViewHolder> implements OnItemClickPopupMenuListener {
    private Context mContext;
    /**
     * One field is shared by every click handler on every row; each tap overwrites it with a new
     * Intent just before starting it.
     */
    Intent intent;
    GoodView goodView;

    public CircleAdapter(Context context) {
        super(R.layout.item_circleitem);

        this.mContext = context;
    }

    /**
     * This is read once, when the adapter is created. The name appended on a like is therefore the
     * user logged in at that moment, while the comment code looks up the current user again on
     * each submit.
     */
    LoginBean userInfoBean = UserInfoKeeper.getCurrentUser();

    @Override
    protected void convert(final MyBaseViewHolder helper, final TimeWallListBean.DataBean.ItemsBean item) {
        MultiImageView nineGrid = (MultiImageView) helper.getView(R.id.layout_nine_grid);
        WeiboTextView topicTextView = (WeiboTextView) helper.getView(R.id.topictext);
        nineGrid.setList(item.getImgAbs());
        nineGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole image list and the tapped URL are passed, so the browser opens at the
                // tapped image and can page through the rest.
                String[] imgArray = StringUtil.listToArray(item.getImgAbs());
                String currentUrl = item.getImgAbs().get(position);
                intent = new Intent();
                intent.putExtra("imageUrls", imgArray);
                intent.putExtra("curImageUrl", currentUrl);
                intent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Tags become a prefix of hash-wrapped words, e.g. tags ["a","b"] with text "hi" give "#a#
        // #b# hi". Tapping a topic in the text opens CircleListActivity with that topic string.
        String title = "";
        if (item.getTags() != null && item.getTags().size() > 0) {
            for (int i = 0; i < item.getTags().size(); i++) {
                title = title + "#" + item.getTags().get(i) + "# ";
            }
        }
        topicTextView.setText(title + item.getDesc());
        topicTextView.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {
            @Override
            public void onUrlClick(java.lang.String url) {
            }

            @Override
            public void onTopicClick(java.lang.String s) {
                intent = new Intent(mContext, CircleListActivity.class);
                intent.putExtra("topicname", s);
                mContext.startActivity(intent);
            }

            @Override
            public void onAtClick(java.lang.String s) {
            }
        });
        // The tvZan text set here is rewritten by RefreshLikeView at the end of convert, which
        // adds the count suffix when needed.
        helper.setText(R.id.tvName, item.getBelonger().getName())
                .setText(R.id.tv_date, item.getCreateTime() + "  ")
                .setText(R.id.tvZan, item.getThumbsupor());
        if (StringUtil.isStringEmpty(item.getDesc())) {
            helper.getView(R.id.tv_message).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
        }
        // The link to the shared daily report shows only when the post carries a daily id.
        if (StringUtil.isStringEmpty(item.getDailyId())) {
            helper.getView(R.id.tvSeeDaily).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvSeeDaily).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvSeeDaily, "查看分享的日报原文");
        }
        if ("1".equals(item.getDropable())) {
            helper.setVisible(R.id.tvDelete, true);
        } else {
            helper.setVisible(R.id.tvDelete, false);
        }
        helper.setCircleImageUrl(R.id.ivHead, item.getBelonger().getPhotoAbs());
        // When the creator's name differs from the owner's name, the date line is rewritten to
        // also name the creator, followed by "记录". A null creator would throw here.
        if (!item.getCreator().equals(item.getBelonger().getName())) {
            helper.setText(R.id.tv_date, item.getCreateTime() + "  " + item.getCreator() + "记录  ");
        }
        // Tapping the avatar and tapping the name both open the owner's detail page with the same
        // three extras.
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, WorkerDetailActivity.class);
                intent.putExtra("id", item.getBelonger().getId());
                intent.putExtra("name", item.getBelonger().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tvSeeDaily, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context only supplies the package for the component; the
                // activity itself is started through mContext.
                intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
                intent.putExtra("id", item.getDailyId());
                intent.putExtra("from", "CircleAdapter");
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, WorkerDetailActivity.class);
                intent.putExtra("id", item.getBelonger().getId());
                intent.putExtra("name", item.getBelonger().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropable flag is checked again here, even though the button is hidden
                // otherwise. Confirming passes the whole item to OnItemDrop; the adapter does not
                // remove the row itself.
                if ("1".equals(item.getDropable())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("确定删除该条发布吗？");
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listeren.OnItemDrop(item);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        helper.setOnClickListener(R.id.ivZan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("==ivZan==");
                // A new GoodView floats the heart image over the like icon on every tap, including
                // taps on a post that is already liked.
                goodView = new GoodView(mContext);
                goodView.setImage(mContext.getResources().getDrawable(R.mipmap.heart));
                goodView.show(helper.getView(R.id.ivZan));
                // Only a post flagged "0" gets liked. The flag flips to "1" and the user's name is
                // appended to the comma-separated likers, e.g. "A" becomes "A,B" and an empty
                // string becomes "B". Then Like is called and the view is redrawn. Any other flag
                // value shows the "already liked" toast instead.
                if ("0".equals(item.getThumbsuped())) {
                    item.setThumbsuped("1");
                    String s = StringUtil.isStringEmpty(item.getThumbsupor()) ? "" : item.getThumbsupor() + ",";
                    item.setThumbsupor(s + userInfoBean.getData().getName());
                    listeren.Like(item.getId());
                    RefreshLikeView(helper, item);
                } else {
                    LayoutUtil.toasty("您已经赞过了", 6);
                }
            }
        });
        helper.setOnClickListener(R.id.ivComment, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ReplyDialog replyDialog = new ReplyDialog(mContext);
                replyDialog.setText("").setHintText("请输入评论内容")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog closes before the text is checked, so an empty
                                // submission is simply discarded.
                                replyDialog.dismiss();
                                if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                                    listeren.Comment(item.getId(), "", replyDialog.getContent());
                                    // The new comment is added locally with an empty id because
                                    // the server's id is not known here. onCommentItemClick
                                    // refuses to act on such comments until the list is reloaded.
                                    TimeWallListBean.DataBean.ItemsBean.CommentBean commentBean = new TimeWallListBean.DataBean.ItemsBean.CommentBean();
                                    commentBean.setContent(replyDialog.getContent());
                                    commentBean.setCreator(UserInfoKeeper.getCurrentUser().getData().getName());
                                    commentBean.setId("");//获取不到新评论id，先不刷新的时候，清空id。
                                    // A post without comments may carry a null list, so one is
                                    // created before adding.
                                    if (item.getComment() == null) {
                                        item.setComment(new ArrayList<TimeWallListBean.DataBean.ItemsBean.CommentBean>());
                                    }
                                    item.getComment().add(commentBean);
                                    RefreshCommentList(helper, item);
                                }
                            }
                        })
                        .show();
            }
        });
        // Both refreshes run on every bind, so a recycled row shows this item's own likes and
        // comments rather than those of the row it last held.
        RefreshCommentList(helper, item);
        RefreshLikeView(helper, item);
    }

    /**
     * With more than five likes the text gets a count suffix, e.g. a count of 8 gives "<likers>
     * 等8人点赞"; with five or fewer only the names show. The icon is the filled heart when the flag
     * is "1", and the blue drawable otherwise.
     */
    void RefreshLikeView(MyBaseViewHolder helper, TimeWallListBean.DataBean.ItemsBean item) {
        TextView tvZan1 = (TextView) helper.getView(R.id.tvZan);
        ImageView ivZan = (ImageView) helper.getView(R.id.ivZan);
        if (item.getThumbsupCount() > 5) {
            tvZan1.setText(item.getThumbsupor()
                    + " 等" + item.getThumbsupCount() + "人点赞");
        } else {
            tvZan1.setText(item.getThumbsupor());
        }
        if ("1".equals(item.getThumbsuped())) {
            ivZan.setImageResource(R.mipmap.heart);
        } else {
            ivZan.setImageResource(R.drawable.heart_drawable_blue);
        }
        refreshCommentLikeVisibleGone(helper, item);
    }

    /**
     * The comment view is rebuilt from item.getComment() on each call, capped at six lines with a
     * "查看更多" expander. A comment that has a replyor also gets a target nickname, so it renders as
     * a reply.
     */
    void RefreshCommentList(final MyBaseViewHolder helper, final TimeWallListBean.DataBean.ItemsBean item) {
        final CommentListTextView mCommentListTextView = (CommentListTextView) helper.getView(R.id.commentlist);
        mCommentListTextView.setMaxlines(6);
        mCommentListTextView.setMoreStr("查看更多");
        mCommentListTextView.setNameColor(mContext.getResources().getColor(R.color.grayname));
        mCommentListTextView.setCommentColor(Color.parseColor("#242424"));
        mCommentListTextView.setTalkStr("回复");
        mCommentListTextView.setTalkColor(Color.parseColor("#242424"));
        // This list is final so that onOtherClick can reuse the same entries when the view
        // expands.
        final List<CommentListTextView.CommentInfo> mCommentInfos = new ArrayList<>();
        if (item.getComment() != null && item.getComment().size() > 0) {
            mCommentListTextView.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getComment().size(); i++) {
                TimeWallListBean.DataBean.ItemsBean.CommentBean comment = item.getComment().get(i);
                if (StringUtil.isStringEmpty(comment.getReplyor())) {
                    mCommentInfos.add(new CommentListTextView.CommentInfo().setID(comment.getId())
                            .setComment(comment.getContent())
                            .setNickname(comment.getCreator()));
                } else {
                    mCommentInfos.add(new CommentListTextView.CommentInfo().setID(comment.getId())
                            .setComment(comment.getContent())
                            .setNickname(comment.getCreator())
                            .setTonickname(comment.getReplyor()));
                }
            }
            mCommentListTextView.setData(mCommentInfos);
            mCommentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {
                @Override
                public void onNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {
                }

                @Override
                public void onToNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {
                }

                @Override
                public void onCommentItemClick(int position, final CommentListTextView.CommentInfo mInfo) {
                    // An empty id marks a comment that was added locally and not yet reloaded from
                    // the server.
                    if (StringUtil.isStringEmpty(mInfo.getID())) {
                        LayoutUtil.toast("最新提交请刷新列表后再进行回复");
                        return;
                    }
                    // Comments are matched to the current user by display name. A match opens a
                    // popup whose delete choice reaches onItemClickDelete with the post and
                    // comment ids. Any other comment opens a reply dialog addressed to its author.
                    if (mInfo.getNickname().equals(UserInfoKeeper.getCurrentUser().getData().getName())) {
                        DialogUtils.showPopupMenu(mContext, CircleAdapter.this, item.getId(), mInfo.getID(), mCommentListTextView);
                    } else {
                        final ReplyDialog replyDialog = new ReplyDialog(mContext);
                        replyDialog.setText("").setHintText("回复：" + mInfo.getNickname() + ":" + mInfo.getComment())
                                .setInputType(InputType.TYPE_CLASS_TEXT)
                                .setOnBtnCommitClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        replyDialog.dismiss();
                                        if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                                            // The tapped comment's id is sent as receiverId. The
                                            // local copy records the tapped author as replyor, so
                                            // it renders as a reply.
                                            listeren.Comment(item.getId(), mInfo.getID(), replyDialog.getContent());
                                            TimeWallListBean.DataBean.ItemsBean.CommentBean commentBean = new TimeWallListBean.DataBean.ItemsBean.CommentBean();
                                            commentBean.setReplyor(mInfo.getNickname());
                                            commentBean.setContent(replyDialog.getContent());
                                            commentBean.setCreator(UserInfoKeeper.getCurrentUser().getData().getName());
                                            commentBean.setId("");//获取不到新评论id，先不刷新的时候，清空id。
                                            // The list is non-null here because this listener is
                                            // attached only when the post already has comments.
                                            item.getComment().add(commentBean);
                                            RefreshCommentList(helper, item);
                                        }
                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onOtherClick() {
                    // Expanding raises the line limit to the number of comments and reloads the
                    // same entries.
                    mCommentListTextView.setMaxlines(mCommentInfos.size());
                    mCommentListTextView.setData(mCommentInfos);
                }
            });
        } else {
            helper.getView(R.id.commentlist).setVisibility(View.GONE);
        }
        refreshCommentLikeVisibleGone(helper, item);
    }

    //刷新“赞”，“评论”外框的隐藏，以及divider的显示
    void refreshCommentLikeVisibleGone(MyBaseViewHolder helper, TimeWallListBean.DataBean.ItemsBean item) {
        // No likers and no comments hides the whole frame. No likers but some comments shows the
        // frame and the list with the like row hidden. When there are likers, the frame and like
        // row show, and the list shows only if comments exist.
        LinearLayout llCommentZan1 = (LinearLayout) helper.getView(R.id.llCommentZan);
        LinearLayout llZan1 = (LinearLayout) helper.getView(R.id.llZan);
        CommentListTextView commentlist1 = (CommentListTextView) helper.getView(R.id.commentlist);
        if (StringUtil.isStringEmpty(item.getThumbsupor())) {
            llZan1.setVisibility(View.GONE);
            if (item.getComment() != null && item.getComment().size() > 0) {
                llCommentZan1.setVisibility(View.VISIBLE);
                commentlist1.setVisibility(View.VISIBLE);
            } else
                llCommentZan1.setVisibility(View.GONE);
        } else {
            llCommentZan1.setVisibility(View.VISIBLE);
            llZan1.setVisibility(View.VISIBLE);
            if (item.getComment() != null && item.getComment().size() > 0) {
                commentlist1.setVisibility(View.VISIBLE);
            } else {
                commentlist1.setVisibility(View.GONE);
            }
        }
        //在有赞，又有评论的情况下显示分割线
        if (!StringUtil.isStringEmpty(item.getThumbsupor()) && item.getComment() != null && item.getComment().size() > 0) {
            helper.getView(R.id.commentdivider).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.commentdivider).setVisibility(View.GONE);
        }
        // The date tap is rebound on each refresh and opens the post's detail page with its id as
        // "sunId".
        helper.setOnClickListener(R.id.tv_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, SunDetailActivity.class);
                intent.putExtra("sunId", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private int getListSize(List<TimeWallListBean.DataBean.ItemsBean> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    /**
     * The callbacks set here carry comment, like and delete actions onward; the adapter calls them
     * without a null check.
     */
    public void setListeren(OnTimeItemClickListeren mlisteren) {
        this.listeren = mlisteren;
    }

    private OnTimeItemClickListeren listeren;

    public interface OnTimeItemClickListeren {
        //发表评论，回复某条评论时带上其id
        void Comment(String sunshineId, String receiverId, String content);

        //删除评论
        void CommentDrop(String sunId, String commentId);

        //点赞
        void Like(String sunbshinId);

        //删除发布
        void OnItemDrop(TimeWallListBean.DataBean.ItemsBean itemBean);
    }

    /**
     * This receives the popup's delete choice and forwards it to CommentDrop; the local comment
     * list is left unchanged.
     */
    @Override
    public void onItemClickDelete(String sunId, String commentId) {
        listeren.CommentDrop(sunId, commentId);
    }

    @Override
    public void onItemClickCopy(int item) {
    }
}
