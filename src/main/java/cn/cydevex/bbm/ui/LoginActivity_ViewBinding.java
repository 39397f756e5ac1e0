package cn.cydevex.bbm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.button.SuperButton;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Only views that received a listener are kept, because unbind needs them to detach it once
     * the activity's fields are gone.
     */
    private View view2131296476;
    private View view2131296738;
    private View view2131296404;
    private View view2131297217;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Passing the decor view means the lookups cover the whole window, so the activity's
        // content must be in place before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", FrameLayout.class);
        // The description names both the field and the method, so a missing logo frame's error
        // points at either use.
        view = Utils.findRequiredView(source, R.id.fllogoview, "field 'fllogoview' and method 'onViewClicked'");
        target.fllogoview = Utils.castView(view, R.id.fllogoview, "field 'fllogoview'", FrameLayout.class);
        view2131296476 = view;
        // Debouncing ignores a repeat click until the next main-thread frame, so rapid taps reach
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The four clickable views funnel into one handler, which has to branch on
                // clickedView's id.
                target.onViewClicked(clickedView);
            }
        });
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", AutoCompleteTextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        // signInButton is bound as a SuperButton with no listener here, so its clicks do not go
        // through onViewClicked by way of this binding.
        target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'signInButton'", SuperButton.class);
        target.llLoginview = Utils.findRequiredViewAsType(source, R.id.ll_loginview, "field 'llLoginview'", LinearLayout.class);
        // loginForm must be a LinearLayout in this layout, and a different container class under
        // the same id fails the cast at bind time.
        target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", LinearLayout.class);
        target.cbRember = Utils.findRequiredViewAsType(source, R.id.cbRember, "field 'cbRember'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.llVisitor, "field 'llVisitor' and method 'onViewClicked'");
        target.llVisitor = Utils.castView(view, R.id.llVisitor, "field 'llVisitor'", LinearLayout.class);
        view2131296738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copyright, "field 'copyright' and method 'onViewClicked'");
        target.copyright = Utils.castView(view, R.id.copyright, "field 'copyright'", TextView.class);
        view2131296404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
        target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
        view2131297217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is nulled right after this check, so a second unbind always throws instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.fllogoview = null;
        target.username = null;
        target.password = null;
        target.signInButton = null;
        target.llLoginview = null;
        target.loginForm = null;
        target.cbRember = null;
        target.llVisitor = null;
        target.version = null;
        target.copyright = null;
        target.tvForgot = null;

        // Detaching listeners breaks the reference from each view back to the activity held by the
        // anonymous listener.
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131297217.setOnClickListener(null);
        view2131297217 = null;
    }
}
