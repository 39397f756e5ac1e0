/*
 * Binds the views of an activity layout to the activity's fields and wires four of them to its
 * click handler. The constructor looks up each required view by id inside a root view, casts it
 * and stores it on the target. The card, the type item and the two buttons also get debounced
 * listeners, and the views are kept in fields here. unbind() reverses all of this: it nulls every
 * bound field and detaches those four listeners. It works only once.
 */
package cn.cydevex.bbm.ui.askforleave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.mlibrary.util.CircleImageView;

/**
 * Holds the bound target until unbind(); a second unbind() call fails.
 */
public class LeaveAdoptActivity_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings have been cleared, and unbind() checks for that.
   */
  private LeaveAdoptActivity target;

  /**
   * The clickable views are kept here only so that unbind() can remove their listeners later.
   */
  private View cardviewClickView;

  private View kvTypeClickView;

  private View btnRefuseClickView;

  private View btnAcceptClickView;

  @UiThread
  public LeaveAdoptActivity_ViewBinding(LeaveAdoptActivity target) {
    // Uses the window's decor view as the lookup root, so any id anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveAdoptActivity_ViewBinding(final LeaveAdoptActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing from the root or the view
    // has a different type, so a layout change fails here rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvRemainstate = Utils.findRequiredViewAsType(source, R.id.tvRemainstate, "field 'tvRemainstate'", TextView.class);
    target.rlHeadview = Utils.findRequiredViewAsType(source, R.id.rlHeadview, "field 'rlHeadview'", RelativeLayout.class);
    // Finds the view and casts it in two steps, because the raw View is also needed as the
    // listener owner and for unbind().
    view = Utils.findRequiredView(source, R.id.cardview, "field 'cardview' and method 'onViewClicked'");
    target.cardview = Utils.castView(view, R.id.cardview, "field 'cardview'", CardView.class);
    cardviewClickView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before the previous
    // click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target method, which must tell the sources apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.kvId = Utils.findRequiredViewAsType(source, R.id.kvId, "field 'kvId'", KeyValueItem.class);
    view = Utils.findRequiredView(source, R.id.kvType, "field 'kvType' and method 'onViewClicked'");
    target.kvType = Utils.castView(view, R.id.kvType, "field 'kvType'", KeyValueItem.class);
    kvTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kvDates = Utils.findRequiredViewAsType(source, R.id.kvDates, "field 'kvDates'", KeyValueItem.class);
    target.kvLong = Utils.findRequiredViewAsType(source, R.id.kvLong, "field 'kvLong'", KeyValueItem.class);
    target.kvContent = Utils.findRequiredViewAsType(source, R.id.kvContent, "field 'kvContent'", KeyValueItem.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    btnRefuseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAdopt = Utils.findRequiredViewAsType(source, R.id.llAdopt, "field 'llAdopt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first, so the field can be cleared before the target's views
    // are released.
    LeaveAdoptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind() call hit the exception above.
    this.target = null;

    target.toolbar = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvRemainstate = null;
    target.rlHeadview = null;
    target.cardview = null;
    target.kvId = null;
    target.kvType = null;
    target.kvDates = null;
    target.kvLong = null;
    target.kvContent = null;
    target.ivZuofei = null;
    target.tvStatus = null;
    target.recycleview = null;
    target.btnRefuse = null;
    target.btnAccept = null;
    target.llAdopt = null;

    // Detaches each listener so the views no longer hold the anonymous listeners, which reference
    // the activity.
    cardviewClickView.setOnClickListener(null);
    cardviewClickView = null;
    kvTypeClickView.setOnClickListener(null);
    kvTypeClickView = null;
    btnRefuseClickView.setOnClickListener(null);
    btnRefuseClickView = null;
    btnAcceptClickView.setOnClickListener(null);
    btnAcceptClickView = null;
  }
}
