/*
 * Binds the lottie animation view of an ApiTestActivity through ButterKnife: a constructor looks
 * it up under a root view and stores it in the activity, and unbind clears that reference again.
 */
package cn.cydevex.bbm.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.airbnb.lottie.LottieAnimationView;

public class ApiTestActivity_ViewBinding implements Unbinder {
  private ApiTestActivity target;

  @UiThread
  public ApiTestActivity_ViewBinding(ApiTestActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiTestActivity_ViewBinding(ApiTestActivity target, View source) {
    this.target = target;

    target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie = null;
  }
}
