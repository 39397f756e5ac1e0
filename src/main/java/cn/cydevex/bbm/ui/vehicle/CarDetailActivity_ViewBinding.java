/*
 * Looks up CarDetailActivity's views by id under one root view and stores each in the activity's
 * fields. Clicks on llApply, llStart, llEnd, llClean and tvDetail are all routed to the activity's
 * onViewClicked. Every lookup is required, so the constructor must run after the layout that holds
 * these ids has been inflated. The five clickable views are also kept in this binder's own fields,
 * so unbind can detach their listeners after it has nulled the activity's fields. unbind may run
 * only once.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class CarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private CarDetailActivity target;

  /**
   * Holds the llApply view so unbind can remove its click listener. The four fields below hold
   * llStart, llEnd, llClean and tvDetail in the same way.
   */
  private View view2131296677;

  private View view2131296728;

  private View view2131296697;

  private View view2131296683;

  private View view2131297094;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the same lookup result can be cast into
    // the target field and also kept for unbind.
    View view;
    // The description string is only used in the exception message thrown when the id is missing
    // or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.llDetailView = Utils.findRequiredViewAsType(source, R.id.llDetailView, "field 'llDetailView'", LinearLayout.class);
    target.tvusehint = Utils.findRequiredViewAsType(source, R.id.tvusehint, "field 'tvusehint'", TextView.class);
    target.tvBespeakhint = Utils.findRequiredViewAsType(source, R.id.tvBespeakhint, "field 'tvBespeakhint'", TextView.class);
    target.recycleviewuse = Utils.findRequiredViewAsType(source, R.id.recycleviewuse, "field 'recycleviewuse'", RecyclerView.class);
    target.recycleviewapply = Utils.findRequiredViewAsType(source, R.id.recycleviewapply, "field 'recycleviewapply'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llApply, "field 'llApply' and method 'onViewClicked'");
    target.llApply = Utils.castView(view, R.id.llApply, "field 'llApply'", LinearLayout.class);
    view2131296677 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled. The clicked view is passed on, so the single target method can tell which
    // view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStart, "field 'llStart' and method 'onViewClicked'");
    target.llStart = Utils.castView(view, R.id.llStart, "field 'llStart'", LinearLayout.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnd, "field 'llEnd' and method 'onViewClicked'");
    target.llEnd = Utils.castView(view, R.id.llEnd, "field 'llEnd'", LinearLayout.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.llClean, "field 'llClean'", LinearLayout.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBotton = Utils.findRequiredViewAsType(source, R.id.rlBotton, "field 'rlBotton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailActivity target = this.target;
    // A second call to unbind fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeat call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.tvState = null;
    target.llDetailView = null;
    target.tvusehint = null;
    target.tvBespeakhint = null;
    target.recycleviewuse = null;
    target.recycleviewapply = null;
    target.llApply = null;
    target.llStart = null;
    target.llEnd = null;
    target.llClean = null;
    target.tvAddress = null;
    target.tvDetail = null;
    target.rlBotton = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
  }
}
