/*
 * Finds a DailyOpenWithGroupActivity's toolbar, sliding tab strip and view pager by id inside a
 * root view and stores them in the activity's fields, then sets them to null again on unbind. The
 * one-argument constructor uses the window's decor view as that root, so the activity's content
 * view must already be set.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class DailyOpenWithGroupActivity_ViewBinding implements Unbinder {
  private DailyOpenWithGroupActivity target;

  @UiThread
  public DailyOpenWithGroupActivity_ViewBinding(DailyOpenWithGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyOpenWithGroupActivity_ViewBinding(DailyOpenWithGroupActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyOpenWithGroupActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlTabs = null;
    target.viewPager = null;
  }
}
