/*
 * A plain bar that fills a rectangle from the left edge in proportion to a percentage, red by
 * default. onSizeChanged records the view size, setProgress stores the percentage and requests a
 * redraw, and onDraw paints the bar from those two values.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private int mWidth;
    private int mHeight;
    private int progress;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mPaint=new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);



    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth=w;
        mHeight=h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math multiplies before dividing: a width of 300 and progress 40 give 300*40/100
        // = 120 px filled. Until the first onSizeChanged the size is 0, so nothing is drawn.
        canvas.drawRect(0,0,mWidth*progress/100,mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color){
        // No redraw is requested here; the new color appears on the next draw, for example after
        // setProgress.
        mPaint.setColor(color);
    }
}
