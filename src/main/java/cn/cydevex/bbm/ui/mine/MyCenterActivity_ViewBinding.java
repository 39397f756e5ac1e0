/*
 * Connects MyCenterActivity's layout to its fields and click handler, and undoes that on unbind.
 * The constructor looks up each view by id in the source view, stores it in the matching activity
 * field, and attaches a debounced click listener that forwards to onViewClicked. Six views get
 * both a field and a listener, toolbar and tvVersion get only a field, and tvdesc, sgMyTask and
 * btn_logout get only a listener. Each view with a listener is also kept in a private field so
 * unbind can detach it, and unbind may run only once.
 */
package cn.cydevex.bbm.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.util.CircleImageView;

public class MyCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private MyCenterActivity target;

  /**
   * The view fields below serve only to let unbind remove each listener later.
   */
  private View view2131297128;

  private View view2131296576;

  private View view2131296943;

  private View view2131296944;

  private View view2131296960;

  private View view2131297259;

  private View view2131296953;

  private View view2131296362;

  private View view2131296941;

  @UiThread
  public MyCenterActivity_ViewBinding(MyCenterActivity target) {
    // Binds against the window's decor view, so ids are searched in the whole activity layout;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCenterActivity_ViewBinding(final MyCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout; the string names the field
    // and method for that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    view2131296576 = view;
    // All nine listeners call the same onViewClicked, which tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgLocation, "field 'sgLocation' and method 'onViewClicked'");
    target.sgLocation = Utils.castView(view, R.id.sgLocation, "field 'sgLocation'", SetGroup.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgMyEvent, "field 'sgMyEvent' and method 'onViewClicked'");
    target.sgMyEvent = Utils.castView(view, R.id.sgMyEvent, "field 'sgMyEvent'", SetGroup.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgTimeLine, "field 'sgTimeLine' and method 'onViewClicked'");
    target.sgTimeLine = Utils.castView(view, R.id.sgTimeLine, "field 'sgTimeLine'", SetGroup.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgSet, "field 'sgSet' and method 'onViewClicked'");
    target.sgSet = Utils.castView(view, R.id.sgSet, "field 'sgSet'", SetGroup.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // tvdesc, sgMyTask and btn_logout have no activity field, so only the view reference kept for
    // unbind is stored.
    view = Utils.findRequiredView(source, R.id.tvdesc, "method 'onViewClicked'");
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgMyTask, "method 'onViewClicked'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    view2131296362 = view;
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
    MyCenterActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields sees null.
    target.toolbar = null;
    target.ivHead = null;
    target.sgLocation = null;
    target.sgMyEvent = null;
    target.sgTimeLine = null;
    target.sgSet = null;
    target.tvName = null;
    target.tvVersion = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
