/*
 * Binds the activity's layout views to its fields and wires the finish button's click to
 * onViewClicked, then undoes both in unbind. The drawer header widgets are not bound here;
 * initDrawer looks them up by hand.
 */
package cn.cydevex.bbm.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class SeeDailyListActivity_ViewBinding implements Unbinder {
  private SeeDailyListActivity target;

  private View tvSelectFinishView;

  @UiThread public SeeDailyListActivity_ViewBinding(SeeDailyListActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public SeeDailyListActivity_ViewBinding(final SeeDailyListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSelectView = Utils.findRequiredViewAsType(source, R.id.llSelectView, "field 'llSelectView'", LinearLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tvSelectNum, "field 'tvSelectNum'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectFinish, "method 'onViewClicked'");
    tvSelectFinishView = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    SeeDailyListActivity target = this.target;
    // unbind works once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llSelectView = null;
    target.tvSelectNum = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.drawerLayout = null;
    target.navView = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    tvSelectFinishView.setOnClickListener(null);
    tvSelectFinishView = null;
  }
}
