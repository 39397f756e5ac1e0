/*
 * Custom View that draws grouped vertical bars on the canvas in onDraw. It draws a legend row at
 * the top, then a value axis with five gridlines, then each group's bars centred in an equal-width
 * slot with the group's label underneath. Every setter stores its field and calls invalidate, so a
 * change shows on the next draw. With no groups, only a centred placeholder text is drawn, and
 * only while loading is true. Only the first barNum bars of each group are drawn or counted, and
 * bar colours cycle through barColor.
 */
package cn.cydevex.mlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped vertical bar chart. Each group (one list of BarBean) stands over its label; bar j of
 * every group has colour j, and the legend on top names the bars after the first group.
 */
public class BarVerticalChart extends View {

    /**
     * setData replaces these lists with copies of the outer lists; the inner group lists and the
     * BarBean objects stay shared with the caller.
     */
    private List<List<BarBean>> bars = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private int barSpace;
    private int barItemSpace;
    private boolean showEnd;
    private boolean debug;
    private int barNum = 1;
    private int[] barColor = {0xFF5F93E7};
    private boolean loading = true;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float dp;

    public BarVerticalChart(Context context) {
        this(context, null);
    }

    public BarVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used to turn every fixed size below into pixels.
        dp = context.getResources().getDisplayMetrics().density;
        barSpace = (int) dp;
        barItemSpace = (int) (20 * dp);
        textPaint.setTextSize(10 * dp);
        textPaint.setColor(0xFF666666);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(1);
    }

    /** Gap in px between the bars of one group. */
    public void setBarSpace(int barSpace) {
        this.barSpace = barSpace;
        invalidate();
    }

    /** Gap in px between two groups. */
    public void setBarItemSpace(int barItemSpace) {
        this.barItemSpace = barItemSpace;
        invalidate();
    }

    /** Writes each bar's value at its end (top). */
    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
        invalidate();
    }

    /** Outlines each group's area. */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    /** Bars drawn per group. */
    public void setBarNum(int barNum) {
        this.barNum = barNum;
        invalidate();
    }

    /** Colour of bar j of each group is barColor[j]. */
    public void setBarColor(int[] barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    /** bars.get(i) is group i, drawn over labels.get(i). */
    public void setData(List<List<BarBean>> bars, List<String> labels) {
        this.bars = new ArrayList<>(bars);
        this.labels = new ArrayList<>(labels);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 240 dp plus vertical padding; the width is always the size given by the spec.
        int wanted = (int) (240 * dp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (bars.isEmpty()) {
            if (loading) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("加载中...", (left + right) / 2, (top + bottom) / 2, textPaint);
            }
            return;
        }
        float text = textPaint.getTextSize();
        // drawLegend returns the baseline of its last row; one more text height of gap gives the
        // top of the plot area.
        top = drawLegend(canvas, left, top, right) + text;
        // The 28 dp on the left leaves room for the axis numbers; the legend starts at the same
        // offset.
        float axisLeft = left + 28 * dp;
        // Space below the axis holds the group labels, which are drawn 2 dp above the bottom.
        float axisBottom = bottom - text - 8 * dp;
        float max = 0;
        for (List<BarBean> group : bars) {
            for (int j = 0; j < Math.min(barNum, group.size()); j++) {
                max = Math.max(max, group.get(j).getNum());
            }
        }
        // Rounds the largest drawn value up to a multiple of 4, at least 4, so the four steps are
        // whole numbers for whole maxima. Example: max 13 gives ceil(3.25) * 4 = 16, with ticks 0,
        // 4, 8, 12, 16; max 0 gives 4.
        float axisMax = Math.max(4, (float) Math.ceil(max / 4) * 4);
        float plotH = axisBottom - top;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int k = 0; k <= 4; k++) {
            float y = axisBottom - plotH * k / 4;
            canvas.drawLine(axisLeft, y, right, y, linePaint);
            // Adding a third of the text size sets the baseline so the number sits roughly centred
            // on its gridline.
            canvas.drawText(format(axisMax * k / 4), axisLeft - 4 * dp, y + text / 3, textPaint);
        }

        int groups = bars.size();
        // The width right of the axis is split equally between the groups.
        float groupSlot = (right - axisLeft) / groups;
        // Example: slot 100, barItemSpace 20, barNum 3 and barSpace 2 give (100 - 20 - 4) / 3 =
        // 25.3 per bar. The width never drops below 1 dp, even when the gaps use up the whole
        // slot.
        float barW = Math.max(dp, (groupSlot - barItemSpace - (barNum - 1) * barSpace) / barNum);
        float groupW = barNum * barW + (barNum - 1) * barSpace;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < groups; i++) {
            // Centres the group inside its slot; the leftover is barItemSpace split over both
            // sides unless the 1 dp minimum made the group wider.
            float gx = axisLeft + groupSlot * i + (groupSlot - groupW) / 2;
            List<BarBean> group = bars.get(i);
            for (int j = 0; j < Math.min(barNum, group.size()); j++) {
                float x = gx + j * (barW + barSpace);
                // Bar height is plotH * value / axisMax, so a value equal to axisMax reaches the
                // top gridline.
                float y = axisBottom - plotH * group.get(j).getNum() / axisMax;
                barPaint.setColor(barColor[j % barColor.length]);
                canvas.drawRect(x, y, x + barW, axisBottom, barPaint);
                if (showEnd) {
                    canvas.drawText(format(group.get(j).getNum()), x + barW / 2, y - 2 * dp, textPaint);
                }
            }
            if (i < labels.size()) {
                canvas.drawText(labels.get(i), gx + groupW / 2, bottom - 2 * dp, textPaint);
            }
            if (debug) {
                // The outline reuses barPaint, so the style is switched back to FILL for the next
                // group's bars.
                barPaint.setStyle(Paint.Style.STROKE);
                barPaint.setColor(Color.RED);
                canvas.drawRect(gx, top, gx + groupW, axisBottom, barPaint);
                barPaint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /** Draws the legend row from the first group's names; returns its bottom. */
    private float drawLegend(Canvas canvas, float left, float top, float right) {
        List<BarBean> first = bars.get(0);
        float text = textPaint.getTextSize();
        float x = left + 28 * dp;
        float y = top + text;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int j = 0; j < Math.min(barNum, first.size()); j++) {
            String name = first.get(j).getName();
            float w = 14 * dp + textPaint.measureText(name);
            // Wraps to a new legend row when the next entry would pass the right edge. The x test
            // stops an entry that is already at the start of a row from wrapping again.
            if (x + w > right && x > left + 28 * dp) {
                x = left + 28 * dp;
                y += text + 6 * dp;
            }
            barPaint.setColor(barColor[j % barColor.length]);
            // An 8 dp colour square, as tall as 0.8 of the text size, ending on the baseline; the
            // name starts 3 dp after it.
            canvas.drawRect(x, y - text * 0.8f, x + 8 * dp, y, barPaint);
            canvas.drawText(name, x + 11 * dp, y, textPaint);
            x += w + 10 * dp;
        }
        return y;
    }

    private static String format(float value) {
        // Whole values print without decimals, for example 3.0 as 3; others get one decimal, for
        // example 2.5.
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
