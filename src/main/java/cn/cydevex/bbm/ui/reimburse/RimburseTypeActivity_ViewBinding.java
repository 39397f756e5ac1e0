/*
 * Binds RimburseTypeActivity's toolbar and recyclerView fields to views found by id, and clears
 * them in unbind. The one-argument constructor searches from the window's decor view. unbind works
 * once: it nulls target, so a second call throws.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class RimburseTypeActivity_ViewBinding implements Unbinder {
  private RimburseTypeActivity target;

  @UiThread
  public RimburseTypeActivity_ViewBinding(RimburseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RimburseTypeActivity_ViewBinding(RimburseTypeActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RimburseTypeActivity target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // Clearing the fields lets the views be freed with the activity.
    target.recyclerView = null;
  }
}
