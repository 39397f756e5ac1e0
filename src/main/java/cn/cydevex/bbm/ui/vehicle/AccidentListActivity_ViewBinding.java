/*
 * Connects the annotated fields of AccidentListActivity to the views of its layout and routes
 * floating-button clicks to onViewClicked, then undoes both on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set, as
 * onCreate does before binding.
 */
package cn.cydevex.bbm.ui.vehicle;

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

public class AccidentListActivity_ViewBinding implements Unbinder {
  private AccidentListActivity target;

  private View fabClickView;

  @UiThread
  public AccidentListActivity_ViewBinding(AccidentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccidentListActivity_ViewBinding(final AccidentListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    // The fab is looked up once as a plain View so that the same instance can fill the field and
    // receive the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentListActivity target = this.target;
    // A second unbind call fails here because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.drawerLayout = null;
    target.navView = null;
    target.fab = null;

    // The listener is removed through the kept view reference, because the target's fab field was
    // already nulled above.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
