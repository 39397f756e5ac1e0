/*
 * Binds the views of an activity's layout to the activity's fields, wires two click handlers, and
 * undoes all of it on unbind. The constructor looks up each required view by resource id under a
 * source view, casts it to the field's type and assigns it onto the target. The llGoal and
 * floatAdd views also get debouncing listeners that forward to target.onViewClicked. The binding
 * keeps the target and those two views so that unbind can null every field and detach both
 * listeners. unbind may be called only once per binding.
 */
package cn.cydevex.bbm.ui.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class ExtTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared, so a
   * second unbind throws.
   */
  private ExtTaskDetailActivity target;

  /**
   * Kept apart from the target's llGoal field so unbind can still reach the view to remove its
   * listener after the target fields have been nulled.
   */
  private View llGoalView;
  private View floatAddView;

  @UiThread
  public ExtTaskDetailActivity_ViewBinding(ExtTaskDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtTaskDetailActivity_ViewBinding(final ExtTaskDetailActivity target, View source) {
    this.target = target;

    // Reused only by the two clickable views, which need the raw View to attach and later detach a
    // listener as well as a cast copy for the field.
    View view;
    // Each required lookup fails with an exception if the id is absent under source or the view is
    // not of the given class; the quoted description names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivEditgoal = Utils.findRequiredViewAsType(source, R.id.ivEditgoal, "field 'ivEditgoal'", ImageView.class);
    // Found and cast in two steps so the same View instance can go both into the field and into
    // llGoalView for unbind.
    view = Utils.findRequiredView(source, R.id.llGoal, "field 'llGoal' and method 'onViewClicked'");
    target.llGoal = Utils.castView(view, R.id.llGoal, "field 'llGoal'", LinearLayout.class);
    llGoalView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, which is the only thing telling the shared handler whether
        // llGoal or floatAdd fired.
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.tvExecutor = Utils.findRequiredViewAsType(source, R.id.tvExecutor, "field 'tvExecutor'", TextView.class);
    target.llExecutor = Utils.findRequiredViewAsType(source, R.id.llExecutor, "field 'llExecutor'", LinearLayout.class);
    target.llGuihua = Utils.findRequiredViewAsType(source, R.id.llGuihua, "field 'llGuihua'", LinearLayout.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.llCheck, "field 'llCheck'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.llState, "field 'llState'", LinearLayout.class);
    target.llShenhe = Utils.findRequiredViewAsType(source, R.id.llShenhe, "field 'llShenhe'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.llId, "field 'llId'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    target.llCreate = Utils.findRequiredViewAsType(source, R.id.llCreate, "field 'llCreate'", LinearLayout.class);
    target.llBianhao = Utils.findRequiredViewAsType(source, R.id.llBianhao, "field 'llBianhao'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Same two-step lookup as llGoal, keeping the raw view in floatAddView for unbind.
    view = Utils.findRequiredView(source, R.id.floatAdd, "field 'floatAdd' and method 'onViewClicked'");
    target.floatAdd = Utils.castView(view, R.id.floatAdd, "field 'floatAdd'", FloatingActionButton.class);
    floatAddView = view;
    // A second, separate listener instance; both forward to the same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    target.llPeriod = Utils.findRequiredViewAsType(source, R.id.llPeriod, "field 'llPeriod'", LinearLayout.class);
    target.tvDep = Utils.findRequiredViewAsType(source, R.id.tvDep, "field 'tvDep'", TextView.class);
    target.llDep = Utils.findRequiredViewAsType(source, R.id.llDep, "field 'llDep'", LinearLayout.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tvCom, "field 'tvCom'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    target.llDepType = Utils.findRequiredViewAsType(source, R.id.llDepType, "field 'llDepType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the field-by-field nulling below.
    ExtTaskDetailActivity target = this.target;
    // Rejects a second unbind, because this.target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected once the layout is discarded, even if
    // the activity object itself is still referenced.
    target.toolbar = null;
    target.tvGoal = null;
    target.tvDesc = null;
    target.ivEditgoal = null;
    target.llGoal = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvType = null;
    target.llType = null;
    target.tvExecutor = null;
    target.llExecutor = null;
    target.llGuihua = null;
    target.tvCheck = null;
    target.llCheck = null;
    target.tvState = null;
    target.llState = null;
    target.llShenhe = null;
    target.tvId = null;
    target.llId = null;
    target.tvCreate = null;
    target.llCreate = null;
    target.llBianhao = null;
    target.mAppBarLayout = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.floatAdd = null;
    target.tvPeriod = null;
    target.llPeriod = null;
    target.tvDep = null;
    target.llDep = null;
    target.tvCom = null;
    target.llCompany = null;
    target.llDepType = null;

    // The anonymous listeners capture the final target, so detaching them releases that reference
    // from the views as well.
    llGoalView.setOnClickListener(null);
    llGoalView = null;
    floatAddView.setOnClickListener(null);
    floatAddView = null;
  }
}
