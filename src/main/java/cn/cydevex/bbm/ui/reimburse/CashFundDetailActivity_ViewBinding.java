/*
 * Binds the layout's views into CashFundDetailActivity's fields by id and routes clicks on
 * igCount, igObj and btnDrop to onViewClicked, then undoes all of it in unbind. Each lookup throws
 * if the view is missing or of the wrong type, naming the field in the message. The three clicked
 * views are kept in fields so that unbind can detach their listeners.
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

public class CashFundDetailActivity_ViewBinding implements Unbinder {
  private CashFundDetailActivity target;

  private View view2131296516;

  private View view2131296537;

  private View view2131296353;

  @UiThread
  public CashFundDetailActivity_ViewBinding(CashFundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashFundDetailActivity_ViewBinding(final CashFundDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.igId = Utils.findRequiredViewAsType(source, R.id.igId, "field 'igId'", ItemGroup.class);
    // igCount is both a field and a click source, so it is looked up once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.igCount, "field 'igCount' and method 'onViewClicked'");
    target.igCount = Utils.castView(view, R.id.igCount, "field 'igCount'", ItemGroup.class);
    view2131296516 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap fires onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.llAccount, "field 'llAccount'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.igObj, "field 'igObj' and method 'onViewClicked'");
    target.igObj = Utils.castView(view, R.id.igObj, "field 'igObj'", ItemGroup.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", CustomTagLayout.class);
    target.llDropView = Utils.findRequiredViewAsType(source, R.id.llDropView, "field 'llDropView'", LinearLayout.class);
    // btnDrop has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.btnDrop, "method 'onViewClicked'");
    view2131296353 = view;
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
    CashFundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above with
    // IllegalStateException.
    this.target = null;

    target.tvWaterMark = null;
    target.toolbar = null;
    target.igId = null;
    target.igCount = null;
    target.etAccount = null;
    target.llAccount = null;
    target.etContent = null;
    target.llContent = null;
    target.igObj = null;
    target.tagLayout = null;
    target.llDropView = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}
