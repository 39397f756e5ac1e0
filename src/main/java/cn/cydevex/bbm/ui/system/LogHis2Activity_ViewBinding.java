/*
 * Connects LogHis2Activity's four view fields to views looked up by id, and clears those fields
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws, naming the field, when an id is missing or the view has the wrong
 * type.
 */
package cn.cydevex.bbm.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class LogHis2Activity_ViewBinding implements Unbinder {
  private LogHis2Activity target;

  @UiThread
  public LogHis2Activity_ViewBinding(LogHis2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogHis2Activity_ViewBinding(LogHis2Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvlog = Utils.findRequiredViewAsType(source, R.id.tvlog, "field 'tvlog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogHis2Activity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.tvlog = null;
  }
}
