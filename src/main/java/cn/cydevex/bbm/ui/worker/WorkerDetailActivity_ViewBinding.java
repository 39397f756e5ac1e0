/*
 * Fills WorkerDetailActivity's toolbar, tlTabs, appBar and vpFragment fields with views found
 * under a root view, which is how ButterKnife.bind(this) in that activity's onCreate sets them.
 * unbind nulls them again. A lookup that finds no view, or a view of another type, fails at once,
 * and the quoted field name appears in the error message.
 */
package cn.cydevex.bbm.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class WorkerDetailActivity_ViewBinding implements Unbinder {
  private WorkerDetailActivity target;

  @UiThread
  public WorkerDetailActivity_ViewBinding(WorkerDetailActivity target) {
    // The decor view is the root here, so the layout must be set first, as onCreate does by
    // calling setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerDetailActivity_ViewBinding(WorkerDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", SlidingTabLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlTabs = null;
    target.appBar = null;
    target.vpFragment = null;
  }
}
