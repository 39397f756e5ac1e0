/*
 * Attaches CloseHintActivity's tvHint and cvClose fields to views found under a source root, and
 * forwards debounced clicks on the close card to the activity's no-argument onViewClicked(). The
 * clickable view is kept in a field so that unbind() can remove its listener. unbind() nulls both
 * activity fields and may be called only once.
 */
package cn.cydevex.bbm.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class CloseHintActivity_ViewBinding implements Unbinder {
    private CloseHintActivity target;

    private View view2131296409;

    @UiThread
    public CloseHintActivity_ViewBinding(CloseHintActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloseHintActivity_ViewBinding(final CloseHintActivity target, View source) {
        this.target = target;

        View view;
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // cv_close needs a field and a click listener, so it is fetched untyped, cast, and kept
        // for unbind().
        view = Utils.findRequiredView(source, R.id.cv_close, "field 'cvClose' and method 'onViewClicked'");
        target.cvClose = Utils.castView(view, R.id.cv_close, "field 'cvClose'", CardView.class);
        view2131296409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is dropped because the target method takes no parameters.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloseHintActivity target = this.target;
        // The first unbind() nulls target, so any later call throws here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;
        target.cvClose = null;

        view2131296409.setOnClickListener(null);
        view2131296409 = null;
    }
}
