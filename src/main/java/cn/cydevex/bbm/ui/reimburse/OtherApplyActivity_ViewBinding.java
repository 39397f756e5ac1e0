/*
 * Connects OtherApplyActivity's fields to the views under a root view and routes clicks on the
 * type, owner, approver and amount items to onViewClicked through debouncing listeners.
 * ButterKnife.bind(this) in the activity's onCreate creates this binding. unbind reverses the work
 * by nulling every field and removing the four click listeners, and it may run only once.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.mlibrary.view.ItemGroup;

public class OtherApplyActivity_ViewBinding implements Unbinder {
  private OtherApplyActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View igTypeView;
  private View igBelongerView;
  private View igObjView;
  private View igMoneyView;

  @UiThread
  public OtherApplyActivity_ViewBinding(OtherApplyActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherApplyActivity_ViewBinding(final OtherApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or has the wrong type, and the quoted
    // description names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.igType, "field 'igType' and method 'onViewClicked'");
    target.igType = Utils.castView(view, R.id.igType, "field 'igType'", ItemGroup.class);
    igTypeView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap opens a picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStypedes = Utils.findRequiredViewAsType(source, R.id.tvStypedes, "field 'tvStypedes'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.igBelonger, "field 'igBelonger' and method 'onViewClicked'");
    target.igBelonger = Utils.castView(view, R.id.igBelonger, "field 'igBelonger'", ItemGroup.class);
    igBelongerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igObj, "field 'igObj' and method 'onViewClicked'");
    target.igObj = Utils.castView(view, R.id.igObj, "field 'igObj'", ItemGroup.class);
    igObjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igMoney, "field 'igMoney' and method 'onViewClicked'");
    target.igMoney = Utils.castView(view, R.id.igMoney, "field 'igMoney'", ItemGroup.class);
    igMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", CustomTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherApplyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.igType = null;
    target.tvStypedes = null;
    target.etContent = null;
    target.llContent = null;
    target.igBelonger = null;
    target.igObj = null;
    target.igMoney = null;
    target.etAccount = null;
    target.tagLayout = null;

    // Clearing each listener stops the views from keeping this binding and the activity reachable
    // through the click callback.
    igTypeView.setOnClickListener(null);
    igTypeView = null;
    igBelongerView.setOnClickListener(null);
    igBelongerView = null;
    igObjView.setOnClickListener(null);
    igObjView = null;
    igMoneyView.setOnClickListener(null);
    igMoneyView = null;
  }
}
