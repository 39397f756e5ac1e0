/*
 * Binds WorkTimeActivity's recyclerView and toolbar from a view tree into its fields, and clears
 * them again in unbind.
 */
package cn.cydevex.bbm.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class WorkTimeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private WorkTimeActivity target;

  @UiThread
  public WorkTimeActivity_ViewBinding(WorkTimeActivity target) {
    // Searches under the decor view, so the content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkTimeActivity_ViewBinding(WorkTimeActivity target, View source) {
    this.target = target;

    // The required lookup fails at once if the id is missing or the view's type does not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTimeActivity target = this.target;
    // A second unbind is an error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.recyclerView = null;
    target.toolbar = null;
  }
}
