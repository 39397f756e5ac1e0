/*
 * Looks up the forgot-password screen's views under a root view, stores them in the
 * ForgotPsdActivity's fields, and sends clicks on four of them to the activity's single
 * onViewClicked handler. The constructor fails fast if a view is missing or has the wrong type.
 * unbind undoes the work by clearing the activity's fields and detaching the listeners. The four
 * clickable views are also held here, so their listeners can still be removed after the activity's
 * fields are nulled.
 */
package cn.cydevex.bbm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

/**
 * target is non-null from construction until the first unbind, and its null state is what marks
 * the binding as already cleared.
 */
public class ForgotPsdActivity_ViewBinding implements Unbinder {
    private ForgotPsdActivity target;

    /**
     * These references exist only so unbind can detach the click listeners, because by then the
     * matching fields on the activity have already been nulled.
     */
    private View view2131296549;
    private View view2131297243;
    private View view2131297235;
    private View view2131297214;

    @UiThread
    public ForgotPsdActivity_ViewBinding(ForgotPsdActivity target) {
        // The search root is the window's decor view, so the activity must have set its content
        // view before this runs or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPsdActivity_ViewBinding(final ForgotPsdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and the description
        // string naming the field and method becomes the error message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131296549 = view;
        // The debouncing listener drops a second click that arrives before the next main-thread
        // frame, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views share this handler, so onViewClicked must tell them
                // apart by the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        // Lookup and cast happen together, and a view of another class under this id fails here at
        // bind time rather than later in the activity.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view2131297243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131297235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llFrist = Utils.findRequiredViewAsType(source, R.id.ll_frist, "field 'llFrist'", LinearLayout.class);
        target.etPsd1 = Utils.findRequiredViewAsType(source, R.id.et_psd1, "field 'etPsd1'", EditText.class);
        target.etPsd2 = Utils.findRequiredViewAsType(source, R.id.et_psd2, "field 'etPsd2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        view2131297214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llThan = Utils.findRequiredViewAsType(source, R.id.ll_than, "field 'llThan'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPsdActivity target = this.target;
        // A second unbind stops here before touching anything, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.etNum = null;
        target.etCode = null;
        target.tvSend = null;
        target.tvNext = null;
        target.llFrist = null;
        target.etPsd1 = null;
        target.etPsd2 = null;
        target.tvEdit = null;
        target.llThan = null;

        // Each anonymous listener holds target, so leaving it attached would keep the activity
        // reachable from its views.
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        view2131297243.setOnClickListener(null);
        view2131297243 = null;
        view2131297235.setOnClickListener(null);
        view2131297235 = null;
        view2131297214.setOnClickListener(null);
        view2131297214 = null;
    }
}
