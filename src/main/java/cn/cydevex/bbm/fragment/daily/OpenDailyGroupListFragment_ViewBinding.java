/*
 * Connects OpenDailyGroupListFragment's recycleview and swipeLayout fields to the views with
 * matching ids in its inflated layout, and clears them again on unbind. The constructor does the
 * lookups, and unbind may run only once per binding.
 */
package cn.cydevex.bbm.fragment.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class OpenDailyGroupListFragment_ViewBinding implements Unbinder {
  private OpenDailyGroupListFragment target;

  @UiThread
  public OpenDailyGroupListFragment_ViewBinding(OpenDailyGroupListFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a view is missing or of another type.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDailyGroupListFragment target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeLayout = null;
  }
}
