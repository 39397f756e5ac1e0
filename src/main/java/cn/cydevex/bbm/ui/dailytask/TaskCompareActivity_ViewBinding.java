/*
 * Connects TaskCompareActivity's fields to views found by id in a root view and attaches its click
 * handlers. The company and department labels call onViewClicked(View), which branches on the view
 * id, and the executor label calls the no-argument onViewClicked(). The clickable views are also
 * kept in this object's fields, so unbind can detach their listeners after it sets the activity's
 * fields to null; unbind works once and throws if called again.
 */
package cn.cydevex.bbm.ui.dailytask;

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

import com.flyco.tablayout.SegmentTabLayout;

public class TaskCompareActivity_ViewBinding implements Unbinder {
  private TaskCompareActivity target;

  private View tvCompanyView;

  private View tvDepView;

  private View tvExectorView;

  @UiThread
  public TaskCompareActivity_ViewBinding(TaskCompareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCompareActivity_ViewBinding(final TaskCompareActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread runs
    // its posted re-enable, so a fast double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDep, "field 'tvDep' and method 'onViewClicked'");
    target.tvDep = Utils.castView(view, R.id.tvDep, "field 'tvDep'", TextView.class);
    tvDepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.segmentbtn = Utils.findRequiredViewAsType(source, R.id.segmentbtn, "field 'segmentbtn'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tvExector, "field 'tvExector' and method 'onViewClicked'");
    target.tvExector = Utils.castView(view, R.id.tvExector, "field 'tvExector'", TextView.class);
    tvExectorView = view;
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
    TaskCompareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.tvCompany = null;
    target.tvDep = null;
    target.segmentbtn = null;
    target.tvExector = null;

    // Each stored view's listener captures the activity, so the listener is removed here along
    // with the view reference.
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvDepView.setOnClickListener(null);
    tvDepView = null;
    tvExectorView.setOnClickListener(null);
    tvExectorView = null;
  }
}
