/*
 * Binds DailyListActivity's seven @BindView fields to views looked up by id, and sets them back to
 * null on unbind. Each lookup fails with an error naming the field when the view is missing or of
 * another type. unbind can run once per binding.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;

import com.flyco.tablayout.SegmentTabLayout;

public class DailyListActivity_ViewBinding implements Unbinder {
    private DailyListActivity target;

    @UiThread
    public DailyListActivity_ViewBinding(DailyListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyListActivity_ViewBinding(DailyListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.segmentbtn = Utils.findRequiredViewAsType(source, R.id.segmentbtn, "field 'segmentbtn'", SegmentTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyListActivity target = this.target;
        // A second unbind finds target already cleared and throws, so callers must unbind once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.fab = null;
        target.drawerLayout = null;
        target.navView = null;
        target.segmentbtn = null;
    }
}
