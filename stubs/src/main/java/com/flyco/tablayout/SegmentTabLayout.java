// Stand-in for the tab layout library's SegmentTabLayout: a small working replacement written for this project.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** Segmented control: a framed row of tabs, the selected one filled with the theme colour. */
public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), accent);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    @Override
    protected void style(TextView tab, boolean selected) {
        tab.setTextColor(selected ? Color.WHITE : accent);
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(accent);
            fill.setCornerRadius(dp(4));
            tab.setBackground(fill);
        } else {
            tab.setBackground(null);
        }
    }
}
