/*
 * Binds the list fragment's RecyclerView and SwipeRefreshLayout by id in the constructor and
 * clears both fields in unbind. A lookup throws if either view is missing from source.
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

public class VehicleMaintainListFragment_ViewBinding implements Unbinder {
  private VehicleMaintainListFragment target;

  @UiThread
  public VehicleMaintainListFragment_ViewBinding(VehicleMaintainListFragment target,
      View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleMaintainListFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeLayout = null;
  }
}
