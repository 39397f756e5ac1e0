/*
 * Binds a TaskFragment's fab and fabMenu fields from its layout and throws if either view is
 * missing or of another type. No click listeners are set here; the menu is wired in
 * TaskFragment.initPrepare. unbind nulls both fields and throws if called again.
 */
package cn.cydevex.bbm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.hlab.fabrevealmenu.view.FABRevealMenu;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FABRevealMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // target is cleared before the fields are nulled, so a repeat call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.fabMenu = null;
  }
}
