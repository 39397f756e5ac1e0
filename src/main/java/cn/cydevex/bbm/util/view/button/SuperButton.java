/*
 * Reads the SuperButton styleable attributes and, when any of them is set, replaces the background
 * with a two-state drawable. The pressed shape and the default shape share radius and stroke and
 * differ only in fill colour. Without any of these attributes the inherited button background is
 * kept.
 */
package cn.cydevex.bbm.util.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.cydevex.bbm.R;

/**
 * Button with a rounded background built in code from XML attributes: fill colour, pressed fill
 * colour, corner radius and stroke.
 */
public class SuperButton extends AppCompatButton {

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        int solid = a.getColor(R.styleable.SuperButton_sbSolidColor, Color.TRANSPARENT);
        // The pressed colour defaults to the solid colour, so without sbPressedColor a press shows
        // no colour change.
        int pressed = a.getColor(R.styleable.SuperButton_sbPressedColor, solid);
        float radius = a.getDimension(R.styleable.SuperButton_sbCornerRadius, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.SuperButton_sbStrokeWidth, 0);
        int strokeColor = a.getColor(R.styleable.SuperButton_sbStrokeColor, Color.TRANSPARENT);
        // Counts the SuperButton attributes actually present; it must be read before recycle
        // releases the array.
        boolean styled = a.getIndexCount() > 0;
        a.recycle();
        if (styled) {
            StateListDrawable bg = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, and the empty set matches
            // every state, so the pressed entry has to be added before it.
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius, strokeWidth, strokeColor));
            bg.addState(new int[]{}, shape(solid, radius, strokeWidth, strokeColor));
            setBackground(bg);
        }
    }

    private static GradientDrawable shape(int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }
}
