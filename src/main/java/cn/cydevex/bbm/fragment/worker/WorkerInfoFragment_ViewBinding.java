/*
 * Binds the views of a worker profile layout into a WorkerInfoFragment's fields and wires six of
 * them to the fragment's single click handler. The constructor looks up each view by id in the
 * given root view, casts it to the field's type and stores it. It also keeps the clickable views
 * in private fields. unbind must be called once after the binding is no longer needed: it nulls
 * every bound field on the fragment, then detaches the click listeners through those kept views.
 */
package cn.cydevex.bbm.fragment.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.util.CircleImageView;

public class WorkerInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private WorkerInfoFragment target;

  /**
   * Each view* field holds a clickable view only so unbind can remove its listener after the
   * fragment's own field has already been nulled.
   */
  private View viewIvCall;

  private View viewIvMsg;

  private View viewIvHead;

  private View viewTvDepart;

  private View viewUserMobile;

  private View viewUserBirthday;

  @UiThread
  public WorkerInfoFragment_ViewBinding(final WorkerInfoFragment target, View source) {
    this.target = target;

    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    View view;
    // For clickable views the lookup and the cast are split, so the same View can be stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
    viewIvCall = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same onViewClicked, so the fragment must tell the views apart
        // by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    viewIvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_depart, "field 'tvDepart' and method 'onViewClicked'");
    target.tvDepart = Utils.castView(view, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    viewTvDepart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tvCom, "field 'tvCom'", TextView.class);
    // The mobile and birthday edit texts forward taps to onViewClicked as well as holding text.
    view = Utils.findRequiredView(source, R.id.user_mobile, "field 'userMobile' and method 'onViewClicked'");
    target.userMobile = Utils.castView(view, R.id.user_mobile, "field 'userMobile'", TextInputEditText.class);
    viewUserMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", TextInputEditText.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextInputEditText.class);
    target.tiId = Utils.findRequiredViewAsType(source, R.id.tiId, "field 'tiId'", TextInputLayout.class);
    target.tiBirth = Utils.findRequiredViewAsType(source, R.id.tiBirth, "field 'tiBirth'", TextInputLayout.class);
    target.tiAddress = Utils.findRequiredViewAsType(source, R.id.tiAddress, "field 'tiAddress'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.user_birthday, "field 'userBirthday' and method 'onViewClicked'");
    target.userBirthday = Utils.castView(view, R.id.user_birthday, "field 'userBirthday'", TextInputEditText.class);
    viewUserBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextInputEditText.class);
    target.userRemark = Utils.findRequiredViewAsType(source, R.id.user_remark, "field 'userRemark'", TextInputEditText.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextInputEditText.class);
    target.userYears = Utils.findRequiredViewAsType(source, R.id.user_years, "field 'userYears'", TextInputEditText.class);
    target.tiYears = Utils.findRequiredViewAsType(source, R.id.tiYears, "field 'tiYears'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaterMark = null;
    target.ivCall = null;
    target.ivMsg = null;
    target.ivHead = null;
    target.ivGender = null;
    target.tvName = null;
    target.tvDepart = null;
    target.tvCom = null;
    target.userMobile = null;
    target.userTel = null;
    target.userId = null;
    target.tiId = null;
    target.tiBirth = null;
    target.tiAddress = null;
    target.userBirthday = null;
    target.userAddress = null;
    target.userRemark = null;
    target.user_level = null;
    target.userYears = null;
    target.tiYears = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
    viewIvMsg.setOnClickListener(null);
    viewIvMsg = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvDepart.setOnClickListener(null);
    viewTvDepart = null;
    viewUserMobile.setOnClickListener(null);
    viewUserMobile = null;
    viewUserBirthday.setOnClickListener(null);
    viewUserBirthday = null;
  }
}
