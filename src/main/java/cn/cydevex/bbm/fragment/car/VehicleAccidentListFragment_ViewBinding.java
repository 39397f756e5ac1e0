/*
 * Connects VehicleAccidentListFragment's two views to the inflated layout. The constructor looks
 * up recycleview and swipeLayout and fails if either is missing or of the wrong type. unbind
 * clears both fields and its own target, so a second unbind throws. The fragment's null checks on
 * swipeLayout rely on that clearing.
 */
package cn.cydevex.bbm.fragment.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class VehicleAccidentListFragment_ViewBinding implements Unbinder {
  private VehicleAccidentListFragment target;

  @UiThread
  public VehicleAccidentListFragment_ViewBinding(VehicleAccidentListFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleAccidentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeLayout = null;
  }
}
