/*
 * Backs a grid of picked images that can end with an "add" tile. setImages copies the caller's
 * list. While fewer than maxImgCount images are held, it appends an empty ImageItem as that tile
 * and sets isAdded. Binding shows the tile or the image. Clicks report the real position, or -1
 * for the tile, to the registered listener. getImages strips the tile again, so callers see only
 * real picks.
 */
package cn.cydevex.bbm.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cydevex.bbm.R;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private List<ImageItem> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private int  maxImgCount;
    private List<String> relimages;
    private boolean isAdded;
    /**
     * When false, the trailing tile shows a no-image icon instead of the add selector. Changing it
     * triggers no refresh, so it affects only rows bound afterwards.
     */
    private boolean needlastAdd=true;

    public ImagePickerAdapter(Context mContext, List<ImageItem> mData,int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount =maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(mData);
    }


    public void setNeedlastAdd(boolean needlastAdd) {
        this.needlastAdd = needlastAdd;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The count is checked after mData is replaced, so it counts only real images. With
     * maxImgCount 9, four images give five rows with the tile last; nine give nine rows and no
     * tile.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Same tile rule as the other overload; it also keeps its own copy of relPaths.
     */
    public void setImages(List<ImageItem> data,List<String> relPaths) {
        mData = new ArrayList<>(data);
        relimages = new ArrayList<>(relPaths);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个方法返回真正的已选图片
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        // Without a tile, the adapter's own list is returned, not a copy, so changing it changes
        // the adapter's data.
        return mData;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int clickPosition;
        private ImageView iv_img;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem imageItem = mData.get(position);
            // Only the last row can be the tile, and only while isAdded is set.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(needlastAdd?R.drawable.selector_image_add:R.mipmap.ic_noimg100);
                // -1 tells the click listener that the add tile was tapped, not an image.
                clickPosition = -1;
            } else {
                // The loader is handed mContext cast to Activity, so the adapter must be built
                // with an Activity context. Images are requested at 500 by 500.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext,imageItem.path , iv_img, 500, 500);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps do nothing.
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }

}
