/*
 * Shows a paged, filterable list of daily reports fetched from the server, so the user can tick
 * several and link them to the task phase whose id arrives in the launching intent. onCreate binds
 * the views and builds the filter drawer, the handler and the adapter. getList then fetches page
 * CURRENT_PAGE with the current filter fields, and setData either replaces or appends the rows
 * depending on isRefresh, telling the adapter whether more pages remain. Checkbox callbacks from
 * the adapter fill selectlist, and the submit button sends the joined ids, asks the task detail
 * screen to refresh and closes. A static handler lets request callbacks and other screens post
 * messages that reload the list or report errors.
 */
package cn.cydevex.bbm.ui.plan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DailyListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class TaskRelateDailyListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DailyListAdapter.OnDailyListLongClickDropListener {

    /**
     * Page number sent with the next request. A refresh or a search resets it to 1, load-more
     * increments it, and a failed load-more steps it back so the same page is asked for again next
     * time.
     */
    int CURRENT_PAGE = 1;
    /**
     * This holds the page count from the server's pager.
     * Starting at 1 makes load-more stop after the first page until a response reports more pages.
     */
    private int PAGE_COUNT = 1;
    /**
     * Id of the task phase the chosen reports are linked to. It stays empty when the launching
     * intent has no extras or lacks this extra, and it is sent as is on submit.
     */
    private String taskPhaseId = "";

    private String titleName = "关联日报列表";
    private String pageTab = "1";
    ClearEditText filter_edit;
    /**
     * Filter rows in the drawer header. initDrawer hides sgObj and sgCreator and shows sgSDate,
     * sgEDate and sgScore.
     */
    SetGroup sgObj, sgCreator, sgSDate, sgEDate, sgScore;
    TextView tvClear;
    Button btnSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;

    private String score = "";//日报分数，为空则不指定分数
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    /**
     * True when the next result should replace the adapter data (first page, after a refresh or a
     * search); false when it should be appended (load-more). The error paths in getList also read
     * it to decide whether to roll back CURRENT_PAGE.
     */
    private boolean isRefresh = true;
    DailyListAdapter adapter;

    Intent intent;
    private Context context;
    @BindView(R.id.llSelectView)
    LinearLayout llSelectView;
    @BindView(R.id.tvSelectNum)
    TextView tvSelectNum;

    String objId = "";
    String linkmanName = "";
    String collegeId = "";
    /**
     * startDate and endDate are copied from the drawer row labels only when Search is pressed, so
     * a picked date has no effect on a request until then.
     */
    String startDate = "";
    String endDate = "";
    /**
     * forFilter opens the drawer on start, forSelect shows the selection bar and is handed to the
     * adapter, and canDelete gates the long-press delete dialog.
     */
    boolean forFilter = false;
    boolean forSelect = true;
    boolean canDelete = false;
    /**
     * Items the user has ticked, in tick order. Refresh empties it, and on submit it is turned
     * into a comma-separated id string.
     */
    List<DailyListBean.DataBean.ItemsBean> selectlist = new ArrayList<>();



    /**
     * Placeholder the adapter shows for an empty page; tapping it calls Refresh.
     */
    private View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_relate_daily_list);
        ButterKnife.bind(this);
        // getStringExtra can return null even when extras exist, hence the second check that falls
        // back to an empty string.
        if (this.getIntent().getExtras() != null) {
            taskPhaseId = this.getIntent().getStringExtra("taskPhaseId") == null ? "" : this.getIntent().getStringExtra("taskPhaseId");
        }
        initToolbar();
        context = this;
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView's parent with attachToRoot false, so its layout params
        // are resolved without adding it to the tree; the adapter attaches it later through
        // setEmptyView.
        notDataView = this.getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // initDrawer has to run before initView, because initView calls getList, which reads
        // filter_edit.
        initDrawer();
        initHandler();
        initView();
        // When forFilter is set, the filter drawer is toggled open as the screen starts.
        if (forFilter) {
            //默认打开菜单 日报列表
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {

                drawerLayout.closeDrawer(GravityCompat.END);

            } else {

                drawerLayout.openDrawer(GravityCompat.END);
            }

        }
        llSelectView.setVisibility(forSelect ? View.VISIBLE : View.GONE);
    }

    private void initDrawer() {
        // Each filter control is looked up in the navigation view's first header view.
        filter_edit = navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgSDate = navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgCreator = navView.getHeaderView(0).findViewById(R.id.sgCreator);
        SetGroup sgSupportable = navView.getHeaderView(0).findViewById(R.id.sgSupportable);
        sgSupportable.setVisibility(View.GONE);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);
        sgScore = navView.getHeaderView(0).findViewById(R.id.sgScore);

        sgObj.setVisibility(View.GONE);
        sgCreator.setVisibility(View.GONE);
        sgScore.setVisibility(View.VISIBLE);
        filter_edit.setVisibility(View.VISIBLE);
        filter_edit.setHint("请输入客户对象姓名");
        sgScore.setRightTitle("全部");

        // Only the row label is updated here, in yyyy-MM-dd form. The listener's startDate is a
        // local, and btnSearch later copies the label into the field.
        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期", c, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = sdf.format(result.getTime());
                        sgSDate.setRightTitle(startDate);
                    }
                }, true);
            }
        });
        // Same as the start date row: the picked end date only changes the label until Search
        // copies it.
        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期", c, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String endDate = sdf.format(result.getTime());
                        sgEDate.setRightTitle(endDate);
                    }
                }, true);
            }
        });
        // The client object row is hidden above, but its click still opens the contact source
        // chooser.
        sgObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContacts();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
            }
        });
        // Opens the colleague picker in selection mode. The chosen id and name come back in
        // onActivityResult under COLLEGE.
        sgCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TaskRelateDailyListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, COLLEGE);
            }
        });
        sgScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseScore();
            }
        });
        // Search copies the date labels into the filter fields and reloads from page 1, replacing
        // the list. The filter text and score are read directly by getList.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDate = sgSDate.getRightTitle().toString();
                endDate = sgEDate.getRightTitle().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    /**
     * Maps the picked label index to the score filter sent to the server. Index 0 clears it, index
     * 1 sends "1", and indices 2 to 5 send the number in the label; for example, picking "9分" at
     * index 4 sets score to "9". Nothing reloads here, so the value is first sent by the next
     * getList call.
     */
    void ChooseScore() {
        final String[] items = new String[]{"全部", "无分", "3分", "6分", "9分", "12分"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(TaskRelateDailyListActivity.this);
        alertBuilder.setTitle("请选择分值");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // i 为选择的值
                sgScore.setRightTitle(items[i]);
                switch (i) {
                    case 0: //全部
                        score = "";
                        break;

                    case 1: //无分
                        score = "1";
                        break;
                    case 2:
                        score = "3";
                        break;
                    case 3:
                        score = "6";
                        break;
                    case 4:
                        score = "9";
                        break;
                    case 5:
                        score = "12";
                        break;
                }
            }
        }).show();


    }

    /**
     * Shows the refresh spinner before the first fetch; setData or the error paths in getList turn
     * it off.
     */
    private void initView() {
        initAdapter();
        initRefreshLayout();
        mSwipeRefreshLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        adapter = new DailyListAdapter(this, "", forSelect);
        adapter.setListener(this);
        // Load-more moves to the next page and appends. If that request fails, getList decrements
        // CURRENT_PAGE again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE += 1;
                getList();
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Example with PAGE_COUNT 3: page 1 on refresh replaces the data and calls loadMoreComplete,
     * so scrolling can ask for page 2. When page 3 arrives, CURRENT_PAGE equals PAGE_COUNT and
     * loadMoreEnd stops further requests. On load-more an empty or null page adds nothing.
     */
    private void setData(List<DailyListBean.DataBean.ItemsBean> data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // The empty view is assigned whenever the returned page has no items, whether this was a
        // refresh or a load-more.
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
        // loadMoreEnd gets isRefresh as its gone flag, so when everything fits on the first page
        // the end footer is hidden, while after a later page it is shown.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests one page using CURRENT_PAGE, the shared page size, the date range, the filter text
     * as the client name and the score filter; the final argument is passed as an empty string.
     */
    private void getList() {


        RxHttpUtils.createApi(ApiService.class)
                .DailyRelateTaskList(CURRENT_PAGE, Constant.PAGESIZE, startDate, endDate, filter_edit.getText().toString(), score, "")
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<DailyListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only a failed load-more rolls the page back and marks loading as failed;
                        // a failed refresh just stops the spinner with CURRENT_PAGE still at 1.
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(DailyListBean listBean) {
                        if (isSuccessCode(listBean.getCode())) {
                            // A success code without items stops loading and shows the empty view,
                            // leaving PAGE_COUNT at its previous value.
                            if (listBean == null || listBean.getData().getItems() == null) {
                                adapter.setEmptyView(notDataView);
                                LayoutUtil.toasty("没有数据返回", 4);
                                mSwipeRefreshLayout.setRefreshing(false);
                                adapter.loadMoreEnd(isRefresh);
                                return;
                            }
                            // A missing pager counts as a single page, so setData then ends
                            // load-more. For example, pager pages of 4 keeps load-more going until
                            // CURRENT_PAGE reaches 4.
                            PAGE_COUNT = listBean.getData().getPager() == null ? 1 : listBean.getData().getPager().getPages();
                            setData(listBean.getData().getItems());
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                CURRENT_PAGE--;
                                adapter.loadMoreFail();
                            }
                            // For a non-success code the spinner and any load-more page are rolled
                            // back first, then the code and server message go to the base class
                            // handler.
                            getCodeAnother(TaskRelateDailyListActivity.this, listBean.getCode(), listBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Empties the selection and every filter before reloading page 1. A pull-to-refresh, a tap on
     * the empty view or a REFRESH message therefore also drops any search criteria and ticked
     * reports.
     */
    void Refresh() {
        selectlist.clear();
        tvSelectNum.setText("已选择" + selectlist.size() + "条日报");
        Clear();
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Resets each filter field and its row label to the unfiltered state without reloading; after
     * tvClear the list stays as is until Search or a refresh.
     */
    void Clear() {
        objId = "";
        filter_edit.setText("");
        filter_edit.setText("");
        sgObj.setRightTitle("");
        startDate = "";
        sgSDate.setRightTitle("");
        endDate = "";
        sgEDate.setRightTitle("");
        score = "";
        sgScore.setRightTitle("全部");
    }

    /**
     * Static so that request callbacks and other screens can post to the live instance through
     * sendHandlerMessage. ownHandler keeps this instance's handler for the release call in
     * onDestroy.
     */
    private static Handler handler;
    private Handler ownHandler;

    /**
     * Does nothing while handler is null, so a message sent when no handler is set is dropped.
     */
    public static void sendHandlerMessage(int tag, Object content) {
        if (handler == null) return;
        Message message = handler.obtainMessage(tag, content);
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created in onCreate on the main thread, so the no-argument Handler runs every case below
        // on the main looper, where view updates are allowed.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST://发送请求
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL://请求返回不成功或者网络请求出错
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Flips the stored network state back to connected and shows a toast only when
                    // the state was disconnected.
                    case MSG_NETWORK_CONNECT://网络连接，此时可以重发失败请求
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT://网络断开
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH://刷新列表
                        Refresh();
                        break;
                    case Constant.HTTP_TYPE.DAILYLIST://日报返回
                        // Result of a list request stored in DataHandle, read here and not carried
                        // in the message.
                        DailyListBean data = DataHandle.getIns().getDailyListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // This return skips both super.handleMessage and the progress
                                // dialog dismissal at the end of handleMessage.
                                if (data == null || data.getData().getItems() == null) {
                                    return;
                                }
                                // The pager is read without a null check here. Any exception in
                                // this block is caught below and handed to getCodeAnother.
                                PAGE_COUNT = data.getData()
.getPager().getPages();

                                // Items are copied into a new list so the adapter, which may later
                                // append to its list, does not change the list held by the bean in
                                // DataHandle.
                                List<DailyListBean.DataBean.ItemsBean> dataBeanList = new ArrayList<>();
                                dataBeanList.addAll(data.getData().getItems());
                                setData(dataBeanList);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                getCodeAnother(TaskRelateDailyListActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(TaskRelateDailyListActivity.this);
                        }

                        break;
                    // A successful delete toasts the server message and reloads from page 1
                    // through Refresh.
                    case Constant.HTTP_TYPE.DAILYDROP://操作返回，成功后刷新列表
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(TaskRelateDailyListActivity.this);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Each message that reaches this line, other than MSG_SEND_REQUEST, closes the
                // progress dialog that the send message opened.
                if (msg.what != MSG_SEND_REQUEST) dismissProgressDialog();
            }
        };
    }

    /**
     * Chooses the source for the client object filter. Choices 0 and 1 open the contacts list with
     * pageTab "1" or "2", and choice 2 opens the colleague picker. All three use request code
     * OBJECT, so onActivityResult handles their results alike.
     */
    void getContacts() {
        final String[] items = new String[]{"我的客户", "公司客户", "公司同事"};

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(TaskRelateDailyListActivity.this);
        alertBuilder.setTitle("请选择联系人来源");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // i 为选择的值
                switch (i) {
                    case 0: //我的客户
                        intent = new Intent(TaskRelateDailyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;

                    case 1: //公司客户
                        intent = new Intent(TaskRelateDailyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2://公司同事
                        intent = new Intent(TaskRelateDailyListActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                }
            }
        }).show();
    }

    /**
     * Request callbacks become handler messages so their UI work runs on the handler's thread. The
     * success tag becomes msg.what directly, which is how DAILYDROP and DAILYLIST results reach
     * their cases.
     */
    @Override
    public void onReqSuc(int tag) {
        sendHandlerMessage(tag, null);
    }

    @Override
    public void onReqFail(int tag) {

        // The failing tag travels as the message object, but the MSG_REQ_FAIL case shows the
        // message stored in DataHandle instead.
        sendHandlerMessage(MSG_REQ_FAIL, tag);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // An okhttp failure is reported to the user as a timeout, whatever its cause.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle(titleName);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Menu clicks are handled by onMenuItemClick below, where the filter item toggles the end
        // drawer.
        toolbar.setOnMenuItemClickListener(this);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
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
        // False is returned in every case, including after toggling the drawer.
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer. The toolbar's navigation arrow calls this
        // method too, so it behaves the same way.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The static field receives what release returns, given both the shared handler and this
        // instance's own handler; this runs before super.onDestroy.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * Request codes for the pickers. onActivityResult uses them to pick which filter row receives
     * the returned name and id.
     */
    public static final int COLLEGE = 122;
    public static final int OBJECT = 121;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only OK results are read, so a cancelled picker leaves the filters unchanged. An OK
        // result is expected to carry extras with id and name keys.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                case OBJECT://联系人
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;

                case COLLEGE://提交人
                    sgCreator.setRightTitle(name);
                    collegeId = id;
                    break;
            }

        }
    }

    @Override
    public void onItemLongClick(DailyListBean.DataBean.ItemsBean itemsDTO) {
        // Long-press deletion is gated by canDelete; while it is false the press is ignored and no
        // dialog appears.
        if (!canDelete)
            return;
        DialogUtils.showHintDialog(context, "提示", "确定删除 " + itemsDTO.getDate() + " ?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An empty id is rejected with a toast rather than sending a delete request. The
                // delete response comes back through the request callbacks into the DAILYDROP
                // case.
                if (StringUtil.isStringEmpty(itemsDTO.getId())) {
                    LayoutUtil.toast("ID为空");
                    return;
                }
                MyRequestUtil.getIns().DailyDrop(itemsDTO.getId(), TaskRelateDailyListActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean select, boolean isChecked) {
        try {
            if (!isChecked) {
                // List.remove uses equals, so unticking only removes the item if it matches the
                // one added. The counter label is rewritten after every change.
                selectlist.remove(select);
            } else {
                selectlist.add(select);
            }
            tvSelectNum.setText("已选择" + selectlist.size() + "条日报");
        } catch (Exception e) {
            LayoutUtil.toast(e + "");
        }
    }


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // Without any ticked report, submitting only shows a toast.
        if (selectlist != null && selectlist.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < selectlist.size(); i++) {
                list.add(selectlist.get(i).getId());
            }
            String result = Arrays.toString(list.toArray(new String[list.size()]));//# 将集合转换为数组
            // Arrays.toString gives "[a, b]", and stripping the first and last characters leaves
            // ids joined by a comma and a space, so ids a and b are sent as "a, b".
            String joinedIds = result.substring(1, result.length() - 1);
            RxHttpUtils.createApi(ApiService.class)
                    .RelateDailyTask(joinedIds, taskPhaseId)
                    .compose(Transformer.switchSchedulers(httpDialog))
                    .subscribe(new CommonObserver<BaseBackBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseBackBean backBean) {
                            if (isSuccessCode(backBean.getCode())) {
                                LayoutUtil.toasty(backBean.getMessage(), 1);
                                // On success, the task detail screen is told through its static
                                // handler to reload before this screen closes. On failure the
                                // screen stays open with the selection intact.
                                NewExtTaskDatailActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                                finish();
                            } else {
                                getCodeAnother(TaskRelateDailyListActivity.this, backBean.getCode(), backBean.getMessage());
                            }
                        }
                    });
        } else {
            LayoutUtil.toast("没有选择日报");
        }

    }
}
