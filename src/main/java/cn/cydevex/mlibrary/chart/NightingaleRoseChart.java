/*
 * Custom View that reads names and values out of arbitrary objects by reflection in setData. In
 * onDraw it lays out equal-angle wedges clockwise from the top, each radius scaled against the
 * largest value. onDraw stores the centre and radius in fields that labelRect, petalRadius and
 * onTouchEvent read later, so hit-testing uses the geometry of the last draw. A tap inside a
 * wedge's angle and radius selects it, redraws and reports its name. showRightNum also changes the
 * measured height to fit the legend.
 */
package cn.cydevex.mlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Nightingale rose chart: one petal per item, all petals with the same angle and a radius that
 * grows with the item's value, each in its own colour. Labels go around the rose, sized so that
 * they all fit in the view, the values in a legend below it; a tapped petal is raised and reported
 * by name.
 */
public class NightingaleRoseChart extends View {

    public interface ItemClickListener {
        void onItemClick(String selected);
    }

    private static final int[] COLORS = {
            0xFF5F93E7, 0xFFF28D02, 0xFF6CC08B, 0xFFFED032, 0xFFE8684A,
            0xFF9270CA, 0xFF4FC3F7, 0xFFFF9D4D, 0xFF269A99, 0xFFFF99C3};

    private final List<String> names = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    /**
     * total is the base for percentages; max scales the petal radii.
     */
    private float total;
    private float max;
    /**
     * -1 means no petal is raised; setData resets it.
     */
    private int selected = -1;
    private boolean showChartLable = true;
    private boolean showChartNum;
    private boolean showNumTouched;
    private boolean showRightNum;
    private boolean showPrecent;
    private boolean loading = true;
    private ItemClickListener listener;

    private final Paint petalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;
    /**
     * Written by onDraw; they stay 0 until the first draw with data.
     */
    private float cx;
    private float cy;
    private float radius;

    public NightingaleRoseChart(Context context) {
        this(context, null);
    }

    public NightingaleRoseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(dp);
        textPaint.setTextSize(11 * dp);
        textPaint.setColor(0xFF666666);
    }

    public void setShowChartLable(boolean show) {
        showChartLable = show;
        invalidate();
    }

    public void setShowChartNum(boolean show) {
        showChartNum = show;
        invalidate();
    }

    public void setShowNumTouched(boolean show) {
        showNumTouched = show;
        invalidate();
    }

    public void setShowRightNum(boolean show) {
        showRightNum = show;
        requestLayout();
        invalidate();
    }

    public void setShowPrecent(boolean show) {
        showPrecent = show;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setItemDataListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads each item of data (all of class clazz) through its fields: numField holds the value
     * (a number), nameField the name.
     */
    public void setData(Class<?> clazz, String numField, String nameField, List<?> data) {
        names.clear();
        values.clear();
        total = 0;
        max = 0;
        selected = -1;
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones. If
            // a field is missing, the lists are already cleared, so the chart is left empty and
            // the exception is rethrown as IllegalArgumentException.
            Field num = clazz.getDeclaredField(numField);
            Field name = clazz.getDeclaredField(nameField);
            num.setAccessible(true);
            name.setAccessible(true);
            for (Object item : data) {
                // The value field must hold a Number; any other type throws ClassCastException,
                // which is not wrapped and leaves the items read so far in the lists.
                float value = ((Number) num.get(item)).floatValue();
                values.add(value);
                // String.valueOf turns a null name into the text null.
                names.add(String.valueOf(name.get(item)));
                total += value;
                max = Math.max(max, value);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        // Layout is requested because with showRightNum the wanted height depends on the item
        // count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (220 * dp);
        if (showRightNum) {
            // Each legend row takes 20 dp below the rose.
            wanted += (int) (names.size() * 20 * dp);
        }
        wanted += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        if (names.isEmpty()) {
            if (loading) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("加载中...", left + w / 2, top + h / 2, textPaint);
            }
            return;
        }
        // The rose is fitted into the height above the legend rows.
        float chartHeight = showRightNum ? h - names.size() * 20 * dp : h;
        cx = left + w / 2;
        cy = top + chartHeight / 2;
        // Starts with the largest circle that fits the drawing area, less an 8 dp margin.
        radius = Math.min(w, chartHeight) / 2 - 8 * dp;
        // Shrinks the rose until every label lies inside the view.
        for (int i = 0; showChartLable && i < names.size() && radius > 0; i++) {
            RectF r = labelRect(i);
            if (r.left < left || r.top < top || r.right > left + w || r.bottom > top + chartHeight) {
                radius -= dp;
                i = -1;
            }
        }
        float sweep = 360f / names.size();
        for (int i = 0; i < names.size(); i++) {
            // The selected petal is drawn 6 dp longer, which makes it look raised.
            float r = petalRadius(i) + (i == selected ? 6 * dp : 0);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            float start = -90 + i * sweep;
            petalPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, petalPaint);
            // Drawing the same wedge again with the white stroke paint leaves a thin line between
            // neighbouring petals.
            canvas.drawArc(oval, start, sweep, true, linePaint);
            if (showChartLable) {
                RectF label = labelRect(i);
                textPaint.setTextAlign(Paint.Align.LEFT);
                // label.top - ascent gives the baseline, since ascent is negative.
                canvas.drawText(labelText(i), label.left, label.top - textPaint.ascent(), textPaint);
            }
        }
        if (showNumTouched && selected >= 0) {
            petalPaint.setColor(Color.WHITE);
            // A white disc at 30% of the radius covers the petal centres so the selected value is
            // readable. The text colour is restored afterwards because the text paint is shared
            // with the labels.
            canvas.drawCircle(cx, cy, radius * 0.3f, petalPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(0xFF333333);
            canvas.drawText(valueText(selected), cx, cy + textPaint.getTextSize() / 3, textPaint);
            textPaint.setColor(0xFF666666);
        }
        if (showRightNum) {
            drawLegend(canvas, left + 8 * dp, top + chartHeight, names.size() * 20 * dp);
        }
    }

    private float petalRadius(int i) {
        // Radius runs from 20% of the rose (for value 0) to 100% (for the largest value). Example:
        // max 50, value 25 and radius 100 give 100 * (0.2 + 0.4) = 60. When max is not above 0,
        // every petal gets 20%.
        float share = max > 0 ? values.get(i) / max : 0;
        return radius * (0.2f + 0.8f * share);
    }

    private String labelText(int i) {
        return showChartNum ? names.get(i) + " " + valueText(i) : names.get(i);
    }

    /**
     * The bounds of label i: outside the whole rose (a raised petal included), at the middle angle
     * of its petal, on the side of the rose it points to.
     */
    private RectF labelRect(int i) {
        double angle = Math.toRadians(-90 + (i + 0.5) * 360 / names.size());
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float d = radius + 10 * dp;
        float tw = textPaint.measureText(labelText(i));
        float th = textPaint.descent() - textPaint.ascent();
        // Labels on the right (cos > 0.3) start at the anchor point, those on the left end at it,
        // and those near the top or bottom are centred on it.
        float x = cx + cos * d - (cos > 0.3f ? 0 : cos < -0.3f ? tw : tw / 2);
        // (sin - 1) * th / 2 puts a top label entirely above its point (sin -1 shifts by th) and a
        // bottom label starting at it (sin 1 shifts by 0). Labels at the sides are centred
        // vertically on the point.
        float y = cy + sin * d + (sin - 1) * th / 2;
        return new RectF(x, y, x + tw, y + th);
    }

    private void drawLegend(Canvas canvas, float x, float top, float h) {
        float row = 20 * dp;
        // Centres the rows in the given height; since onDraw passes exactly names.size() rows, the
        // first row sits at its half-row centre.
        float y = top + (h - row * names.size()) / 2 + row / 2;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < names.size(); i++) {
            petalPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle(x + 4 * dp, y, 4 * dp, petalPaint);
            String text = names.get(i) + "  " + format(values.get(i));
            if (showPrecent) {
                text += "  " + percent(i);
            }
            canvas.drawText(text, x + 12 * dp, y + textPaint.getTextSize() / 3, textPaint);
            y += row;
        }
    }

    private String valueText(int i) {
        return showPrecent ? percent(i) : format(values.get(i));
    }

    private String percent(int i) {
        // Example: values 1 and 3 give total 4, so the texts are 25.0% and 75.0%; a total of 0
        // gives 0.0% for every item.
        float p = total > 0 ? values.get(i) * 100 / total : 0;
        return String.format("%.1f%%", p);
    }

    private static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (names.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - cx;
            float dy = event.getY() - cy;
            // atan2 measures from the right, so +90 makes 0 point to the top, matching the -90
            // start used when drawing; +360 then % 360 keeps the angle positive. Example: with 4
            // items, a tap straight right of the centre gives 90 degrees, which is index 1.
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
            int index = (int) (angle / (360f / names.size()));
            // The index check guards against a rounding edge. The extra 6 dp lets the raised
            // petal's tip be tapped. A tap outside every petal leaves the selection unchanged.
            if (index < names.size() && Math.hypot(dx, dy) <= petalRadius(index) + 6 * dp) {
                selected = index;
                invalidate();
                performClick();
                if (listener != null) {
                    listener.onItemClick(names.get(index));
                }
            }
        }
        // Every event is consumed while there is data; without consuming ACTION_DOWN, the view
        // would never receive the ACTION_UP it acts on.
        return true;
    }
}
