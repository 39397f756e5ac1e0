/*
 * Binds SunDetailActivity's annotated fields to views found under a root view and routes clicks on
 * tvName and ivHead to onViewClicked through DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls every bound field, then
 * detaches the two click listeners, and rejects a second call with an exception.
 */
package cn.cydevex.bbm.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.nineimage.MultiImageView;
import cn.cydevex.bbm.util.view.CommentListTextView;
import cn.cydevex.mlibrary.util.CircleImageView;

public class SunDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null check there is what makes a second unbind throw.
   */
  private SunDetailActivity target;

  /**
   * The two clickable views are kept apart from the target fields so unbind can still remove their
   * listeners after those fields are cleared.
   */
  private View tvNameView;
  private View ivHeadView;

  @UiThread
  public SunDetailActivity_ViewBinding(SunDetailActivity target) {
    // Looks up views from the whole window, so this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunDetailActivity_ViewBinding(final SunDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.timeXis = Utils.findRequiredViewAsType(source, R.id.time_xis, "field 'timeXis'", LinearLayout.class);
    // Looked up once as a plain View so it can be cast into the field and also receive the click
    // listener. A missing id fails with this description in the exception message.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap does not open the
    // detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.layoutNineGrid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'layoutNineGrid'", MultiImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
    // Bound as a plain View with no cast, matching the field's View type.
    target.commentdivider = Utils.findRequiredView(source, R.id.commentdivider, "field 'commentdivider'");
    target.mCommentListTextView = Utils.findRequiredViewAsType(source, R.id.commentlist, "field 'mCommentListTextView'", CommentListTextView.class);
    target.llCommentZan = Utils.findRequiredViewAsType(source, R.id.llCommentZan, "field 'llCommentZan'", LinearLayout.class);
    target.llSmsDetail = Utils.findRequiredViewAsType(source, R.id.ll_sms_detail, "field 'llSmsDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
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
    SunDetailActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.timeXis = null;
    target.tvName = null;
    target.tvMessage = null;
    target.layoutNineGrid = null;
    target.tvDate = null;
    target.tvDelete = null;
    target.ivComment = null;
    target.ivZan = null;
    target.tvZan = null;
    target.llZan = null;
    target.commentdivider = null;
    target.mCommentListTextView = null;
    target.llCommentZan = null;
    target.llSmsDetail = null;
    target.ivHead = null;

    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}
