/*
 * Binds time-wall posts into a RecyclerView and picks one of four row layouts from each item's
 * type code: text only, a single image, or a nested grid of images in three or two columns. Grid
 * rows keep an inner BaseQuickAdapter attached to the row's RecyclerView and refill its list on
 * every bind. Every row that gets past the type-specific part then shows the poster's name,
 * avatar, text and date. Tapping the avatar or name opens the worker detail screen, and a
 * deletable post goes to the listener set through setListeren once the user confirms.
 */
package cn.cydevex.bbm.adapter.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.WebViewImageLook.PhotoBrowserActivity;
import cn.cydevex.bbm.util.divider.DividerLine;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BaseMultiItemQuickAdapter reads the type code from each item and inflates the layout registered
 * for that code in the constructor.
 */
public class DynamicsAdapter extends BaseMultiItemQuickAdapter<TimeWallListBean.DataBean.ItemsBean, MyBaseViewHolder> {

    /**
     * Type codes matched against each item's type. Codes 100 and 102 share item_timelineimgs and
     * differ only in the inner grid's cell layout and column count.
     */
    private static final int COMMENT_WITH_IMG = 100;
    private static final int COMMENT_NONE_IMG = 101;
    private static final int COMMENT_WITH_TWOIMG = 102;
    private static final int COMMENT_WITH_ONEIMG = 103;
    /**
     * intent and imageUrls are shared by every click handler in this adapter and are overwritten
     * on each tap, so they only hold the values from the last launch.
     */
    private Intent intent;
    private String imageUrls[];
    private OnTimeItemDropListeren listeren;
    public DynamicsAdapter(List<TimeWallListBean.DataBean.ItemsBean> data) {
        super(data);
        addItemType(COMMENT_NONE_IMG,R.layout.item_timeline);
        addItemType(COMMENT_WITH_IMG,R.layout.item_timelineimgs);
        addItemType(COMMENT_WITH_ONEIMG,R.layout.item_timelineimgone);
        addItemType(COMMENT_WITH_TWOIMG,R.layout.item_timelineimgs);
    }
    @Override
    protected void convert(final MyBaseViewHolder helper, final TimeWallListBean.DataBean.ItemsBean item) {
        // Dispatches on the type registered in the constructor. COMMENT_NONE_IMG has no case and
        // goes straight to the shared bindings after the switch.
        switch (helper.getItemViewType()) {
        case COMMENT_WITH_IMG: {
            //代表有评论，有照片
            RecyclerView imgNineGrid = helper.getView(R.id.nineGrid);
            // A recycled row already carries the grid adapter from an earlier bind, so that
            // adapter is fetched and reused instead of building a new one.
            BaseQuickAdapter<String, BaseViewHolder> imgAdapter = null;
            if (imgNineGrid.getAdapter() != null)
                imgAdapter = (BaseQuickAdapter<String, BaseViewHolder>) imgNineGrid.getAdapter();
            if (imgAdapter == null) {
                imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_img, new ArrayList<String>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        ImageView ivImg = helper.getView(R.id.ivCommentImg);
                        Glide.with(mContext).load(item).into(ivImg);
                    }
                };
                // The layout manager and divider are set only when the inner adapter is first
                // created. Doing this on every bind would add another DividerLine to the same
                // RecyclerView each time the row is recycled.
                imgNineGrid.setLayoutManager(new GridLayoutManager(mContext, 3));
                imgNineGrid.addItemDecoration(new DividerLine(mContext));
                imgNineGrid.setAdapter(imgAdapter);
            }
            // The inner adapter's list is cleared and refilled in place, then notifyDataSetChanged
            // redraws it. For example, a post with five image URLs yields five cells laid out as 3
            // + 2.
            List<String> imgList = imgAdapter.getData();
            imgList.clear();
            String[] stringList = new String[item.getImgAbs().size()];
            Collections.addAll(imgList, item.getImgAbs().toArray(stringList));
            imgAdapter.notifyDataSetChanged();
            // The click listener is replaced on each bind and reads the adapter's current list, so
            // the photo browser gets every URL of this post plus the tapped one as curImageUrl.
            imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> imgList = adapter.getData();
                    imageUrls = StringUtil.listToArray(imgList);
                    String curImageUrl = imgList.get(position);
                    intent = new Intent();
                    intent.putExtra("imageUrls", imageUrls);
                    intent.putExtra("curImageUrl", curImageUrl);
                    intent.setClass(mContext, PhotoBrowserActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }break;
        case COMMENT_WITH_ONEIMG:
           //代表有评论，有一张照片
           if (item.getImgAbs()!=null&&item.getImgAbs().size()>=1){
               ImageView imageView= (ImageView) helper.getView(R.id.ivImg1);
               Glide.with(mContext).load(item.getImgAbs().get(0)).into(imageView);
               // The lone image opens PhotoBrowserActivity with the full list, using index 0 as
               // the current image.
               helper.setOnClickListener(R.id.ivImg1, new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       List<String> imgList = item.getImgAbs();
                       imageUrls = StringUtil.listToArray(imgList);
                       String curImageUrl = imgList.get(0);
                       intent = new Intent();
                       intent.putExtra("imageUrls", imageUrls);
                       intent.putExtra("curImageUrl", curImageUrl);
                       intent.setClass(mContext, PhotoBrowserActivity.class);
                       mContext.startActivity(intent);
                   }
               });
           }else{
               return;
           }
            // Only the one-image layout wires ivZan. Tapping it shows digCommentBody, which is
            // hidden again on each bind.
            helper.getView(R.id.digCommentBody).setVisibility(View.GONE);
            helper.setOnClickListener(R.id.ivZan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.setVisible(R.id.digCommentBody,true);
                }
            });
                break;
        case COMMENT_WITH_TWOIMG: {
           //代表有评论，有两张照片
            RecyclerView imgNineGrid2 = helper.getView(R.id.nineGrid);
            BaseQuickAdapter<String, BaseViewHolder> imgAdapter2 = null;
            if (imgNineGrid2.getAdapter() != null)
                imgAdapter2 = (BaseQuickAdapter<String, BaseViewHolder>) imgNineGrid2.getAdapter();
            if (imgAdapter2 == null) {
                imgAdapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_img2, new ArrayList<String>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        ImageView ivImg = helper.getView(R.id.ivCommentImg);
                        Glide.with(mContext).load(item).into(ivImg);
                    }
                };
                // Two columns with item_comment_img2 cells, set once like the three-column grid
                // above, so a two-image post fills exactly one grid row.
                imgNineGrid2.setLayoutManager(new GridLayoutManager(mContext, 2));
                imgNineGrid2.addItemDecoration(new DividerLine(mContext));
                imgNineGrid2.setAdapter(imgAdapter2);
            }
            List<String> imgList = imgAdapter2.getData();
            imgList.clear();
            String[] stringList = new String[item.getImgAbs().size()];
            Collections.addAll(imgList, item.getImgAbs().toArray(stringList));
            imgAdapter2.notifyDataSetChanged();
            imgAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> imgList = adapter.getData();
                    imageUrls = StringUtil.listToArray(imgList);
                    String curImageUrl = imgList.get(position);
                    intent = new Intent();
                    intent.putExtra("imageUrls", imageUrls);
                    intent.putExtra("curImageUrl", curImageUrl);
                    intent.setClass(mContext, PhotoBrowserActivity.class);
                    mContext.startActivity(intent);
                }
            });
            }
        break;
        }
        // Shared bindings for every row type that reaches this point; getBelonger must return a
        // non-null bean here.
        helper.setText(R.id.tvName,item.getBelonger().getName())
                .setText(R.id.tv_message,item.getDesc())
                .setText(R.id.tv_date,item.getDate()+"  ");
        // Only the exact string "1" shows the delete label. Any other value, including null, hides
        // it, which also resets a recycled row that showed it before.
        if ("1".equals(item.getDropable())){
            helper.setVisible(R.id.tvDelete,true);
        }else {
            helper.setVisible(R.id.tvDelete,false);
        }
        helper.setCircleImageUrl(R.id.ivHead,item.getBelonger().getPhotoAbs());
        // When the creator differs from the belonger's name, the date line is rewritten to append
        // "由<creator>记录" (recorded by the creator) after the date.
        if (!item.getCreator().equals(item.getBelonger().getName())){
            helper.setText(R.id.tv_date,item.getDate()+"  "+"由"+item.getCreator()+"记录"+"  ");
        }
        // The avatar and the name both open WorkerDetailActivity for the belonger's id with the
        // WORKERDETAIL_LINE tag.
        helper.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(mContext,WorkerDetailActivity.class);
                intent.putExtra("id",item.getBelonger().getId());
                intent.putExtra("CurrentTag",Constant.WORKERDETAIL_LINE);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(mContext,WorkerDetailActivity.class);
                intent.putExtra("id",item.getBelonger().getId());
                intent.putExtra("CurrentTag",Constant.WORKERDETAIL_LINE);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropable flag is checked again at tap time on the bound item. Confirming
                // passes the bean to the listener, which must already be set through setListeren;
                // cancelling only dismisses the dialog.
                if ("1".equals(item.getDropable())){
                    AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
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

    }
    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setListeren(OnTimeItemDropListeren listeren){
        this.listeren=listeren;
    }

    /**
     * OnItemDrop receives the bean after the user confirms deletion in the dialog.
     */
    public interface OnTimeItemDropListeren{
        void OnItemDrop(TimeWallListBean.DataBean.ItemsBean bean);
        void OnItemImageClick(int position, List<String> Imgs);
    }
}
