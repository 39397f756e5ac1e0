/*
 * Connects the five title bar views of a LeanTestActivity to views under a root. Four of them are
 * clickable and route to onViewClicked. unbind nulls all five fields and removes the four
 * listeners.
 */
package cn.cydevex.bbm.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class LeanTestActivity_ViewBinding implements Unbinder {
  private LeanTestActivity target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners;
   * titlebar_tv_left gets no listener and no such field.
   */
  private View view2131297035;

  private View view2131297037;

  private View view2131297036;

  private View view2131297039;

  @UiThread
  public LeanTestActivity_ViewBinding(LeanTestActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeanTestActivity_ViewBinding(final LeanTestActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast to its field's type and then given a listener; a
    // missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onViewClicked'");
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    view2131297035 = view;
    // Each debouncing listener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no click handler, as no method is named for this id.
    target.titlebarTvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_left, "field 'titlebarTvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv, "field 'titlebarTv' and method 'onViewClicked'");
    target.titlebarTv = Utils.castView(view, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight' and method 'onViewClicked'");
    target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'titlebarTvRight' and method 'onViewClicked'");
    target.titlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    view2131297039 = view;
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
    LeanTestActivity target = this.target;
    // A repeat unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, including the one with no listener.
    target.titlebarIvLeft = null;
    target.titlebarTvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;

    // Listeners are removed so the views no longer hold the activity through target.
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
  }
}
