/*
 * A subclass decides, per adapter position, which lines an item gets. getItemOffsets reserves each
 * line's width outside the item, and onDraw paints each line in that reserved band beneath the
 * items. Both passes convert dp using the screen density read once in the constructor. A null
 * divider means no room and no lines.
 */
package cn.cydevex.bbm.util.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that leaves room for and draws the side lines getDivider gives each item
 * position. Left and right lines run from the item's top to its bottom, top and bottom lines from
 * its left to its right, each shortened by its start and end padding.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view whose adapter
        // position is unknown, so getDivider must accept -1.
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.left), width(divider.top), width(divider.right), width(divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            // Each band lies just outside the child, matching the offsets. For example, the left
            // band is width(left) px wide and ends at the child's left edge, and the bottom band
            // starts at its bottom edge.
            draw(c, divider.left, l - width(divider.left), t, l, b, true);
            draw(c, divider.top, l, t - width(divider.top), r, t, false);
            draw(c, divider.right, r, t, r + width(divider.right), b, true);
            draw(c, divider.bottom, l, b, r, b + width(divider.bottom), false);
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, int l, int t, int r, int b, boolean vertical) {
        if (line == null || !line.isHave) {
            return;
        }
        // Paddings truncate while widths round: at density 2.75, a 2.5dp padding gives 6px and a
        // 1dp width gives 3px.
        int start = (int) (line.startPaddingDp * density);
        int end = (int) (line.endPaddingDp * density);
        paint.setColor(line.color);
        if (vertical) {
            c.drawRect(l, t + start, r, b - end, paint);
        } else {
            c.drawRect(l + start, t, r - end, b, paint);
        }
    }

    private int width(Y_Divider.SideLine line) {
        return line == null || !line.isHave ? 0 : (int) (line.widthDp * density + 0.5f);
    }
}
