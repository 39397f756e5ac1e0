/*
 * Assigns WorkerDailyFragment's RecyclerView and SwipeRefreshLayout fields from the inflated
 * layout when ButterKnife.bind runs, and clears them again on unbind.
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

public class WorkerDailyFragment_ViewBinding implements Unbinder {
    private WorkerDailyFragment target;

    @UiThread
    public WorkerDailyFragment_ViewBinding(WorkerDailyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type. The description
        // string names the field in that error.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkerDailyFragment target = this.target;
        // Unbinding works once; a second call throws. The nulled fields are why
        // WorkerDailyFragment checks swipeLayout for null in onError.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.swipeLayout = null;
    }
}
