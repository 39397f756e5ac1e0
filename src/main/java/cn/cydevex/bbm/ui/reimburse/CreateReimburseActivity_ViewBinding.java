/*
 * Finds every view of the reimbursement form under one root, stores each in a field of the
 * activity, and sends taps on the eleven clickable views to the activity's single
 * onViewClicked(View) method. The constructor does each lookup once and keeps a private reference
 * to each clickable view. unbind uses those references to remove the listeners and clears the
 * activity's fields. Construction must follow layout inflation, and unbind must run at most once
 * per instance, because both depend on the shared target field.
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
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.bbm.util.view.button.SuperButton;
import cn.cydevex.mlibrary.view.ItemGroup;

/**
 * Holds the bound activity and the eleven clickable views whose listeners unbind must later
 * detach.
 */
public class CreateReimburseActivity_ViewBinding implements Unbinder {
  private CreateReimburseActivity target;

  private View igDateView;

  private View igCompanyView;

  private View igManTypeView;

  private View igManNameView;

  private View igTagView;

  private View igObjView;

  private View igCountView;

  private View btnDropView;

  private View btnSaveView;

  private View btnAcceptView;

  private View igCheckView;

  @UiThread
  public CreateReimburseActivity_ViewBinding(CreateReimburseActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateReimburseActivity_ViewBinding(final CreateReimburseActivity target, View source) {
    // target is stored first because unbind treats a null target as a sign that the bindings were
    // already cleared.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.igId = Utils.findRequiredViewAsType(source, R.id.igId, "field 'igId'", ItemGroup.class);
    // For clickable views the lookup and the cast are split. findRequiredView fetches the raw
    // view, castView checks its type for the field, and the raw view is saved in a private field
    // for unbind.
    View view = Utils.findRequiredView(source, R.id.igDate, "field 'igDate' and method 'onViewClicked'");
    target.igDate = Utils.castView(view, R.id.igDate, "field 'igDate'", ItemGroup.class);
    igDateView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps. Every clickable view here forwards
    // to the same onViewClicked(View), so the activity has to tell the views apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The local view variable is reused for each clickable view. Each listener captures target,
    // not view, so the reassignment does not change earlier listeners.
    view = Utils.findRequiredView(source, R.id.igCompany, "field 'igCompany' and method 'onViewClicked'");
    target.igCompany = Utils.castView(view, R.id.igCompany, "field 'igCompany'", ItemGroup.class);
    igCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igManType, "field 'igManType' and method 'onViewClicked'");
    target.igManType = Utils.castView(view, R.id.igManType, "field 'igManType'", ItemGroup.class);
    igManTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igManName, "field 'igManName' and method 'onViewClicked'");
    target.igManName = Utils.castView(view, R.id.igManName, "field 'igManName'", ItemGroup.class);
    igManNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.igTag, "field 'igTag' and method 'onViewClicked'");
    target.igTag = Utils.castView(view, R.id.igTag, "field 'igTag'", ItemGroup.class);
    igTagView = view;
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
    view = Utils.findRequiredView(source, R.id.igCount, "field 'igCount' and method 'onViewClicked'");
    target.igCount = Utils.castView(view, R.id.igCount, "field 'igCount'", ItemGroup.class);
    igCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound without a listener need no private copy, because unbind only sets the activity
    // field to null.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", SuperButton.class);
    btnSaveView = view;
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
    // Lookups run in the order written, and the first missing or mistyped view throws. Any view
    // bound after that point is never assigned.
    target.lladoptview = Utils.findRequiredViewAsType(source, R.id.lladoptview, "field 'lladoptview'", LinearLayout.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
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
    target.lleditadoptview = Utils.findRequiredViewAsType(source, R.id.lleditadoptview, "field 'lleditadoptview'", LinearLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.lladoptlistview = Utils.findRequiredViewAsType(source, R.id.lladoptlistview, "field 'lladoptlistview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateReimburseActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared so the activity no longer refers to the views of this
    // layout. Any later use through these fields throws NullPointerException.
    target.toolbar = null;
    target.llParent = null;
    target.tvWaterMark = null;
    target.igId = null;
    target.igDate = null;
    target.igCompany = null;
    target.igManType = null;
    target.igManName = null;
    target.igTag = null;
    target.igObj = null;
    target.igCount = null;
    target.etAccount = null;
    target.etRemark = null;
    target.tvDrop = null;
    target.btnDrop = null;
    target.btnSave = null;
    target.btnAccept = null;
    target.lladoptview = null;
    target.ivZuofei = null;
    target.igCheck = null;
    target.tagLayout = null;
    target.lleditadoptview = null;
    target.recycleview = null;
    target.lladoptlistview = null;

    // Each saved view loses its listener, which removes the path from view to listener to
    // activity. Each private field is then set to null. A new clickable view must be added both
    // here and in the constructor, or its listener stays attached after unbind.
    igDateView.setOnClickListener(null);
    igDateView = null;
    igCompanyView.setOnClickListener(null);
    igCompanyView = null;
    igManTypeView.setOnClickListener(null);
    igManTypeView = null;
    igManNameView.setOnClickListener(null);
    igManNameView = null;
    igTagView.setOnClickListener(null);
    igTagView = null;
    igObjView.setOnClickListener(null);
    igObjView = null;
    igCountView.setOnClickListener(null);
    igCountView = null;
    btnDropView.setOnClickListener(null);
    btnDropView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    igCheckView.setOnClickListener(null);
    igCheckView = null;
  }
}
