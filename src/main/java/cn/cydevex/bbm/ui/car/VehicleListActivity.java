/*
 * Shows a paged, pull-to-refresh list of cars and either opens a car's details or, when started
 * with the forSel extra, returns the tapped car to the caller. Each load goes from getList to
 * MyRequestUtil with this activity as callback. The callbacks only post messages through the
 * static sendHandlerMessage, and handleMessage on the main thread reads the parsed reply from the
 * DataHandle singleton and passes it to setData. CURRENT_PAGE, PAGE_COUNT and isRefresh are shared
 * by the load paths and setData, and decide whether a page replaces or extends the list. Every
 * onResume reloads page 1.
 */
package cn.cydevex.bbm.ui.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.vehicle.CarListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VehicleListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        CarListAdapter.itemClickListener {
    CarListAdapter mAdapter;
    /**
     * Page count that setData compares with CURRENT_PAGE to decide whether more pages may be
     * requested.
     */
    private int PAGE_COUNT = 1;
    /**
     * 1-based page index sent with each request; Refresh resets it to 1 and load-more raises it
     * before requesting.
     */
    int CURRENT_PAGE = 1;
    private Context context;
    /**
     * Search text sent with each request; Refresh sets it back to an empty string before every
     * reload.
     */
    private String searchParam = "";
    /**
     * True for a page-1 reload, whose result replaces the list; false for a load-more page, which
     * is appended.
     */
    private boolean isRefresh = true;
    /**
     * Set by setData as the adapter's empty view when a page comes back empty; tapping it calls
     * Refresh.
     */
    private View notDataView;
    /**
     * Passed to the adapter constructor and not changed in this class, so the adapter always
     * receives false.
     */
    private boolean isStaffApply = false;
    /**
     * Read from the forSel extra; when true, itemClick returns the tapped car as the activity
     * result instead of opening its details.
     */
    boolean forSel = false;
    /**
     * Static so request callbacks can reach it through sendHandlerMessage. It points at the
     * handler of whichever instance ran initHandler last, and is null until then or after that
     * instance is destroyed.
     */
    private static Handler handler;
    /**
     * This instance's own handler, kept so onDestroy can pass it to release together with the
     * shared static field.
     */
    private Handler ownHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds the last intent built or reused by itemClick.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);
        // Must run before anything below touches toolbar, recycleview or swipeLayout, which stay
        // null until the binding is made.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            forSel = getIntent().getBooleanExtra("forSel", false);
        }
        initToolbar();
        // Kept for itemClick, which starts the detail screen through it.
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
        // Inflated against the RecyclerView's parent so it gets proper layout params, but not
        // attached, because the adapter adds it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
        initHandler();
        // Read right after initHandler, while the static field still points at the handler this
        // instance just created.
        ownHandler = handler;
        initView();
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start as well as on every return to this screen, so the list is
        // reloaded from page 1 each time, for example after coming back from
        // VehicleDetailActivity.
        Refresh();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Only shows the spinner; the first request is made by Refresh in onResume, which runs
        // after onCreate.
        swipeLayout.setRefreshing(true);
    }

    private void initAdapter() {
        mAdapter = new CarListAdapter(this, isStaffApply);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Raised before getList so the request asks for the next page; after page 1 this
                // asks for page 2.
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * On refresh the list is replaced. On load-more a page is appended only when it is non-empty,
     * and an empty or null page sets the no-data view. Example: with PAGE_COUNT 3, page 2 calls
     * loadMoreComplete and page 3 calls loadMoreEnd.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // On a refresh loadMoreEnd(true) hides the load-more footer; after a load-more page
            // loadMoreEnd(false) shows the end footer.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        // The dialog is dismissed in the MSG_REQ_FAIL, MSG_REQ_TIMEOUT and car-list cases of the
        // handler.
        showProgressDialog();
        // The reply arrives through the request callbacks below, not as a return value.
        MyRequestUtil.getIns().CarList(CURRENT_PAGE, searchParam, this);
    }

    void Refresh() {
        // Clears any search text, so every refresh asks for the unfiltered first page.
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    public static void sendHandlerMessage(int msg, Object obj) {
        // Messages posted while no handler is set are dropped rather than queued.
        if (handler == null) {
            return;
        }
        // obtainMessage fills what and obj on a pooled Message, and sendMessage queues it on the
        // handler's looper.
        Message msgObj = handler.obtainMessage(msg, obj);
        handler.sendMessage(msgObj);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it; this runs in
        // onCreate on the main thread, so every case below may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // network state messages
                    case MSG_NETWORK_CONNECT:
                        // DataHandle keeps one shared connection flag, so the toast appears only
                        // on the change from disconnected to connected, not on repeated connect
                        // messages.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // A disconnect only clears the flag and shows nothing.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    // request sent
                    case MSG_SEND_REQUEST:
                        // Avoids showing a dialog on an activity that is already being closed.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // request failed
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // Also stops the pull-to-refresh spinner, so a failed load does not leave
                        // it running.
                        swipeLayout.setRefreshing(false);
                        // The text comes from DataHandle; the message type carried in msg.obj is
                        // not read.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    // request timed out
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        LayoutUtil.toasty(getResources()
                                .getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // car list loaded
                    case Constant.HTTP_TYPE.CARLIST:
                        // The request layer leaves the parsed reply in the DataHandle singleton;
                        // msg.obj is null here because onReqSuc posts no object.
                        CarListBean carListBean = DataHandle.getIns().getCarListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if (carListBean == null || carListBean.getData().getItems() == null) {
                                    // The dialog and spinner are reset here because returning
                                    // skips the reset after the try block.
                                    dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    return;
                                }
                                // Set to 1 before every setData call in this case, so CURRENT_PAGE
                                // >= PAGE_COUNT holds and setData ends loading with loadMoreEnd.
                                PAGE_COUNT = 1;
                                // Copies the items into a new list, so the list given to the
                                // adapter is separate from the one held by the shared bean.
                                List<CarListBean.DataBean.ItemsBean> data = new ArrayList<>();
                                data.addAll(carListBean.getData().getItems());
                                setData(data);
                                swipeLayout.setRefreshing(false);
                            } else {
                                getCodeAnother(VehicleListActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(VehicleListActivity.this);
                        }
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        break;
                    // refresh request
                    case Constant.VIEW_REFRESH.REFRESH:
                        // Lets other code reload this list by posting
                        // Constant.VIEW_REFRESH.REFRESH through sendHandlerMessage.
                        Refresh();
                        break;
                    // car deleted
                    case Constant.HTTP_TYPE.LINKMANDROP:
                        // On success shows the server message and reloads page 1 so the list is
                        // fetched again after the change.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(VehicleListActivity.this);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Returns false, so menu clicks are not consumed here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Each of these four request callbacks only posts a message, so all UI work happens in
     * handleMessage on the handler's thread.
     */
    @Override
    public void onReqSuc(int messageType) {
        // messageType is the request's message code, e.g. 10030 for the car list.
        sendHandlerMessage(messageType, null);
    }

    @Override
    public void onReqFail(int messageType) {
        // The type of the failing request travels as msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, messageType);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Call-level failures from the HTTP layer are all reported through the timeout case.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public void itemClick(CarListBean.DataBean.ItemsBean bean) {
        if (forSel) {
            // Reuses the launching intent as the result, adding the car's id and its plate under
            // name.
            intent = getIntent();
            intent.putExtra("id", bean.getId());
            intent.putExtra("name", bean.getPlate());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Otherwise opens the detail screen with the plate as carname and the car's id.
            intent = new Intent(this, VehicleDetailActivity.class);
            intent.putExtra("carname",bean.getPlate());
            intent.putExtra("id",bean.getId());
            context.startActivity(intent);
        }
    }
}
