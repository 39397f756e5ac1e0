/*
 * Binds the fragment's recycleview and swipeLayout from the source view, and nulls both on unbind.
 * Once unbind has run, setData sees a null swipeLayout and skips a late response.
 */
package cn.cydevex.bbm.fragment.task.index2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class TaskListIndexFragment_ViewBinding implements Unbinder {
  private TaskListIndexFragment target;

  @UiThread
  public TaskListIndexFragment_ViewBinding(TaskListIndexFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListIndexFragment target = this.target;
    // The binding works only once: a second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeLayout = null;
  }
}
