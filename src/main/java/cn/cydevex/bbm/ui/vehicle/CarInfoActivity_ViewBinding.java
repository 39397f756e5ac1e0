/*
 * Binds CarInfoActivity's annotated fields to views found by id under a root view. It also routes
 * clicks on tvInsTel and tvFixTel to onViewClicked through debouncing listeners. unbind clears
 * every field and both listeners, and it may run only once.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;

public class CarInfoActivity_ViewBinding implements Unbinder {
  private CarInfoActivity target;

  private View tvInsTelView;
  private View tvFixTelView;

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set;
    // CarInfoActivity calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
    target.tvInsName = Utils.findRequiredViewAsType(source, R.id.tvInsName, "field 'tvInsName'", TextView.class);
    target.tvInsId = Utils.findRequiredViewAsType(source, R.id.tvInsId, "field 'tvInsId'", TextView.class);
    // The phone views are kept in fields of their own so that unbind can detach their listeners
    // after the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.tvInsTel, "field 'tvInsTel' and method 'onViewClicked'");
    target.tvInsTel = Utils.castView(view, R.id.tvInsTel, "field 'tvInsTel'", TextView.class);
    tvInsTelView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInsLimitTime = Utils.findRequiredViewAsType(source, R.id.tvInsLimitTime, "field 'tvInsLimitTime'", TextView.class);
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'gvImage'", RecyclerView.class);
    target.llBaoxian = Utils.findRequiredViewAsType(source, R.id.llBaoxian, "field 'llBaoxian'", LinearLayout.class);
    target.tvfixName = Utils.findRequiredViewAsType(source, R.id.tvfixName, "field 'tvfixName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFixTel, "field 'tvFixTel' and method 'onViewClicked'");
    target.tvFixTel = Utils.castView(view, R.id.tvFixTel, "field 'tvFixTel'", TextView.class);
    tvFixTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFixKil = Utils.findRequiredViewAsType(source, R.id.tvFixKil, "field 'tvFixKil'", TextView.class);
    target.tvFixAddress = Utils.findRequiredViewAsType(source, R.id.tvFixAddress, "field 'tvFixAddress'", TextView.class);
    target.llBaoyang = Utils.findRequiredViewAsType(source, R.id.llBaoyang, "field 'llBaoyang'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvState = null;
    target.tlTab = null;
    target.tvInsName = null;
    target.tvInsId = null;
    target.tvInsTel = null;
    target.tvInsLimitTime = null;
    target.gvImage = null;
    target.llBaoxian = null;
    target.tvfixName = null;
    target.tvFixTel = null;
    target.tvFixKil = null;
    target.tvFixAddress = null;
    target.llBaoyang = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvInsTelView.setOnClickListener(null);
    tvInsTelView = null;
    tvFixTelView.setOnClickListener(null);
    tvFixTelView = null;
  }
}
