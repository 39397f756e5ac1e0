/*
 * Binds the daily-detail screen's widgets into a DailyDetailActivity, and unbinds them when asked.
 * Like the add screen, the constructor looks up required views, sends seven ItemGroup rows' clicks
 * to onViewClicked(View), and keeps those views so unbind() can clear their listeners. It binds no
 * share checkbox. Bind after the layout exists and unbind exactly once.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.flyco.tablayout.SegmentTabLayout;

public class DailyDetailActivity_ViewBinding implements Unbinder {
  private DailyDetailActivity target;

  /**
   * Holds a clicked view only so unbind() can detach its listener. There are seven such fields,
   * paired with the seven listeners set below.
   */
  private View view2131296517;

  private View view2131296541;

  private View view2131296520;

  private View view2131296515;

  private View view2131296514;

  private View view2131296524;

  private View view2131296536;

  /**
   * Uses the whole window as the search root. Call it only after setContentView, or the first
   * required lookup fails.
   */
  @UiThread
  public DailyDetailActivity_ViewBinding(DailyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyDetailActivity_ViewBinding(final DailyDetailActivity target, View source) {
    this.target = target;

    // Holds each view that is both stored and wired for clicks.
    View view;
    // A missing id or a type mismatch makes this throw, rather than leave the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once and cast, because the same object becomes both the field and the
    // listener's host.
    view = Utils.findRequiredView(source, R.id.igDate, "field 'igDate' and method 'onViewClicked'");
    target.igDate = Utils.castView(view, R.id.igDate, "field 'igDate'", ItemGroup.class);
    view2131296517 = view;
    // The debouncing wrapper drops a quick repeat tap. The shared handler must branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igStype, "field 'igStype' and method 'onViewClicked'");
    target.igStype = Utils.castView(view, R.id.igStype, "field 'igStype'", ItemGroup.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStypedes = Utils.findRequiredViewAsType(source, R.id.tvStypedes, "field 'tvStypedes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.igDuration, "field 'igDuration' and method 'onViewClicked'");
    target.igDuration = Utils.castView(view, R.id.igDuration, "field 'igDuration'", ItemGroup.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igContacts, "field 'igContacts' and method 'onViewClicked'");
    target.igContacts = Utils.castView(view, R.id.igContacts, "field 'igContacts'", ItemGroup.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igCompany, "field 'igCompany' and method 'onViewClicked'");
    target.igCompany = Utils.castView(view, R.id.igCompany, "field 'igCompany'", ItemGroup.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igGps, "field 'igGps' and method 'onViewClicked'");
    target.igGps = Utils.castView(view, R.id.igGps, "field 'igGps'", ItemGroup.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image row is a plain field with no click handling.
    target.igImg = Utils.findRequiredViewAsType(source, R.id.igImg, "field 'igImg'", ItemGroup.class);
    // The recyclerView field comes from the gvImage id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'recyclerView'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tlScore = Utils.findRequiredViewAsType(source, R.id.tlScore, "field 'tlScore'", SegmentTabLayout.class);
    // The last clickable row, igNum, follows the same find, cast, store and listen steps as the
    // rows above.
    view = Utils.findRequiredView(source, R.id.igNum, "field 'igNum' and method 'onViewClicked'");
    target.igNum = Utils.castView(view, R.id.igNum, "field 'igNum'", ItemGroup.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is nulled on the first call, so a second call fails with IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call hits the guard above.
    this.target = null;

    // The same thirteen fields set in the constructor are nulled here, with no checkbox.
    target.toolbar = null;
    target.igDate = null;
    target.igStype = null;
    target.tvStypedes = null;
    target.igDuration = null;
    target.igContacts = null;
    target.igCompany = null;
    target.igGps = null;
    target.igImg = null;
    target.recyclerView = null;
    target.etRemark = null;
    target.tlScore = null;
    target.igNum = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity through the captured target.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
