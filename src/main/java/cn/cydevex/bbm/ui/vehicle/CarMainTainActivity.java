/*
 * Shows two paged lists, car wash records and car maintenance records, switched by a segment tab,
 * with pull-to-refresh, load-more and a right-side drawer that filters by date, person and car.
 * getList sends the request for the active tab with the current page and filters, passing this
 * activity as the callback. Each of the four request callbacks only posts a message through the
 * static handler, and handleMessage reads the parsed result from DataHandle and feeds setData or
 * setMaintainData. CURRENT_PAGE, PAGE_COUNT and isRefresh are shared across these steps: a refresh
 * or search resets to page 1 and replaces the list, while load-more raises the page and appends.
 * Person and car picks come back through onActivityResult, and they only affect the list on the
 * next search.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.vehicle.CarMaintainListAdapter;
import cn.cydevex.bbm.adapter.vehicle.CarWashListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.bean.car.CarWashListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Handles the toolbar menu for the filter button and the wash adapter's long-click listener; the
 * request callbacks it overrides come through BaseActivity.
 */
public class CarMainTainActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, CarWashListAdapter.OnCarListLongClickDropListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    private Context context;

    /**
     * Drawer rows looked up in initView from the NavigationView header rather than bound by
     * ButterKnife.
     */
    SetGroup sgDate, sgUser, sgCar;
    TextView tvClear;
    Button btnSearch;

    /**
     * This holds the total page count from the last response's pager. It starts at 1, so the
     * first response decides whether more pages exist.
     */
    private int PAGE_COUNT = 1;
    /**
     * 1-based page of the latest request; load-more raises it before asking, and onListLoadFailed
     * lowers it again if that request fails.
     */
    int CURRENT_PAGE = 1;
    private View notDataView;
    CarWashListAdapter mAdapter;
    CarMaintainListAdapter maintainAdapter;
    /**
     * Filters sent with every list request, as empty strings when nothing is chosen. date is only
     * read from the drawer label when Search is pressed, while creatorId and carId are set as soon
     * as a pick returns.
     */
    private String date = "";
    private String creatorId = "";
    private String carId = "";
    private String current = "";
    /**
     * True when the next response should replace the list (first load, refresh, search, tab
     * switch), false when it should be appended after a load-more.
     */
    private boolean isRefresh = true;
    /**
     * Selects which request getList sends and which adapter onListLoadFailed marks as failed;
     * responses themselves pick their adapter by message type.
     */
    private boolean isWashList = true;

    /**
     * Request codes for the person and car pickers, matched in onActivityResult.
     */
    public static final int OBJECT = 121;//人员
    public static final int GETCAR = 131;//车辆

    Intent intent;

    /**
     * The static field is overwritten by each new instance and cleared when that instance is
     * destroyed. Callers reach the current activity only through sendHandlerMessage.
     */
    private static Handler handler;
    /**
     * This instance's own handler, kept apart from the shared static field so onDestroy can pass
     * both to release.
     */
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_main_tain);
        ButterKnife.bind(this);
        this.getIntent().getExtras();

        initToolbar();
        context = this;

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);

        // Inflated against the RecyclerView's parent only for layout params and not attached;
        // adapters use it as their empty view, and tapping it runs a full Refresh.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });


        // Must run before initView, which sends the first request; until the static handler
        // exists, sendHandlerMessage drops every callback's message.
        initHandler();

        initView();
    }


    private void initView() {
        initAdapter();
        initRefreshLayout();
        // The spinner is turned on here for the first load, because only a swipe turns it on by
        // itself; this first request is for the wash tab because isWashList starts true.
        swipeLayout.setRefreshing(true);
        getList();
        // Tab labels for wash records and maintenance records; the selected position also indexes
        // this array for the toolbar title.
        final String[] m_tab = {"清洗记录", "保养记录"};
        tlTab.setVisibility(View.VISIBLE);
        tlTab.setTabData(m_tab);
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                toolbar.setTitle(m_tab[position] + "列表");
                // The flag and the adapter change before Refresh, so the request that goes out
                // matches the adapter that shows its result; Refresh also drops any drawer
                // filters.
                if (position == 0) {
                    isWashList = true;
                    recycleview.setAdapter(mAdapter);
                    Refresh();
                } else {
                    isWashList = false;
                    recycleview.setAdapter(maintainAdapter);
                    Refresh();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // getList, called above, never touches these rows, but Refresh does, so nothing may call
        // Refresh before these lookups.
        sgDate = navView.getHeaderView(0).findViewById(R.id.sgDate);
        sgUser = navView.getHeaderView(0).findViewById(R.id.sgUser);
        sgCar = navView.getHeaderView(0).findViewById(R.id.sgCar);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);


        sgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the current date.
                Calendar calendar = Calendar.getInstance();

                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择出生日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar c) {
                        // Only the drawer label changes here; this local date shadows the field,
                        // and btnSearch reads the field's value from the label later.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String date = sdf.format(c.getTime());
                        sgDate.setRightTitle(date);
                    }
                }, true);

            }
        });
        sgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pick returns under OBJECT and sets creatorId in onActivityResult.
                intent = new Intent(CarMainTainActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, OBJECT);
            }
        });
        sgCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pick returns under GETCAR and sets carId in onActivityResult.
                Intent intent = new Intent(CarMainTainActivity.this, CarListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, GETCAR);
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the labels and ids but sends no request; the date filter empties on the
                // next search because it is re-read from the now empty label.
                sgCar.setRightTitle("");
                sgDate.setRightTitle("");
                sgUser.setRightTitle("");
                creatorId = "";
                carId = "";

            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the drawer filters from page 1 and replaces the list; the drawer stays
                // open.
                date = sgDate.getRightTitle().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CarWashListAdapter(this);
        maintainAdapter = new CarMaintainListAdapter(this);

        // On either tab each load-more asks for the next page and appends it, because isRefresh
        // is false.
        BaseQuickAdapter.RequestLoadMoreListener nextPage = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE += 1;
                getList();
            }
        };
        mAdapter.setOnLoadMoreListener(nextPage);
        maintainAdapter.setOnLoadMoreListener(nextPage);

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        maintainAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // The wash adapter is shown first, matching the initial isWashList and toolbar title.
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
     * Applies a wash response to mAdapter using isRefresh and the PAGE_COUNT the handler just
     * stored. Example with 3 pages: pages 1 and 2 end in loadMoreComplete, and page 3 meets 3 >= 3
     * and calls loadMoreEnd; a response reporting 0 pages ends paging at once, since 1 >= 0.
     */
    private void setData(List list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else if (size > 0) {
            mAdapter.addData(list);
        }
        // Any empty response, whether from a refresh or a load-more, registers notDataView as the
        // empty view.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // loadMoreEnd gets isRefresh as its flag, so ending on a refreshed first page and ending
        // on a page reached by scrolling pass different flags.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Same steps as setData, applied to maintainAdapter for maintenance responses.
     */
    private void setMaintainData(List list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            maintainAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else if (size > 0) {

            maintainAdapter.addData(list);
        }
        if (size <= 0) {
            maintainAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            maintainAdapter.loadMoreEnd(isRefresh);
        } else {
            maintainAdapter.loadMoreComplete();
        }
    }

    /**
     * The result arrives later as a handler message whose type, not the current tab, decides which
     * list is updated.
     */
    private void getList() {
        if (isWashList) {
            MyRequestUtil.getIns().CarWashList(CURRENT_PAGE, date, creatorId, carId, this);
        } else {
            MyRequestUtil.getIns().CarMaintainList(CURRENT_PAGE, date, creatorId, carId, this);
        }
    }

    /**
     * Resets to an unfiltered first page, clearing both ids and all labels, and replaces the list
     * when the response arrives. Pull-to-refresh, tab switches, the empty view and the refresh
     * message all use it. It does not start the spinner itself.
     */
    void Refresh() {
        creatorId = "";
        date = "";
        carId = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        sgCar.setRightTitle("");
        sgDate.setRightTitle("");
        sgUser.setRightTitle("");
        creatorId = "";
        carId = "";
        getList();
    }

    /**
     * Entry point for callbacks and other screens; with no live activity the message is dropped,
     * and params travels in msg.obj.
     */
    public static void sendHandlerMessage(int what, Object params) {
        if (handler == null) {
            return;
        }
        Message mgs = handler.obtainMessage(what, params);
        handler.sendMessage(mgs);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created without a Looper argument, the Handler binds to the thread running onCreate, so
        // every case below runs there and may touch views.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESH: // reload the list
                        Refresh();
                        break;
                    case MSG_SEND_REQUEST: // request sent
                        // Skipped while finishing, so no dialog opens on a closing screen.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT: // request timed out
                        // Timeouts and server failures are handled alike: a failed load-more is
                        // rolled back, then the dialog closes and a toast is shown.
                        onListLoadFailed();
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL: // request failed
                        onListLoadFailed();
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;

                    // The toast appears only on the change from disconnected to connected; a
                    // repeated connect message finds the flag already set and does nothing.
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

                    // A null bean or items list closes the dialog, stops the spinner and load-more
                    // and returns early. Any exception
                    // thrown by the nested getters, such as a missing pager, goes to getCodeAnother.
                    case Constant.HTTP_TYPE.CARWASHLIST: { // wash list loaded
                        CarWashListBean bean = DataHandle.getIns().getCarWashListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    mAdapter.loadMoreEnd(isRefresh);
                                    return;
                                }
                                // PAGE_COUNT is stored before setData, which compares CURRENT_PAGE
                                // with it to decide whether paging ends.
                                PAGE_COUNT = bean.getData().getPager().getPages();
                                List mlist = new ArrayList<>();
                                mlist.addAll(bean.getData().getItems());
                                setData(mlist);
                                swipeLayout.setRefreshing(false);

                            } else {
                                getCodeAnother(CarMainTainActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(CarMainTainActivity.this);
                        }
                        // Runs after success, after an error code and after a caught exception;
                        // the early return above clears the dialog and spinner itself.
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                    }
                    break;
                    case Constant.HTTP_TYPE.CARMAINTAINLIST: { // maintain list loaded
                        // Same flow as the wash case, feeding maintainAdapter through
                        // setMaintainData.
                        CarMaintainListBean bean = DataHandle.getIns().getCarMaintainListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    maintainAdapter.loadMoreEnd(isRefresh);
                                    return;
                                }
                                PAGE_COUNT = bean.getData().getPager().getPages();
                                List mlist = new ArrayList<>();
                                mlist.addAll(bean.getData().getItems());
                                setMaintainData(mlist);
                                swipeLayout.setRefreshing(false);

                            } else {
                                getCodeAnother(CarMainTainActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(CarMainTainActivity.this);
                        }
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                    }
                    break;

                    case Constant.HTTP_TYPE.LINKMANDROP: {
                        // On success the server message is toasted and the list reloads from page
                        // 1 with filters cleared.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(CarMainTainActivity.this);
                        }

                    }
                    break;

                    default:
                        break;
                }
                // Reached on every path except the early returns in the two list cases.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Only a failed load-more is undone. The page goes back so the next load-more asks for the
     * same page: a failed page 3 leaves CURRENT_PAGE at 2, and the retry requests 3 again. The
     * adapter marked as failed is the visible tab's, not necessarily the failed request's. A
     * failed refresh just stops the spinner and keeps the old list.
     */
    private void onListLoadFailed() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            (isWashList ? mAdapter : maintainAdapter).loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * requestCode becomes msg.what, so it must equal one of the HTTP_TYPE cases to be handled; any
     * other code falls to default.
     */
    @Override
    public void onReqSuc(int requestCode) {
        sendHandlerMessage(requestCode, null);
    }

    @Override
    public void onReqFail(int requestCode) {
        // The failing request code travels in msg.obj, but the handler shows only the message from
        // DataHandle.
        sendHandlerMessage(MSG_REQ_FAIL, requestCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Any failed call is reported to the handler as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public void onBackPressed() {
        // Back closes the end drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    private void initToolbar() {
        toolbar.setTitle("清洗记录列表");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
        // The toolbar arrow goes through onBackPressed, so it also closes an open drawer first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.filter:
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            default:
                break;
        }
        // Returns false after toggling the drawer, so the click is not reported as consumed.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);

        // Cancelled picks change nothing; a returned pick sets the label and id, but the list
        // reloads only on Search.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            final String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                case OBJECT:
                    sgUser.setRightTitle(name);
                    creatorId = id;
                    break;
                case GETCAR:
                    sgCar.setRightTitle(name);
                    carId = id;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Long clicks reported through this listener have no effect on this screen.
     */
    @Override
    public void OnLongclick(String id) {
    }
}
