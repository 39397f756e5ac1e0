/*
 * Binds OtherToApplyActivity's annotated view fields to views found under a root view and routes
 * clicks on five of them to onViewClicked. The constructor looks up each view once and fails when
 * a required id is missing or has the wrong type. It keeps the clickable views so their listeners
 * can be removed later. unbind reverses both steps, and a binding can be unbound only once.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.KeyValueItem;

public class OtherToApplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private OtherToApplyActivity target;

  /**
   * These five views are kept to detach their listeners in unbind, after the target's own fields
   * have been nulled.
   */
  private View kvTypeView;
  private View kvObjView;
  private View tvCopyView;
  private View btnRefuseView;
  private View btnAcceptView;

  @UiThread
  public OtherToApplyActivity_ViewBinding(OtherToApplyActivity target) {
    // Uses the window's decor view as the search root, so the lookup finds views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherToApplyActivity_ViewBinding(final OtherToApplyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.kvId = Utils.findRequiredViewAsType(source, R.id.kvId, "field 'kvId'", KeyValueItem.class);
    target.kvCreator = Utils.findRequiredViewAsType(source, R.id.kvCreator, "field 'kvCreator'", KeyValueItem.class);
    // Views that are both fields and click targets are found as plain Views and then cast, so an
    // error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.kvType, "field 'kvType' and method 'onViewClicked'");
    target.kvType = Utils.castView(view, R.id.kvType, "field 'kvType'", KeyValueItem.class);
    kvTypeView = view;
    // The debouncing listener ignores a click that follows closely on one already handled, then
    // forwards the tapped view to onViewClicked, whose id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvObj, "field 'kvObj' and method 'onViewClicked'");
    target.kvObj = Utils.castView(view, R.id.kvObj, "field 'kvObj'", KeyValueItem.class);
    kvObjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kvSum = Utils.findRequiredViewAsType(source, R.id.kvSum, "field 'kvSum'", KeyValueItem.class);
    target.kvSumAccount = Utils.findRequiredViewAsType(source, R.id.kvSumAccount, "field 'kvSumAccount'", KeyValueItem.class);
    target.kvContent = Utils.findRequiredViewAsType(source, R.id.kvContent, "field 'kvContent'", KeyValueItem.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCheckView = Utils.findRequiredViewAsType(source, R.id.llCheckView, "field 'llCheckView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherToApplyActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to the released views.
    target.toolbar = null;
    target.tvWaterMark = null;
    target.kvId = null;
    target.kvCreator = null;
    target.kvType = null;
    target.kvObj = null;
    target.kvSum = null;
    target.kvSumAccount = null;
    target.kvContent = null;
    target.ivZuofei = null;
    target.tvStatus = null;
    target.recycleview = null;
    target.tvCopy = null;
    target.llCheckView = null;
    target.btnRefuse = null;
    target.btnAccept = null;

    // Listeners are removed through the views kept by the constructor, since the target's fields
    // are already null.
    kvTypeView.setOnClickListener(null);
    kvTypeView = null;
    kvObjView.setOnClickListener(null);
    kvObjView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
