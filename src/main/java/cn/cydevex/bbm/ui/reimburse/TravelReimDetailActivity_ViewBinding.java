/*
 * Wires a TravelReimDetailActivity to its layout. The constructor finds each required view by id,
 * casts it into one of the activity's fields, and gives four views debounced click listeners that
 * all forward to the activity's single onViewClicked. unbind reverses this. The four views that
 * have listeners are also kept in this object's own fields, because unbind detaches their
 * listeners after it has nulled the activity's fields. Binding runs once after the layout is in
 * place, and unbind works only once.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.KeyValueItem;

public class TravelReimDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private TravelReimDetailActivity target;

  /**
   * Refuse button, held here so unbind can clear its click listener.
   */
  private View view2131296354;

  /**
   * The hlObj item, held so unbind can clear its click listener.
   */
  private View view2131296492;

  /**
   * Accept button, held so unbind can clear its click listener.
   */
  private View view2131296348;

  /**
   * The tvCopy text view, held so unbind can clear its click listener.
   */
  private View view2131297077;

  @UiThread
  public TravelReimDetailActivity_ViewBinding(TravelReimDetailActivity target) {
    // The window's decor view is used as the search root, so every id must exist somewhere in the
    // activity's content once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelReimDetailActivity_ViewBinding(final TravelReimDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception that ButterKnife throws when the
    // view is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRemark2 = Utils.findRequiredViewAsType(source, R.id.etRemark2, "field 'etRemark2'", EditText.class);
    // findRequiredView and castView are used as two steps here, unlike the plain field lookups,
    // because the untyped view is also needed to attach the listener and to be stored for unbind.
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    view2131296354 = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // on refuse or accept reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can switch on its id. All four
        // listeners share this one path.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCheckView = Utils.findRequiredViewAsType(source, R.id.llCheckView, "field 'llCheckView'", LinearLayout.class);
    target.tvWaterMark = Utils.findRequiredViewAsType(source, R.id.tvWaterMark, "field 'tvWaterMark'", TextView.class);
    target.hlId = Utils.findRequiredViewAsType(source, R.id.hlId, "field 'hlId'", KeyValueItem.class);
    target.hlCreator = Utils.findRequiredViewAsType(source, R.id.hlCreator, "field 'hlCreator'", KeyValueItem.class);
    target.hlDates = Utils.findRequiredViewAsType(source, R.id.hlDates, "field 'hlDates'", KeyValueItem.class);
    target.hlCompany = Utils.findRequiredViewAsType(source, R.id.hlCompany, "field 'hlCompany'", KeyValueItem.class);
    target.hlStandard = Utils.findRequiredViewAsType(source, R.id.hlStandard, "field 'hlStandard'", KeyValueItem.class);
    // hlObj is a KeyValueItem but still gets the shared click handler, so the activity's
    // onViewClicked must handle its id as well.
    view = Utils.findRequiredView(source, R.id.hlObj, "field 'hlObj' and method 'onViewClicked'");
    target.hlObj = Utils.castView(view, R.id.hlObj, "field 'hlObj'", KeyValueItem.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hlTraCount = Utils.findRequiredViewAsType(source, R.id.hlTraCount, "field 'hlTraCount'", KeyValueItem.class);
    target.hlStayCount = Utils.findRequiredViewAsType(source, R.id.hlStayCount, "field 'hlStayCount'", KeyValueItem.class);
    target.hlTotalCount = Utils.findRequiredViewAsType(source, R.id.hlTotalCount, "field 'hlTotalCount'", KeyValueItem.class);
    target.kvAccount = Utils.findRequiredViewAsType(source, R.id.kvAccount, "field 'kvAccount'", KeyValueItem.class);
    target.hlRemark = Utils.findRequiredViewAsType(source, R.id.hlRemark, "field 'hlRemark'", KeyValueItem.class);
    target.ivZuofei = Utils.findRequiredViewAsType(source, R.id.ivZuofei, "field 'ivZuofei'", ImageView.class);
    target.tvOpinHint = Utils.findRequiredViewAsType(source, R.id.tvOpinHint, "field 'tvOpinHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelReimDetailActivity target = this.target;
    // Reading and then clearing target first makes unbind single-use. A second call throws here
    // instead of reaching the listener fields, which have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references into the layout after unbinding.
    target.toolbar = null;
    target.etRemark2 = null;
    target.btnRefuse = null;
    target.btnAccept = null;
    target.llCheckView = null;
    target.tvWaterMark = null;
    target.hlId = null;
    target.hlCreator = null;
    target.hlDates = null;
    target.hlCompany = null;
    target.hlStandard = null;
    target.hlObj = null;
    target.hlTraCount = null;
    target.hlStayCount = null;
    target.hlTotalCount = null;
    target.kvAccount = null;
    target.hlRemark = null;
    target.ivZuofei = null;
    target.tvOpinHint = null;
    target.tvCopy = null;
    target.tvCreateTime = null;

    // Each anonymous listener captures the activity. Detaching them stops the views from keeping
    // it reachable, and the held fields are then cleared.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
  }
}
