package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Background drawable that repeats the given text lines (user, date) as light grey watermark
 * blocks, rotated by degrees, over the whole view.
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int degrees;

    /**
     * @param degrees  rotation of the text, e.g. -30
     * @param fontSize text size in sp
     */
    public WaterMarkBg(Context context, List<String> labels, int degrees, int fontSize) {
        this.labels = labels;
        this.degrees = degrees;
        paint.setColor(Color.parseColor("#33AEAEAE"));
        paint.setTextSize(fontSize * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float lineHeight = paint.getTextSize() * 1.3f;
        float blockWidth = 0;
        for (String label : labels) {
            blockWidth = Math.max(blockWidth, paint.measureText(label));
        }
        float stepX = blockWidth + lineHeight * 3;
        float stepY = lineHeight * (labels.size() + 4);
        // Rotated, the text must still cover the corners, so the tiles span the diagonal.
        float diagonal = (float) Math.hypot(b.width(), b.height());
        canvas.save();
        canvas.rotate(degrees, b.exactCenterX(), b.exactCenterY());
        int row = 0;
        for (float y = b.exactCenterY() - diagonal / 2; y < b.exactCenterY() + diagonal / 2; y += stepY, row++) {
            float shift = (row % 2) * stepX / 2;
            for (float x = b.exactCenterX() - diagonal / 2 - shift; x < b.exactCenterX() + diagonal / 2; x += stepX) {
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i), x, y + i * lineHeight, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
