/*
 * Shows a paged list of vehicle accidents with pull-to-refresh, load-more, and a side drawer that
 * filters by date, creator and car. Every load goes through getList, which sends the current page
 * and filter values. The request callbacks turn outcomes into messages on a static Handler.
 * handleMessage then reads the parsed response from the DataHandle singleton and passes it to
 * setData. isRefresh and CURRENT_PAGE together decide whether a result replaces or extends the
 * list, and onListLoadFailed rolls the page back when an appended page fails. Creator and car
 * filters return from picker activities through onActivityResult, while the date filter is read
 * only when Search is pressed.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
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
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.vehicle.AccidentListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.AccidentListBean;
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

public class AccidentListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, AccidentListAdapter.OnCarListLongClickDropListener {
    /**
     * Request code for the car picker; onActivityResult uses it to put the returned id into carId.
     */
    public static final int GETCAR = 131;
    /**
     * Request code for the colleague picker, whose returned id becomes creatorId.
     */
    public static final int OBJECT = 121;
    /**
     * Static so the static sendHandlerMessage can reach it from request callbacks; it is null
     * before initHandler runs, and onDestroy replaces it with the result of release.
     */
    private static Handler handler;
    /**
     * Keeps this instance's handler so onDestroy can pass it to release alongside the static one.
     */
    private Handler ownHandler;
    Button btnSearch;
    Intent intent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private Context context;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    SetGroup sgDate, sgUser, sgCar;
    TextView tvClear;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    AccidentListAdapter mAdapter;
    private View notDataView;
    /**
     * Total page count from the last successful list response; once CURRENT_PAGE reaches it,
     * load-more ends.
     */
    private int PAGE_COUNT = 1;
    /**
     * One-based page sent with each request; load-more raises it before requesting, and a failed
     * append lowers it again.
     */
    int CURRENT_PAGE = 1;
    /**
     * Filter values sent with every request; the reset paths set them to an empty string to clear
     * a filter.
     */
    private String date = "", creatorId = "", carId = "", current = "";
    /**
     * True when the next result should replace the list from page one, false when it should be
     * appended after the current items.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accident_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        initToolbar();
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(llm);
        //空数据视图，点击刷新
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
        // The handler must exist before initView, because initView calls getList and
        // sendHandlerMessage silently drops callbacks while the handler is null.
        initHandler();
        initView();

    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; setData or the failure paths turn it off.
        swipeLayout.setRefreshing(true);
        //加载数据
        getList();

        //日期
        sgDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgDate);
        //创建人
        sgUser = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgUser);
        //车辆
        sgCar = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgCar);
        //重置
        tvClear = (TextView) navView.getHeaderView(0).findViewById(R.id.tvClear);
        //查询
        btnSearch = (Button) navView.getHeaderView(0).findViewById(R.id.btnSearch);

        sgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mycalendar = Calendar.getInstance();
                // The chosen day goes only into the title, formatted as year-month-day with
                // hyphens; the date field is read from that title when Search is pressed, so
                // picking a date alone does not reload.
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期", mycalendar, new IDialogResultListener<Calendar>() {

                    @Override
                    public void onDataResult(Calendar result) {
                        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                        sgDate.setRightTitle(startDate);
                    }

                }, true);
            }
        });
        //创建人
        sgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AccidentListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, OBJECT);
            }
        });
        //车辆
        sgCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccidentListActivity.this, CarListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, GETCAR);
            }
        });

        //重置
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the three titles and the creator and car ids; the date field keeps its
                // value until the next Search reads the now empty title.
                sgCar.setRightTitle("");
                sgDate.setRightTitle("");
                sgUser.setRightTitle("");
                creatorId = "";
                carId = "";

            }
        });
        //查询
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts again from page one with the selected filters, replacing the current
                // list.
                date = sgDate.getRightTitle().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();

            }
        });


    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter = new AccidentListAdapter(this);
        //上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载下一页
                isRefresh = false;
                // The page is raised before the request, and onListLoadFailed lowers it on failure
                // so the next load-more asks for the same page again; for example, on page 1 a
                // failed load-more goes to 2 and then back to 1.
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
                //刷新第一页
                Refresh();
            }
        });
    }

    private void setData(List list) {
        // A null list counts as zero items, which also triggers the empty view below.
        int size = list == null ? 0 : list.size();
        // On a refresh the whole list is replaced and the spinner stopped; on an append an empty
        // page adds nothing.
        if (isRefresh) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        // The empty view is set whenever the returned page is empty, including an empty appended
        // page.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        // Ends load-more once the last page is loaded; with PAGE_COUNT 3, pages 1 and 2 complete
        // normally and page 3 ends it. isRefresh is passed as the argument that hides
        // BaseQuickAdapter's end footer, so a first-page load shows no footer while a final
        // appended page does.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        // Passes this activity as the callback, so the outcome comes back through onReqSuc,
        // onReqFail, sendReq or onFailure.
        MyRequestUtil.getIns().CarAccidentList(CURRENT_PAGE, date, creatorId, carId, this);
    }

    /**
     * Unlike Search, this clears every filter and its title before reloading page one, so
     * pull-to-refresh, tapping the empty view and the refresh message always show the unfiltered
     * list.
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
     * Posts to the static handler so the work runs on the thread that created it; when no handler
     * is set, the message is dropped.
     */
    public static void sendHandlerMessage(int what, Object object) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, object);
        handler.sendMessage(message);
    }


    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created in onCreate without a Looper argument, so it handles messages on the main
        // thread's looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESH://刷新列表；
                        Refresh();
                        break;
                    case MSG_SEND_REQUEST://请求开始；
                        // The progress dialog is skipped when the activity is already finishing.
                        if (!AccidentListActivity.this.isFinishing()) {
                            AccidentListActivity.this.showProgressDialog(AccidentListActivity.this.getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL://请求失败；
                        AccidentListActivity.this.dismissProgressDialog();
                        // Stops the spinner and rolls back a failed load-more page before the
                        // server message is shown.
                        onListLoadFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时；

                        AccidentListActivity.this.dismissProgressDialog();
                        onListLoadFailed();
                        LayoutUtil.toasty(AccidentListActivity.this.getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT://断网；
                        // Changes the shared network flag and shows the toast only when the flag
                        // changes, so repeated messages produce one toast.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(AccidentListActivity.this.getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT://联网；
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.CARACCIDENTLIST://车辆事故列表；
                        // The parsed response is read from the DataHandle singleton rather than
                        // from the message, which carries no object for successes.
                        AccidentListBean mAccidentListBean = DataHandle.getIns().getAccidentListBean();


                        try {
                            if (BaseActivity.isSuccessCodeNomal()) {
                                // A missing list is shown as an empty result; the progress dialog
                                // and refresh spinner are closed before returning.
                                if (mAccidentListBean == null || mAccidentListBean.getData().getItems() == null) {
                                    setData(null);
                                    AccidentListActivity.this.dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    // Returning here also skips super.handleMessage at the end of
                                    // the method.
                                    return;

                                }
                                // PAGE_COUNT is updated before setData so the end-of-list check
                                // uses this response's page total.
                                PAGE_COUNT = mAccidentListBean.getData().getPager().getPages();
                                List list = new ArrayList<>();
                                // Copies the items into a new list so the adapter holds its own
                                // list instead of the bean's.
                                list.addAll(mAccidentListBean.getData().getItems());
                                setData(list);
                                swipeLayout.setRefreshing(false);
                            } else {
                                onListLoadFailed();
                                AccidentListActivity.this.getCodeAnother(AccidentListActivity.this);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a missing data
                            // object, is handled the same way as a failed status code.
                            onListLoadFailed();
                            AccidentListActivity.this.getCodeAnother(AccidentListActivity.this);
                        }
                        //统一关闭进度条
                        AccidentListActivity.this.dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        break;
                    case 10017://添加车辆事故；
                        // On success the server message is shown and the first page is reloaded
                        // with all filters cleared.
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            AccidentListActivity.this.getCodeAnother(AccidentListActivity.this);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        ownHandler = handler;
    }

    /**
     * Only an append is rolled back; a failed refresh leaves CURRENT_PAGE at 1 and keeps the
     * current items.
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
        // The value returned by release becomes the static handler, which sendHandlerMessage
        // checks before posting.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /* ******************************************************************** */
    /* *************************** 网络请求接口回调 *************************** */
    /* ******************************************************************** */
    @Override
    public void onReqSuc(int which) {
        // The request type is used as the message code, so a list success lands in the
        // CARACCIDENTLIST case.
        sendHandlerMessage(which, null);
    }

    @Override
    public void onReqFail(int which) {
        // The failed request type travels as the message object, but the handler does not read it
        // and treats every failure the same way.
        sendHandlerMessage(MSG_REQ_FAIL, which);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A transport failure is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public void OnLongclick(String id) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and only then leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    private void initToolbar() {
        toolbar.setTitle("事故列表");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // This menu supplies the filter item that onMenuItemClick uses to toggle the drawer.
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
        int id = item.getItemId();
        // The filter drawer sits at the end edge; returning false leaves the click unconsumed.
        if (id == R.id.filter) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // A cancelled picker changes nothing; both pickers return the id and display name under
        // the same keys, and requestCode selects which filter receives them.
        if (resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            String id = mBundle.getString("id");
            String name = mBundle.getString("name");
            switch (requestCode) {
                case OBJECT:
                    sgUser.setRightTitle(name);
                    creatorId = id;
                    break;
                case GETCAR:
                    sgCar.setRightTitle(name);
                    carId = id;
                    break;

            }
        }
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        intent2Activity(AccCreateActivity.class);
    }
}
