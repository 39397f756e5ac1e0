/*
 * Generated view binding that looks up the fragment's list, refresh layout and scroll-to-top
 * button by id, writes them into its fields, and routes button clicks to onViewClicked. unbind
 * clears those fields and removes the click listener; a second unbind throws.
 */
package cn.cydevex.bbm.fragment.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class CirclelistFragment_ViewBinding implements Unbinder {
    private CirclelistFragment target;

    private View fabView;

    @UiThread
    public CirclelistFragment_ViewBinding(final CirclelistFragment target, View source) {
        this.target = target;

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
        // The button view is kept here so unbind can detach its listener after the fragment's
        // field is cleared.
        fabView = view;
        // ButterKnife's debouncing listener drops a rapid repeat click, so one tap scrolls to the
        // top once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CirclelistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.swipeLayout = null;
        target.fab = null;

        // Removing the listener drops the reference to the fragment that the anonymous listener
        // holds.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
