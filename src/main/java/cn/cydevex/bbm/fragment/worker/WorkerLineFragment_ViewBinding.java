/*
 * Binds the list and the swipe layout of a WorkerLineFragment's layout into its fields. Both
 * lookups throw if the view is missing or of another type. unbind nulls both fields and throws if
 * it is called a second time.
 */
package cn.cydevex.bbm.fragment.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class WorkerLineFragment_ViewBinding implements Unbinder {
  private WorkerLineFragment target;

  @UiThread
  public WorkerLineFragment_ViewBinding(WorkerLineFragment target, View source) {
    // target is kept only so unbind can clear it and detect a repeated call.
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeLayout = null;
  }
}
