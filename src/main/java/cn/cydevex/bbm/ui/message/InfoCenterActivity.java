package cn.cydevex.bbm.ui.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.info.MsgTypeBean;
import cn.cydevex.bbm.fragment.meaasge.MsgListFragment;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Message centre: one tab per message type (messageType/list), each a MsgListFragment; the tab
 * titles carry the unread counts, fetched again when a fragment reports a read message (16).
 */
public class InfoCenterActivity extends BaseActivity {
    private static Handler handler;
    private Handler ownHandler;
    Toolbar toolbar;
    SlidingTabLayout tlTabs;
    ViewPager viewPager;
    private String type = "";
    List<MsgTypeBean.DataBean.ItemsBean> typeList = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    TypePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tlTabs = (SlidingTabLayout) findViewById(R.id.tl_tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        if (getIntent().getExtras() != null && getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        toolbar.setTitle("消息中心");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initHandler();
        getTypes();
    }

    private void getTypes() {
        RxHttpUtils.createApi(ApiService.class).getMsgType()
                .compose(Transformer.<MsgTypeBean>switchSchedulers(pagerAdapter == null ? httpDialog : null))
                .subscribe(new CommonObserver<MsgTypeBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(MsgTypeBean bean) {
                        if (!isSuccessCode(bean.getCode())) {
                            getCodeAnother(InfoCenterActivity.this, bean.getCode(), "");
                            return;
                        }
                        if (bean.getData() == null || bean.getData().getItems() == null) {
                            return;
                        }
                        typeList = bean.getData().getItems();
                        titles.clear();
                        for (MsgTypeBean.DataBean.ItemsBean item : typeList) {
                            titles.add(item.getUnread() > 0 ? item.getName() + "(" + item.getUnread() + ")" : item.getName());
                        }
                        if (pagerAdapter == null) {
                            initTabs();
                        } else {
                            tlTabs.setViewPager(viewPager);
                        }
                    }
                });
    }

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < typeList.size(); i++) {
            fragments.add(MsgListFragment.newNewsFragment(typeList.get(i).getId()));
            if (type.equals(typeList.get(i).getId())) {
                current = i;
            }
        }
        pagerAdapter = new TypePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        viewPager.setCurrentItem(current);
        tlTabs.setViewPager(viewPager);
    }

    class TypePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        TypePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Constant.VIEW_REFRESH.REFRESH) {
                    getTypes();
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
