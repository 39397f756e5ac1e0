/*
 * Connects a TaskCalendarFragment's layout to its view fields, and sends clicks on four of those
 * views to the fragment's single onViewClicked handler. The constructor looks up each id in the
 * source view, casts the view to the field's type and assigns it to the target. For the clickable
 * views it also keeps the raw View in this object so that unbind can remove the listener later.
 * unbind nulls every field it set and detaches the listeners, and it may run only once per
 * binding.
 */
package cn.cydevex.bbm.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

public class TaskCalendarFragment_ViewBinding implements Unbinder {
  private TaskCalendarFragment target;

  /**
   * Kept only so that unbind can clear this view's click listener; the other three View fields
   * work the same way for their views.
   */
  private View tvMonthDayView;

  private View tvYearView;

  private View ivBtn0View;

  private View icRuleView;

  @UiThread
  public TaskCalendarFragment_ViewBinding(final TaskCalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another class, so a mismatched layout fails here, at bind time,
    // rather than later.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay' and method 'onViewClicked'");
    target.tvMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    tvMonthDayView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
    // handled the current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same method with the clicked view, so onViewClicked
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLunar is bound as a field only and gets no click listener.
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn0, "field 'ivBtn0' and method 'onViewClicked'");
    target.ivBtn0 = Utils.castView(view, R.id.iv_btn0, "field 'ivBtn0'", ImageView.class);
    ivBtn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_rule, "field 'icRule' and method 'onViewClicked'");
    target.icRule = Utils.castView(view, R.id.ic_rule, "field 'icRule'", LinearLayout.class);
    icRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", SegmentTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FABRevealMenu.class);
    target.segmentbtn = Utils.findRequiredViewAsType(source, R.id.segmentbtn, "field 'segmentbtn'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCalendarFragment target = this.target;
    // target doubles as the "still bound" flag: it is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any second call throw at the check above.
    this.target = null;

    target.calendarView = null;
    target.tvMonthDay = null;
    target.tvYear = null;
    target.tvLunar = null;
    target.ivBtn0 = null;
    target.icRule = null;
    target.calendarLayout = null;
    target.tlTabs = null;
    target.vpFragment = null;
    target.fab = null;
    target.fabMenu = null;
    target.segmentbtn = null;

    // The anonymous listeners capture the fragment, so removing them from the views drops those
    // references along with the view fields.
    tvMonthDayView.setOnClickListener(null);
    tvMonthDayView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    ivBtn0View.setOnClickListener(null);
    ivBtn0View = null;
    icRuleView.setOnClickListener(null);
    icRuleView = null;
  }
}
