/*
 * Connects an AddStepActivity to its views. The constructor looks up each field's view by ID in a
 * source view, checks its type and assigns it, and hooks the start-date and end-date rows to
 * onViewClicked. unbind undoes this by clearing every field and both click listeners. It may run
 * only once, since target is set to null on the first call.
 */
package cn.cydevex.bbm.ui.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.SetGroup;

import com.haibin.calendarview.CalendarView;

public class AddStepActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private AddStepActivity target;

  /**
   * Keeps the sgStartdate view so that unbind can remove its click listener.
   */
  private View view2131296955;

  /**
   * Keeps the sgFdate view so that unbind can remove its click listener.
   */
  private View view2131296937;

  @UiThread
  public AddStepActivity_ViewBinding(AddStepActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStepActivity_ViewBinding(final AddStepActivity target, View source) {
    this.target = target;

    View view;
    // If an ID is missing or its view has another type, the required lookups throw an exception
    // that names the field, rather than leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sgStartdate, "field 'sgStartdate' and method 'onViewClicked'");
    target.sgStartdate = Utils.castView(view, R.id.sgStartdate, "field 'sgStartdate'", SetGroup.class);
    view2131296955 = view;
    // The debouncing listener drops a click that follows another too quickly, so a rapid double
    // tap does not toggle the calendar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgFdate, "field 'sgFdate' and method 'onViewClicked'");
    target.sgFdate = Utils.castView(view, R.id.sgFdate, "field 'sgFdate'", SetGroup.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sgTaskEnddate = Utils.findRequiredViewAsType(source, R.id.sgTaskEnddate, "field 'sgTaskEnddate'", SetGroup.class);
    target.flCalendar = Utils.findRequiredViewAsType(source, R.id.flCalendar, "field 'flCalendar'", FrameLayout.class);
    target.sgLong = Utils.findRequiredViewAsType(source, R.id.sgLong, "field 'sgLong'", SetGroup.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMdatehint = Utils.findRequiredViewAsType(source, R.id.tv_mdatehint, "field 'tvMdatehint'", TextView.class);
    target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.ivBtn1 = Utils.findRequiredViewAsType(source, R.id.iv_btn1, "field 'ivBtn1'", ImageView.class);
    target.ivBtn2 = Utils.findRequiredViewAsType(source, R.id.iv_btn2, "field 'ivBtn2'", ImageView.class);
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStepActivity target = this.target;
    // The check comes before any clearing, so a second call throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etRemark = null;
    target.sgStartdate = null;
    target.sgFdate = null;
    target.sgTaskEnddate = null;
    target.flCalendar = null;
    target.sgLong = null;
    target.tvDate = null;
    target.tvMdatehint = null;
    target.tvMonthDay = null;
    target.tvYear = null;
    target.tvLunar = null;
    target.ivBtn1 = null;
    target.ivBtn2 = null;
    target.rlTool = null;
    target.calendarView = null;
    target.tvLong = null;

    // Listeners are removed through the saved view references, because the fields above have
    // already been cleared.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
  }
}
