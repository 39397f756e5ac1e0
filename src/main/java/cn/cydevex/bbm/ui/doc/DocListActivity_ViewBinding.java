/*
 * Copies DocListActivity's three views, found by id, into its fields, and sets those fields back
 * to null when unbound. The one-argument constructor looks them up from the window's decor view.
 * findRequiredViewAsType fails with an exception when an id is absent or has the wrong type.
 * unbind clears target first, so a second call throws instead of clearing the fields again.
 */
package cn.cydevex.bbm.ui.doc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class DocListActivity_ViewBinding implements Unbinder {
  private DocListActivity target;

  @UiThread
  public DocListActivity_ViewBinding(DocListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocListActivity_ViewBinding(DocListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
  }
}
