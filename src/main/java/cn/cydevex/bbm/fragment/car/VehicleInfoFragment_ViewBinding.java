/*
 * Wires a VehicleInfoFragment to the views under a root view. It looks up each required child and
 * stores it in the fragment's fields. For nine clickable views it installs a debouncing listener
 * that forwards the clicked view to the fragment's single onViewClicked method. This binder also
 * keeps each clickable view in a private field so that unbind can detach its listener later. The
 * constructor needs an inflated layout, and unbind may run only once: a second call throws because
 * target has already been cleared.
 */
package cn.cydevex.bbm.fragment.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.KeyValueItem;

public class VehicleInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private VehicleInfoFragment target;

  /**
   * Holds the kvInsurance view so unbind can clear its listener; each view field below does the
   * same for one clickable view.
   */
  private View view2131296636;

  private View view2131296638;

  private View view2131296677;

  private View view2131296728;

  private View view2131296697;

  private View view2131296683;

  private View view2131296672;

  private View view2131296770;

  private View view2131296769;

  @UiThread
  public VehicleInfoFragment_ViewBinding(final VehicleInfoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a fragment field and a click listener.
    View view;
    target.kvID = Utils.findRequiredViewAsType(source, R.id.kvID, "field 'kvID'", KeyValueItem.class);
    target.kvModel = Utils.findRequiredViewAsType(source, R.id.kvModel, "field 'kvModel'", KeyValueItem.class);
    target.kvAddress = Utils.findRequiredViewAsType(source, R.id.kvAddress, "field 'kvAddress'", KeyValueItem.class);
    target.kvState = Utils.findRequiredViewAsType(source, R.id.kvState, "field 'kvState'", KeyValueItem.class);
    target.kvCheckLimit = Utils.findRequiredViewAsType(source, R.id.kvCheckLimit, "field 'kvCheckLimit'", KeyValueItem.class);
    // Views that get a listener are fetched untyped first and then cast separately; castView
    // throws if the view is not a KeyValueItem.
    view = Utils.findRequiredView(source, R.id.kvInsurance, "field 'kvInsurance' and method 'onViewClicked'");
    target.kvInsurance = Utils.castView(view, R.id.kvInsurance, "field 'kvInsurance'", KeyValueItem.class);
    view2131296636 = view;
    // The debouncing listener drops rapid repeat clicks. All nine listeners forward to the same
    // onViewClicked, so that method must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvMaintain, "field 'kvMaintain' and method 'onViewClicked'");
    target.kvMaintain = Utils.castView(view, R.id.kvMaintain, "field 'kvMaintain'", KeyValueItem.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kvRemark = Utils.findRequiredViewAsType(source, R.id.kvRemark, "field 'kvRemark'", KeyValueItem.class);
    view = Utils.findRequiredView(source, R.id.llApply, "field 'llApply' and method 'onViewClicked'");
    target.llApply = Utils.castView(view, R.id.llApply, "field 'llApply'", LinearLayout.class);
    view2131296677 = view;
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
    // Image and text views are bound as plain fields with no click handling.
    target.ivDriveStart = Utils.findRequiredViewAsType(source, R.id.ivDriveStart, "field 'ivDriveStart'", ImageView.class);
    target.ivDriveEnd = Utils.findRequiredViewAsType(source, R.id.ivDriveEnd, "field 'ivDriveEnd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llClean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.llClean, "field 'llClean'", LinearLayout.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // llAccident, llbaoyang and llbaoxian get no fragment field, only a listener, so the binder's
    // own field is the only reference unbind uses to clear it.
    view = Utils.findRequiredView(source, R.id.llAccident, "method 'onViewClicked'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llbaoyang, "method 'onViewClicked'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llbaoxian, "method 'onViewClicked'");
    view2131296769 = view;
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
    // Copies target into a local so the field can be nulled first and the fragment's view fields
    // can still be cleared through the local.
    VehicleInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kvID = null;
    target.kvModel = null;
    target.kvAddress = null;
    target.kvState = null;
    target.kvCheckLimit = null;
    target.kvInsurance = null;
    target.kvMaintain = null;
    target.kvRemark = null;
    target.llApply = null;
    target.llStart = null;
    target.llEnd = null;
    target.ivDriveStart = null;
    target.ivDriveEnd = null;
    target.llClean = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Listeners are detached as well, so the views stop holding the anonymous listeners, which
    // reach the fragment through target.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}
