/*
 * Binds AllRankActivity's annotated view fields and routes clicks on its month, department, hint
 * and type text views to onViewClicked. The constructor looks up each view by id under a root view
 * and fails when a required view is missing or has the wrong type. unbind reverses all of it and
 * clears the stored listener views. It can run only once per instance.
 */
package cn.cydevex.bbm.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;

public class AllRankActivity_ViewBinding implements Unbinder {
  private AllRankActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View tvMonthView;
  private View tvDepView;
  private View tvquesView;
  private View tvTypeView;

  @UiThread
  public AllRankActivity_ViewBinding(AllRankActivity target) {
    // The window's decor view is the search root, so every id is looked up anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllRankActivity_ViewBinding(final AllRankActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message when the view is absent or is not a
    // Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    // A debouncing listener filters rapid repeat clicks before forwarding to the shared
    // onViewClicked handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.segmentbtn = Utils.findRequiredViewAsType(source, R.id.segmentbtn, "field 'segmentbtn'", SegmentTabLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDep, "field 'tvDep' and method 'onViewClicked'");
    target.tvDep = Utils.castView(view, R.id.tvDep, "field 'tvDep'", TextView.class);
    tvDepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvques, "field 'tvques' and method 'onViewClicked'");
    target.tvques = Utils.castView(view, R.id.tvques, "field 'tvques'", TextView.class);
    tvquesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeView = view;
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
    AllRankActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMonth = null;
    target.segmentbtn = null;
    target.recycleview = null;
    target.swipeLayout = null;
    target.tvDep = null;
    target.tvques = null;
    target.tvType = null;

    // The listeners hold the target activity, so detaching them stops the views from keeping it
    // reachable after unbinding.
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvDepView.setOnClickListener(null);
    tvDepView = null;
    tvquesView.setOnClickListener(null);
    tvquesView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
  }
}
