/*
 * Shows a paged, searchable list of vehicles with pull-to-refresh and load-more. Tapping a vehicle
 * either opens its detail screen or, when the screen was started with the forSel extra, returns
 * the vehicle's id and plate to the caller. Each load goes through getList to MyRequestUtil, whose
 * callbacks (onReqSuc, onReqFail, sendReq, onFailure) post codes to the static handler. The
 * handler reads the response from the DataHandle singleton and passes it to setData. Every load
 * path sets CURRENT_PAGE, isRefresh and searchParam before calling getList, and initHandler must
 * run before the first request or its callbacks are dropped.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, CarListAdapter.itemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private Context context;
    /**
     * Static so the request callbacks can reach it through sendHandlerMessage; ownHandler keeps
     * this instance's own handler so onDestroy can pass both to release.
     */
    private static Handler handler;
    private Handler ownHandler;
    Intent intent;
    private int PAGE_COUNT = 1;
    /**
     * Keyword sent with each page request; Refresh clears it, so pull-to-refresh drops an active
     * search while load-more keeps it.
     */
    private String searchParam = "";
    int CURRENT_PAGE = 1;
    /**
     * Tells setData whether the loaded items replace the list (true) or are appended (false);
     * every path that resets CURRENT_PAGE to 1 also sets this true.
     */
    private boolean isRefresh = true;
    CarListAdapter mAdapter;
    private View notDataView;
    private boolean isStaffApply = false;
    /**
     * True when the caller wants a vehicle picked and returned rather than browsed; read once in
     * onCreate, defaulting to false.
     */
    boolean forSel=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            forSel= getIntent().getBooleanExtra("forSel",false);
        }
        initToolbar();
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleview.setLayoutManager(mLayoutManager);

        // Inflated against the list's parent for layout params but not attached; setData installs
        // it as the empty view, and tapping it reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // The handler is created before initView issues the first request, since
        // sendHandlerMessage silently drops messages while the static handler is null.
        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner by hand for the first load; the CARLIST case stops it.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new CarListAdapter(this, isStaffApply);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is appended rather than replacing the list; e.g. after page 1,
                // CURRENT_PAGE becomes 2 and the same searchParam is sent.
                isRefresh = false;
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

    private void setData(List data) {
        // A null list counts as empty: on refresh it still goes to setNewData, on load-more
        // nothing is appended, and either way the no-data view is set.
        final int size = data == null ? 0 : data.size();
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
        // PAGE_COUNT is set to 1 on every load, so this branch is always taken after the first
        // page; passing isRefresh hides the end footer after a page-1 load.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        showProgressDialog();
        // Results come back through this activity's callbacks below, which post handler messages,
        // not as a return value.
        MyRequestUtil.getIns().CarList(CURRENT_PAGE, searchParam, this);
    }

    /**
     * Reloads from page 1 and clears any search, replacing the current list.
     */
    void Refresh() {
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Posts to the static handler, which was created in onCreate and so runs its cases on the main
     * thread; with no handler set the message is dropped.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (null == handler)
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
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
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
                    // Toasts only on the change from disconnected to connected, so repeated
                    // connect messages show it once.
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


                    // car list loaded
                    case Constant.HTTP_TYPE.CARLIST:
                        // The parsed response is read from the DataHandle singleton, not from
                        // msg.obj, which onReqSuc leaves null.
                        CarListBean carListBean = DataHandle.getIns().getCarListBean();
                        try {
                            if (BaseActivity.isSuccessCodeNomal()) {
                                // These early returns dismiss the progress dialog and stop the
                                // refresh spinner first.
                                if (carListBean == null || carListBean.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    return;
                                }
                                PAGE_COUNT = 1;
                                // Items are copied into a fresh list, so the adapter holds its own
                                // list rather than the bean's.
                                List<CarListBean.DataBean.ItemsBean> re_array = new ArrayList<>();
                                re_array.addAll(carListBean.getData().getItems());
                                setData(re_array);
                                swipeLayout.setRefreshing(false);
                            } else {
                                getCodeAnother(CarListActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(CarListActivity.this);
                        }

                        // Runs after both the success and failure branches so the dialog and
                        // spinner do not stay up.
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        break;
                    // On success the server message is toasted and the list is reloaded from page
                    // 1.
                    case Constant.HTTP_TYPE.LINKMANDROP:
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(CarListActivity.this);
                        }
                        break;

                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;


                    default:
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
    public void onReqSuc(int what) {
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int what) {
        // The failing request type travels in obj, but the fail case ignores it and toasts
        // DataHandle's message.
        sendHandlerMessage(MSG_REQ_FAIL, what);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);

    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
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

    @Override
    public void itemClick(CarListBean.DataBean.ItemsBean bean) {
        // In pick mode the tapped vehicle's id and plate go back on the launching intent with
        // RESULT_OK and this screen closes; otherwise the detail screen opens, with the plate
        // passed under carname.
        if(forSel){
            intent = getIntent();
            intent.putExtra("id",bean.getId());
            intent.putExtra("name",bean.getPlate());
            setResult(RESULT_OK,intent);
            finish();
        }else{
            intent = new Intent(this, CarDetailActivity.class);
            intent.putExtra("carname", bean.getPlate());
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        }


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // The dialog is prefilled with the current keyword; a submitted result replaces it and
            // reloads from page 1, replacing the list.
            DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "搜索", searchParam, "输入要搜索的关键字", new IDialogResultListener<String>() {
                @Override
                public void onDataResult(String result) {
                    showProgressDialog("搜索中");
                    searchParam = result;
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getList();
                }
            }, true);
        }
        return false;
    }
}
