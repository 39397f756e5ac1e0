/*
 * Connects ReimburseListActivity's list, refresh, drawer, navigation, tab and button fields to
 * views found by id. Only the fab gets a click listener, a debouncing one that calls the
 * activity's no-argument onViewClicked; its view is kept so unbind can detach it. unbind nulls all
 * the fields and throws if it is called a second time.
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

public class ReimburseListActivity_ViewBinding implements Unbinder {
  private ReimburseListActivity target;

  private View fabClickView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set.
   */
  @UiThread
  public ReimburseListActivity_ViewBinding(ReimburseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseListActivity_ViewBinding(final ReimburseListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Kept so that unbind can remove the fab's listener.
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onViewClicked with no view argument, because the fab is the only clickable binding
        // here.
        target.onViewClicked();
      }
    });
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseListActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.drawerLayout = null;
    target.navView = null;
    target.fab = null;
    target.tlTab = null;

    // Detaches the fab listener, which captures target, and then drops the view.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
