/*
 * Wires CompanySelectActivity's toolbar, filter box, list and swipe layout to the views in its
 * layout, and clears them again on unbind. The one-argument constructor searches the activity's
 * whole window; the two-argument one searches any given root view. Each lookup fails with an
 * exception naming the field when the id is missing or the view has another type, so a layout
 * mismatch shows up at bind time.
 */
package cn.cydevex.bbm.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.sort.ClearEditText;

public class CompanySelectActivity_ViewBinding implements Unbinder {
  private CompanySelectActivity target;

  @UiThread
  public CompanySelectActivity_ViewBinding(CompanySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySelectActivity_ViewBinding(CompanySelectActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySelectActivity target = this.target;
    // A second unbind throws rather than passing silently, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.filterEdit = null;
    target.recycleview = null;
    target.swipeLayout = null;
  }
}
