/*
 * Shows a paged list of vehicle-use records with pull-to-refresh, load-more, and an end-side
 * drawer that filters by date, user and car. Each page is requested by getList with CURRENT_PAGE
 * and the current filter fields. The response arrives as CARUSELIST on the static handler, which
 * reads the bean from DataHandle, updates PAGE_COUNT and passes the items to setData. isRefresh
 * decides whether a page replaces the list or is appended to it. A failed load-more rolls the page
 * number back. User and car filters return as id and name pairs through onActivityResult.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import cn.cydevex.bbm.adapter.vehicle.CarUsedListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarUseListBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 用车记录列表
 */

public class CarUsedListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,CarUsedListAdapter.OnCarListLongClickDropListener {

    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Starts at 1, so until the first response arrives, page 1 counts as the last page. It is
     * replaced by the pager's page count on each successful response.
     */
    private int PAGE_COUNT = 1;
    /**
     * 1-based page number sent with each request. It is raised before a load-more, reset to 1 by
     * Refresh and Search, and lowered again when a load-more fails.
     */
    int CURRENT_PAGE = 1;
    /**
     * The date filter changes only when Search copies the drawer title. creatorId and carId are
     * set as soon as a picker returns, so a later load-more already uses a newly picked user or
     * car.
     */
    private String date = "";
    private String creatorId = "";
    private String carId = "";
    private String current = "";
    /**
     * true makes the next result replace the list and stop the spinner; false appends it.
     */
    private boolean isRefresh = true;
    CarUsedListAdapter mAdapter;
    @BindView(R.id.nav_view)
    NavigationView navView;

    SetGroup sgDate;
    SetGroup sgUser;
    SetGroup sgCar;
    TextView tvClear;
    Button btnSearch;
    Intent intent;
    /**
     * Request codes that tell onActivityResult whether the result is a user pick or a car pick.
     */
    public static final int OBJECT = 121;
    public static final int GETCAR = 131;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_used_list);
        ButterKnife.bind(this);

        getIntent().getExtras();
        initToolbar();
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(mLayoutManager);
        // Inflated with the RecyclerView's parent for layout parameters but not attached to it;
        // setData gives it to the adapter as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        //点击无数据视图时刷新
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // Must come before initView, because initView calls getList and its callbacks post to the
        // handler; sendHandlerMessage drops messages until the handler exists.
        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; setData or the error paths turn it off.
        swipeLayout.setRefreshing(true);
        getList();


        // The filter widgets live in the drawer's first header view. They are found after getList
        // has been called, but responses are handled later through the message queue, so Refresh
        // always finds them set.
        sgDate=navView.getHeaderView(0).findViewById(R.id.sgDate);
        sgUser=navView.getHeaderView(0).findViewById(R.id.sgUser);
        sgCar=navView.getHeaderView(0).findViewById(R.id.sgCar);
        tvClear=navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch=navView.getHeaderView(0).findViewById(R.id.btnSearch);

        sgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();

                // Only the drawer title changes here; the request's date changes when Search is
                // pressed.
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择出生日期", selectedDate, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        final String date=simpleDateFormat.format(result.getTime());
                        sgDate.setRightTitle(date);
                    }
                }, true);
            }
        });

        sgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(CarUsedListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel",true);
                // The result comes back in onActivityResult under OBJECT with the chosen id and
                // name.
                startActivityForResult(intent,OBJECT);
            }
        });

        sgCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CarUsedListActivity.this, CarListActivity.class);
                intent.putExtra("forSel",true);
                startActivityForResult(intent,GETCAR);
            }
        });

        // Clears the three titles and the user and car ids, but leaves date as it is; the next
        // Search reads the now-empty title into it.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sgCar.setRightTitle("");
                sgDate.setRightTitle("");
                sgUser.setRightTitle("");
                creatorId="";
                carId="";
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new query from page 1 in replace mode, using the drawer's date title
                // and whatever user and car ids are already set.
                date=sgDate.getRightTitle().toString();
                isRefresh=true;
                CURRENT_PAGE=1;
                getList();
            }
        });

    }


    private void initAdapter() {
        mAdapter = new CarUsedListAdapter(this);
        // Switches to append mode and advances the page before requesting; onListLoadFailed undoes
        // the increment if the request fails.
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

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * 设置数据
     *
     * @param items
     */
    private void setData(List items) {

        // A null list counts as empty, so both paths below treat it like zero items.
        int size = items == null ? 0 : items.size();
        //新的数据集
        if (isRefresh) {
            // In replace mode an empty or null list still replaces the old rows, clearing the
            // list.
            mAdapter.setNewData(items);
            swipeLayout.setRefreshing(false);
        } else {
            // In append mode an empty page adds nothing, so earlier rows stay.
            if (size > 0) {
                mAdapter.addData(items);
            }
        }

        // Set whenever a page is empty, including an empty appended page; it shows only if the
        // adapter has no rows.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        // Example: with PAGE_COUNT 3, pages 1 and 2 call loadMoreComplete and page 3 calls
        // loadMoreEnd(isRefresh), so the footer stops asking for more.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // 最后一页
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        //第一个参数是页码
        MyRequestUtil.getIns().CarUseListList(CURRENT_PAGE,date,creatorId,carId,"",this);
    }


    /**
     * Drops every filter, both the fields and the drawer titles, and reloads page 1 in replace
     * mode. It is reached from pull-to-refresh, from tapping the empty view, from a REFRESH
     * message and from a successful LINKMANDROP.
     */
    void Refresh(){

        //查询条件
        creatorId = "";
        date = "";
        carId = "";
        isRefresh=true;
        CURRENT_PAGE = 1;
        sgCar.setRightTitle("");
        sgDate.setRightTitle("");
        sgUser.setRightTitle("");
        creatorId = "";
        carId = "";
        getList();
    }


    /**
     * Static so other screens can post here through sendHandlerMessage. It is null until
     * initHandler runs, and messages sent before then are dropped.
     */
    private static Handler handler;
    private Handler ownHandler;

    public static void sendHandlerMessage(int msg, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(msg, obj);
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // REFRESH is posted from outside through sendHandlerMessage and reloads with
                    // all filters cleared.
                    case Constant.VIEW_REFRESH.REFRESH://刷新
                        Refresh();
                        break;
                    case MSG_SEND_REQUEST://请求
                        if (!CarUsedListActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;

                    case MSG_REQ_FAIL://请求失败
                        // Called before the toast so that a failed load-more returns CURRENT_PAGE
                        // to the last page that loaded.
                        onListLoadFailed();
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;

                    case MSG_REQ_TIMEOUT://请求超时
                        onListLoadFailed();
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case Constant.HTTP_TYPE.CARUSELIST://用车记录列表
                        // The parsed response comes from the DataHandle singleton, not from
                        // msg.obj, which is null for success messages.
                        CarUseListBean listData=DataHandle.getIns().getCarUseListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // Returning here skips dismissProgressDialog and super.handleMessage
                                // below, so the dialog, the spinner and the footer are stopped first.
                                if (listData == null || listData.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    mAdapter.loadMoreEnd(isRefresh);
                                    return;
                                }
                                // Updated before setData so the last-page check compares against
                                // the new count. With pages 2 and CURRENT_PAGE 2, loadMoreEnd is
                                // called.
                                PAGE_COUNT = listData.getData().getPager().getPages();
                                List tempData = new ArrayList<>();
                                // Copies the items into a new list, so the adapter holds its own
                                // list rather than the bean's.
                                tempData.addAll(listData.getData().getItems());
                                setData(tempData);
                                swipeLayout.setRefreshing(false);
                            } else {
                                getCodeAnother(CarUsedListActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(CarUsedListActivity.this);
                        }
                        // Reached by every path except the early return, so the dialog and spinner
                        // stop in each of those cases.
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        break;
                    case Constant.HTTP_TYPE.LINKMANDROP://操作结果
                            // On success the message is shown and the list reloads from page 1
                            // with filters cleared.
                            if (isSuccessCodeNomal()) {
                                LayoutUtil.toast(DataHandle.getIns().getMsg());
                                Refresh();
                            } else {
                                getCodeAnother(CarUsedListActivity.this);
                            }
                        break;

                    //=============== 网络监听 =================
                    case MSG_NETWORK_DISCONNECT://没有网络

                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT://有网络

                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * In append mode the page number steps back so the next load-more asks for the same page
     * again. For example, a failed page 3 sets it to 2, and the retry asks for 3. In replace mode
     * only the spinner stops.
     */
    private void onListLoadFailed() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        // Passed to release before super.onDestroy while ownHandler still identifies this
        // instance's handler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int code) {
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int error) {
        sendHandlerMessage(MSG_REQ_FAIL, error);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private View notDataView;

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    private void initToolbar() {
        toolbar.setTitle("用车记录列表");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            // The filter item toggles the end-side drawer instead of always opening it.
            case R.id.filter:
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Cancelled pickers leave the filters unchanged; only RESULT_OK reads the "id" and "name"
        // extras.
        if (resultCode == Activity.RESULT_OK) {

            String str_id = data.getExtras().getString("id");
            String str_name = data.getExtras().getString("name");

            // The request code decides whether the pick fills the user filter or the car filter.
            switch (requestCode) {
                case OBJECT:
                    sgUser.setRightTitle(str_name);
                    creatorId=str_id;
                    break;

                case GETCAR:
                    sgCar.setRightTitle(str_name);
                    carId=str_id;
                    break;
            }
        }
    }

    @Override
    public void OnLongclick(String id) {

    }
}
