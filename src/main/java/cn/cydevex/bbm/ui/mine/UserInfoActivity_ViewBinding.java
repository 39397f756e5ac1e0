/*
 * Binds UserInfoActivity's annotated view fields by resource id in a given root view and wires the
 * avatar's click to onViewClicked. The one-argument constructor uses the activity's decor view as
 * that root. unbind clears every field and the click listener, and may be called only once.
 */
package cn.cydevex.bbm.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.util.CircleImageView;
import cn.cydevex.mlibrary.view.ItemGroup;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View userheadImgUserinfoView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Delegates with the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarUserinfo = Utils.findRequiredViewAsType(source, R.id.toolbar_userinfo, "field 'toolbarUserinfo'", Toolbar.class);
    // The avatar is fetched as a plain View first so that the same reference can carry the click
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.userhead_img_userinfo, "field 'userheadImgUserinfo' and method 'onViewClicked'");
    target.userheadImgUserinfo = Utils.castView(view, R.id.userhead_img_userinfo, "field 'userheadImgUserinfo'", CircleImageView.class);
    userheadImgUserinfoView = view;
    // ButterKnife's debouncing listener drops further clicks arriving right after one is handled,
    // so a double tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.userNameUserinfo = Utils.findRequiredViewAsType(source, R.id.user_name_userinfo, "field 'userNameUserinfo'", TextInputEditText.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextInputEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.igTel = Utils.findRequiredViewAsType(source, R.id.igTel, "field 'igTel'", ItemGroup.class);
    target.igDep = Utils.findRequiredViewAsType(source, R.id.igDep, "field 'igDep'", ItemGroup.class);
    target.igLevel = Utils.findRequiredViewAsType(source, R.id.igLevel, "field 'igLevel'", ItemGroup.class);
    target.igJoin = Utils.findRequiredViewAsType(source, R.id.igJoin, "field 'igJoin'", ItemGroup.class);
    target.igCom = Utils.findRequiredViewAsType(source, R.id.igCom, "field 'igCom'", ItemGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarUserinfo = null;
    target.userheadImgUserinfo = null;
    target.userNameUserinfo = null;
    target.userMobile = null;
    target.tvName = null;
    target.igTel = null;
    target.igDep = null;
    target.igLevel = null;
    target.igJoin = null;
    target.igCom = null;

    // The click listener is removed so the view no longer refers back to the activity.
    userheadImgUserinfoView.setOnClickListener(null);
    userheadImgUserinfoView = null;
  }
}
