/*
 * Binds CarFinishActivity's toolbar, its three ItemGroup rows and the remark field from one root
 * view. Clicks on igKil, igUser and igAddress go to the activity's onViewClicked, matching its
 * @OnClick list. The three clickable views are also kept in this binder's fields, so unbind can
 * detach their listeners after it has nulled the activity's fields. unbind may run only once.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.view.ItemGroup;

public class CarFinishActivity_ViewBinding implements Unbinder {
  private CarFinishActivity target;

  private View view2131296529;

  private View view2131296546;

  private View view2131296509;

  @UiThread
  public CarFinishActivity_ViewBinding(CarFinishActivity target) {
    // The decor view is searched, so setContentView must come first, as it does in
    // CarFinishActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarFinishActivity_ViewBinding(final CarFinishActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.igKil, "field 'igKil' and method 'onViewClicked'");
    target.igKil = Utils.castView(view, R.id.igKil, "field 'igKil'", ItemGroup.class);
    view2131296529 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled; onViewClicked receives the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igUser, "field 'igUser' and method 'onViewClicked'");
    target.igUser = Utils.castView(view, R.id.igUser, "field 'igUser'", ItemGroup.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igAddress, "field 'igAddress' and method 'onViewClicked'");
    target.igAddress = Utils.castView(view, R.id.igAddress, "field 'igAddress'", ItemGroup.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFinishActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.igKil = null;
    target.igUser = null;
    target.igAddress = null;
    target.etRemark = null;

    // Removing the listeners drops the references these views hold to the activity.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
