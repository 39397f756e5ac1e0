/*
 * Shows a paged, pull-to-refresh list of daily records fetched from ApiService.DailyOpenList,
 * filtered by the group, large category, page tab and score given to newInstance. initView builds
 * the adapter and listeners and requests page 1. Load-more raises CURRENT_PAGE, while
 * pull-to-refresh or tapping the empty view resets it to 1, and both paths go through getList. The
 * isRefresh flag, shared between each request and its callbacks, decides whether results replace
 * or append to the adapter and whether a failure rolls the page back. PAGE_COUNT from the response
 * pager tells setData when to stop offering load-more.
 */
package cn.cydevex.bbm.fragment.daily;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DailyShowListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 日常打开的列表
 *
 */

public class OpenDailyGroupListFragment extends BaseLazyFragment implements DailyShowListAdapter.OnDailyListLongClickDropListener {
    Unbinder unbinder;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    String categoryLargeId = "";
    /**
     * True while the pending request is a first-page reload that replaces the list, and false for
     * a load-more that appends; it is set before every getList call.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each request, compared against PAGE_COUNT, the total page
     * count from the last successful response.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    DailyShowListAdapter mAdapter;
    Intent intent;

    /**
     * Filters sent with every request; nothing in this class assigns objId, collegeId, startDate
     * or endDate, so they go out as empty strings.
     */
    String groupId = "",objId ="",collegeId="",startDate="",endDate="";
    private static final String GROUPID = "category";
    private static final String CATEGORYLARGEID = "categoryLargeId";
    private static final String PAGETAB = "pageTab";
    private static final String SCORE = "score";


    /**
     * Values go both into the arguments bundle and straight into the fields, and getList reads the
     * fields.
     */
    public static OpenDailyGroupListFragment newInstance(String category,String categoryLargeId,String pageTab,String score) {
        Bundle args = new Bundle();
        args.putString(GROUPID, category);
        args.putString(CATEGORYLARGEID, categoryLargeId);
        args.putString(PAGETAB, pageTab);
        args.putString(SCORE, score);
        OpenDailyGroupListFragment fragment = new OpenDailyGroupListFragment();
        fragment.setArguments(args);
        fragment.groupId = category;
        fragment.categoryLargeId = categoryLargeId;
        fragment.pageTab = pageTab;
        fragment.score = score;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_daily_group_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has inflated the view; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private View notDataView;

    void initView() {

        // Inflated against the list's parent but not attached, so the adapter can show it later as
        // its empty view; tapping it reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DailyShowListAdapter(getContext(),categoryLargeId,false);
        mAdapter.setListener(this);
        recycleview.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marked as an append before the page is raised, so the callbacks add rows and, on
                // failure, step the page back.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        // Spinner for the first load; setData or onError turns it off.
        swipeLayout.setRefreshing(true);
        getList();
    }

    void getList() {

        // Requests page CURRENT_PAGE of Constant.PAGESIZE items with the current filters.
        RxHttpUtils.createApi(ApiService.class)
                .DailyOpenList(CURRENT_PAGE, Constant.PAGESIZE,
                        groupId,objId,startDate,endDate,categoryLargeId, pageTab, score, collegeId, "")
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<DailyListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        // A failed refresh only stops the spinner; a failed load-more steps the
                        // page back, e.g. page 3 failing returns CURRENT_PAGE to 2, so the next
                        // load-more asks for page 3 again.
                        if (isRefresh) {
                            if (swipeLayout != null)
                                swipeLayout.setRefreshing(false);
                        } else {
                            CURRENT_PAGE--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(DailyListBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            if(bean == null || bean.getData().getItems() == null) {
                                return;
                            }
                            // PAGE_COUNT is updated before setData so its end-of-list check uses
                            // the newest total.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            setData(bean.getData().getItems());
                        }else{
                            getCodeAnother(bean.getCode(),bean.getMessage(),getContext());
                        }

                    }
                });
    }

    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Fetches the current page again without resetting isRefresh or CURRENT_PAGE.
     */
    @Override
    protected void initData() {
        getList();
    }
    private String pageTab = "",score = "";

    @Override
    protected void onInvisible() {

    }
    /**
     * A refresh replaces the rows (null data keeps the old ones) and stops the spinner; a
     * load-more appends only non-empty batches.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if(data != null) {
                mAdapter.setNewData(data);
            }
            if (swipeLayout != null)
                swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // The empty view is set whenever this batch is empty, on load-more as well as on refresh.
        if (size <= 0){
            mAdapter.setEmptyView(notDataView);
        }
        // E.g. with PAGE_COUNT 3, pages 1 and 2 call loadMoreComplete to allow another page, and
        // page 3 calls loadMoreEnd with isRefresh as its flag.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the swipeLayout null checks in the callbacks guard against
        // responses that arrive after this.
        unbinder.unbind();
    }

    /**
     * Long-clicks and selection changes reported by the adapter are ignored in this list.
     */
    @Override
    public void onItemLongClick(DailyListBean.DataBean.ItemsBean bean) {

    }

    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean bean, boolean isSelect) {

    }
}
