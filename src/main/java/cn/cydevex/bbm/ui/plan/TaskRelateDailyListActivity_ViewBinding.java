/*
 * Binds the views of TaskRelateDailyListActivity by id into its fields and sends debounced clicks
 * on the finish-selection view to the activity's onViewClicked. unbind undoes both. The
 * one-argument constructor searches under the window's decor view, so the content view must
 * already be set when it runs, and a second unbind call throws.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class TaskRelateDailyListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is how a second unbind call is detected.
   */
  private TaskRelateDailyListActivity target;

  /**
   * This view has no field on the activity. It is kept only so unbind can remove its click
   * listener.
   */
  private View tvSelectFinishView;

  @UiThread
  public TaskRelateDailyListActivity_ViewBinding(TaskRelateDailyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRelateDailyListActivity_ViewBinding(final TaskRelateDailyListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is of another class. The
    // quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSelectView = Utils.findRequiredViewAsType(source, R.id.llSelectView, "field 'llSelectView'", LinearLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tvSelectNum, "field 'tvSelectNum'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    // Uses findRequiredView with no cast because this id binds only a click handler, not a field.
    view = Utils.findRequiredView(source, R.id.tvSelectFinish, "method 'onViewClicked'");
    tvSelectFinishView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRelateDailyListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.llSelectView = null;
    target.tvSelectNum = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.drawerLayout = null;
    target.navView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    tvSelectFinishView.setOnClickListener(null);
    tvSelectFinishView = null;
  }
}
