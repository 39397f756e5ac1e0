/*
 * Binds comments into rows showing author name and avatar, text, time and like count; a reply
 * becomes "回复 name：text" with a visible original-comment line. Taps on the text, the original text
 * or the row go to the hosting Context through onCommentListItemClick. A tap on the avatar opens
 * WorkerDetailActivity for the author. A tap on the like icon, when the comment is not yet liked,
 * notifies the Context and then updates the item and the row locally with an animation. The
 * constructor casts the Context to the nested listener interface.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.daily.CommentListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wx.goodview.GoodView;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    private Context context;

    public CommentListItemClickListener listener;

    Intent intent;
    /**
     * Both are reassigned on each like tap and refer to the views of the row tapped last.
     */
    GoodView goodView;
    ImageView ivZan;
    public CommentListAdapter(Context context) {
        super(R.layout.item_comment);
        this.context=context;
        this.listener=(CommentListItemClickListener)this.context;
    }



    @Override
    protected void convert(final MyBaseViewHolder helper, final CommentListBean.DataBean.ItemsBean item) {

        // Any exception raised while filling the row or attaching the avatar and like listeners is
        // shown as a toast and logged instead of propagating.
        try {
            helper.setText(R.id.tvName,item.getCreator()!=null?item.getCreator().getName():"")
                    .setText(R.id.tvContent,item.getContent())
                    .setText(R.id.tvTime,item.getCreateTime())
                    .setText(R.id.tvZan,item.getThumbsupCount()+"");

            // A reply needs both a parent comment and that comment's creator; otherwise the
            // original line is hidden, so a recycled row does not keep an old one.
            if(item.getComment()!=null&&item.getComment().getCreator()!=null){
                helper.getView(R.id.tvFormerContent).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvContent,"回复 "+item.getComment().getCreator().getName()+"："+item.getContent());
                helper.setText(R.id.tvFormerContent,"原评论："+item.getComment().getContent());
            }else {
                helper.getView(R.id.tvFormerContent).setVisibility(View.GONE);
            }

            // The liked flag is the string "1"; any other value, including null, shows the unliked
            // icon.
            if("1".equals(item.getThumbsuped()))
                helper.setImageResource(R.id.ivZan,R.mipmap.ic_zaned);
            else
                helper.setImageResource(R.id.ivZan,R.mipmap.ic_zan);

            // When the creator is missing, an empty string is passed as the avatar URL.
            helper.setCircleImageUrl(R.id.ivHead, item.getCreator()!=null?item.getCreator().getPhotoAbs():"");

            helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A missing creator or a creator without an id opens nothing.
                    if(item.getCreator()==null||StringUtil.isStringEmpty(item.getCreator().getId()))
                        return;

                    intent=new Intent(context, WorkerDetailActivity.class);
                    intent.putExtra("id",item.getCreator().getId());
                    intent.putExtra("CurrentTag",Constant.WORKERDETAIL_DAILY);
                    context.startActivity(intent);
                }
            });

            helper.setOnClickListener(R.id.ivZan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A tap on an already liked item only shows a toast, so the listener is
                    // notified at most once for as long as the flag stays "1".
                    if("1".equals(item.getThumbsuped())){
                        LayoutUtil.toasty("您已经点过了哦",4);
                        return;
                    }


                    listener.onCommentListItemZanClick(item);
                    // The flag is set on the item itself, so later binds show the liked icon and
                    // block repeated taps without waiting for the server.
                    item.setThumbsuped("1");

                    ivZan=helper.findImageView(R.id.ivZan);
                    goodView=new GoodView(context);
                    // The icon is switched directly on the tapped row's view, and GoodView plays
                    // the liked image over it as feedback.
                    ivZan.setImageResource(R.mipmap.ic_zaned);
                    goodView.setImage(context.getResources().getDrawable(R.mipmap.ic_zaned));
                    goodView.show(ivZan);

                    // The stored count is raised by one and shown, so a rebind keeps it.
                    item.setThumbsupCount(item.getThumbsupCount()+1);
                    helper.setText(R.id.tvZan,item.getThumbsupCount()+"");
                }
            });

        }catch (Exception e){
            LayoutUtil.toast(e+"");

            LogUtil.i(e.toString());
        }

        // These three listeners are set outside the try block, so they are still attached when
        // binding the content failed.
        helper.setOnClickListener(R.id.tvContent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentListItemClick(item);
            }
        });

        helper.setOnClickListener(R.id.tvFormerContent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentListItemClick(item);
            }
        });

        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentListItemClick(item);
            }
        });
    }


    //回调接口
    public interface CommentListItemClickListener{
        //用于对listitem点击及点赞事件的监听
        void onCommentListItemClick(CommentListBean.DataBean.ItemsBean item);
        void onCommentListItemZanClick(CommentListBean.DataBean.ItemsBean item);
    }


}
