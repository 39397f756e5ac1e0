/*
 * Home screen. onCreate shows the current user's enterprise name, adds five bottom-bar items whose
 * ids are Constant.ChangeHomeTabTo values, places MineFragment in the drawer and selects RANKS.
 * Selecting an item calls showTab, which keeps one fragment per tab tagged with its id. Each
 * fragment is created lazily by newTab and hidden rather than removed when another tab shows. A
 * static Handler accepts REFRESHBADGE counts from other code and draws them on the first bottom
 * item. It is installed in onCreate and released in onDestroy.
 */
package cn.cydevex.bbm.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.fragment.DailyFragment;
import cn.cydevex.bbm.fragment.MineFragment;
import cn.cydevex.bbm.fragment.TaskFragment;
import cn.cydevex.bbm.fragment.TimeLineFragment;
import cn.cydevex.bbm.fragment.WorkFragment;
import cn.cydevex.bbm.fragment.index.IndexFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.BottomNavigationViewEx;
import okhttp3.Call;

/**
 * The home screen: the tab fragments in fl_content switched by the bottom bar (daily, plan,
 * ranking home, time wall, work), the mine tab in the drawer, and the enterprise in the top bar.
 */
public class MainActivity extends BaseActivity implements MineFragment.OnMineFragmentInteractionListener,
        TimeLineFragment.OnFragmentInteractionListener {
    /**
     * Static so sendHandlerMessage can post without a reference to the activity; ownHandler is
     * this instance's own, passed to release in onDestroy.
     */
    private static Handler handler;
    private Handler ownHandler;
    @BindView(R.id.fl_content) FrameLayout flContent;
    @BindView(R.id.bottomNav) BottomNavigationViewEx bottomNav;
    @BindView(R.id.nav_view) NavigationView navView;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.llTopview) LinearLayout llTopview;
    @BindView(R.id.ivMine) ImageView ivMine;
    @BindView(R.id.tvCompany) TextView tvCompany;
    @BindView(R.id.ivChange) ImageView ivChange;
    @BindView(R.id.tvChange) TextView tvChange;

    /**
     * The tab fragment currently shown, hidden by the next showTab.
     */
    private Fragment current;
    /**
     * Created on the first count and reused for later counts.
     */
    private Badge dailyBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setCouldDoubleBackExit(true);
        initHandler();
        LoginBean user = UserInfoKeeper.getCurrentUser();
        // Each level may be missing; the company label then keeps its layout text.
        if (user != null && user.getData() != null && user.getData().getEnterprise() != null) {
            tvCompany.setText(user.getData().getEnterprise().getName());
        }
        // Items appear in call order, so DAILY is item 0, the one the badge binds to.
        addTab(Constant.ChangeHomeTabTo.DAILY, "日报", R.mipmap.ic_doc);
        addTab(Constant.ChangeHomeTabTo.PLAN, "计划", R.mipmap.ic_working);
        addTab(Constant.ChangeHomeTabTo.RANKS, "首页", R.mipmap.rankicon1);
        addTab(Constant.ChangeHomeTabTo.TIMELINE, "时光阁", R.mipmap.ic_zan);
        addTab(Constant.ChangeHomeTabTo.WORK, "工作", R.mipmap.work_bx1);
        bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.nav_view, new MineFragment(), "mine").commit();
        // Selecting an item fires the listener set above, so this shows the RANKS tab; the
        // listener must be set before this call or no tab would appear.
        bottomNav.setSelectedItemId(Constant.ChangeHomeTabTo.RANKS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending approval counts for the badges of the work tile 审核报销 and of the claim kinds.
        MyRequestUtil.getIns().Bubble(this);
    }

    private void addTab(int id, String title, int icon) {
        // The order is the current item count, so each new item goes after the existing ones.
        bottomNav.getMenu().add(0, id, bottomNav.getMenu().size(), title).setIcon(icon);
    }

    private void showTab(int id) {
        // Each tab's fragment is found again by the string of its menu id, so it is created only
        // once.
        String tag = String.valueOf(id);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = newTab(id);
            ft.add(R.id.fl_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        // Runs the commit now so the fragment is added or shown before its visible hint is set;
        // the hidden tab's hint is not reset.
        getSupportFragmentManager().executePendingTransactions();
        fragment.setUserVisibleHint(true);
        current = fragment;
    }

    private Fragment newTab(int id) {
        switch (id) {
            case Constant.ChangeHomeTabTo.DAILY:
                return new DailyFragment();
            case Constant.ChangeHomeTabTo.PLAN:
                return new TaskFragment();
            case Constant.ChangeHomeTabTo.TIMELINE:
                return new TimeLineFragment();
            case Constant.ChangeHomeTabTo.WORK:
                return new WorkFragment();
            // RANKS, and any id without its own case, gets IndexFragment.
            default:
                return new IndexFragment();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivMine:
                drawerLayout.openDrawer(GravityCompat.START);
                // The "mine" fragment was added to nav_view in onCreate, so the lookup finds it.
                getSupportFragmentManager().findFragmentByTag("mine").setUserVisibleHint(true);
                break;
            case R.id.ivChange:
            case R.id.tvChange:
                // Switch account: the login screen, where another user can sign in.
                intent2Activity(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    public static void sendHandlerMessage(int what, Object obj) {
        // The static handler is null while no MainActivity is alive, and the message is then
        // dropped.
        if (null == handler) return;
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESHBADGE:
                        // Dailies waiting for my evaluation, counted by DailyFragment.
                        if (dailyBadge == null) {
                            // Bound to the view of bottom item 0, which is the DAILY tab.
                            dailyBadge = new QBadgeView(MainActivity.this)
                                    .bindTarget(bottomNav.getBottomNavigationItemView(0));
                        }
                        // msg.obj must be an Integer; a null would fail on unboxing and another
                        // type on the cast.
                        dailyBadge.setBadgeNumber((Integer) msg.obj);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onMineFragmentInteraction(Uri uri) {
    }

    @Override
    public void onTimeLineFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onDestroy() {
        // Stores release's result into the static handler, passing along the instance this
        // activity installed.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int messageType) {
    }

    @Override
    public void onReqFail(int messageType) {
    }

    @Override
    public void onFailure(Call call) {
    }
}
