/*
 * Lists daily reports page by page, filtered by the searchLinkmanId extra, with pull-to-refresh
 * and load-more. getList requests page CURRENT_PAGE, and its observer hands the items to setData.
 * setData replaces or appends them depending on isRefresh, and tells the adapter whether more
 * pages remain by comparing CURRENT_PAGE with PAGE_COUNT. Refresh and a tap on the empty view
 * reset to page 1; load-more advances the page first, and resetLoadingState steps it back when the
 * load fails.
 */
package cn.cydevex.bbm.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DailyListAdapter;
import cn.cydevex.bbm.adapter.WorkerDailyListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyRelationDailyActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DailyListAdapter.OnDailyListLongClickDropListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * 1-based number of the last page requested; raised before a load-more request and lowered
     * again if it fails.
     */
    int CURRENT_PAGE = 1;
    private Context context;
    /**
     * This holds the server's total page count. Starting at 1 means page 1
     * counts as the last page until a response arrives.
     */
    private int PAGE_COUNT = 1;
    private View notDataView;
    private String titleName = "推荐日报列表";
    /**
     * True for the first load or a refresh, false while a load-more is pending; decides whether
     * setData replaces or appends.
     */
    private boolean isRefresh = true;
    WorkerDailyListAdapter mAdapter;
    LoginBean loginBean = UserInfoKeeper.getCurrentUser();
    Intent intent;
    /**
     * Sent as the filter in every request; stays empty when the activity gets no extras.
     */
    String searchLinkmanId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_relation_daily);
        context = this;
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            // When extras exist but lack this key, getStringExtra returns null and that null is
            // sent instead.
            searchLinkmanId = getIntent().getStringExtra("searchLinkmanId");

        }
        loginBean = UserInfoKeeper.getCurrentUser();
        initToolbar();
        initView();
        getList();
    }

    void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tvNodata)).setText("没有数据");
        // A tap on the empty view retries from page 1 as a refresh.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
        initAdapter();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle(titleName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);

    }

    private void initAdapter() {
        initRefreshLayout();
        mAdapter = new WorkerDailyListAdapter(context, "", "MyRelationDailyActivity");
        // Load-more increments the page before requesting; with page 2 shown it asks for page 3.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
    }

    /**
     * Empty; this screen's list request is handled by the observer in getList.
     */
    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void onReqSuc(int code) {

    }

    @Override
    public void onReqFail(int code) {

    }

    @Override
    public void sendReq() {

    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }


    private void setData(List daylist) {
        // A null list counts as size 0.
        int size = daylist == null ? 0 : daylist.size();
        if (isRefresh) {
            mAdapter.setNewData(daylist);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                // An empty load-more page appends nothing, so the existing rows stay.
                mAdapter.addData(daylist);
            }
        }
        // An empty page, whether from a refresh or a load-more, sets notDataView as the adapter's
        // empty view, which the adapter shows only while it holds no rows.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // With PAGE_COUNT 3, loading page 3 ends paging; loadMoreEnd(true) after a refresh hides
        // the footer, while after a load-more it shows the end footer.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    private void resetLoadingState() {
        swipeLayout.setRefreshing(false);
        // A failed load-more steps the page back so the next attempt asks for the same page: a
        // failure on page 2 returns CURRENT_PAGE to 1. A failed refresh leaves it at 1.
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    private void getList() {
        RxHttpUtils.createApi(ApiService.class)
                .DailyList(CURRENT_PAGE, Constant.PAGESIZE, searchLinkmanId, "", "", "", "1", "", "")
                .compose(Transformer.<DailyListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<DailyListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        resetLoadingState();
                    }

                    @Override
                    protected void onSuccess(DailyListBean listBean) {
                        try {
                            if (isSuccessCode(listBean.getCode())) {
                                if (listBean == null || listBean.getData().getItems() == null) {
                                    resetLoadingState();
                                    return;
                                }
                                // Updated from every successful response before setData compares
                                // it with CURRENT_PAGE.
                                PAGE_COUNT = listBean.getData().getPager().getPages();
                                // The items are copied into a new list, so the adapter does not
                                // hold the response bean's own list.
                                List<DailyListBean.DataBean.ItemsBean> list = new ArrayList<>();
                                list.addAll(listBean.getData().getItems());
                                setData(list);
                                swipeLayout.setRefreshing(false);
                            } else {
                                // A non-success code goes to getCodeAnother with the server
                                // message, and then the loading state is reset as for any failure.
                                getCodeAnother(context, listBean.getCode(), listBean.getMessage());
                                resetLoadingState();
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response, such as missing data or
                            // pager, is shown as a toast and treated as a failed load.
                            LayoutUtil.toast("" + e);
                            resetLoadingState();
                        }
                    }
                });

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves menu clicks unconsumed.
        return false;
    }

    @Override
    public void onItemLongClick(DailyListBean.DataBean.ItemsBean itemsBean) {


    }

    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean itemsBean, boolean isDelete) {

    }


}
