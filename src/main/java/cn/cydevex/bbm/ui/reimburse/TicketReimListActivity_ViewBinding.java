/*
 * Connects TicketReimListActivity's layout views to its fields and routes taps on the floating
 * action button to the activity's onViewClicked; unbind undoes all of it. The constructor looks up
 * each view by id inside the source view and fails if any required view is missing or has the
 * wrong type. unbind may be called only once per binding.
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

public class TicketReimListActivity_ViewBinding implements Unbinder {
  private TicketReimListActivity target;

  /**
   * Kept apart from the target's fab field so unbind can still detach the click listener after
   * that field has been cleared.
   */
  private View fabView;

  @UiThread
  public TicketReimListActivity_ViewBinding(TicketReimListActivity target) {
    // With no explicit source, lookups run against the activity window's decor view, which
    // contains the whole inflated content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketReimListActivity_ViewBinding(final TicketReimListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the pending one has
    // been handled, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketReimListActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlTab = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.fab = null;
    target.navView = null;
    target.drawerLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
