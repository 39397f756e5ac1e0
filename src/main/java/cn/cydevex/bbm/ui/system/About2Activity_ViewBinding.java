/*
 * Connects About2Activity's bound fields and its click method to the layout. The constructor finds
 * each required view by id, stores it in the activity, and gives the version text and the two app
 * rows debounced listeners that call onViewClicked. unbind nulls the fields and detaches those
 * listeners. The two row views have no field in the activity, so this object holds the only
 * references used to clear their listeners.
 */
package cn.cydevex.bbm.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class About2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings were already released.
   */
  private About2Activity target;

  /**
   * Version text view, held for listener removal.
   */
  private View view2131297295;

  /**
   * First app row. It is bound only for clicks and is not stored in the activity.
   */
  private View view2131296882;

  /**
   * Second app row, bound only for clicks like the first.
   */
  private View view2131296886;

  @UiThread
  public About2Activity_ViewBinding(About2Activity target) {
    // Searches the whole window, so the layout set in onCreate must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public About2Activity_ViewBinding(final About2Activity target, View source) {
    this.target = target;

    View view;
    target.aboutHeaderImg = Utils.findRequiredViewAsType(source, R.id.about_header_img, "field 'aboutHeaderImg'", ImageView.class);
    // The version text both fills a field and gets a listener, so it is found untyped first and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.version_name_text, "field 'versionNameText' and method 'onViewClicked'");
    target.versionNameText = Utils.castView(view, R.id.version_name_text, "field 'versionNameText'", TextView.class);
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners pass the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", NestedScrollView.class);
    // The description names only the method because this row has no field. A missing view still
    // throws.
    view = Utils.findRequiredView(source, R.id.rlAiorder, "method 'onViewClicked'");
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTuan, "method 'onViewClicked'");
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    About2Activity target = this.target;
    // Guards against a second unbind, which would otherwise reach listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutHeaderImg = null;
    target.versionNameText = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.tvVersion = null;
    target.tvAbout = null;
    target.nestScrollView = null;

    // Detaching the listeners removes the views' references to the activity before the held fields
    // are cleared.
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
  }
}
