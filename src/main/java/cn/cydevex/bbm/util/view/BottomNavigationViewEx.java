/*
 * Extends the support BottomNavigationView with chainable setters for label visibility, item
 * shifting and the label size animation, plus selection by index. Label visibility and shifting go
 * through the view's public setters. The animation switch reaches private fields of each
 * BottomNavigationItemView by reflection, so those field names must exist in the support library
 * in use, or the call throws IllegalStateException.
 */
package cn.cydevex.bbm.util.view;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Bottom bar of the main screen: BottomNavigationView with switches for the label animation and
 * shifting, selection by index, and access to an item view (to bind a badge to it).
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    /**
     * The checked label's original size, read on the first enableAnimation call so that turning
     * the animation back on can restore it.
     */
    private float largeTextSize;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Off: the checked label keeps the unchecked size and the icon does not move.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = getBottomNavigationItemView(i);
            TextView small = (TextView) getField(item, "smallLabel");
            TextView large = (TextView) getField(item, "largeLabel");
            // The size must be read before any change, because after a call with false the large
            // label has the small size.
            if (largeTextSize == 0) {
                largeTextSize = large.getTextSize();
            }
            // With the animation off, both labels share one size, so the shift below is 0 and both
            // scale factors are 1.
            large.setTextSize(TypedValue.COMPLEX_UNIT_PX, enable ? largeTextSize : small.getTextSize());
            float s = small.getTextSize();
            float l = large.getTextSize();
            // Example: a small label of 12px and a large one of 14px give shiftAmount -2,
            // scaleUpFactor about 1.17 and scaleDownFactor about 0.86.
            setField(item, "shiftAmount", s - l);
            setField(item, "scaleUpFactor", l / s);
            setField(item, "scaleDownFactor", s / l);
        }
        // Re-applies the menu so the items pick up the new sizes and factors.
        menuView.updateMenuView();
        return this;
    }

    /**
     * On: only the checked item shows its label. Off: every item shows its label.
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        // Writes the same label mode as setTextVisibility, so whichever of the two runs last wins.
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /**
     * On: the checked item widens and the others move aside.
     */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
        return this;
    }

    public BottomNavigationViewEx setCurrentItem(int index) {
        // index is a menu position, not an item id, and it must lie within the menu.
        setSelectedItemId(getMenu().getItem(index).getItemId());
        return this;
    }

    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        // Returns -1 when no menu item has the selected id.
        return -1;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int index) {
        return (BottomNavigationItemView) getBottomNavigationMenuView().getChildAt(index);
    }

    private BottomNavigationMenuView getBottomNavigationMenuView() {
        // Takes the menu view to be the bar's first child.
        return (BottomNavigationMenuView) getChildAt(0);
    }

    private static Object getField(Object target, String name) {
        try {
            Field f = BottomNavigationItemView.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // Turns a field name that the library lacks into a runtime error.
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object target, String name, float value) {
        try {
            Field f = BottomNavigationItemView.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setFloat(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
