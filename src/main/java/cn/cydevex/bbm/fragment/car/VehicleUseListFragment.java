/*
 * Shows a paged list of vehicle-use records for one id, with pull-to-refresh, load-more and a
 * tappable empty view. A refresh resets CURRENT_PAGE to 1 and isRefresh to true, a load-more sets
 * isRefresh false and raises the page, and both go through getData. The response handler grows
 * listBeans, and setData hands the whole list to the adapter, then compares CURRENT_PAGE with
 * PAGE_COUNT to end or continue paging. A failed load-more steps the page back so the next attempt
 * asks for the same page.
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
import cn.cydevex.bbm.adapter.vehicle.CarUsedListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleUseListFragment extends BaseLazyFragment implements CarUsedListAdapter.OnCarListLongClickDropListener {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    /**
     * Read back from the arguments in initPrepare, since a fragment the system recreates keeps its
     * arguments but not this field.
     */
    private String id;
    private View notDataView;
    CarUsedListAdapter adapter;
    /**
     * Every page loaded since the last refresh, in arrival order; it stays null until the first
     * successful response.
     */
    List<CarUseListBean.DataBean.ItemsBean> listBeans;
    /**
     * 1-based page last requested; load-more raises it before the request and a failed load-more
     * lowers it again.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    /**
     * True for a refresh, false for a load-more; decides whether a response replaces or extends
     * listBeans, and how failures and the end of paging are handled.
     */
    private boolean isRefresh = true;


    /**
     * The given value is kept in a field and in the arguments Bundle, and is sent as the fifth
     * argument of every CarUseList request.
     */
    public static VehicleUseListFragment getInstance(String id) {
        VehicleUseListFragment fragment = new VehicleUseListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        fragment.id = id;
        return fragment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        initView();
    }

    @Override
    protected void initData() {
        Refresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_use_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills recycleview and swipeLayout through the generated binding; initView dereferences
        // both, so they are unusable before this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the view fields back to null, which is why the request callbacks check
        // swipeLayout before using it.
        unbinder.unbind();
    }

    //获取网络
    void getData() {
        RxHttpUtils.createApi(ApiService.class)
                .CarUseList(CURRENT_PAGE, Constant.PAGESIZE, "", "", id, "")
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarUseListBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                        if (swipeLayout != null) swipeLayout.setRefreshing(false);
                        if (!isRefresh) {
                            // Undoes the increment made by the load-more listener: if loading page
                            // 2 fails, CURRENT_PAGE returns to 1 and the next load-more asks for
                            // page 2 again.
                            CURRENT_PAGE--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(CarUseListBean mData) {
                        if (isSuccessCode(mData.getCode())) {
                            if (mData != null) {
                                if (mData.getData().getItems() == null) {
                                    return;
                                }
                                // A refresh drops earlier pages; a load-more keeps them and
                                // appends the new page.
                                if (isRefresh) {
                                    listBeans = new ArrayList<>();
                                }
                                listBeans.addAll(mData.getData().getItems());
                                // PAGE_COUNT holds the total page count from the pager, not a row
                                // count. If the pager reports 3, load-more ends once CURRENT_PAGE
                                // reaches 3.
                                PAGE_COUNT = mData.getData().getPager().getPages();
                                setData(listBeans);
                            }
                        } else {
                            getCodeAnother(getContext());
                        }
                    }
                });
    }

    @Override
    public void OnLongclick(String id) {

    }

    public void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Inflated against the list's parent only for layout params and not attached; setData
        // installs it as the adapter's empty view when there is no data.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView textView = notDataView.findViewById(R.id.tvNodata);
        textView.setText("没有找到相关消息，点击刷新重试");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarUsedListAdapter(getContext());
        recycleview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // The page is raised before the request so getData sends the next page number.
                CURRENT_PAGE++;
                getData();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

    }

    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getData();
    }

    /**
     * Because the list is cumulative, the whole list replaces the adapter data each time. Empty
     * data sets the empty view and clears the current adapter data.
     */
    public void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
            adapter.setNewData(data);
        } else {
            adapter.setNewData(data);
        }
        // With PAGE_COUNT 3, pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd;
        // BaseQuickAdapter takes the argument as whether to hide the end footer, so after a
        // refresh that already reaches the last page no footer is shown.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        // Stops the spinner on both refresh and load-more; the null check covers a response
        // arriving after the views were unbound.
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    protected void onInvisible() {
    }


}
