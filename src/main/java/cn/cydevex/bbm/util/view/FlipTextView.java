/*
 * Vertical ticker built on ViewFlipper. The constructor sets a 3-second flip interval and slide-up
 * in and out animations; setData fills the flipper with one single-line TextView per notice title,
 * each reporting taps with its list position. setData stops flipping and removes old children
 * before adding new ones, so it can be called again with fresh data. Flipping restarts only when
 * there are at least two titles.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.cydevex.bbm.bean.NoticeListBean;

import java.util.List;

/**
 * Notice ticker: shows the notice titles one at a time, sliding up every few seconds; a tap
 * reports the shown notice's position.
 */
public class FlipTextView extends ViewFlipper {

    public interface ItemDataListener {
        void onItemClick(int position);
    }

    public FlipTextView(Context context) {
        this(context, null);
    }

    public FlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds: each title stays 3 s, including the 500 ms slide.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * The offsets are fractions of the view's own height. Coming in, a title slides from one
     * height below (1) to its place (0); going out, it slides from 0 to one height above (-1), so
     * the old and new titles move up together.
     */
    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    /**
     * Fills flipView (the view itself at the callers) with one line per notice and starts flipping.
     */
    public void setData(List<NoticeListBean.DataBean.ItemsBean> list, final ItemDataListener listener, FlipTextView flipView) {
        // Stopping first keeps the flipper from trying to advance while its children are being
        // replaced.
        flipView.stopFlipping();
        flipView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(list.get(i).getTitle());
            // Single line with an end ellipsis, so a long title is cut to fit the ticker's height
            // instead of wrapping.
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            flipView.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one title the flipper just shows it and stays still; with an empty list nothing is
        // added and nothing is shown.
        if (list.size() > 1) {
            flipView.startFlipping();
        }
    }
}
