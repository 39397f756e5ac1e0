package cn.cydevex.mlibrary.util;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills the screen's title bar: the first Toolbar in the activity's view tree gets the title, the
 * back (navigation) icon and its click. A screen without a Toolbar only gets its activity title.
 */
public class TitleBuilder {
    private final Activity activity;
    private final Toolbar toolbar;

    public TitleBuilder(Activity activity) {
        this.activity = activity;
        this.toolbar = findToolbar(activity.getWindow().getDecorView());
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public TitleBuilder setTitleText(String text) {
        if (toolbar != null) {
            toolbar.setTitle(text);
        } else {
            activity.setTitle(text);
        }
        return this;
    }

    public TitleBuilder setLeftImage(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
        return this;
    }
}
