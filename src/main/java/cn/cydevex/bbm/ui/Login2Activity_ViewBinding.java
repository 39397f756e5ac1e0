/*
 * Looks up the Login2Activity's login form views under a root view, assigns them to the activity's
 * fields, and sends clicks on the sign-in button, the visitor row and the logo to onViewClicked.
 * Binding happens once, in the constructor, and any missing or wrongly typed view aborts it with
 * an exception. unbind nulls the activity's fields and then uses the three retained clickable
 * views to remove their listeners.
 */
package cn.cydevex.bbm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class Login2Activity_ViewBinding implements Unbinder {
    private Login2Activity target;

    private View view2131296977;
    private View view2131296738;
    private View view2131296582;

    @UiThread
    public Login2Activity_ViewBinding(Login2Activity target) {
        // The window's decor view is searched, so the layout must already be inflated into the
        // activity before construction.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Login2Activity_ViewBinding(final Login2Activity target, View source) {
        this.target = target;

        View view;
        // The username view must really be an AutoCompleteTextView, because a plain EditText under
        // this id fails the type check at bind time.
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", AutoCompleteTextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        // The button is kept in view2131296977 as well as in the activity, so unbind can reach it
        // after the activity field is cleared.
        view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onViewClicked'");
        target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
        view2131296977 = view;
        // Debouncing swallows repeat clicks that arrive within the same frame, which keeps a
        // double tap from running the sign-in handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llLoginview = Utils.findRequiredViewAsType(source, R.id.ll_loginview, "field 'llLoginview'", LinearLayout.class);
        target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", RelativeLayout.class);
        // cbRember gets no listener here, so only the three views with saved references need
        // detaching in unbind.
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
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivLogo, "field 'ivLogo' and method 'onViewClicked'");
        target.ivLogo = Utils.castView(view, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        view2131296582 = view;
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
        Login2Activity target = this.target;
        // The null check makes unbind one-shot, and a repeated call throws before changing any
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username = null;
        target.password = null;
        target.signInButton = null;
        target.llLoginview = null;
        target.loginForm = null;
        target.cbRember = null;
        target.llVisitor = null;
        target.rel = null;
        target.ivLogo = null;

        // Removing the listener drops the captured activity reference that each anonymous listener
        // holds.
        view2131296977.setOnClickListener(null);
        view2131296977 = null;
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296582.setOnClickListener(null);
        view2131296582 = null;
    }
}
