/*
 * Binds the add-daily screen's widgets to fields of an AddDailyActivity with ButterKnife, and
 * later releases them. The constructor looks up each required view by id, stores it in the
 * activity, and sends clicks on seven ItemGroup rows to the activity's one onViewClicked(View)
 * method. The clickable views are also kept here so that unbind() can detach their listeners. The
 * activity owns the binding: it must create it after its layout is set and call unbind() exactly
 * once.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.flyco.tablayout.SegmentTabLayout;

public class AddDailyActivity_ViewBinding implements Unbinder {
  private AddDailyActivity target;

  /**
   * Each view field holds a view that was given a click listener, so unbind() can remove that
   * listener. There are seven, one for each setOnClickListener call in the constructor.
   */
  private View view2131296517;

  private View view2131296541;

  private View view2131296520;

  private View view2131296515;

  private View view2131296514;

  private View view2131296524;

  private View view2131296536;

  /**
   * Searches the window's decor view, so it only succeeds after the activity's content view has
   * been set; otherwise the first required lookup throws.
   */
  @UiThread
  public AddDailyActivity_ViewBinding(AddDailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDailyActivity_ViewBinding(final AddDailyActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a click listener.
    View view;
    // Required lookups throw if the id is missing from source or the view has the wrong type; the
    // quoted text only labels that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is found first and cast second because the same instance must also be saved below
    // and get a listener. The label names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.igDate, "field 'igDate' and method 'onViewClicked'");
    target.igDate = Utils.castView(view, R.id.igDate, "field 'igDate'", ItemGroup.class);
    view2131296517 = view;
    // Debouncing ignores a quick second tap. Every clickable row calls the same onViewClicked, so
    // that method must tell rows apart by v's id.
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
    // igImg is bound as a field only and gets no click listener, unlike the other ItemGroup rows.
    target.igImg = Utils.findRequiredViewAsType(source, R.id.igImg, "field 'igImg'", ItemGroup.class);
    // The recyclerView field is bound to the gvImage id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'recyclerView'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tlScore = Utils.findRequiredViewAsType(source, R.id.tlScore, "field 'tlScore'", SegmentTabLayout.class);
    // The share checkbox is bound but not wired to any listener here.
    target.cbshare = Utils.findRequiredViewAsType(source, R.id.cbshare, "field 'cbshare'", CheckBox.class);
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
   * Calling it a second time throws, because target is already null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDailyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the null check above catches any
    // later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are released.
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
    target.cbshare = null;
    target.igNum = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    // Otherwise a view that outlives the binding would keep the activity reachable.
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
