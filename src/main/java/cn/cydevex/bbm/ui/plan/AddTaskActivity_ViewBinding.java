/*
 * Looks up the widgets of AddTaskActivity's layout with ButterKnife's Utils, stores them in the
 * activity's fields, and sends clicks on eight SetGroup rows and the create button to the
 * activity's single onViewClicked method. The two-argument constructor does all lookups and
 * listener wiring in one pass, and unbind undoes both. A binding is used once: build it after the
 * activity's content view exists, and call unbind at most once, since a second call throws.
 */
package cn.cydevex.bbm.ui.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.SetGroup;

public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects that the
   * bindings are already gone.
   */
  private AddTaskActivity target;

  /**
   * Kept separately from the activity's fields so that unbind can still reach each clickable view
   * and detach its listener after those fields have been nulled.
   */
  private View sgDepClickView;
  private View sgComClickView;
  private View sgTypeClickView;
  private View sgDurationTypeClickView;
  private View sgChargeClickView;
  private View sgJoinClickView;
  private View sgStartDateClickView;
  private View sgFinishDateClickView;
  private View btnCreateClickView;

  @UiThread
  public AddTaskActivity_ViewBinding(AddTaskActivity target) {
    // Searches the whole window's decor view. This only finds the widgets if the layout is already
    // inflated, so construct the binding after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    // This is a two-step lookup because the same View is both the typed field and the click
    // source. castView checks that it is a SetGroup, and the raw view is what receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.sgDep, "field 'sgDep' and method 'onViewClicked'");
    target.sgDep = Utils.castView(view, R.id.sgDep, "field 'sgDep'", SetGroup.class);
    sgDepClickView = view;
    // DebouncingOnClickListener ignores further clicks on any of these listeners until the
    // accepted one is reset. A fast double tap therefore runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so the one shared handler must tell the nine sources
        // apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgCom, "field 'sgCom' and method 'onViewClicked'");
    target.sgCom = Utils.castView(view, R.id.sgCom, "field 'sgCom'", SetGroup.class);
    sgComClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgType, "field 'sgType' and method 'onViewClicked'");
    target.sgType = Utils.castView(view, R.id.sgType, "field 'sgType'", SetGroup.class);
    sgTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgDurationType, "field 'sgDurationType' and method 'onViewClicked'");
    target.sgDurationType = Utils.castView(view, R.id.sgDurationType, "field 'sgDurationType'", SetGroup.class);
    sgDurationTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgCharge, "field 'sgCharge' and method 'onViewClicked'");
    target.sgCharge = Utils.castView(view, R.id.sgCharge, "field 'sgCharge'", SetGroup.class);
    sgChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgJoin, "field 'sgJoin' and method 'onViewClicked'");
    target.sgJoin = Utils.castView(view, R.id.sgJoin, "field 'sgJoin'", SetGroup.class);
    sgJoinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgStartDate, "field 'sgStartDate' and method 'onViewClicked'");
    target.sgStartDate = Utils.castView(view, R.id.sgStartDate, "field 'sgStartDate'", SetGroup.class);
    sgStartDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgFinishDate, "field 'sgFinishDate' and method 'onViewClicked'");
    target.sgFinishDate = Utils.castView(view, R.id.sgFinishDate, "field 'sgFinishDate'", SetGroup.class);
    sgFinishDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    // The layout id btn_create differs from the field name btnCreate. If the id is renamed in the
    // layout, this lookup must change with it.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    btnCreateClickView = view;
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
    // A local copy is taken because this.target is cleared before the activity's fields are nulled
    // through it.
    AddTaskActivity target = this.target;
    // A second unbind call, or one made on a binding whose target was never set, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding widgets that will not be shown
    // again.
    target.toolbar = null;
    target.etRemark = null;
    target.sgDep = null;
    target.sgCom = null;
    target.sgType = null;
    target.sgDurationType = null;
    target.sgCharge = null;
    target.sgJoin = null;
    target.sgStartDate = null;
    target.sgFinishDate = null;
    target.etTitle = null;
    target.btnCreate = null;

    // Each anonymous listener captures the final target. Removing the listener breaks the link
    // from the view back to the activity, and nulling the field then drops this binding's own
    // reference to the view.
    sgDepClickView.setOnClickListener(null);
    sgDepClickView = null;
    sgComClickView.setOnClickListener(null);
    sgComClickView = null;
    sgTypeClickView.setOnClickListener(null);
    sgTypeClickView = null;
    sgDurationTypeClickView.setOnClickListener(null);
    sgDurationTypeClickView = null;
    sgChargeClickView.setOnClickListener(null);
    sgChargeClickView = null;
    sgJoinClickView.setOnClickListener(null);
    sgJoinClickView = null;
    sgStartDateClickView.setOnClickListener(null);
    sgStartDateClickView = null;
    sgFinishDateClickView.setOnClickListener(null);
    sgFinishDateClickView = null;
    btnCreateClickView.setOnClickListener(null);
    btnCreateClickView = null;
  }
}
