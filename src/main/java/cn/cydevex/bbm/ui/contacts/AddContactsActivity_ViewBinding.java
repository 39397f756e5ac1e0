/*
 * Connects the add-contact screen's views to AddContactsActivity's fields and sends taps on eleven
 * ItemGroup rows to the activity's single onViewClicked handler. The constructor finds each
 * required view by id under the source view, casts it, and stores it in the target field. For
 * every clickable row it also keeps the view in a private field, so unbind can remove that row's
 * listener later. unbind clears all target fields and listeners, and it may run only once per
 * binding.
 */
package cn.cydevex.bbm.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.view.ItemGroup;

public class AddContactsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets it to null, and that null is how a second unbind
   * call is detected and rejected.
   */
  private AddContactsActivity target;

  /**
   * These eleven fields keep the views that received click listeners. unbind still needs them to
   * detach the listeners after it has nulled the target's fields.
   */
  private View nameClickView;
  private View genderClickView;
  private View mobileClickView;
  private View telClickView;
  private View companyClickView;
  private View departmentClickView;
  private View jobClickView;
  private View emailClickView;
  private View idClickView;
  private View birthdayClickView;
  private View addressClickView;

  @UiThread
  public AddContactsActivity_ViewBinding(AddContactsActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    // setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactsActivity_ViewBinding(final AddContactsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // description is only used to build that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup and the cast are split so the raw View stays available for the click field and
    // the listener below.
    view = Utils.findRequiredView(source, R.id.igName, "field 'igName' and method 'onViewClicked'");
    target.igName = Utils.castView(view, R.id.igName, "field 'igName'", ItemGroup.class);
    nameClickView = view;
    // A debouncing listener lets a quick double tap on these rows reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every row calls the same handler and passes the tapped view, so the activity must tell
        // the rows apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igGender, "field 'igGender' and method 'onViewClicked'");
    target.igGender = Utils.castView(view, R.id.igGender, "field 'igGender'", ItemGroup.class);
    genderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igMobile, "field 'igMobile' and method 'onViewClicked'");
    target.igMobile = Utils.castView(view, R.id.igMobile, "field 'igMobile'", ItemGroup.class);
    mobileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igTel, "field 'igTel' and method 'onViewClicked'");
    target.igTel = Utils.castView(view, R.id.igTel, "field 'igTel'", ItemGroup.class);
    telClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igCompany, "field 'igCompany' and method 'onViewClicked'");
    target.igCompany = Utils.castView(view, R.id.igCompany, "field 'igCompany'", ItemGroup.class);
    companyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igDepartment, "field 'igDepartment' and method 'onViewClicked'");
    target.igDepartment = Utils.castView(view, R.id.igDepartment, "field 'igDepartment'", ItemGroup.class);
    departmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igJob, "field 'igJob' and method 'onViewClicked'");
    target.igJob = Utils.castView(view, R.id.igJob, "field 'igJob'", ItemGroup.class);
    jobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igEmail, "field 'igEmail' and method 'onViewClicked'");
    target.igEmail = Utils.castView(view, R.id.igEmail, "field 'igEmail'", ItemGroup.class);
    emailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igId, "field 'igId' and method 'onViewClicked'");
    target.igId = Utils.castView(view, R.id.igId, "field 'igId'", ItemGroup.class);
    idClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igBirthday, "field 'igBirthday' and method 'onViewClicked'");
    target.igBirthday = Utils.castView(view, R.id.igBirthday, "field 'igBirthday'", ItemGroup.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igAddress, "field 'igAddress' and method 'onViewClicked'");
    target.igAddress = Utils.castView(view, R.id.igAddress, "field 'igAddress'", ItemGroup.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remark field gets no click handler, so no view is kept for it and unbind has no listener
    // to detach.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactsActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.igName = null;
    target.igGender = null;
    target.igMobile = null;
    target.igTel = null;
    target.igCompany = null;
    target.igDepartment = null;
    target.igJob = null;
    target.igEmail = null;
    target.igId = null;
    target.igBirthday = null;
    target.igAddress = null;
    target.etRemark = null;

    // Removing each listener means the views no longer hold the anonymous listeners, and those
    // listeners are what keep a reference to the target.
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    mobileClickView.setOnClickListener(null);
    mobileClickView = null;
    telClickView.setOnClickListener(null);
    telClickView = null;
    companyClickView.setOnClickListener(null);
    companyClickView = null;
    departmentClickView.setOnClickListener(null);
    departmentClickView = null;
    jobClickView.setOnClickListener(null);
    jobClickView = null;
    emailClickView.setOnClickListener(null);
    emailClickView = null;
    idClickView.setOnClickListener(null);
    idClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
