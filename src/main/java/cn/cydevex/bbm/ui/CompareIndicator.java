/*
 * Draws a comparison card with two rows. The first row holds the title on the left and the user's
 * score on the right. Below it is a rounded grey track, filled up to the user's score, with a tick
 * and a label marking the average. updateView stores both values and invalidates, and onDraw
 * derives every position from them. Both values are scaled against 1.2 times the larger one, so
 * neither reaches the right edge.
 */
package cn.cydevex.bbm.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.cydevex.bbm.R;

import java.text.DecimalFormat;

/**
 * Score card bar: the user's score as a filled bar (green when at or above the average, orange
 * below) with the average marked on it; the optional ciTitle is drawn above.
 */
public class CompareIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keeps at most one decimal and drops a zero one, so 80.0 shows as "80" and 72.46 as "72.5".
     */
    private final DecimalFormat format = new DecimalFormat("0.#");
    private final float density;
    private final String title;
    private float average;
    private float mine;

    public CompareIndicator(Context context) {
        this(context, null);
    }

    public CompareIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // The text size is 13sp converted to pixels, so it follows the user's font scale.
        paint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompareIndicator);
        String t = a.getString(R.styleable.CompareIndicator_ciTitle);
        a.recycle();
        // A missing ciTitle attribute draws an empty title instead of failing on null.
        title = t == null ? "" : t;
    }

    /**
     * Average first, the user's own score second.
     */
    public void updateView(float average, float mine) {
        this.average = average;
        this.mine = mine;
        invalidate();
    }

    private float lineHeight() {
        // Worked example: a 26px text size gives a 32.5px line.
        return paint.getTextSize() * 1.25f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two text lines (title row and average label) plus 16dp: 8dp of bar, a 4dp
        // gap above it and a 4dp gap below. The width is whatever size the parent offers.
        int h = (int) (lineHeight() * 2 + 16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float line = lineHeight();
        // ascent() is negative, so subtracting it puts the top of the first text line at the top
        // padding.
        float textTop = getPaddingTop() - paint.ascent();
        float barTop = getPaddingTop() + line + 4 * density;
        float barHeight = 8 * density;
        // Worked example: mine 80 and average 60 give max 96, so the fill ends at 80/96 ≈ 83% of
        // the width and the tick sits at 62.5%. The floor of 1 prevents a division by zero when
        // both values are 0 or negative.
        float max = Math.max(Math.max(mine, average) * 1.2f, 1f);
        // A score equal to the average counts as green.
        int color = mine >= average ? Color.parseColor("#4CAF50") : Color.parseColor("#FF9800");

        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, left, textTop, paint);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("我的 " + format.format(mine), right, textTop, paint);

        float r = barHeight / 2;
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(new RectF(left, barTop, right, barTop + barHeight), r, r, paint);
        paint.setColor(color);
        // Negative scores are clamped to 0, so the fill never extends left of the track's start.
        float mineX = left + (right - left) * Math.max(mine, 0) / max;
        canvas.drawRoundRect(new RectF(left, barTop, mineX, barTop + barHeight), r, r, paint);

        float avgX = left + (right - left) * Math.max(average, 0) / max;
        paint.setColor(Color.parseColor("#666666"));
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(avgX, barTop - 3 * density, avgX, barTop + barHeight + 3 * density, paint);
        String label = "平均 " + format.format(average);
        float half = paint.measureText(label) / 2;
        // Moves the label's centre inward when the tick is near an edge, so the whole centred
        // label stays between left and right.
        float x = Math.min(Math.max(avgX, left + half), right - half);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label's top sits 4dp below the bar, which is the second line reserved in onMeasure.
        canvas.drawText(label, x, barTop + barHeight + 4 * density - paint.ascent(), paint);
    }
}
