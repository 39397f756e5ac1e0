/*
 * Sets the fragment's recycler and swipe-refresh fields to the views found by id in the given root
 * view, and unbind sets them back to null.
 */
package cn.cydevex.bbm.fragment.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class WorkerTaskFragment_ViewBinding implements Unbinder {
    private WorkerTaskFragment target;

    @UiThread
    public WorkerTaskFragment_ViewBinding(WorkerTaskFragment target, View source) {
        this.target = target;

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkerTaskFragment target = this.target;
        // A second unbind throws instead of failing silently, because the first one has already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.swipeLayout = null;
    }
}
