/*
 * Fills MyRelationDailyActivity's toolbar, recycleview and swipeLayout fields from the layout,
 * searching the window's decor view by default, and sets them to null again on unbind. Each lookup
 * throws if its id is missing or the view has the wrong type, and a second unbind throws because
 * target is already cleared.
 */
package cn.cydevex.bbm.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class MyRelationDailyActivity_ViewBinding implements Unbinder {
  private MyRelationDailyActivity target;

  @UiThread
  public MyRelationDailyActivity_ViewBinding(MyRelationDailyActivity target) {
    // setContentView must have run first, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRelationDailyActivity_ViewBinding(MyRelationDailyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRelationDailyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
  }
}
