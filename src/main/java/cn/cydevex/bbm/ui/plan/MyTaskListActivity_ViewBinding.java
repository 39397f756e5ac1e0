/*
 * Binds MyTaskListActivity's drawer, toolbar, navigation view, segment tabs, list and refresh
 * layout from a view tree into its fields, and clears all six in unbind. No click listeners are
 * set, so unbind only resets fields. Binding must follow setContentView, because the one-argument
 * constructor looks the views up under the window's decor view.
 */
package cn.cydevex.bbm.ui.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;

public class MyTaskListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so unbind cannot run twice.
   */
  private MyTaskListActivity target;

  @UiThread
  public MyTaskListActivity_ViewBinding(MyTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskListActivity_ViewBinding(MyTaskListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails binding at once
    // instead of leaving a null field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    // SegmentTabLayout comes from the FlycoTabLayout library, so the layout must use that class
    // under this id.
    target.segmentbtn = Utils.findRequiredViewAsType(source, R.id.segmentbtn, "field 'segmentbtn'", SegmentTabLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskListActivity target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on the views after unbind.
    target.drawerLayout = null;
    target.toolbar = null;
    target.navView = null;
    target.segmentbtn = null;
    target.recycleview = null;
    target.swipeLayout = null;
  }
}
