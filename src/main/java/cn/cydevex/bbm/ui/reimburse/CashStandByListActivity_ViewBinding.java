/*
 * Finds the list screen's views under one root view, stores them in the activity's fields, and
 * sends taps on the floating button to both of the activity's onViewClicked overloads. unbind
 * later clears all of that. The constructor must run after the layout is inflated. unbind may run
 * only once, because the target and the saved button view are the state the two methods share.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;

public class CashStandByListActivity_ViewBinding implements Unbinder {
  private CashStandByListActivity target;

  private View fabView;

  @UiThread
  public CashStandByListActivity_ViewBinding(CashStandByListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashStandByListActivity_ViewBinding(final CashStandByListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab', method 'onViewClicked', and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Kept apart from target.fab so unbind can still detach the listener after that field is
    // cleared.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The no-argument overload runs first, then the overload that takes the tapped view.
        target.onViewClicked();
        target.onViewClicked(clicked);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashStandByListActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlTab = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.fab = null;
    target.navView = null;
    target.drawerLayout = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
