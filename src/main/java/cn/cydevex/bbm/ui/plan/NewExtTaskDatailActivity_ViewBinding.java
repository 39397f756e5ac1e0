/*
 * Binds NewExtTaskDatailActivity's views into its fields and wires four clickable views to the
 * activity's single onViewClicked handler. Three of the four are also stored in fields; the
 * tvDetail view is only given a listener. Each of the four is kept in its own private field, so
 * unbind can remove its listener after nulling the activity's fields. Binding must follow
 * setContentView, because the one-argument constructor searches the window's decor view.
 */
package cn.cydevex.bbm.ui.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.hlab.fabrevealmenu.view.FABRevealMenu;

public class NewExtTaskDatailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private NewExtTaskDatailActivity target;

  /**
   * This field and the three below keep the views that got listeners, so unbind can detach them
   * without looking them up again.
   */
  private View view2131296577;

  private View view2131296483;

  private View view2131296305;

  private View view2131297094;

  @UiThread
  public NewExtTaskDatailActivity_ViewBinding(NewExtTaskDatailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous listeners below capture it to call onViewClicked.
   */
  @UiThread
  public NewExtTaskDatailActivity_ViewBinding(final NewExtTaskDatailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into its field where there is one, stored,
    // and then given a listener.
    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvStepNum = Utils.findRequiredViewAsType(source, R.id.tvStepNum, "field 'tvStepNum'", TextView.class);
    target.llRefuseview = Utils.findRequiredViewAsType(source, R.id.llRefuseview, "field 'llRefuseview'", LinearLayout.class);
    // The message names both the field and the method, so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    view2131296577 = view;
    // A DebouncingOnClickListener passes a click on only when no other debounced click was just
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself, so onViewClicked must branch on
        // the view it is given.
        target.onViewClicked(p0);
      }
    });
    target.ivEditStep = Utils.findRequiredViewAsType(source, R.id.ivEditStep, "field 'ivEditStep'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llEditStep, "field 'llEditStep' and method 'onViewClicked'");
    target.llEditStep = Utils.castView(view, R.id.llEditStep, "field 'llEditStep'", LinearLayout.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'leftTitle'", TextView.class);
    target.recLeft = Utils.findRequiredViewAsType(source, R.id.rec_left, "field 'recLeft'", RecyclerView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddStep, "field 'btnAddStep' and method 'onViewClicked'");
    target.btnAddStep = Utils.castView(view, R.id.btnAddStep, "field 'btnAddStep'", Button.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddStepView = Utils.findRequiredViewAsType(source, R.id.llAddStepView, "field 'llAddStepView'", LinearLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FABRevealMenu.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // This view is found only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tvDetail, "method 'onViewClicked'");
    view2131297094 = view;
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
    NewExtTaskDatailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the listeners are removed below.
    target.swipeLayout = null;
    target.tvStepNum = null;
    target.llRefuseview = null;
    target.rightTitle = null;
    target.ivEditStep = null;
    target.llEditStep = null;
    target.leftTitle = null;
    target.recLeft = null;
    target.tvRefuse = null;
    target.btnAddStep = null;
    target.llAddStepView = null;
    target.recycleview = null;
    target.toolbar = null;
    target.fabMenu = null;
    target.fab = null;

    // Removing each listener breaks the listeners' hold on the activity; the stored view is then
    // dropped.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
  }
}
