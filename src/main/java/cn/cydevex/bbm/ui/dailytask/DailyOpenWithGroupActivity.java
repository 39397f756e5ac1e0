package cn.cydevex.bbm.ui.dailytask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.cydevex.bbm.bean.daily.GroupListBobbleBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.daily.OpenDailyGroupListFragment;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DailyOpenWithGroupActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    Intent intent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String categoryLargeId = "";
    private String titleName = "";
    private String pageTab = "";
    private String score = "";
    private static Handler handler;
    private Handler ownHandler;
    private boolean isRefresh = true;
    private boolean isInit = false;
    private View notDataView;
    Context context;
    @BindView(R.id.tl_tabs)
    SlidingTabLayout tlTabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    GroupListBobbleBean.DataBean.ItemsBean currentGroupBean;
    List<GroupListBobbleBean.DataBean.ItemsBean> slistBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_open_with_group);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            categoryLargeId = getIntent().getStringExtra("categoryLargeId");
            titleName = getIntent().getStringExtra("titleName");
            pageTab = getIntent().getStringExtra("pageTab");
            score = getIntent().getStringExtra("score");
        }
        context = this;
        if (!StringUtil.isStringEmpty(score)) {
            titleName = score + "分日报";
        } else {
            score = "";
        }
        initToolbar();
        initHandler();
        initView();
        initData();

    }

    private void initData() {
        RxHttpUtils.createApi(ApiService.class)
                .GroupListBubble(score)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<GroupListBobbleBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(GroupListBobbleBean beans) {
                        if (isSuccessCode(beans.getCode())) {
                            slistBeans = new ArrayList<>();
                            slistBeans.addAll(beans.getData().getItems());
                            if (slistBeans.size() > 0) {
                                currentGroupBean = slistBeans.get(0);
                                iniTab(slistBeans);
                            } else {
                                iniTabWithNoGroup();
                            }
                            isInit = true;
                            
                        } else {
                            getCodeAnother(context, beans.getCode(), beans.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInit) {
            RefreshBubbleData();
        }
    }

    private void iniTab(final List<GroupListBobbleBean.DataBean.ItemsBean> groupBeans) {
        List<Fragment> fragmentList = new ArrayList<>();
        for (GroupListBobbleBean.DataBean.ItemsBean bean : groupBeans) {
            fragmentList.add(OpenDailyGroupListFragment.newInstance(bean.getId(), categoryLargeId, pageTab, score));
            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), groupBeans, fragmentList));
        }

        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        tlTabs.setViewPager(viewPager);
        //显示未读红点    位置, 个数
        for (int i = 0; i < groupBeans.size(); i++) {
            if (groupBeans.get(i).getBubble() > 0) {
                tlTabs.showMsg(i, groupBeans.get(i).getBubble());
            }
        }
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentGroupBean = groupBeans.get(position);
            }

            @Override
            public void onTabReselect(int position) {


            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentGroupBean = groupBeans.get(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void iniTabWithNoGroup() {
        final List<GroupListBobbleBean.DataBean.ItemsBean> groupBeans = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        GroupListBobbleBean.DataBean.ItemsBean bean = new GroupListBobbleBean.DataBean.ItemsBean();
        bean.setBubble(0);
        bean.setId("");
        bean.setName("全部");
        groupBeans.add(bean);
        fragmentList.add(OpenDailyGroupListFragment.newInstance(bean.getId(), categoryLargeId, pageTab, score));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), groupBeans, fragmentList));
        
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        tlTabs.setViewPager(viewPager);
        //显示未读红点    位置, 个数
        for (int i = 0; i < groupBeans.size(); i++) {
            if (groupBeans.get(i).getBubble() > 0) {
                tlTabs.showMsg(i, groupBeans.get(i).getBubble());
            }
        }
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentGroupBean = groupBeans.get(position);
            }

            @Override
            public void onTabReselect(int position) {


            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentGroupBean = groupBeans.get(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setTitle(titleName + "列表");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    void RefreshBubbleData() {
        RxHttpUtils.createApi(ApiService.class)
                .GroupListBubble(score)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<GroupListBobbleBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(GroupListBobbleBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            List<GroupListBobbleBean.DataBean.ItemsBean> groupBeans = new ArrayList<>();
                            groupBeans.addAll(bean.getData().getItems());
                            //显示未读红点    位置, 个数
                            for (int i = 0; i < groupBeans.size(); i++) {
                                if (groupBeans.get(i).getBubble() > 0) {
                                    tlTabs.showMsg(i, groupBeans.get(i).getBubble());
                                }
                            }
                            tlTabs.setViewPager(viewPager);
                        } else {
                            getCodeAnother(context, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<GroupListBobbleBean.DataBean.ItemsBean> mTitleList;
        private List<Fragment> mFragmentList;

        public ViewPagerAdapter(FragmentManager fm, List<GroupListBobbleBean.DataBean.ItemsBean> mTitleList, List<Fragment> mFragmentList) {
            super(fm);
            this.mTitleList = mTitleList;
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position).getName();
        }
    }

    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null)
            return;
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();

                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;

                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        RefreshBubbleData();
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
    public void onReqSuc(int type_Request) {
        sendHandlerMessage(type_Request, null);

    }


    @Override
    public void onReqFail(int type_Request) {
        sendHandlerMessage(MSG_REQ_FAIL, type_Request);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);

    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }


    private void initView() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.filter && currentGroupBean != null) {
            intent = new Intent(this, DailyOpenActivity.class);
            intent.putExtra("score", score);
            intent.putExtra("pageTab", pageTab);
            intent.putExtra("groupId", currentGroupBean.getId());
            intent.putExtra("groupName", currentGroupBean.getName());
            startActivity(intent);
        }
        return false;
    }
}
