/*
 * Binds CarBespeakActivity's views by id into its fields and sends clicks on both time items to
 * onViewClicked. The two-argument constructor looks up each required view under source. The
 * one-argument form uses the window's decor view as source. The two clicked views are kept so that
 * unbind can clear their listeners. unbind nulls every bound field and may run only once, since a
 * second call throws IllegalStateException.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.view.ItemGroup;

public class CarBespeakActivity_ViewBinding implements Unbinder {
  private CarBespeakActivity target;

  private View viewIgStartTime;

  private View viewIgEndTime;

  @UiThread
  public CarBespeakActivity_ViewBinding(CarBespeakActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBespeakActivity_ViewBinding(final CarBespeakActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once and used for both the field and the click binding, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.igStartTime, "field 'igStartTime' and method 'onViewClicked'");
    target.igStartTime = Utils.castView(view, R.id.igStartTime, "field 'igStartTime'", ItemGroup.class);
    viewIgStartTime = view;
    // The debouncing listener passes a click on to doClick only if it is not a rapid repeat, then
    // forwards it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.igEndTime, "field 'igEndTime' and method 'onViewClicked'");
    target.igEndTime = Utils.castView(view, R.id.igEndTime, "field 'igEndTime'", ItemGroup.class);
    viewIgEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBespeakActivity target = this.target;
    // target is nulled on the first call, which is how a second unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.igStartTime = null;
    target.igEndTime = null;
    target.etRemark = null;

    viewIgStartTime.setOnClickListener(null);
    viewIgStartTime = null;
    viewIgEndTime.setOnClickListener(null);
    viewIgEndTime = null;
  }
}
