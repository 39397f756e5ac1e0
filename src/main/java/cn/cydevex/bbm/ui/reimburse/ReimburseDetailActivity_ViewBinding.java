/*
 * Connects ReimburseDetailActivity's view fields to views found by id, and routes taps on four of
 * them to onViewClicked. The constructor looks up every field; btnRefuse, btnAccept, kvObj and
 * tvCopy also get a debouncing click listener, and their views are kept. unbind reverses this: it
 * nulls the activity's fields and detaches the kept listeners, and it may run only once per
 * binding.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Holds the target and the four clickable views, so unbind can clear them.
 */
public class ReimburseDetailActivity_ViewBinding implements Unbinder {
  private ReimburseDetailActivity target;

  private View refuseClickView;
  private View acceptClickView;
  private View kvObjClickView;
  private View tvCopyClickView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set.
   */
  @UiThread
  public ReimburseDetailActivity_ViewBinding(ReimburseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseDetailActivity_ViewBinding(final ReimburseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    // Kept so that unbind can remove this listener.
    refuseClickView = view;
    // Debouncing drops a quick repeat tap. All four clickable views forward the tapped view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCheckView = Utils.findRequiredViewAsType(source, R.id.llCheckView, "field 'llCheckView'", LinearLayout.class);
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.kvId = Utils.findRequiredViewAsType(source, R.id.kvId, "field 'kvId'", KeyValueItem.class);
    target.kvDate = Utils.findRequiredViewAsType(source, R.id.kvDate, "field 'kvDate'", KeyValueItem.class);
    target.kvCreator = Utils.findRequiredViewAsType(source, R.id.kvCreator, "field 'kvCreator'", KeyValueItem.class);
    target.kvCompany = Utils.findRequiredViewAsType(source, R.id.kvCompany, "field 'kvCompany'", KeyValueItem.class);
    target.kvManType = Utils.findRequiredViewAsType(source, R.id.kvManType, "field 'kvManType'", KeyValueItem.class);
    target.kvManName = Utils.findRequiredViewAsType(source, R.id.kvManName, "field 'kvManName'", KeyValueItem.class);
    view = Utils.findRequiredView(source, R.id.kvObj, "field 'kvObj' and method 'onViewClicked'");
    target.kvObj = Utils.castView(view, R.id.kvObj, "field 'kvObj'", KeyValueItem.class);
    kvObjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kvCount = Utils.findRequiredViewAsType(source, R.id.kvCount, "field 'kvCount'", KeyValueItem.class);
    target.kvAccount = Utils.findRequiredViewAsType(source, R.id.kvAccount, "field 'kvAccount'", KeyValueItem.class);
    target.kvRemark = Utils.findRequiredViewAsType(source, R.id.kvRemark, "field 'kvRemark'", KeyValueItem.class);
    target.kvStatus = Utils.findRequiredViewAsType(source, R.id.kvStatus, "field 'kvStatus'", KeyValueItem.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    tvCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvOpinHint = Utils.findRequiredViewAsType(source, R.id.tvOpinHint, "field 'tvOpinHint'", TextView.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseDetailActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds its views.
    target.toolbar = null;
    target.btnRefuse = null;
    target.btnAccept = null;
    target.llCheckView = null;
    target.tvWaterMark = null;
    target.kvId = null;
    target.kvDate = null;
    target.kvCreator = null;
    target.kvCompany = null;
    target.kvManType = null;
    target.kvManName = null;
    target.kvObj = null;
    target.kvCount = null;
    target.kvAccount = null;
    target.kvRemark = null;
    target.kvStatus = null;
    target.tvCopy = null;
    target.tvCreateTime = null;
    target.tvOpinHint = null;
    target.ivZuofei = null;

    // Detaches each listener, which captures target, and then drops the kept view.
    refuseClickView.setOnClickListener(null);
    refuseClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
    kvObjClickView.setOnClickListener(null);
    kvObjClickView = null;
    tvCopyClickView.setOnClickListener(null);
    tvCopyClickView = null;
  }
}
