/*
 * Finds the detail activity's views under a root view, stores them in the activity's fields, and
 * gives six of them (igType, igBelonger, igObj, igMoney, btnRefuse, btnAccept) click listeners
 * that all call the activity's onViewClicked(View). The constructor does all the binding at once.
 * unbind reverses it exactly once: it nulls the activity's fields, removes the listeners, and
 * throws if called again. The six clickable views are also kept in this object's own fields so
 * unbind can still reach them.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.mlibrary.view.ItemGroup;

public class OtherApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks this binding as cleared.
   */
  private OtherApplyDetailActivity target;

  /**
   * Clickable views kept here so unbind can detach their listeners after the activity's own fields
   * have been nulled.
   */
  private View igTypeView;
  private View igBelongerView;
  private View igObjView;
  private View igMoneyView;
  private View btnRefuseView;
  private View btnAcceptView;

  @UiThread
  public OtherApplyDetailActivity_ViewBinding(OtherApplyDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherApplyDetailActivity_ViewBinding(final OtherApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For clickable views, lookup and cast are split so the untyped view can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.igType, "field 'igType' and method 'onViewClicked'");
    target.igType = Utils.castView(view, R.id.igType, "field 'igType'", ItemGroup.class);
    igTypeView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views share one handler, and the activity tells them apart by the
        // clicked view passed in.
        target.onViewClicked(clickedView);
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
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.igObj, "field 'igObj' and method 'onViewClicked'");
    target.igObj = Utils.castView(view, R.id.igObj, "field 'igObj'", ItemGroup.class);
    igObjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.igMoney, "field 'igMoney' and method 'onViewClicked'");
    target.igMoney = Utils.castView(view, R.id.igMoney, "field 'igMoney'", ItemGroup.class);
    igMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", CustomTagLayout.class);
    target.llCheckView = Utils.findRequiredViewAsType(source, R.id.llCheckView, "field 'llCheckView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherApplyDetailActivity target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the constructor set on the activity, so the activity must not
    // use these fields after unbind.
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
    target.llCheckView = null;
    target.btnRefuse = null;
    target.btnAccept = null;

    // Removing each listener drops that listener's captured reference to the activity, and then
    // the stored view is forgotten.
    igTypeView.setOnClickListener(null);
    igTypeView = null;
    igBelongerView.setOnClickListener(null);
    igBelongerView = null;
    igObjView.setOnClickListener(null);
    igObjView = null;
    igMoneyView.setOnClickListener(null);
    igMoneyView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
