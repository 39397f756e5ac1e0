/*
 * Binds AccCreateActivity's views without reflection. The constructor looks up each required view
 * in the given root (the window's decor view by default) and assigns the activity's fields. It
 * also attaches debounced click listeners to sgObj and sgTime that forward to onViewClicked.
 * unbind reverses this by nulling the fields and detaching those listeners.
 */
package cn.cydevex.bbm.ui.vehicle;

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

public class AccCreateActivity_ViewBinding implements Unbinder {
    private AccCreateActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View sgObjView;
    private View sgTimeView;

    @UiThread
    public AccCreateActivity_ViewBinding(AccCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccCreateActivity_ViewBinding(final AccCreateActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        // A single lookup serves both the sgObj field and its click binding, so the same view is
        // cast and then given a listener.
        view = Utils.findRequiredView(source, R.id.sgObj, "field 'sgObj' and method 'onViewClicked'");
        target.sgObj = Utils.castView(view, R.id.sgObj, "field 'sgObj'", SetGroup.class);
        sgObjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sgTime, "field 'sgTime' and method 'onViewClicked'");
        target.sgTime = Utils.castView(view, R.id.sgTime, "field 'sgTime'", SetGroup.class);
        sgTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gvImage, "field 'recyclerView'", RecyclerView.class);
        target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccCreateActivity target = this.target;
        // Unbinding a second time throws, because target is nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etContent = null;
        target.sgObj = null;
        target.sgTime = null;
        target.recyclerView = null;
        target.llImgs = null;

        sgObjView.setOnClickListener(null);
        sgObjView = null;
        sgTimeView.setOnClickListener(null);
        sgTimeView = null;
    }
}
