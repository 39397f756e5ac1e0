/*
 * Shows timeline posts whose row layout is chosen per item type: text only, one image, or an image
 * grid with two or three columns. Each bind fills the type-specific image part first, then the
 * shared date, text, author photo, recorder note and delete button. Image taps open
 * PhotoBrowserActivity with every url of the post and the tapped one. Author taps open
 * WorkerDetailActivity, and a delete is confirmed in a dialog and handed to the
 * OnTimeItemDropListeren set through setListeren.
 */
package cn.cydevex.bbm.adapter;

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
 * BaseMultiItemQuickAdapter picks each row's layout from the type the item reports, so every item
 * must report one of the four constants registered in the constructor.
 */
public class WorkerLineAdapter extends BaseMultiItemQuickAdapter<TimeWallListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    private Intent intent;
    /**
     * Rebuilt from the tapped post's urls on each image click and passed as the "imageUrls" extra.
     */
    private String[] imageUrls;
    private static final int COMMENT_WITH_IMG = 100;
    private static final int COMMENT_NONE_IMG = 101;
    private static final int COMMENT_WITH_TWOIMG = 102; //两张图
    private static final int COMMENT_WITH_ONEIMG = 103; //只有一张图
    private OnTimeItemDropListeren listeren;

    /**
     * Two types share item_timelineimgs; they differ only in the inner grid built in convert: two
     * columns with item_comment_img2 cells versus three columns with item_comment_img cells.
     */
    public WorkerLineAdapter(List<TimeWallListBean.DataBean.ItemsBean> data) {
        super(data);
        addItemType(COMMENT_NONE_IMG, R.layout.item_timeline);
        addItemType(COMMENT_WITH_IMG, R.layout.item_timelineimgs);
        addItemType(COMMENT_WITH_ONEIMG, R.layout.item_timelineimgone);
        addItemType(COMMENT_WITH_TWOIMG, R.layout.item_timelineimgs);

    }

    @Override
    protected void convert(MyBaseViewHolder holder, final TimeWallListBean.DataBean.ItemsBean item) {
        RecyclerView recyclerView = null;
        BaseQuickAdapter adapter = null;
        // Views are recycled per type, so a holder reaching a case has the layout that case
        // expects; the text-only type has no case and gets only the shared binding below.
        switch (holder.getItemViewType()) {

            case COMMENT_WITH_TWOIMG:
                recyclerView = holder.getView(R.id.nineGrid);
                // The inner grid adapter is created on a holder's first bind and reused
                // afterwards, so the layout manager and divider are attached once per grid; each
                // addItemDecoration call adds another decoration.
                if (recyclerView.getAdapter() != null) {
                    adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                }
                if (adapter == null) {
                    adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_img2, new ArrayList<String>()) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.ivCommentImg));
                        }
                    };
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    recyclerView.addItemDecoration(new DividerLine(mContext));
                    recyclerView.setAdapter(adapter);
                }
                // The reused list is cleared and refilled with this post's urls, so a recycled
                // grid never keeps images from its previous post; getImgAbs must not be null here.
                List data = adapter.getData();
                data.clear();
                String[] strings = new String[item.getImgAbs().size()];
                Collections.addAll(data, item.getImgAbs().toArray(strings));
                adapter.notifyDataSetChanged();

                // Set again on every bind; the listener reads the urls from the grid adapter at
                // tap time, so they match the post currently shown.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //相册内图片,只有一组
                        List<String> datas = adapter.getData();
                        imageUrls = StringUtil.listToArray(datas);
                        // The tapped cell's index selects the current url; tapping the second of
                        // three images passes the full array and datas.get(1).
                        String curImageUrl = datas.get(position);
                        intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", curImageUrl);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case COMMENT_WITH_ONEIMG:
                // Returning here for a post with no images also skips the shared text, delete,
                // header and click binding below for that row.
                if (item.getImgAbs() == null ||item.getImgAbs().size() <1) return;
                ImageView imageView = holder.getView(R.id.ivImg1);
                Glide.with(mContext).load(item.getImgAbs().get(0)).into(imageView);

                holder.setOnClickListener(R.id.ivImg1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //相册内图片,只有一组
                        List<String> datas = item.getImgAbs();
                        imageUrls = StringUtil.listToArray(datas);
                        // Only one image is shown, so it is always the current url, while
                        // imageUrls still holds all of the post's urls.
                        String curImageUrl = datas.get(0);
                        intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", curImageUrl);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case COMMENT_WITH_IMG:
                recyclerView = holder.getView(R.id.nineGrid);
                if (recyclerView.getAdapter() != null) {
                    adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                }
                if (adapter == null) {
                    adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_img, new ArrayList<String>()) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.ivCommentImg));
                        }
                    };
                    // Same flow as the two-image case, but with three columns and the
                    // item_comment_img cell layout.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    recyclerView.addItemDecoration(new DividerLine(mContext));
                    recyclerView.setAdapter(adapter);
                }
                List data1 = adapter.getData();
                data1.clear();
                String[] strings1 = new String[item.getImgAbs().size()];
                Collections.addAll(data1, item.getImgAbs().toArray(strings1));
                adapter.notifyDataSetChanged();

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //相册内图片,只有一组
                        List<String> datas = adapter.getData();
                        imageUrls = StringUtil.listToArray(datas);
                        String curImageUrl = datas.get(position);
                        intent = new Intent();
                        intent.putExtra("imageUrls", imageUrls);
                        intent.putExtra("curImageUrl", curImageUrl);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

        holder.setText(R.id.tvName, item.getDate())
                .setText(R.id.tv_message, item.getDesc());
        // Delete is shown only when dropable is exactly "1"; the click handler checks the same
        // value again before asking.
        if ("1".equals(item.getDropable())) {
            holder.setVisible(R.id.tvDelete, true);
        } else {
            holder.setVisible(R.id.tvDelete, false);
        }
        // getBelonger and getCreator are read without null checks, so every item needs both.
        holder.setCircleImageUrl(R.id.ivHead, item.getBelonger().getPhotoAbs());

        // A recorder note appears only when the creator differs from the belonger's name; creator
        // "A" with belonger "B" shows "由A记录  ". Equal names clear the text so a recycled row shows
        // nothing.
        if (!item.getCreator().equals(item.getBelonger().getName())) {
            holder.setText(R.id.tv_date, "由" + item.getCreator() + "记录  ");
        } else {
            holder.setText(R.id.tv_date, "");
        }
        holder.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Head taps pass id, name and the WORKERDETAIL_LINE tag; the name-label tap below
                // passes the id and tag without a name.
                intent = new Intent(mContext, WorkerDetailActivity.class);
                intent.putExtra("id", item.getBelonger().getId());
                intent.putExtra("name", item.getBelonger().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                mContext.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.tvName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, WorkerDetailActivity.class);
                intent.putExtra("id", item.getBelonger().getId());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                mContext.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(item.getDropable())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  //先得到构造器
                    builder.setTitle("提示"); //设置标题
                    builder.setMessage("确定删除该条发布吗？"); //设置内容
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // setListeren must have been called before a delete is confirmed,
                            // because the listener is used without a check.
                            listeren.OnItemDrop(item);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭提示框
                            dialog.dismiss();
                        }
                    });
                    builder.show();     //生成并显示对话框

                }
            }
        });
    }


    /**
     * Delegates unchanged to BaseMultiItemQuickAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setListeren(OnTimeItemDropListeren listeren) {
        this.listeren = listeren;
    }

    public interface OnTimeItemDropListeren {
        void OnItemDrop(TimeWallListBean.DataBean.ItemsBean item);

    }


}
