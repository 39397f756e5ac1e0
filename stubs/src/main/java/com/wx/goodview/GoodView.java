// Stand-in for the GoodView library: a small working replacement written for this project.
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short "+1" text (or an image) that floats up from a view and fades away, shown in a popup.
 */
public class GoodView {
    private final Context context;
    private View content;

    public GoodView(Context context) {
        this.context = context;
        setTextInfo("+1", 0xFFFF4081, 18);
    }

    /** Text, colour and size in sp of what floats up. */
    public void setTextInfo(String text, int textColor, int textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        content = textView;
    }

    /** Floats this image up instead of the text. */
    public void setImage(Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        content = imageView;
    }

    public void show(View anchor) {
        int distance = (int) (60 * context.getResources().getDisplayMetrics().density);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight() + distance;
        FrameLayout frame = new FrameLayout(context);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        final PopupWindow popup = new PopupWindow(frame, width, height);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setTouchable(false);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + (anchor.getWidth() - width) / 2, location[1] - height + anchor.getHeight() / 2);
        content.animate().translationY(-distance).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }).start();
    }
}
