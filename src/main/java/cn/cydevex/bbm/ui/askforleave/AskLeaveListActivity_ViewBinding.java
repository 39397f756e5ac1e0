/*
 * Binds AskLeaveListActivity's views: the constructor looks up each required view in the given
 * root, assigns it to the matching field and routes tvMine clicks through a debouncing listener to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listener; a second
 * unbind throws because target is already null.
 */
package cn.cydevex.bbm.ui.askforleave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class AskLeaveListActivity_ViewBinding implements Unbinder {
  private AskLeaveListActivity target;

  private View tvMineView;

  @UiThread
  public AskLeaveListActivity_ViewBinding(AskLeaveListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskLeaveListActivity_ViewBinding(final AskLeaveListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskLeaveListActivity target = this.target;
    // The null target marks an earlier unbind, so clearing twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.tvMine = null;

    // The listener is removed from the kept view reference, because target.tvMine has just been
    // set to null.
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
