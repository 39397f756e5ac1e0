/*
 * Draws a spinning loading ring: a gradient arc whose length and start angle are animated, drawn
 * over a fixed dashed circle. Two infinite ValueAnimators write the shared fields arc and
 * startAngle and call postInvalidate, and onDraw reads both fields to draw. The animators start in
 * init, are cancelled on detach and are restarted on attach. onMeasure keeps the view square so
 * that the square from getRectF fits inside it.
 */
package cn.cydevex.bbm.util.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class HeadAnimView extends View {
    public static final String TAG = "HeadAnimView";
    /**
     * Sweep of the moving arc in degrees, kept between 60 and 360 while animating; it also scales
     * the gradient's end point.
     */
    private float arc = 0;
    /**
     * Angle in degrees where the arc begins, where 0 is the three o'clock position and angles grow
     * clockwise.
     */
    private float startAngle = 0;
    /**
     * Upper bound in pixels on the side length whenever either dimension is not EXACTLY.
     */
    private static final int MIN_WIDTH = 300;
    private Paint paint;
    private ValueAnimator progressAnimator;
    private ValueAnimator angleAnimator;

    public HeadAnimView(Context context) {
        super(context);
        init(context);
    }


    public HeadAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int realSize = 0;
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            //处理 宽高都是EXACTLY ，即有具体值得情况，取宽高最小值 ，作为圆的直径，绘制内切圆
            realSize = Math.min(widthSpecSize, heightSpecSize);

        } else {
            // For example, a 500 by 400 AT_MOST spec gives 300, and a 200 by 400 AT_MOST spec
            // gives 200.
            realSize = Math.min(Math.min(widthSpecSize, heightSpecSize), MIN_WIDTH);
        }
        //通过setMeasuredDimension 完成赋值
        setMeasuredDimension(realSize, realSize);
    }

    void initPaint() {
    /*     新建一个抗锯齿的笔*/
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        // The gradient runs along the diagonal from the top-left corner to width*arc/360 on both
        // axes, so it stretches as the arc grows: with width 300 and arc 180 it ends at (150,
        // 150), and at arc 360 it ends at (300, 300).
        LinearGradient lg = new LinearGradient(
                0, 0,
                getWidth() * arc / 360, getWidth() * arc / 360,
                Color.parseColor("#FFF700C2"),
                Color.parseColor("#66ff66"),
                Shader.TileMode.CLAMP);
        paint.setShader(lg);
    }

    void init(Context context) {
        initPaint();
    /*     第一个动画 progress 60-360*/
        ValueAnimator va = ValueAnimator.ofFloat(60f, 360, 60f);
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(6000);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arc = (float) animation.getAnimatedValue();
                //这里注意一下 在View触发的 属性动画 需要调用 postInvalidate 刷新 会调用ondraw
                postInvalidate();
            }
        });
        va.start();
        progressAnimator = va;

    /*     第二个动画 startAngle 0-360*/
        ValueAnimator vas = ValueAnimator.ofFloat(0f, 360f);
        vas.setInterpolator(new LinearInterpolator());
        // One full turn every 2 seconds at constant speed, separate from the 6-second length
        // cycle, so the two combine into an uneven spin.
        vas.setDuration(2000);
        vas.setRepeatCount(ValueAnimator.INFINITE);
        vas.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();

                postInvalidate();
            }
        });
        vas.start();
        angleAnimator = vas;


    /*     第三个动画，未启动*/
        ValueAnimator vac = ValueAnimator.ofInt(0, 36);
        vac.setInterpolator(new LinearInterpolator());
        vac.setDuration(200);
        vac.setRepeatCount(ValueAnimator.INFINITE);
        vac.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int duration = (int) animation.getAnimatedValue();
            }
        });

    }

    /**
     * Insets a tenth of the width on every side and uses the width for the bottom as well, relying
     * on the square size from onMeasure; a width of 300 gives (30, 30, 270, 270).
     */
    RectF getRectF() {
        int left = getWidth() / 10;
        int top = left;
        int right = getWidth() - left;
        int bottom = right;
        return new RectF(left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        //画布是轮询的过程,此处需要每次更新一下Paint，如果是直接使用shader就不用每次更新
        initPaint();
        // useCenter is false, so only the stroked curve is drawn, with no wedge to the center.
        canvas.drawArc(getRectF(), startAngle, arc, false, paint);

        drawStroke(canvas);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already started the animators, so these checks only restart them after
        // onDetachedFromWindow cancelled them, because a cancelled animator no longer reports as
        // started.
        if (progressAnimator != null && !progressAnimator.isStarted()) {
            progressAnimator.start();
        }
        if (angleAnimator != null && !angleAnimator.isStarted()) {
            angleAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the infinite animators from posting redraws while the view is off
        // screen.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (angleAnimator != null) {
            angleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draws 36 fixed dashes of 5 degrees, one every 10 degrees, forming a dotted ring under the
     * moving arc; they use the current gradient paint, so their colors shift as arc changes while
     * their positions stay put.
     */
    private void drawStroke(Canvas canvas) {
        for (int i = 0; i < 36; i++) {
            canvas.drawArc(getRectF(), i * 10, 5, false, paint);
        }
    }


}
