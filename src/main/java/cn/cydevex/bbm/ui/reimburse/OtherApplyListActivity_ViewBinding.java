/*
 * Finds the list activity's views under a root view, assigns them to its fields, and attaches
 * debouncing click listeners to the fab, btnRefuse and btnAccept. The fab calls the activity's
 * onViewClicked() with no argument, while the two buttons call onViewClicked(View) with the
 * clicked view. unbind clears the activity's fields and these listeners, and may run only once.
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
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;

public class OtherApplyListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here means the bindings are already cleared.
   */
  private OtherApplyListActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View fabView;
  private View btnRefuseView;
  private View btnAcceptView;

  @UiThread
  public OtherApplyListActivity_ViewBinding(OtherApplyListActivity target) {
    // Searches the whole window from its decor view, so the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherApplyListActivity_ViewBinding(final OtherApplyListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views without a listener are fetched and cast in one step; a missing id or wrong type throws
    // an error naming the field.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Lookup and cast are separate here so the raw view can be stored in fabView and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the buttons below, the fab calls the no-argument overload, so the clicked view is
        // discarded.
        target.onViewClicked();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.llSelectView = Utils.findRequiredViewAsType(source, R.id.llSelectView, "field 'llSelectView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherApplyListActivity target = this.target;
    // Guards against a second unbind; target is nulled just after, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is cleared, so the activity must not use them
    // after unbind.
    target.toolbar = null;
    target.tlTab = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.fab = null;
    target.drawerLayout = null;
    target.navView = null;
    target.llSelectView = null;
    target.btnRefuse = null;
    target.btnAccept = null;

    // Detaching the listeners breaks the link from each view back to the activity through the
    // captured target.
    fabView.setOnClickListener(null);
    fabView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
