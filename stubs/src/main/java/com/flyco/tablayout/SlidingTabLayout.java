// Stand-in for the tab layout library's SlidingTabLayout: a small working replacement written for this project.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Tabs over a ViewPager: titles from the adapter, underline under the selected tab, red badges. */
public class SlidingTabLayout extends TabStrip {
    private final Paint paint = new Paint();
    private final SparseArray<String> badges = new SparseArray<>();
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(accent);
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(follower);
        }
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            names[i] = title == null ? "" : title.toString();
        }
        current = viewPager.getCurrentItem();
        // The tabs split the row's width equally and never scroll, while the library's
        // SlidingTabLayout is a HorizontalScrollView that scrolls sideways when the titles do not
        // fit.
        setTabData(names);
        viewPager.addOnPageChangeListener(follower);
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }

    /** Shows a red unread count after the tab's title. */
    public void showMsg(int position, int num) {
        // Any count, even zero or below, shows as red text after the title here; the library draws
        // a separate red bubble over the tab and shows a plain dot for a count of zero or less.
        badges.put(position, num > 99 ? "99+" : String.valueOf(num));
        update();
    }

    /** Shows a red dot after the tab's title. */
    public void showDot(int position) {
        badges.put(position, "●");
        update();
    }

    @Override
    protected CharSequence label(int position) {
        String badge = badges.get(position);
        if (badge == null) {
            return titles[position];
        }
        SpannableStringBuilder text = new SpannableStringBuilder(titles[position]).append(' ');
        int start = text.length();
        text.append(badge);
        text.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    protected void style(TextView tab, boolean selected) {
        tab.setTextColor(selected ? accent : 0xFF666666);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current < getChildCount()) {
            View tab = getChildAt(current);
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), paint);
        }
    }
}
