/*
 * Binds the views of a DailyOpenDetailActivity layout to the activity's fields, and sends clicks
 * on nine of those views to the activity's one onViewClicked handler. The constructor looks up
 * each required view by id under a root view, casts it to the field's declared type and writes it
 * into the target. It also keeps every clickable view in a private field so that unbind can later
 * detach its listener. unbind undoes the field assignments and the listeners, and it may run only
 * once per binding instance.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.nineimage.MultiImageView;
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.mlibrary.util.CircleImageView;

public class DailyOpenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and unbind checks that null
   * to reject a second call.
   */
  private DailyOpenDetailActivity target;

  /**
   * Each of these nine View fields holds one view that got a click listener, so unbind can remove
   * that listener. For tvDown this field is the only reference, because the activity has no field
   * for it.
   */
  private View view2131755212;

  private View view2131755217;

  private View view2131755266;

  private View view2131755269;

  private View view2131755271;

  private View view2131755279;

  private View view2131755289;

  private View view2131755290;

  private View view2131755292;

  @UiThread
  public DailyOpenDetailActivity_ViewBinding(DailyOpenDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyOpenDetailActivity_ViewBinding(final DailyOpenDetailActivity target, View source) {
    // The target is stored before any lookup, so the listeners created below and the later unbind
    // act on the same activity.
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // Clickable views follow one pattern: find the view once, cast it for the field, remember it,
    // and attach a listener. The quoted description is used only in the error that a failed lookup
    // or cast raises.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    view2131755212 = view;
    // The debouncing listener drops rapid repeat clicks before it calls doClick. Every listener in
    // this constructor forwards to the same onViewClicked, which must tell the views apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    view2131755217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tvRemainTime, "field 'tvRemainTime'", TextView.class);
    // KeyValueItem fields are cast to that exact type, so the layout widgets with these ids must
    // be KeyValueItem instances or the cast fails at bind time.
    target.kvID = Utils.findRequiredViewAsType(source, R.id.kvID, "field 'kvID'", KeyValueItem.class);
    target.kvDate = Utils.findRequiredViewAsType(source, R.id.kvDate, "field 'kvDate'", KeyValueItem.class);
    target.kvWhere = Utils.findRequiredViewAsType(source, R.id.kvWhere, "field 'kvWhere'", KeyValueItem.class);
    target.kvLong = Utils.findRequiredViewAsType(source, R.id.kvLong, "field 'kvLong'", KeyValueItem.class);
    view = Utils.findRequiredView(source, R.id.kvObjname, "field 'kvObjname' and method 'onViewClicked'");
    target.kvObjname = Utils.castView(view, R.id.kvObjname, "field 'kvObjname'", KeyValueItem.class);
    view2131755266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvType, "field 'kvType' and method 'onViewClicked'");
    target.kvType = Utils.castView(view, R.id.kvType, "field 'kvType'", KeyValueItem.class);
    view2131755269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kvDesc = Utils.findRequiredViewAsType(source, R.id.kvDesc, "field 'kvDesc'", KeyValueItem.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    // The nine-image grid is cast to MultiImageView. It gets no listener here, so any taps on its
    // images have to be handled inside that view.
    target.layout_nine_grid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'layout_nine_grid'", MultiImageView.class);
    target.llZanview = Utils.findRequiredViewAsType(source, R.id.llZanview, "field 'llZanview'", LinearLayout.class);
    target.tvZannum = Utils.findRequiredViewAsType(source, R.id.tvZannum, "field 'tvZannum'", TextView.class);
    target.recycleviewHead = Utils.findRequiredViewAsType(source, R.id.recycleviewHead, "field 'recycleviewHead'", RecyclerView.class);
    target.recycleviewComment = Utils.findRequiredViewAsType(source, R.id.recycleviewComment, "field 'recycleviewComment'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.ivScore, "field 'ivScore'", ImageView.class);
    target.llextra = Utils.findRequiredViewAsType(source, R.id.llextra, "field 'llextra'", LinearLayout.class);
    target.llSupport = Utils.findRequiredViewAsType(source, R.id.llSupport, "field 'llSupport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlHeadview, "field 'rlHeadview' and method 'onViewClicked'");
    target.rlHeadview = Utils.castView(view, R.id.rlHeadview, "field 'rlHeadview'", RelativeLayout.class);
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onViewClicked'");
    // tvComment and tvSupport are cast to ImageView, so the widgets with these ids must be
    // ImageViews for the cast to succeed.
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", ImageView.class);
    view2131755290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSupport, "field 'tvSupport' and method 'onViewClicked'");
    target.tvSupport = Utils.castView(view, R.id.tvSupport, "field 'tvSupport'", ImageView.class);
    view2131755292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kvNum = Utils.findRequiredViewAsType(source, R.id.kvNum, "field 'kvNum'", KeyValueItem.class);
    // tvDown is bound only for its click handler and is not assigned to any activity field. Its
    // listener reaches the same onViewClicked as the others.
    view = Utils.findRequiredView(source, R.id.tvDown, "method 'onViewClicked'");
    view2131755279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyOpenDetailActivity target = this.target;
    // A second unbind on the same instance throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the cleanup means a later call is rejected even if the
    // cleanup below throws partway through.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so none of them stay
    // reachable through the activity after unbind.
    target.toolbar = null;
    target.appBar = null;
    target.ivHead = null;
    target.tvWaterMark = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvScore = null;
    target.tvRemainTime = null;
    target.kvID = null;
    target.kvDate = null;
    target.kvWhere = null;
    target.kvLong = null;
    target.kvObjname = null;
    target.kvType = null;
    target.kvDesc = null;
    target.tvRead = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.layout_nine_grid = null;
    target.llZanview = null;
    target.tvZannum = null;
    target.recycleviewHead = null;
    target.recycleviewComment = null;
    target.etComment = null;
    target.ivScore = null;
    target.llextra = null;
    target.llSupport = null;
    target.rlHeadview = null;
    target.tvComment = null;
    target.tvSupport = null;
    target.kvNum = null;

    // Each anonymous listener captures the target, so removing listeners from the stored views
    // breaks the reference from those views back to the activity. The order of removal does not
    // matter.
    view2131755212.setOnClickListener(null);
    view2131755212 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;
    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755269.setOnClickListener(null);
    view2131755269 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755290.setOnClickListener(null);
    view2131755290 = null;
    view2131755292.setOnClickListener(null);
    view2131755292 = null;
    // tvDown is released last. This stored field was its only handle, because the activity never
    // held it.
    view2131755279.setOnClickListener(null);
    view2131755279 = null;
  }
}
