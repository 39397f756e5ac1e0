/*
 * Sets up the home's rose chart with the same display flags and four categories, then lays it out
 * at 304 px wide with an unspecified height. It draws onto a Canvas subclass that draws nothing
 * but records the oval of each arc and the bounds of each text. Native graphics mode gives real
 * font measures, so those bounds match the actual label sizes. The checks then require every label
 * inside the view, outside the circle of the largest petal, and apart from every other label.
 */
package cn.cydevex.bbm.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cydevex.mlibrary.chart.NightingaleRoseChart;
import cn.cydevex.mlibrary.chart.RoseBean;

import static org.junit.Assert.assertTrue;

/**
 * The home tab's rose chart as the home sets it up, drawn with real text measures (which the other tests,
 * sharing one server per sandbox, don't use).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoseChartTest {

    @Test
    public void everyTextLiesInsideTheChartClearOfTheRoseAndOfTheOthers() {
        NightingaleRoseChart chart = new NightingaleRoseChart(RuntimeEnvironment.getApplication());
        chart.setShowChartLable(true);
        chart.setShowChartNum(true);
        chart.setShowNumTouched(false);
        chart.setShowRightNum(true);
        chart.setShowPrecent(true);
        // Values include a zero and a repeated count, which the label placement must also handle.
        chart.setData(RoseBean.class, "count", "ClassName", Arrays.asList(new RoseBean(3, "拜访客户"), new RoseBean(0, "电话沟通"),
                new RoseBean(3, "团队活动"), new RoseBean(1, "内部会议")));
        chart.measure(View.MeasureSpec.makeMeasureSpec(304, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        List<RectF> texts = new ArrayList<>();
        List<RectF> petals = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint p) {
                petals.add(new RectF(oval));
            }

            @Override
            public void drawText(String text, float x, float y, Paint p) {
                // The box's left edge follows the paint's alignment: with w = 40 and x = 100,
                // RIGHT gives 60, CENTER gives 80 and LEFT gives 100.
                float w = p.measureText(text), l = x - (p.getTextAlign() == Paint.Align.RIGHT ? w : p.getTextAlign() == Paint.Align.CENTER ? w / 2 : 0);
                // ascent is negative and descent positive, so the box spans the glyphs above and
                // below the baseline y.
                texts.add(new RectF(l, y + p.ascent(), l + w, y + p.descent()));
            }
        });
        float rose = 0;
        // The rose's radius is half the widest recorded oval.
        for (RectF p : petals) rose = Math.max(rose, p.width() / 2);
        for (RectF a : texts) {
            // The first arc's oval center is taken as the rose's center.
            RectF o = petals.get(0);
            // dx and dy are the gaps from the center to the nearest point of the box, 0 along an
            // axis whose span contains the center; with center x 150 and a box from 260, dx is
            // 110.
            float dx = Math.max(Math.max(a.left - o.centerX(), o.centerX() - a.right), 0), dy = Math.max(Math.max(a.top - o.centerY(), o.centerY() - a.bottom), 0);
            assertTrue(a + " in " + chart.getWidth() + "x" + chart.getHeight() + ", rose " + rose, a.left >= 0 && a.top >= 0
                    && a.right <= chart.getWidth() && a.bottom <= chart.getHeight() && Math.hypot(dx, dy) >= rose);
            // a == b compares references, so only a box's own entry is skipped.
            for (RectF b : texts) assertTrue(a + " " + b, a == b || !RectF.intersects(a, b));
        }
    }
}
