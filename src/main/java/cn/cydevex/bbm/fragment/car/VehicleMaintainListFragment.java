/*
 * Shows a paged list of maintenance records for one vehicle id, with pull-to-refresh and
 * load-more. Refresh resets to page 1 and replaces the list; load-more advances CURRENT_PAGE and
 * appends. Both go through getData, whose response ends in setData or onLoadFailed. CURRENT_PAGE,
 * PAGE_COUNT, isRefresh and listBeans are shared across these callbacks, and isRefresh decides
 * whether a response replaces the list or extends it. initView must run before any request,
 * because setData and onLoadFailed use the adapter, notDataView and swipeLayout that it sets up.
 */
package cn.cydevex.bbm.fragment.car;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.vehicle.CarMaintainListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleMaintainListFragment extends BaseLazyFragment {

    /**
     * 1-based page that the next request asks for; setData compares it against PAGE_COUNT to
     * decide when load-more stops.
     */
    int CURRENT_PAGE = 1;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View notDataView;
    CarMaintainListAdapter adapter;
    /**
     * Items gathered across pages: replaced on refresh, appended to on load-more, and handed whole
     * to the adapter each time.
     */
    List<CarMaintainListBean.DataBean.ItemsBean> listBeans;
    Unbinder unbinder;
    private String id;
    /**
     * 总页数
     */
    private int PAGE_COUNT = 1;
    /**
     * 判断是否是刷新，刷新和加载不一样
     */
    private boolean isRefresh = true;

    /**
     * id is kept in this field and in the arguments Bundle, so a fragment rebuilt by the
     * system gets it back in initPrepare.
     */
    public static VehicleMaintainListFragment getInstance(String id) {
        VehicleMaintainListFragment fragment = new VehicleMaintainListFragment();
        fragment.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        initView();
    }

    /**
     * A failed load-more steps CURRENT_PAGE back so the next attempt asks for the same page. For
     * example, a failure on page 3 leaves CURRENT_PAGE at 2, and the retry increments it back to
     * 3. A failed refresh stays on page 1.
     */
    private void onLoadFailed() {
        if (!isRefresh) {
            CURRENT_PAGE--;
            adapter.loadMoreFail();
        }
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        Refresh();
    }

    /**
     * 接口
     */
    void getData() {
        // Requests CURRENT_PAGE with Constant.PAGESIZE items for this vehicle id; the two empty
        // strings are sent as they are.
        RxHttpUtils
                .createApi(ApiService.class)
                .CarMaintainList(CURRENT_PAGE, Constant.PAGESIZE, "", "", id)
                .compose(Transformer.<CarMaintainListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarMaintainListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        onLoadFailed();
                    }

                    @Override
                    protected void onSuccess(CarMaintainListBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            // No items: this is the last page, and a refresh shows the empty view.
                            if (bean == null || bean.getData().getItems() == null) {
                                if (isRefresh || listBeans == null) {
                                    listBeans = new ArrayList<>();
                                }
                                // Setting PAGE_COUNT equal to the current page makes setData treat
                                // this response as the last page and end load-more.
                                PAGE_COUNT = CURRENT_PAGE;
                                setData(listBeans);
                                return;
                            }
                            if (isRefresh) {
                                //刷新就直接new,不判断,对象可以不断刷新
                                listBeans = new ArrayList<>();
                            }
                            listBeans.addAll(bean.getData().getItems());
                            // Total pages come from the server's pager. With 5 pages, the
                            // load-more that reaches CURRENT_PAGE 5 makes setData call
                            // loadMoreEnd.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            /** 通知adapter更新数据 setNewData，loadMoreComplete */
                            setData(listBeans);
                        } else {
                            // A non-success code goes to getCodeAnother and is then handled like a
                            // failed load, which rolls the page back on load-more.
                            getCodeAnother(getContext());
                            onLoadFailed();
                        }
                    }
                });
    }

    /**
     * 初始化视图
     */
    public void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Inflated against the RecyclerView's parent without being attached, so it gets layout
        // params but appears only when setData makes it the adapter's empty view. Tapping it runs
        // a refresh.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = notDataView.findViewById(R.id.tvNodata);
        tvNodata.setText("没有找到相关消息，点击刷新重试");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });

        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarMaintainListAdapter(getContext());
        recycleview.setAdapter(adapter);
        // The adapter calls this when the list is scrolled to its end. isRefresh is cleared so the
        // response is appended to listBeans instead of replacing it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getData();
            }
        });

        //刷新监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Starts over at page 1 with isRefresh set, so the next successful response builds a new list.
     */
    void Refresh() {
        isRefresh = true;
        /** 刷新页数 */
        CURRENT_PAGE = 1;
        getData();
    }


    /**
     * 初始化数据
     */
    public void setData(List list) {

        // An empty or null list also sets the empty view; setNewData always replaces the data.
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
        adapter.setNewData(list);

        // With PAGE_COUNT 3 and CURRENT_PAGE 1 this goes to loadMoreComplete and keeps load-more
        // active. On the last page, passing isRefresh to loadMoreEnd hides the end footer when
        // everything fit on the first page.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            /** 加载完成 */
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        /** 刷新完成 */
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
        dismissProgressDialog();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; responses that arrive afterwards find swipeLayout null,
        // which the null checks above guard against.
        unbinder.unbind();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_maintain_list;
    }

    /**
     * 设置成不可见时调用
     */
    @Override
    protected void onInvisible() {
    }
}
