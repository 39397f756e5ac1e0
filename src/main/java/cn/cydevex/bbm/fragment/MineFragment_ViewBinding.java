/*
 * Connects a MineFragment to its layout. The constructor finds the toolbar, avatar image, version
 * text and six SetGroup rows and writes them into the fragment's fields. For the avatar and the
 * six rows, it also installs a debouncing click listener that calls the fragment's onViewClicked.
 * The views that got listeners are kept here so unbind can remove them. unbind nulls all nine
 * fragment fields and detaches the seven listeners, and it can succeed only once.
 */
package cn.cydevex.bbm.fragment;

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

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field per view that received a listener; unbind reads them to clear those listeners.
   */
  private View view2131296576;

  private View view2131296948;

  private View view2131296953;

  private View view2131296924;

  private View view2131296941;

  private View view2131296943;

  private View view2131296947;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this throw at bind time, with the field named
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once, then both cast into ivHead and given the click listener.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    view2131296576 = view;
    // The listener captures target, so the fragment stays reachable from this view until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgPwd, "field 'sgPwd' and method 'onViewClicked'");
    target.sgPwd = Utils.castView(view, R.id.sgPwd, "field 'sgPwd'", SetGroup.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgSet, "field 'sgSet' and method 'onViewClicked'");
    target.sgSet = Utils.castView(view, R.id.sgSet, "field 'sgSet'", SetGroup.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgAbout, "field 'sgAbout' and method 'onViewClicked'");
    target.sgAbout = Utils.castView(view, R.id.sgAbout, "field 'sgAbout'", SetGroup.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvVersion is bound as a field only and gets no click listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sgLocation, "field 'sgLocation' and method 'onViewClicked'");
    target.sgLocation = Utils.castView(view, R.id.sgLocation, "field 'sgLocation'", SetGroup.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgMyEvent, "field 'sgMyEvent' and method 'onViewClicked'");
    target.sgMyEvent = Utils.castView(view, R.id.sgMyEvent, "field 'sgMyEvent'", SetGroup.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgPersonal, "field 'sgPersonal' and method 'onViewClicked'");
    target.sgPersonal = Utils.castView(view, R.id.sgPersonal, "field 'sgPersonal'", SetGroup.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws; target is cleared before the fields are touched, so any repeat call
    // fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the fragment drop its references to the destroyed view tree.
    target.toolbar = null;
    target.ivHead = null;
    target.sgPwd = null;
    target.sgSet = null;
    target.sgAbout = null;
    target.tvVersion = null;
    target.sgLocation = null;
    target.sgMyEvent = null;
    target.sgPersonal = null;

    // Clearing each listener breaks the view-to-fragment link held by the anonymous listener
    // class.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
