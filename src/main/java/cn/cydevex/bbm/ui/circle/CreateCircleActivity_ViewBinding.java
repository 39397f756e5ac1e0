/*
 * Binds CreateCircleActivity's views by id from a root view, connects the target and date rows to
 * onViewClicked through debounced click listeners, and undoes all of it in unbind. Every lookup is
 * required, so a missing id or a view of the wrong type fails while the binding is built.
 */
package cn.cydevex.bbm.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.SetGroup;

public class CreateCircleActivity_ViewBinding implements Unbinder {
  private CreateCircleActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View sgObjClickView;

  private View sgTimeClickView;

  @UiThread
  public CreateCircleActivity_ViewBinding(CreateCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCircleActivity_ViewBinding(final CreateCircleActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    View view;
    // Looked up once as a plain View and then cast, so one lookup serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.sgObj, "field 'sgObj' and method 'onViewClicked'");
    target.sgObj = Utils.castView(view, R.id.sgObj, "field 'sgObj'", SetGroup.class);
    sgObjClickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps; both rows share one handler, which
    // switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgTime, "field 'sgTime' and method 'onViewClicked'");
    target.sgTime = Utils.castView(view, R.id.sgTime, "field 'sgTime'", SetGroup.class);
    sgTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'recyclerView'", RecyclerView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of detaching listeners from views that are
    // already null.
    this.target = null;

    target.toolbar = null;
    target.etContent = null;
    target.sgObj = null;
    target.sgTime = null;
    target.recyclerView = null;
    target.llImgs = null;

    sgObjClickView.setOnClickListener(null);
    sgObjClickView = null;
    sgTimeClickView.setOnClickListener(null);
    sgTimeClickView = null;
  }
}
