/*
 * Binds views of a CarvorActivity layout into the activity's fields and routes clicks on three of
 * them to its onViewClicked(View), following Butter Knife's Unbinder contract. The constructor
 * looks up each required view by resource id under a source root and casts it to the field's type.
 * It keeps the three clickable views in fields so that unbind() can later detach their listeners.
 * unbind() nulls the activity's fields and listeners and may run only once; a second call throws.
 */
package cn.cydevex.bbm.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.sort.ClearEditText;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.flyco.tablayout.SegmentTabLayout;

public class CarvorActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). A null here marks the bindings as already
     * released.
     */
    private CarvorActivity target;

    private View view2131296916;

    private View view2131296366;

    private View view2131296871;

    @UiThread
    public CarvorActivity_ViewBinding(CarvorActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarvorActivity_ViewBinding(final CarvorActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.segmentbtn = Utils.findRequiredViewAsType(source, R.id.segmentbtn, "field 'segmentbtn'", SegmentTabLayout.class);
        // The search field needs both a typed field and a click listener. The raw view is
        // therefore fetched first, stored for unbind(), and then cast, instead of using
        // findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.search_name, "field 'searchName' and method 'onViewClicked'");
        target.searchName = Utils.castView(view, R.id.search_name, "field 'searchName'", ClearEditText.class);
        view2131296916 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_searchcar, "field 'btnSearchcar' and method 'onViewClicked'");
        target.btnSearchcar = Utils.castView(view, R.id.btn_searchcar, "field 'btnSearchcar'", DragFloatActionButton.class);
        view2131296366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The regular view has no field, only the click handler, so view2131296871 is its only
        // reference and is kept for unbind().
        view = Utils.findRequiredView(source, R.id.regular, "method 'onViewClicked'");
        view2131296871 = view;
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
        CarvorActivity target = this.target;
        // Guards against a second unbind. target is swapped to null before the fields are cleared,
        // so a repeat call always lands on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recycleview = null;
        target.swipeLayout = null;
        target.segmentbtn = null;
        target.searchName = null;
        target.btnSearchcar = null;

        // Removing the listeners drops the anonymous listeners, each of which holds the activity
        // through the final target parameter.
        view2131296916.setOnClickListener(null);
        view2131296916 = null;
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        view2131296871.setOnClickListener(null);
        view2131296871 = null;
    }
}
