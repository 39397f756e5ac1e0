/*
 * Generated view binding that looks up the fragment's list and refresh views by id and writes them
 * into its fields, then clears those fields again on unbind.
 */
package cn.cydevex.bbm.fragment.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

public class VehicleUseListFragment_ViewBinding implements Unbinder {
    private VehicleUseListFragment target;

    @UiThread
    public VehicleUseListFragment_ViewBinding(VehicleUseListFragment target, View source) {
        this.target = target;

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        // findRequiredViewAsType fails if the id is missing or has another type, so a layout
        // without these views stops binding here.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleUseListFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.swipeLayout = null;
    }
}
