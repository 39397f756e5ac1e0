package cn.cydevex.bbm.util;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.util.CircleImageView;

/**
 * Row holder of the app's list adapters, with the avatar helpers the rows use.
 */
public class MyBaseViewHolder extends BaseViewHolder {

    public MyBaseViewHolder(View view) {
        super(view);
    }

    public ImageView findImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    /** Loads an avatar url into a round image view; the default head image when it fails. */
    public MyBaseViewHolder setCircleImageUrl(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).dontAnimate().error(R.mipmap.headimg).into(findImageView(viewId));
        return this;
    }

    public MyBaseViewHolder setCircleImageBorderColor(int viewId, int colorRes) {
        ((CircleImageView) getView(viewId)).setBorderColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }
}
