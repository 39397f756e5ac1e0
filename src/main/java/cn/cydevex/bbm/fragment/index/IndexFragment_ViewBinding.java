/*
 * Wires the views of an IndexFragment layout into that fragment's fields and sends clicks from
 * twelve of those views to the single handler target.onViewClicked, passing the clicked view so
 * the handler can tell them apart. The constructor finds every view under source by id. Views that
 * are both fields and click targets are found once, cast, stored on the fragment and also kept in
 * a private View field. Four click-only views (tvGps, tvgonggao, llGuide, tvTask) get no fragment
 * field. The constructor runs once per inflated view on the UI thread; unbind undoes everything
 * once, and a second call throws.
 */
package cn.cydevex.bbm.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.CompareIndicator;
import cn.cydevex.bbm.util.view.FlipTextView;
import cn.cydevex.mlibrary.chart.NightingaleRoseChart;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.flyco.tablayout.SegmentTabLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone,
   * which is what unbind checks.
   */
  private IndexFragment target;

  /**
   * This field and the eleven like it keep each click-target view only so unbind can later remove
   * its listener.
   */
  private View ivHeadView;

  private View tvDepartView;

  private View flRankView;

  private View fliptextviewView;

  private View tvAllnoticeView;

  private View ivNoticeView;

  private View compareIndicator3View;

  private View compareIndicator4View;

  private View tvGpsView;

  private View tvgonggaoView;

  private View llGuideView;

  private View tvTaskView;

  /**
   * Each findRequiredView call throws if the id is missing from source; its description string
   * names the field and method so that error says which binding failed.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split here, unlike the plain fields, because the same view is
    // needed both as a typed fragment field and as the host for a listener.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores a repeat click that comes before the library re-enables
    // clicks, so a quick double tap does not call onViewClicked twice. The anonymous class
    // captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and stores nothing in this class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDepart, "field 'tvDepart' and method 'onViewClicked'");
    target.tvDepart = Utils.castView(view, R.id.tvDepart, "field 'tvDepart'", TextView.class);
    tvDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flRank, "field 'flRank' and method 'onViewClicked'");
    target.flRank = Utils.castView(view, R.id.flRank, "field 'flRank'", FrameLayout.class);
    flRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fliptextview, "field 'fliptextview' and method 'onViewClicked'");
    target.fliptextview = Utils.castView(view, R.id.fliptextview, "field 'fliptextview'", FlipTextView.class);
    fliptextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id ll_notice differs from the field name llNotice; the description string reports
    // the field name.
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.llworktradview = Utils.findRequiredViewAsType(source, R.id.llworktradview, "field 'llworktradview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_allnotice, "field 'tvAllnotice' and method 'onViewClicked'");
    target.tvAllnotice = Utils.castView(view, R.id.tv_allnotice, "field 'tvAllnotice'", TextView.class);
    tvAllnoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotice, "field 'ivNotice' and method 'onViewClicked'");
    target.ivNotice = Utils.castView(view, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SegmentTabLayout.class);
    target.roseChart = Utils.findRequiredViewAsType(source, R.id.roseChart, "field 'roseChart'", NightingaleRoseChart.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The ids begin with a capital letter, while the private holder fields start in lower case.
    view = Utils.findRequiredView(source, R.id.CompareIndicator3, "field 'CompareIndicator3' and method 'onViewClicked'");
    target.CompareIndicator3 = Utils.castView(view, R.id.CompareIndicator3, "field 'CompareIndicator3'", CompareIndicator.class);
    compareIndicator3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.CompareIndicator4, "field 'CompareIndicator4' and method 'onViewClicked'");
    target.CompareIndicator4 = Utils.castView(view, R.id.CompareIndicator4, "field 'CompareIndicator4'", CompareIndicator.class);
    compareIndicator4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlRankTab = Utils.findRequiredViewAsType(source, R.id.tlRankTab, "field 'tlRankTab'", SegmentTabLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // From here on the views only forward clicks: the description mentions only the method, and
    // the fragment has no matching field.
    view = Utils.findRequiredView(source, R.id.tvGps, "method 'onViewClicked'");
    tvGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvgonggao, "method 'onViewClicked'");
    tvgonggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuide, "method 'onViewClicked'");
    llGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTask, "method 'onViewClicked'");
    tvTaskView = view;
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
    // The reference is copied to a local and the field is nulled first, so a second unbind fails
    // on the check below instead of running again.
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field the constructor set stops the fragment from holding on to a view tree
    // that has been torn down.
    target.ivHead = null;
    target.tvName = null;
    target.tvDepart = null;
    target.tvRank = null;
    target.flRank = null;
    target.fliptextview = null;
    target.llNotice = null;
    target.llworktradview = null;
    target.tvAllnotice = null;
    target.ivNotice = null;
    target.tlTab = null;
    target.roseChart = null;
    target.swipeLayout = null;
    target.CompareIndicator3 = null;
    target.CompareIndicator4 = null;
    target.tlRankTab = null;
    target.recycleview = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // anonymous listener, and nulling the holders lets the views be freed.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvDepartView.setOnClickListener(null);
    tvDepartView = null;
    flRankView.setOnClickListener(null);
    flRankView = null;
    fliptextviewView.setOnClickListener(null);
    fliptextviewView = null;
    tvAllnoticeView.setOnClickListener(null);
    tvAllnoticeView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    compareIndicator3View.setOnClickListener(null);
    compareIndicator3View = null;
    compareIndicator4View.setOnClickListener(null);
    compareIndicator4View = null;
    tvGpsView.setOnClickListener(null);
    tvGpsView = null;
    tvgonggaoView.setOnClickListener(null);
    tvgonggaoView = null;
    llGuideView.setOnClickListener(null);
    llGuideView = null;
    tvTaskView.setOnClickListener(null);
    tvTaskView = null;
  }
}
