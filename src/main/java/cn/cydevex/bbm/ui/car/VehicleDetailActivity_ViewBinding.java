/*
 * Fills the fourteen view fields of VehicleDetailActivity from views found under a source root,
 * and routes debounced clicks on the insurance and maintenance rows to the activity's
 * onViewClicked(View). Every lookup is required, so a layout that lacks one of these ids, or has
 * it with the wrong view type, makes the constructor throw. The two clickable views are kept in
 * fields so that unbind() can remove their listeners after clearing the activity's fields.
 * unbind() works only once.
 */
package cn.cydevex.bbm.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.KeyValueItem;

import com.flyco.tablayout.SlidingTabLayout;

public class VehicleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). The activity is reached only through this
     * reference.
     */
    private VehicleDetailActivity target;

    private View view2131296636;

    private View view2131296638;

    @UiThread
    public VehicleDetailActivity_ViewBinding(VehicleDetailActivity target) {
        // Binds against the window's decor view, so it must run after setContentView. The
        // activity's onCreate binds right after setting its layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleDetailActivity_ViewBinding(final VehicleDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", SlidingTabLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
        target.kvModel = Utils.findRequiredViewAsType(source, R.id.kvModel, "field 'kvModel'", KeyValueItem.class);
        target.kvAddress = Utils.findRequiredViewAsType(source, R.id.kvAddress, "field 'kvAddress'", KeyValueItem.class);
        target.kvState = Utils.findRequiredViewAsType(source, R.id.kvState, "field 'kvState'", KeyValueItem.class);
        target.kvCheckLimit = Utils.findRequiredViewAsType(source, R.id.kvCheckLimit, "field 'kvCheckLimit'", KeyValueItem.class);
        target.kvCheckSafe = Utils.findRequiredViewAsType(source, R.id.kvCheckSafe, "field 'kvCheckSafe'", KeyValueItem.class);
        // kvInsurance needs both a field and a click listener. The view is therefore fetched
        // untyped, stored for unbind(), and then cast.
        view = Utils.findRequiredView(source, R.id.kvInsurance, "field 'kvInsurance' and method 'onViewClicked'");
        target.kvInsurance = Utils.castView(view, R.id.kvInsurance, "field 'kvInsurance'", KeyValueItem.class);
        view2131296636 = view;
        // The listener passes the clicked view on, so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kvMaintain, "field 'kvMaintain' and method 'onViewClicked'");
        target.kvMaintain = Utils.castView(view, R.id.kvMaintain, "field 'kvMaintain'", KeyValueItem.class);
        view2131296638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are bound after the clickable rows. Each lookup is independent, so
        // this order has no effect.
        target.kvRemark = Utils.findRequiredViewAsType(source, R.id.kvRemark, "field 'kvRemark'", KeyValueItem.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleDetailActivity target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null. Code that runs later must not use them,
        // which is why the detail response checks isDestroyed() first.
        target.toolbar = null;
        target.ivState = null;
        target.tlTabs = null;
        target.appBar = null;
        target.vpFragment = null;
        target.kvModel = null;
        target.kvAddress = null;
        target.kvState = null;
        target.kvCheckLimit = null;
        target.kvCheckSafe = null;
        target.kvInsurance = null;
        target.kvMaintain = null;
        target.kvRemark = null;
        target.mainContent = null;

        // Removing the listeners breaks the link from each view back to the activity through its
        // anonymous listener.
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
    }
}
