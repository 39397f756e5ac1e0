/*
 * Binds CarStartActivity's package-private view fields to views found under a source view, and
 * routes clicks on igEndTime to onViewClicked. The constructor does all lookups at once; unbind
 * reverses them and can run only once.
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

public class CarStartActivity_ViewBinding implements Unbinder {
  private CarStartActivity target;

  private View igEndTimeView;

  @UiThread
  public CarStartActivity_ViewBinding(CarStartActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarStartActivity_ViewBinding(final CarStartActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A required lookup throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.igEndTime, "field 'igEndTime' and method 'onViewClicked'");
    target.igEndTime = Utils.castView(view, R.id.igEndTime, "field 'igEndTime'", ItemGroup.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    igEndTimeView = view;
    // The debouncing listener ignores a second click arriving before the first has been delivered,
    // so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarStartActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.igEndTime = null;
    target.etRemark = null;

    igEndTimeView.setOnClickListener(null);
    igEndTimeView = null;
  }
}
