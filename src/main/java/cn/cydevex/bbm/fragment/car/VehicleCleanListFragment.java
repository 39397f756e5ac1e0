/*
 * Shows a paged, pull-to-refresh list for one vehicle, fetched from ApiService.CarCleanList with
 * the vehicle id and shown through CarWashListAdapter. Refresh resets to page 1 and replaces the
 * list. The adapter's load-more callback advances CURRENT_PAGE and appends. Both go through
 * getData, whose callback either adds items to listBeans and passes them to setData, or undoes the
 * page step in onLoadFailed. isRefresh, CURRENT_PAGE and PAGE_COUNT are shared by these paths and
 * decide replace versus append and whether paging continues.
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
import cn.cydevex.bbm.adapter.vehicle.CarWashListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.car.CarWashListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleCleanListFragment extends BaseLazyFragment {
    Unbinder unbinder;

    /**
     * The id goes into the arguments Bundle as well as the field. initPrepare reads it from the
     * arguments, which Android keeps when it recreates the fragment; the field alone would not
     * survive that.
     */
    public static VehicleCleanListFragment getInstance(String id) {
        VehicleCleanListFragment fragment = new VehicleCleanListFragment();
        fragment.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    int CURRENT_PAGE = 1;//上拉加载更多当前页码
    private int PAGE_COUNT = 1;//上拉加载更多总页数
    private String id;
    /**
     * True while a first-page load is in flight. It decides whether listBeans is rebuilt and
     * whether a failure rolls the page back.
     */
    private boolean isRefresh = true;

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        initView();

    }

    /**
     * Creates the adapter and empty view that the request callbacks and setData depend on, so it
     * must run before any result arrives. Tapping the empty view calls Refresh.
     */
    public void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = notDataView.findViewById(R.id.tvNodata);
        tvNodata.setText("没有找到相关消息，点击刷新重试");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarWashListAdapter(getContext());
        recycleview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Cleared before the page bump so the result is appended and a failure can undo
                // the increment.
                isRefresh = false;
                CURRENT_PAGE = CURRENT_PAGE + 1;
                getData();//加载更多数据

            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();//加载最新的数据
            }
        });
    }

    CarWashListAdapter adapter;
    /**
     * 没有数据时显示的view
     */
    private View notDataView;
    /**
     * Holds all pages loaded since the last refresh. It is rebuilt only on refresh and stays null
     * until the first successful one.
     */
    List<CarWashListBean.DataBean.ItemsBean> listBeans;

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @Override
    protected void initData() {
        Refresh();
    }

    /**
     * Setting page 1 and isRefresh before getData makes the next result replace the list.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getData();
    }


    void getData() {
        // Requests page CURRENT_PAGE with Constant.PAGESIZE items and the vehicle id as the fifth
        // argument. The library transformer switches schedulers and receives httpDialog from the
        // base class.
        RxHttpUtils.createApi(ApiService.class)
                .CarCleanList(CURRENT_PAGE, Constant.PAGESIZE,
                        "", "",id)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarWashListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        // The views are unbound once the fragment's view is destroyed.
                        if (swipeLayout == null) {
                            return;
                        }
                        onLoadFailed();
                    }

                    @Override
                    protected void onSuccess(CarWashListBean bean) {
                        // Mirrors the onError guard, so a response after onDestroyView does not
                        // touch the nulled views.
                        if (swipeLayout == null) {
                            return;
                        }
                        if (isSuccessCode(bean.getCode())) {
                            // A null item list stops loading and leaves the shown list unchanged.
                            if (bean == null || bean.getData().getItems() == null) {
                                swipeLayout.setRefreshing(false);
                                adapter.loadMoreEnd(isRefresh);
                                return;
                            }

                            if (isRefresh) {
                                listBeans = new ArrayList<>();
                            }
                            listBeans.addAll(bean.getData().getItems());
                            // Read from every response so setData can decide whether to allow
                            // another load-more.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            setData(listBeans);
                        } else {
                            // A code rejected by isSuccessCode is passed to getCodeAnother and
                            // then handled like a network failure.
                            getCodeAnother(getContext());
                            onLoadFailed();
                        }
                    }
                });

    }

    /**
     * Stops the spinner. Only a failed append undoes the page step: if page 3 fails, CURRENT_PAGE
     * drops from 3 to 2, so the next load-more requests page 3 again.
     */
    private void onLoadFailed() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Gets the full accumulated list, so setNewData replaces the adapter content each time. With
     * PAGE_COUNT 2, page 1 calls loadMoreComplete and page 2 calls loadMoreEnd with isRefresh as
     * its flag.
     */
    public void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
        adapter.setNewData(data);
        if (CURRENT_PAGE < PAGE_COUNT) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
        swipeLayout.setRefreshing(false);
        this.dismissProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Assigns recycleview and swipeLayout from the inflated layout. The unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the callbacks' swipeLayout checks detect this.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_clean_list;
    }

    @Override
    protected void onInvisible() {

    }
}
