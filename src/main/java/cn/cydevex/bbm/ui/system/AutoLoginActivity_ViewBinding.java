/*
 * Connects AutoLoginActivity's toolbar, text, switch and layout fields to views under a root, and
 * routes switch clicks to onViewClicked; unbind reverses both steps.
 */
package cn.cydevex.bbm.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class AutoLoginActivity_ViewBinding implements Unbinder {
  private AutoLoginActivity target;

  private View view2131297002;

  @UiThread
  public AutoLoginActivity_ViewBinding(AutoLoginActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoLoginActivity_ViewBinding(final AutoLoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    // findRequiredView throws when the id is absent, so the layout must contain every bound id;
    // the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.switchAuto, "field 'switchAuto' and method 'onViewClicked'");
    target.switchAuto = Utils.castView(view, R.id.switchAuto, "field 'switchAuto'", Switch.class);
    // Kept so unbind can detach the listener from this exact view.
    view2131297002 = view;
    // The debouncing listener suppresses rapid repeated clicks before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAutologin = Utils.findRequiredViewAsType(source, R.id.ll_autologin, "field 'llAutologin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoLoginActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAuto = null;
    target.switchAuto = null;
    target.llAutologin = null;

    view2131297002.setOnClickListener(null);
    view2131297002 = null;
  }
}
