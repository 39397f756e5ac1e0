/*
 * Lists a vehicle's bookings with pull-to-refresh and lets the user cancel one. Refresh and
 * load-more both call getData, which fetches the list for the id and hands it to setData;
 * listBeans, CURRENT_PAGE and isRefresh are shared across these callbacks. The adapter calls back
 * into cancel, which shows a confirm dialog. On confirm, sendCancel sends the request through
 * MyRequestUtil and, on success, reloads the list through initData. Results of the cancel request
 * reach the UI through the activity's runOnUiThread and are dropped when the fragment has no
 * activity.
 */
package cn.cydevex.bbm.fragment.car;

import android.app.Activity;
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
import cn.cydevex.bbm.adapter.vehicle.CarBespeakListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.car.CarBespeakListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.listener.ResponseCallback;
import cn.cydevex.bbm.ui.dialog.DialogCallBack;
import cn.cydevex.bbm.ui.dialog.ShowDialog;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the adapter's CancelOrder callback so that each row's cancel action reaches this
 * fragment.
 */
public class VehicleOrderListFragment extends BaseLazyFragment implements CarBespeakListAdapter.CancelOrder {

    int CURRENT_PAGE = 1;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View notDataView;
    CarBespeakListAdapter adapter;
    List<CarBespeakListBean.DataBean.ItemsBean> listBeans;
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
     * Stores the id both in the field and in the arguments Bundle, which initPrepare reads back
     * after the fragment is recreated.
     */
    public static VehicleOrderListFragment getInstance(String id) {
        VehicleOrderListFragment fragment = new VehicleOrderListFragment();
        fragment.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        // Arguments override the field set in getInstance; views are set up here, before initData
        // sends the first request.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        initView();
    }

    @Override
    protected void initData() {
        Refresh();
    }

    /**
     * 接口
     */
    void getData() {
        // CarOrderList takes only id, so PAGE_COUNT is never updated and stays 1.
        RxHttpUtils
                .createApi(ApiService.class)
                .CarOrderList(id)
                .compose(Transformer.<CarBespeakListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarBespeakListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failure only shows the message and stops the spinner; CURRENT_PAGE and
                        // the adapter's load-more state are left as they are.
                        LayoutUtil.toast(errorMsg);
                        if (swipeLayout != null) swipeLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccess(CarBespeakListBean bean) {
                        if (isSuccessCode(bean.getCode())) {

                            // When there are no items, the current list and empty view stay
                            // untouched and only the spinner is stopped.
                            if (bean == null || bean.getData().getItems() == null) {
                                if (swipeLayout != null) swipeLayout.setRefreshing(false);
                                return;
                            }
                            // A refresh starts a new list, and a load-more response is appended to
                            // the existing listBeans.
                            if (isRefresh) {
                                //刷新就直接new,不判断,对象可以不断刷新
                                listBeans = new ArrayList<>();
                            }
                            listBeans.addAll(bean.getData().getItems());
                            /** 通知adapter更新数据 setNewData，loadMoreComplete */
                            setData(listBeans);
                        } else {
                            getCodeAnother(getContext());
                            if (swipeLayout != null) swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 初始化视图
     */
    public void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Inflated against the RecyclerView's parent but not attached; setData makes it the empty
        // view, and tapping it refreshes.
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
        // Passing this registers the fragment as the adapter's CancelOrder handler.
        adapter = new CarBespeakListAdapter(getContext(), this);
        recycleview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clears isRefresh so the response is appended, and advances CURRENT_PAGE, which
                // getData does not send.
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
     * Resets to page 1 with isRefresh set, so the next response replaces the list.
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

        int size = list == null ? 0 : list.size();
        // The empty view is installed only when the list is empty; setNewData then replaces
        // whatever the adapter held.
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
        adapter.setNewData(list);

        // PAGE_COUNT stays 1 here, so this holds on every response and load-more ends after the
        // first one.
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
        // Releases the ButterKnife bindings made in onCreateView after the base class has torn the
        // view down.
        super.onDestroyView();
        unbinder.unbind();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_order_list;
    }

    /**
     * 设置成不可见时调用
     */
    @Override
    protected void onInvisible() {
    }

    @Override
    public void cancel(String idOrder) {
        //取消 预约
        new ShowDialog(getContext(), true)
                .normal("提示", "是否取消预约？", "确认", "取消", new DialogCallBack.NormalTwoBtn() {


                    @Override
                    public void clickTrue(ShowDialog dialog) {
                        sendCancel(dialog, idOrder);
                    }

                    @Override
                    public void clickFalse(ShowDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The dialog is passed along so that every outcome can dismiss it; each outcome updates the UI
     * through runOnUiThread on the current activity.
     */
    private void sendCancel(ShowDialog dialog, String idOrder) {
        MyRequestUtil.getIns().CancelOrder(idOrder, new ResponseCallback() {
            @Override
            public void sendReq() {
            }

            @Override
            public void onReqSuc(int resultNumber) {
                //成功
                Activity activity = VehicleOrderListFragment.this.getActivity();
                // getActivity is null once the fragment is detached; the result is then dropped
                // and the dialog is left as is.
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    LayoutUtil.toasty("取消成功", 1);
                    dialog.dismiss();
                    // initData runs Refresh, which reloads the list from page 1.
                    initData();
                });

            }

            @Override
            public void onReqFail(int type) {
                Activity activity = VehicleOrderListFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    LayoutUtil.toasty("取消失败", 3);
                    dialog.dismiss();
                });

            }

            // A network failure shows the failure toast and closes the dialog.
            @Override
            public void onFailure(Call call) {
                Activity activity = VehicleOrderListFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    LayoutUtil.toasty("取消失败", 3);
                    dialog.dismiss();
                });
            }
        });
    }
}
