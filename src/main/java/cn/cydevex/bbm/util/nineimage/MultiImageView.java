/*
 * Lays out up to nine URL images as square cells in rows, loads each with Picasso and reports taps
 * by index. setList rebuilds the children. onMeasure then picks a cell size and row count from the
 * child count and avnImage, and onLayout places each child by its index.
 */
package cn.cydevex.bbm.util.nineimage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of up to nine images loaded from URLs. One image shows larger and four show as 2x2, unless
 * setisAvnImage(true) asks for equal cells, three to a row.
 */
public class MultiImageView extends ViewGroup {
    private static final int MAX = 9;
    private final int gap;
    private boolean avnImage;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels, used as the gap both across and down.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setisAvnImage(boolean avnImage) {
        this.avnImage = avnImage;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<String> list) {
        // Clears the old images so each call replaces the grid. A null list leaves the grid empty,
        // and URLs past the ninth are ignored.
        removeAllViews();
        int count = list == null ? 0 : Math.min(list.size(), MAX);
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            addView(iv);
            Picasso.with(getContext()).load(list.get(i)).fit().centerCrop().into(iv);
        }
    }

    private int columns() {
        int n = getChildCount();
        if (avnImage) {
            return 3;
        }
        // One image takes one column, four take a 2x2 block, and any other count runs three to a
        // row; avnImage forces three columns.
        return n == 1 ? 1 : (n == 4 ? 2 : 3);
    }

    private int cellSize(int width) {
        if (!avnImage && getChildCount() == 1) {
            // Only a single image gets two thirds of the width. Four images still use the
            // one-third cell, so the 2x2 block leaves the third column empty.
            return width * 2 / 3;
        }
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        // With no children there are no rows, and the height formula below would subtract a gap.
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // Example: a 300px inner width at density 2 gives a gap of 8 and a cell of (300 - 16) / 3
        // = 94. Five images then make (5 + 2) / 3 = 2 rows and a height of 2 * 94 + 8 = 196 plus
        // padding.
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (n + columns() - 1) / columns();
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cell size is read back from the measured child, so layout follows whatever size
            // onMeasure gave.
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % cols) * (cell + gap);
            int top = getPaddingTop() + (i / cols) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
