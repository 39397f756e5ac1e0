/*
 * Shows one coworker's details as four swipeable tabs: info, daily reports, tasks and a timeline,
 * each fragment built for the id passed in the intent. onCreate reads the extras and turns the
 * incoming tag constant into a tab index. It then sets up the toolbar, the message handler and the
 * pager, in that order. Request callbacks become messages on a static handler, whose handleMessage
 * shows or hides the progress dialog and toasts errors. The info fragment hands back the loaded
 * user, which the toolbar's filter item needs to open that user's report list.
 */
package cn.cydevex.bbm.ui.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UserDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.worker.WorkerDailyFragment;
import cn.cydevex.bbm.fragment.worker.WorkerInfoFragment;
import cn.cydevex.bbm.fragment.worker.WorkerLineFragment;
import cn.cydevex.bbm.fragment.worker.WorkerTaskFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.mine.SeeDailyListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.ReportUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import okhttp3.Call;

public class WorkerDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnTabSelectListener, WorkerLineFragment.OnFragmentInteractionListener,WorkerInfoFragment.WorkInfoIne {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tl_tabs)
    SlidingTabLayout tlTabs;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.vp_fragment)
    ViewPager vpFragment;
    /**
     * These empty defaults stay when the intent has no extras, and every fragment is then created
     * with an empty id.
     */
    String id = "";
    String name = "";
    /**
     * Holds the raw tag from the intent until the switch in onCreate replaces it with a tab index
     * from 0 to 3, which initToolbar and iniTab then read.
     */
    int CurrentTag = 0;
    /**
     * Static so sendHandlerMessage needs no instance; each onCreate replaces it, so messages reach
     * the newest activity's handler, and that activity's onDestroy clears it.
     */
    private static Handler handler;
    private Handler ownHandler;
    private MyPagerAdapter mAdapter;
    private Context mContext;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "基础信息", "TA的日报"
            , "TA的任务", "TA的时光阁"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);

        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            CurrentTag = getIntent().getIntExtra("CurrentTag", 0);//用于控制进入哪个tab
        }

        // The report is sent before the switch, so it logs the incoming tag constant rather than
        // the tab index.
        ReportUtil.Report(UserInfoKeeper.getCurrentUser().getData().getUsername() + "Event",
                UserInfoKeeper.getCurrentUser().getData().getName(), "同事详情页",
                "open " + name + " usrId:" + id + " CurrentTag:" + CurrentTag);

        //将传入的标记(61-64)转换为tab下标
        switch (CurrentTag) {
            case Constant.WORKERDETAIL_INFO:
                CurrentTag = 0;
                break;
            case Constant.WORKERDETAIL_DAILY:
                CurrentTag = 1;
                break;
            case Constant.WORKERDETAIL_TASK:
                CurrentTag = 2;
                break;
            case Constant.WORKERDETAIL_LINE:
                CurrentTag = 3;
                break;
            // An unmatched tag opens the info tab instead of asking the pager for a page that does
            // not exist.
            default:
                CurrentTag = 0;
                break;
        }

        mContext = this;
        // initToolbar has to run after the switch, because it reads CurrentTag as a tab index to
        // set the filter item's first visibility.
        initToolbar();
        initHandler();
        iniTab();
    }

    private void initToolbar() {
        toolbar.setTitle("同事详情");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
        //筛选按钮只在日报tab显示
        if (CurrentTag == 1) {
            toolbar.getMenu().findItem(R.id.filter).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.filter).setVisible(false);
        }
    }

    private void iniTab() {
        mFragments.add(WorkerInfoFragment.getInstance(id, this));
        mFragments.add(WorkerDailyFragment.getInstance(id));
        mFragments.add(WorkerTaskFragment.getInstance(id));
        mFragments.add(WorkerLineFragment.getInstance(id));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());//构造adapter
        vpFragment.setAdapter(mAdapter);
        tlTabs.setViewPager(vpFragment);
        // With four pages, a limit of 3 keeps every fragment alive next to whichever page is
        // current, so none has its view destroyed while the user moves between tabs.
        vpFragment.setOffscreenPageLimit(3);
        // The first page is selected before the change listener below is added, so its filter
        // visibility comes from initToolbar, not from onPageSelected.
        vpFragment.setCurrentItem(CurrentTag);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (1 == position) {
                    WorkerDetailActivity.this.toolbar.getMenu().findItem(R.id.filter).setVisible(true);
                } else {
                    WorkerDetailActivity.this.toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tab tap applies the same filter rule as a swipe.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (1 == position) {
                    WorkerDetailActivity.this.toolbar.getMenu().findItem(R.id.filter).setVisible(true);
                } else {
                    WorkerDetailActivity.this.toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Lets any caller reach the newest activity's handler without holding a reference to it. When
     * no handler is set, the message is dropped silently. obtainMessage takes a pooled Message
     * carrying what and obj.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Built with no Looper argument, so it binds to the thread running onCreate, the main
        // thread, which lets handleMessage touch dialogs and views. The same instance is kept in
        // ownHandler so onDestroy can hand both references to release.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQ_FAIL://数据获取失败
                        dismissProgressDialog();

                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);

                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_SEND_REQUEST:
                        // A finishing activity can no longer show a dialog window, so the dialog
                        // is skipped then, while the log line still runs.
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));

                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // The toast appears only on a change from disconnected to connected;
                        // repeated connect messages only keep the flag set.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // Only the shared flag changes here, which makes the next connect message
                        // count as a change again.
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();

                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);

                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Puts a dot on tab 2, the task tab.
                    case Constant.VIEW_REFRESH.REFRESH:
                        tlTabs.showDot(2);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int tag) {
        // The request tag becomes the message code itself, so only a tag with a case in
        // handleMessage, such as the refresh constant, has any visible effect.
        sendHandlerMessage(tag, null);
    }

    @Override
    public void onReqFail(int tag) {
        // Here the tag travels as obj instead; handleMessage ignores it and toasts DataHandle's
        // current message for any failed request.
        sendHandlerMessage(MSG_REQ_FAIL, tag);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A failed call is shown to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // userBean is set only after UserDetail has run, so a tap before that does nothing. The
        // opened list gets the user's name in its title, the user's id as collegeId, and forFilter
        // set to true.
        if (menuItem.getItemId() == R.id.filter) {
            if(userBean!=null){
                Intent intent = new Intent(mContext, SeeDailyListActivity.class);
                intent.putExtra("title",userBean.getName()+"的日报");
                intent.putExtra("collegeId",userBean.getId());
                intent.putExtra("forFilter",true);
                startActivity(intent);
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onTimeLineFragmentInteraction(Uri uri) {

    }
    UserDetailBean.DataBean userBean;
    @Override
    public void UserDetail(UserDetailBean.DataBean userBean) {
        if(userBean!=null){
            this.userBean = userBean;
        }
    }

    /**
     * Serves the prebuilt fragments in mFragments rather than creating them in getItem.
     * getPageTitle indexes mTitles with the same position, so both lists, and the index mapping in
     * onCreate, must keep the same length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
