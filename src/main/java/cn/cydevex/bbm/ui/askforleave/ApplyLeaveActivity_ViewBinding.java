/*
 * Connects ApplyLeaveActivity's annotated fields to views found under a root view, and sends
 * clicks on six of them to onViewClicked; unbind undoes both steps. ButterKnife.bind(activity)
 * creates this binding with the window's decor view as root, so the layout must already be set.
 * Each lookup throws if the id is missing or the view has another type, and the quoted description
 * goes into that error message. References to the six clickable views are kept so unbind can
 * detach their listeners.
 */
package cn.cydevex.bbm.ui.askforleave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.CalendarView;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.mlibrary.view.ItemGroup;

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ApplyLeaveActivity target;

  private View igTypeView;
  private View tvLastmonthView;
  private View tvNextmonthView;
  private View tvDaysView;
  private View tvHoursView;
  private View igObjView;

  @UiThread
  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target) {
    // Uses the activity's whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLeaveActivity_ViewBinding(final ApplyLeaveActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field cast and the click listener, and the description names both
    // uses so an error shows what needed the view.
    view = Utils.findRequiredView(source, R.id.igType, "field 'igType' and method 'onViewClicked'");
    target.igType = Utils.castView(view, R.id.igType, "field 'igType'", ItemGroup.class);
    igTypeView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lastmonth, "field 'tvLastmonth' and method 'onViewClicked'");
    target.tvLastmonth = Utils.castView(view, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    tvLastmonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMTxtDate = Utils.findRequiredViewAsType(source, R.id.tv_mTxtDate, "field 'tvMTxtDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nextmonth, "field 'tvNextmonth' and method 'onViewClicked'");
    target.tvNextmonth = Utils.castView(view, R.id.tv_nextmonth, "field 'tvNextmonth'", TextView.class);
    tvNextmonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.tv_dates = Utils.findRequiredViewAsType(source, R.id.tv_dates, "field 'tv_dates'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_days, "field 'tv_days' and method 'onViewClicked'");
    target.tv_days = Utils.castView(view, R.id.tv_days, "field 'tv_days'", TextView.class);
    tvDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hours, "field 'tv_hours' and method 'onViewClicked'");
    target.tv_hours = Utils.castView(view, R.id.tv_hours, "field 'tv_hours'", TextView.class);
    tvHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.igObj, "field 'igObj' and method 'onViewClicked'");
    target.igObj = Utils.castView(view, R.id.igObj, "field 'igObj'", ItemGroup.class);
    igObjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", CustomTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.igType = null;
    target.tvDesc = null;
    target.tvLastmonth = null;
    target.tvMTxtDate = null;
    target.tvNextmonth = null;
    target.mCalendarView = null;
    target.tv_dates = null;
    target.tv_days = null;
    target.tv_hours = null;
    target.etContent = null;
    target.llContent = null;
    target.igObj = null;
    target.tagLayout = null;

    // Removing the listeners drops the views' references back to the activity, which each
    // anonymous listener holds through target.
    igTypeView.setOnClickListener(null);
    igTypeView = null;
    tvLastmonthView.setOnClickListener(null);
    tvLastmonthView = null;
    tvNextmonthView.setOnClickListener(null);
    tvNextmonthView = null;
    tvDaysView.setOnClickListener(null);
    tvDaysView = null;
    tvHoursView.setOnClickListener(null);
    tvHoursView = null;
    igObjView.setOnClickListener(null);
    igObjView = null;
  }
}
