/*
 * Binds the fragment's recyclerView field to the R.id.recyclerView view in the constructor and
 * sets it back to null in unbind. The target is held only between the two calls.
 */
package cn.cydevex.bbm.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class TaskOpenListFragment_ViewBinding implements Unbinder {
  private TaskOpenListFragment target;

  @UiThread
  public TaskOpenListFragment_ViewBinding(TaskOpenListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOpenListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException at the check above
    // instead of clearing again.
    this.target = null;

    target.recyclerView = null;
  }
}
