/*
 * Connects TaskCommentFragment's three view fields and its floatAdd click handler to the layout,
 * then undoes both on unbind. floatAdd is first fetched as a plain View, so the same instance can
 * receive the listener and be kept in floatAddView for later removal.
 */
package cn.cydevex.bbm.fragment.task.taskdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class TaskCommentFragment_ViewBinding implements Unbinder {
  private TaskCommentFragment target;

  private View floatAddView;

  @UiThread
  public TaskCommentFragment_ViewBinding(final TaskCommentFragment target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The error description names both the field and onViewClicked, because a missing view would
    // break both uses.
    view = Utils.findRequiredView(source, R.id.floatAdd, "field 'floatAdd' and method 'onViewClicked'");
    target.floatAdd = Utils.castView(view, R.id.floatAdd, "field 'floatAdd'", FloatingActionButton.class);
    floatAddView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onViewClicked.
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
    TaskCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeLayout = null;
    target.floatAdd = null;

    // Removing the listener drops the anonymous listener's hold on target, which it captured as a
    // final constructor parameter.
    floatAddView.setOnClickListener(null);
    floatAddView = null;
  }
}
