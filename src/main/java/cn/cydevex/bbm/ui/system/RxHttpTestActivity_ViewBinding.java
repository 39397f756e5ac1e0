/*
 * Wires three views of the RxHttpTestActivity layout into the activity's toolbar, recycleview and
 * swipeLayout fields, and sets those fields back to null in unbind. Each lookup searches under the
 * given root view and is required to find its view.
 */
package cn.cydevex.bbm.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class RxHttpTestActivity_ViewBinding implements Unbinder {
  private RxHttpTestActivity target;

  @UiThread
  public RxHttpTestActivity_ViewBinding(RxHttpTestActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RxHttpTestActivity_ViewBinding(RxHttpTestActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RxHttpTestActivity target = this.target;
    // unbind sets target to null just below, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
  }
}
