/*
 * Binds CashFundAdoptActivity's views by id into its fields. Clicks on the void and accept buttons
 * go through debounced listeners to the activity's onViewClicked with the clicked view, which
 * switches on its id. The one-argument constructor searches under the window's decor view, so the
 * content view must already be set. unbind clears every field, detaches both listeners and throws
 * if called twice.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.bbm.util.view.button.SuperButton;

public class CashFundAdoptActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what the double-unbind check looks for.
   */
  private CashFundAdoptActivity target;

  /**
   * Both button views are kept in fields of their own so unbind can remove their listeners.
   */
  private View btnDropView;

  private View btnAcceptView;

  @UiThread
  public CashFundAdoptActivity_ViewBinding(CashFundAdoptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashFundAdoptActivity_ViewBinding(final CashFundAdoptActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class, naming the field in
    // the error message.
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.kvId = Utils.findRequiredViewAsType(source, R.id.kvId, "field 'kvId'", KeyValueItem.class);
    target.kvCount = Utils.findRequiredViewAsType(source, R.id.kvCount, "field 'kvCount'", KeyValueItem.class);
    target.kvAccount = Utils.findRequiredViewAsType(source, R.id.kvAccount, "field 'kvAccount'", KeyValueItem.class);
    target.kvRemark = Utils.findRequiredViewAsType(source, R.id.kvRemark, "field 'kvRemark'", KeyValueItem.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.lladoptlistview = Utils.findRequiredViewAsType(source, R.id.lladoptlistview, "field 'lladoptlistview'", LinearLayout.class);
    target.tvDrop = Utils.findRequiredViewAsType(source, R.id.tvDrop, "field 'tvDrop'", TextView.class);
    // Button ids bind both a field and a click handler. The view is found once, cast with castView
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnDrop, "field 'btnDrop' and method 'onViewClicked'");
    target.btnDrop = Utils.castView(view, R.id.btnDrop, "field 'btnDrop'", SuperButton.class);
    btnDropView = view;
    // Passes the clicked view through, because onViewClicked tells the two buttons apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", SuperButton.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lladoptview = Utils.findRequiredViewAsType(source, R.id.lladoptview, "field 'lladoptview'", LinearLayout.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFundAdoptActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaterMark = null;
    target.toolbar = null;
    target.kvId = null;
    target.kvCount = null;
    target.kvAccount = null;
    target.kvRemark = null;
    target.tvStatus = null;
    target.recycleview = null;
    target.lladoptlistview = null;
    target.tvDrop = null;
    target.btnDrop = null;
    target.btnAccept = null;
    target.lladoptview = null;
    target.ivZuofei = null;
    target.tvOther = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // view fields are cleared.
    btnDropView.setOnClickListener(null);
    btnDropView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
