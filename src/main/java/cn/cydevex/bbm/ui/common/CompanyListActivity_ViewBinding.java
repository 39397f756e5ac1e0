/*
 * ButterKnife view binding for the company list activity: the constructors look up the toolbar,
 * filter box, list and swipe layout by id and assign them to the activity's fields.
 * findRequiredViewAsType is given the field names, so a view that is missing or has the wrong type
 * is reported by name. unbind clears the fields again.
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

public class CompanyListActivity_ViewBinding implements Unbinder {
  private CompanyListActivity target;

  @UiThread
  public CompanyListActivity_ViewBinding(CompanyListActivity target) {
    // When no source view is given, the activity window's decor view is used as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyListActivity_ViewBinding(CompanyListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyListActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.filterEdit = null;
    target.recycleview = null;
    target.swipeLayout = null;
  }
}
