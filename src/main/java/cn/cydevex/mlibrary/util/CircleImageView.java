/*
 * Draws the image clipped to the largest circle centred in the view and inset by the border width.
 * It then strokes a ring of that width in the outer band. The width and colour come from the civ_
 * attributes, with defaults of 0 and white, and can be changed later through the setters, which
 * redraw.
 */
package cn.cydevex.mlibrary.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.cydevex.bbm.R;

/**
 * ImageView drawn as a circle: its content is clipped to the largest circle that fits, inside a
 * ring of the border width and colour (no ring at width 0).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderPaint.setColor(ta.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE));
        ta.recycle();
        // STROKE makes drawCircle paint only the ring, not a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Ring width in px. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100 by 80 view, the centre is (50, 40) and r is 40.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        // With a 4px border, the image is clipped to radius 36, so it sits inside the ring.
        clip.addCircle(cx, cy, r - borderWidth, Path.Direction.CW);
        // Saving and restoring keeps the clip from cutting the ring drawn afterwards.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius r - w/2 puts the ring from r - w to r.
            // With r 40 and width 4 it is drawn at 38 and covers 36 to 40.
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
        }
    }
}
