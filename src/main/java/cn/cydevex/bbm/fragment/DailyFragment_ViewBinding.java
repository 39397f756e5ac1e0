/*
 * Connects a DailyFragment to views found in its layout. The constructor looks up the recycler and
 * four LinearLayout rows and stores them in the fragment's fields. It gives those rows, plus the
 * fab_alldaily button, a debouncing click listener that forwards to the fragment's single
 * onViewClicked. Each view that gets a listener is also kept in a private field here, so unbind
 * can detach that listener later. unbind clears the fragment's fields and the listeners, and it
 * can succeed only once.
 */
package cn.cydevex.bbm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class DailyFragment_ViewBinding implements Unbinder {
  private DailyFragment target;

  /**
   * Each of these five fields holds one view that received a click listener; unbind reads them to
   * clear those listeners and then nulls them.
   */
  private View view2131296700;

  private View view2131296722;

  private View view2131296733;

  private View view2131296706;

  private View view2131296463;

  @UiThread
  public DailyFragment_ViewBinding(final DailyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view is not a RecyclerView,
    // so a layout mismatch shows up at bind time instead of as a later null field.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // The view is fetched once and used twice: it is cast into the llFirst field and registered
    // for clicks.
    view = Utils.findRequiredView(source, R.id.llFirst, "field 'llFirst' and method 'onViewClicked'");
    target.llFirst = Utils.castView(view, R.id.llFirst, "field 'llFirst'", LinearLayout.class);
    view2131296700 = view;
    // Every listener here calls the same onViewClicked with the tapped view, so the fragment has
    // to tell the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSecond, "field 'llSecond' and method 'onViewClicked'");
    target.llSecond = Utils.castView(view, R.id.llSecond, "field 'llSecond'", LinearLayout.class);
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llThird, "field 'llThird' and method 'onViewClicked'");
    target.llThird = Utils.castView(view, R.id.llThird, "field 'llThird'", LinearLayout.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFouth, "field 'llFouth' and method 'onViewClicked'");
    target.llFouth = Utils.castView(view, R.id.llFouth, "field 'llFouth'", LinearLayout.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // fab_alldaily has no field in the fragment; it is looked up only to attach the click handler,
    // and the lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.fab_alldaily, "method 'onViewClicked'");
    view2131296463 = view;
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
    DailyFragment target = this.target;
    // A second unbind throws instead of silently doing nothing; target is cleared just below,
    // which is what makes the repeat check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.llFirst = null;
    target.llSecond = null;
    target.llThird = null;
    target.llFouth = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer hold a path back to it.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
