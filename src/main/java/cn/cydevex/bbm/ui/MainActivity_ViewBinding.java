/*
 * Finds the MainActivity's container, navigation and top-bar views under a root view, assigns them
 * to the activity's fields, and routes clicks on ivMine, ivChange and tvChange to onViewClicked.
 * Every lookup is required, so a layout without one of these ids, or with a view of another class,
 * makes construction throw. unbind nulls the fields and removes the three listeners through the
 * references kept here.
 */
package cn.cydevex.bbm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.util.view.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * These are the three clickable views, retained so their listeners can be removed after the
     * activity's fields are cleared.
     */
    private View view2131296584;
    private View view2131296564;
    private View view2131297070;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the search root, so the drawer layout and its children must already be
        // attached when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // bottomNav must be the custom BottomNavigationViewEx class, because a plain navigation
        // view under this id fails the type check.
        target.bottomNav = Utils.findRequiredViewAsType(source, R.id.bottomNav, "field 'bottomNav'", BottomNavigationViewEx.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.llTopview = Utils.findRequiredViewAsType(source, R.id.llTopview, "field 'llTopview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivMine, "field 'ivMine' and method 'onViewClicked'");
        target.ivMine = Utils.castView(view, R.id.ivMine, "field 'ivMine'", ImageView.class);
        view2131296584 = view;
        // Debouncing drops a second click before the next frame, so a double tap triggers the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
        // ivChange and tvChange both call the same handler, so tapping either one can lead to the
        // same action when onViewClicked treats their ids alike.
        view = Utils.findRequiredView(source, R.id.ivChange, "field 'ivChange' and method 'onViewClicked'");
        target.ivChange = Utils.castView(view, R.id.ivChange, "field 'ivChange'", ImageView.class);
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tvChange, "field 'tvChange'", TextView.class);
        view2131297070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A repeated unbind throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.bottomNav = null;
        target.navView = null;
        target.drawerLayout = null;
        target.llTopview = null;
        target.ivMine = null;
        target.tvCompany = null;
        target.ivChange = null;
        target.tvChange = null;

        // Each listener captures target, so it is detached here to stop the views from keeping the
        // activity alive.
        view2131296584.setOnClickListener(null);
        view2131296584 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131297070.setOnClickListener(null);
        view2131297070 = null;
    }
}
