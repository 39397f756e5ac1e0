package cn.cydevex.bbm.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical LinearLayoutManager that measures every row, so a list inside a scroll view is as tall
 * as all its rows together instead of scrolling by itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    private final Rect insets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, insets);
            int h = insets.left + insets.right + p.leftMargin + p.rightMargin;
            int v = insets.top + insets.bottom + p.topMargin + p.bottomMargin;
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, padH + h, p.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), padV + v, p.height));
            height += view.getMeasuredHeight() + v;
            width = Math.max(width, view.getMeasuredWidth() + h);
            recycler.recycleView(view);
        }
        width += padH;
        height += padV;
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec);
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
