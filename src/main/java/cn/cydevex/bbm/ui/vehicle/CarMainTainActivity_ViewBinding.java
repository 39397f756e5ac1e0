/*
 * Fills CarMainTainActivity's six view fields by id from a root view and clears them again in
 * unbind. Each lookup requires its view to exist with the declared type. The stored target
 * reference doubles as the bound state, so unbind can run only once.
 */
package cn.cydevex.bbm.ui.vehicle;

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

public class CarMainTainActivity_ViewBinding implements Unbinder {
  private CarMainTainActivity target;

  @UiThread
  public CarMainTainActivity_ViewBinding(CarMainTainActivity target) {
    // With only the activity given, the root searched is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMainTainActivity_ViewBinding(CarMainTainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMainTainActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.tlTab = null;
    target.swipeLayout = null;
    target.drawerLayout = null;
    target.navView = null;
  }
}
