/*
 * Binds LocationListActivity's ButterKnife fields and its llSign click handler to the inflated
 * views, and unbind clears them again.
 */
package cn.cydevex.bbm.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class LocationListActivity_ViewBinding implements Unbinder {
  private LocationListActivity target;

  private View llSignView;

  @UiThread
  public LocationListActivity_ViewBinding(LocationListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationListActivity_ViewBinding(final LocationListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or of another type; the quoted text
    // only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSignHint = Utils.findRequiredViewAsType(source, R.id.tvSignHint, "field 'tvSignHint'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.llSign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.llSign, "field 'llSign'", LinearLayout.class);
    // Kept so unbind can remove the click listener later.
    llSignView = view;
    // The debouncing listener ignores a click that follows another too closely, then forwards it
    // to onViewClicked.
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
    LocationListActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSignHint = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.llSign = null;

    // Detaches the listener so the view no longer refers to the activity.
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
