/*
 * Shows a clear button at the right end while the field is focused and holds text. It swaps only
 * the right compound drawable and keeps the other three. The button is re-checked on every text
 * and focus change. A touch released inside the button's width at the right edge empties the field
 * and is consumed.
 */
package cn.cydevex.mlibrary.sort;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; a tap on the
 * button empties it. The button is the right drawable the layout gives, else the platform's
 * clear icon.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, in the order left, top, right, bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws with the drawable's own bounds, so the fallback icon
            // needs them. With a 42px text size the icon is 54px square.
            int size = (int) (getTextSize() * 1.3f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // At construction the view has no focus, so even a right drawable from the layout is
        // hidden until the field is focused and holds text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Returns early while clearDrawable is still unset, such as for a callback that arrives
        // before the constructor assigns it.
        if (clearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the shown right drawable means taps count only while the button is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit zone runs leftward from the inner right edge. With width 600, right padding
            // 20 and a 54px icon, x from 526 to 580 clears the field.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= right) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
