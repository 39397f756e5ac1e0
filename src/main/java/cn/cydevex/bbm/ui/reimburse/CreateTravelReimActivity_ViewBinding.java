/*
 * Finds the travel reimbursement form's views under one root, including the month navigation and
 * calendar, and stores each in a field of the activity. Taps on the eleven clickable views go to
 * the activity's single onViewClicked(View) method. unbind removes those listeners through the
 * privately saved views and clears every activity field. The constructor must follow layout
 * inflation, and unbind may run only once, because both depend on the shared target field.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.CalendarView;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.bbm.util.view.button.SuperButton;
import cn.cydevex.mlibrary.view.ItemGroup;

/**
 * Holds the bound activity and the eleven clickable views whose listeners unbind detaches.
 */
public class CreateTravelReimActivity_ViewBinding implements Unbinder {
  private CreateTravelReimActivity target;

  private View igDateView;

  private View tvLastmonthView;

  private View tvNextmonthView;

  private View igCompanyView;

  private View igStaTypeView;

  private View igObjView;

  private View igTrcCountView;

  private View igStaCountView;

  private View igCheckView;

  private View btnDropView;

  private View btnAcceptView;

  @UiThread
  public CreateTravelReimActivity_ViewBinding(CreateTravelReimActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTravelReimActivity_ViewBinding(final CreateTravelReimActivity target, View source) {
    // target is set first because unbind treats null as a sign that the bindings were already
    // cleared.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // field name appears in that error message.
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.igId = Utils.findRequiredViewAsType(source, R.id.igId, "field 'igId'", ItemGroup.class);
    // For clickable views, findRequiredView fetches the raw view and castView checks its type. The
    // raw view is saved privately so unbind can detach the listener after the typed field is
    // cleared.
    View view = Utils.findRequiredView(source, R.id.igDate, "field 'igDate' and method 'onViewClicked'");
    target.igDate = Utils.castView(view, R.id.igDate, "field 'igDate'", ItemGroup.class);
    igDateView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps. All eleven listeners call the same
    // onViewClicked(View), so the activity has to branch on the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDates = Utils.findRequiredViewAsType(source, R.id.llDates, "field 'llDates'", LinearLayout.class);
    // The layout id tv_lastmonth fills the field tvLastmonth. The lookup uses the id, and castView
    // requires a TextView.
    view = Utils.findRequiredView(source, R.id.tv_lastmonth, "field 'tvLastmonth' and method 'onViewClicked'");
    target.tvLastmonth = Utils.castView(view, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    tvLastmonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMTxtDate = Utils.findRequiredViewAsType(source, R.id.tv_mTxtDate, "field 'tvMTxtDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nextmonth, "field 'tvNextmonth' and method 'onViewClicked'");
    target.tvNextmonth = Utils.castView(view, R.id.tv_nextmonth, "field 'tvNextmonth'", TextView.class);
    tvNextmonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id calendarView fills the field mCalendarView, so renaming either one means updating
    // this pairing.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.tvDates = Utils.findRequiredViewAsType(source, R.id.tv_dates, "field 'tvDates'", TextView.class);
    view = Utils.findRequiredView(source, R.id.igCompany, "field 'igCompany' and method 'onViewClicked'");
    target.igCompany = Utils.castView(view, R.id.igCompany, "field 'igCompany'", ItemGroup.class);
    igCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igStaType, "field 'igStaType' and method 'onViewClicked'");
    target.igStaType = Utils.castView(view, R.id.igStaType, "field 'igStaType'", ItemGroup.class);
    igStaTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igObj, "field 'igObj' and method 'onViewClicked'");
    target.igObj = Utils.castView(view, R.id.igObj, "field 'igObj'", ItemGroup.class);
    igObjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igTrcCount, "field 'igTrcCount' and method 'onViewClicked'");
    target.igTrcCount = Utils.castView(view, R.id.igTrcCount, "field 'igTrcCount'", ItemGroup.class);
    igTrcCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igStaCount, "field 'igStaCount' and method 'onViewClicked'");
    target.igStaCount = Utils.castView(view, R.id.igStaCount, "field 'igStaCount'", ItemGroup.class);
    igStaCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    // This field name keeps the underscore and matches its id exactly.
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.igCheck, "field 'igCheck' and method 'onViewClicked'");
    target.igCheck = Utils.castView(view, R.id.igCheck, "field 'igCheck'", ItemGroup.class);
    igCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", CustomTagLayout.class);
    target.tvDrop = Utils.findRequiredViewAsType(source, R.id.tvDrop, "field 'tvDrop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDrop, "field 'btnDrop' and method 'onViewClicked'");
    target.btnDrop = Utils.castView(view, R.id.btnDrop, "field 'btnDrop'", SuperButton.class);
    btnDropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", SuperButton.class);
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views after the last clickable view are plain fields. Because lookups run in order and the
    // first failure throws, a missing earlier view leaves these fields unassigned.
    target.lladoptview = Utils.findRequiredViewAsType(source, R.id.lladoptview, "field 'lladoptview'", LinearLayout.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
    target.lleditadoptview = Utils.findRequiredViewAsType(source, R.id.lleditadoptview, "field 'lleditadoptview'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.lladoptlistview = Utils.findRequiredViewAsType(source, R.id.lladoptlistview, "field 'lladoptlistview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTravelReimActivity target = this.target;
    // Calling unbind twice throws IllegalStateException rather than silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty activity fields are cleared, so later use of any of them throws
    // NullPointerException instead of touching views of this layout.
    target.tvWaterMark = null;
    target.toolbar = null;
    target.llParent = null;
    target.igId = null;
    target.igDate = null;
    target.llDates = null;
    target.tvLastmonth = null;
    target.tvMTxtDate = null;
    target.tvNextmonth = null;
    target.mCalendarView = null;
    target.tvDates = null;
    target.igCompany = null;
    target.igStaType = null;
    target.igObj = null;
    target.igTrcCount = null;
    target.igStaCount = null;
    target.etAccount = null;
    target.tv_total = null;
    target.etRemark = null;
    target.igCheck = null;
    target.tagLayout = null;
    target.tvDrop = null;
    target.btnDrop = null;
    target.btnAccept = null;
    target.lladoptview = null;
    target.ivZuofei = null;
    target.lleditadoptview = null;
    target.tvStatus = null;
    target.recycleview = null;
    target.lladoptlistview = null;

    // Each saved view loses its listener, which removes the path from view to listener to
    // activity. Each private field is then set to null. A clickable view added in the constructor
    // must also be handled here, or its listener remains after unbind.
    igDateView.setOnClickListener(null);
    igDateView = null;
    tvLastmonthView.setOnClickListener(null);
    tvLastmonthView = null;
    tvNextmonthView.setOnClickListener(null);
    tvNextmonthView = null;
    igCompanyView.setOnClickListener(null);
    igCompanyView = null;
    igStaTypeView.setOnClickListener(null);
    igStaTypeView = null;
    igObjView.setOnClickListener(null);
    igObjView = null;
    igTrcCountView.setOnClickListener(null);
    igTrcCountView = null;
    igStaCountView.setOnClickListener(null);
    igStaCountView = null;
    igCheckView.setOnClickListener(null);
    igCheckView = null;
    btnDropView.setOnClickListener(null);
    btnDropView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
