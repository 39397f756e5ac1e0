// Stand-in for the tab layout library (shared part of its tab strips): a small working replacement written for this project.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** A row of equal-width TextView tabs; a click selects a tab and reports it to the listener. */
abstract class TabStrip extends LinearLayout {
    protected String[] titles = new String[0];
    protected int current;
    protected final int accent;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue tv = new TypedValue();
        // Colours come only from the theme's colorPrimary here; the library reads its own tl_
        // colour attributes from the layout XML, and this stub ignores them.
        accent = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true) ? tv.data : 0xFF3F51B5;
    }

    public void setTabData(String[] titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            int pad = dp(6);
            tab.setPadding(pad, pad, pad, pad);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = position == current;
                    setCurrentTab(position);
                    if (listener != null) {
                        if (reselect) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= titles.length) {
            current = 0;
        }
        update();
    }

    public void setCurrentTab(int position) {
        current = position;
        update();
    }

    public int getCurrentTab() {
        return current;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    protected CharSequence label(int position) {
        return titles[position];
    }

    protected abstract void style(TextView tab, boolean selected);

    protected void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setText(label(i));
            style(tab, i == current);
        }
        invalidate();
    }

    protected int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
