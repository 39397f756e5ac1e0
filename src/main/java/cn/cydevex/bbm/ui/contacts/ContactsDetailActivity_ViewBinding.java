/*
 * Wires ContactsDetailActivity's fields to the views of its layout and sends clicks on nine of
 * them to the activity's onViewClicked. The constructor looks each view up by ID in the source
 * view, checks its type and stores it in the activity's field. The clickable views are also kept
 * here so unbind can remove their listeners. unbind reverses all of this and may run only once.
 */
package cn.cydevex.bbm.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private ContactsDetailActivity target;

  /**
   * The nine clickable views, held so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View ivTelView;
  private View ivMoblieView;
  private View tvNameView;
  private View ivGenderView;
  private View tvAddView;
  private View userCompanyView;
  private View userDepartmentView;
  private View userWorkView;
  private View userBirthdayView;

  @UiThread
  public ContactsDetailActivity_ViewBinding(ContactsDetailActivity target) {
    // For an activity the whole decor view is searched, so views in both the content layout and
    // the toolbar are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsDetailActivity_ViewBinding(final ContactsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the ID is
    // missing or the view has another type. A layout change therefore fails here at bind time
    // instead of as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    View view;
    // Views with both a field and a click handler are found once, cast separately and then given a
    // listener. The description string names both uses, so an error points at each of them.
    view = Utils.findRequiredView(source, R.id.ivTel, "field 'ivTel' and method 'onViewClicked'");
    target.ivTel = Utils.castView(view, R.id.ivTel, "field 'ivTel'", ImageView.class);
    ivTelView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its re-enable,
    // posted to the main thread, has run, so a double tap opens one dialog or picker. It then
    // forwards to onViewClicked, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoblie, "field 'ivMoblie' and method 'onViewClicked'");
    target.ivMoblie = Utils.castView(view, R.id.ivMoblie, "field 'ivMoblie'", ImageView.class);
    ivMoblieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGender, "field 'ivGender' and method 'onViewClicked'");
    target.ivGender = Utils.castView(view, R.id.ivGender, "field 'ivGender'", ImageView.class);
    ivGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Fields without a click handler are only found and cast.
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tvCom, "field 'tvCom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llEditableview = Utils.findRequiredViewAsType(source, R.id.ll_editableview, "field 'llEditableview'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.user_company, "field 'userCompany' and method 'onViewClicked'");
    target.userCompany = Utils.castView(view, R.id.user_company, "field 'userCompany'", TextInputEditText.class);
    userCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_department, "field 'userDepartment' and method 'onViewClicked'");
    target.userDepartment = Utils.castView(view, R.id.user_department, "field 'userDepartment'", TextInputEditText.class);
    userDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_work, "field 'userWork' and method 'onViewClicked'");
    target.userWork = Utils.castView(view, R.id.user_work, "field 'userWork'", TextInputEditText.class);
    userWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextInputEditText.class);
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", TextInputEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextInputEditText.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextInputEditText.class);
    // The birthday field gets a click listener so tapping it opens the date dialog.
    view = Utils.findRequiredView(source, R.id.user_birthday, "field 'userBirthday' and method 'onViewClicked'");
    target.userBirthday = Utils.castView(view, R.id.user_birthday, "field 'userBirthday'", TextInputEditText.class);
    userBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextInputEditText.class);
    target.userRemark = Utils.findRequiredViewAsType(source, R.id.user_remark, "field 'userRemark'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsDetailActivity target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding already reads
    // as unbound while clearing.
    this.target = null;

    // Each view field is set to null so the activity no longer holds its views; touching one
    // afterwards throws a NullPointerException.
    target.toolbar = null;
    target.tvWaterMark = null;
    target.ivTel = null;
    target.ivMoblie = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvDepart = null;
    target.tvCom = null;
    target.tvAdd = null;
    target.llEditableview = null;
    target.userName = null;
    target.userCompany = null;
    target.userDepartment = null;
    target.userWork = null;
    target.userMobile = null;
    target.userTel = null;
    target.userEmail = null;
    target.userId = null;
    target.userBirthday = null;
    target.userAddress = null;
    target.userRemark = null;

    // Listeners are removed so the views stop holding the binding's anonymous listeners, each of
    // which references the activity.
    ivTelView.setOnClickListener(null);
    ivTelView = null;
    ivMoblieView.setOnClickListener(null);
    ivMoblieView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivGenderView.setOnClickListener(null);
    ivGenderView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    userCompanyView.setOnClickListener(null);
    userCompanyView = null;
    userDepartmentView.setOnClickListener(null);
    userDepartmentView = null;
    userWorkView.setOnClickListener(null);
    userWorkView = null;
    userBirthdayView.setOnClickListener(null);
    userBirthdayView = null;
  }
}
