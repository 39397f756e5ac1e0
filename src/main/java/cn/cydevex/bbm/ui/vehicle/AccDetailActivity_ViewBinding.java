/*
 * Binds the views of an AccDetailActivity layout into the activity's fields and later clears them.
 * Construction looks up each required view by id in the source view and casts it to the field's
 * type; the one-argument form searches the window's decor view. unbind is meant to run once, and
 * afterwards every field is null.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class AccDetailActivity_ViewBinding implements Unbinder {
  private AccDetailActivity target;

  @UiThread
  public AccDetailActivity_ViewBinding(AccDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccDetailActivity_ViewBinding(AccDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tvCarInfo, "field 'tvCarInfo'", TextView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tvDeal, "field 'tvDeal'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The list field is filled from the view whose id is gvImage, so the layout must give its
    // RecyclerView that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccDetailActivity target = this.target;
    // A second unbind call fails here because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCarInfo = null;
    target.tvDeal = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.recyclerView = null;
  }
}
