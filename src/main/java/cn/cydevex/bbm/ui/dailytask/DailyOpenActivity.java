/*
 * Shows a paged, pull-to-refresh list of daily reports, fetched page by page through
 * MyRequestUtil.DailyOpenList with filters chosen in an end-side navigation drawer. Request
 * callbacks (onReqSuc, onReqFail, sendReq, onFailure) only post messages to a static Handler, and
 * its handleMessage does the UI work: it reads the shared DataHandle result and feeds setData. The
 * filter fields (objId, collegeId, dates, supportable, pageTab, score, groupId) are shared state
 * read by every getList call. Picking a filter therefore changes nothing until Search, Refresh or
 * load-more sends the next request. CURRENT_PAGE, PAGE_COUNT and isRefresh together decide whether
 * a response replaces or appends rows and whether more pages remain.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DailyListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.DailyFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.ClearEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own toolbar menu listener and as the adapter's item listener, and receives request
 * results through the callbacks it overrides further down.
 */
public class DailyOpenActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DailyListAdapter.OnDailyListLongClickDropListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    /**
     * 1-based page number sent with each list request; load-more increments it before requesting,
     * and a failed load-more decrements it back.
     */
    int CURRENT_PAGE = 1;
    DailyListAdapter mAdapter;
    private Context context;
    private View notDataView;
    /**
     * Holds the total page count from the last list response. It starts at 1, so
     * the list counts as a single page until the first response.
     */
    private int PAGE_COUNT = 1;
    /**
     * Category passed to the adapter, the list request and the add screen; it is forced to "" when
     * a score is given, so score-mode requests send no category.
     */
    private String categoryLargeId = "";
    private String titleName = "";
    private String pageTab = "";
    /**
     * When non-empty, switches the screen into score mode: the add button is hidden, the title
     * becomes the score plus a fixed suffix, and the creator filter is not preset to the current
     * user.
     */
    private String score = "";
    /**
     * True when the next response should replace the list (first load, pull-to-refresh, Search)
     * and false when it should be appended (load-more); setData reads it.
     */
    private boolean isRefresh = true;
    /**
     * Static so other screens can post through sendHandlerMessage without a reference to this
     * activity; it holds the handler of the most recently created instance until onDestroy passes
     * it to release.
     */
    private static android.os.Handler handler;
    /**
     * The handler this instance created, kept apart from the static field so onDestroy can hand
     * both to release.
     */
    private android.os.Handler ownHandler;
    /**
     * Contact id picked through the OBJECT request code; empty means no contact filter.
     */
    String objId = "";
    /**
     * Creator filter id; preset to the current user unless in score mode, replaced by the COLLEGE
     * result, and emptied by the drawer's clear button.
     */
    String collegeId = "";
    /**
     * Copied from the drawer's date rows only when Search is pressed, in yyyy-MM-dd form or empty.
     */
    String startDate = "";
    String endDate = "";
    /**
     * Support-state filter sent as "", "1" or "0", set by getSupportAble.
     */
    String supportable = "";

    ClearEditText filter_edit;

    /**
     * Drawer rows whose right titles display the current choices; the date rows' titles are also
     * the source of startDate and endDate.
     */
    SetGroup sgSDate, sgEDate, sgObj, sgCreator, sgSupportable;

    TextView tvClear;
    Button btnSearch;
    Intent intent;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to route a picked name
     * and id to the contact row or the creator row.
     */
    public final static int OBJECT = 0x79;
    public final static int COLLEGE = 0x7A;

    /**
     * Group filter and group name from the launching intent; when present, the name is prefixed to
     * the toolbar title.
     */
    String groupId = "";
    String groupName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_open);
        ButterKnife.bind(this);
        // Extras are read only when the intent has any, and a missing key yields null from
        // getStringExtra.
        if (getIntent().getExtras() != null) {
            categoryLargeId = getIntent().getStringExtra("categoryLargeId");
            pageTab = getIntent().getStringExtra("pageTab");
            score = getIntent().getStringExtra("score");
            groupId = getIntent().getStringExtra("groupId");
            groupName = getIntent().getStringExtra("groupName");
        }
        if (!StringUtil.isStringEmpty(score)) {
            fab.setVisibility(View.GONE);
            titleName = score + "分日报";
            categoryLargeId = "";
        } else score = "";
        // initToolbar runs after the score check because the title uses the titleName set just
        // above.
        initToolbar();
        context = this;
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView's parent without attaching, so the adapter can show it
        // as its empty view; tapping it reruns Refresh.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
        initDrawer();
        // Toggles the filter drawer, so a drawer that starts closed is shown open when the screen
        // appears.
        if (drawerLayout.isDrawerOpen(GravityCompat.END))
            drawerLayout.closeDrawer(GravityCompat.END);
        else
            drawerLayout.openDrawer(GravityCompat.END);
        // The handler is created before initView issues the first request, so the request
        // callbacks find it set.
        initHandler();
        initView();
    }

    private void initDrawer() {
        // All drawer controls live in the navigation view's first header view, not in its menu.
        filter_edit = navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgSDate = navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgCreator = navView.getHeaderView(0).findViewById(R.id.sgCreator);
        sgSupportable = navView.getHeaderView(0).findViewById(R.id.sgSupportable);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);
        // Outside score mode, the creator filter defaults to the logged-in user, both in the
        // request field and in the visible row.
        if (StringUtil.isStringEmpty(score)) {
            collegeId = UserInfoKeeper.getCurrentUser().getData().getId();
            sgCreator.setRightTitle(UserInfoKeeper.getCurrentUser().getData().getName());
        }
        filter_edit.setHint("输入日报编号");
        sgSupportable.setRightTitle("全部");
        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        String date = fmt.format(result.getTime());
                        // The picked date is only written into the row's title; it reaches
                        // startDate when Search is pressed.
                        sgSDate.setRightTitle(date);
                    }
                }, true);
            }
        });
        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        String date = fmt.format(result.getTime());
                        sgEDate.setRightTitle(date);
                    }
                }, true);
            }
        });
        sgObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContacts();
            }
        });
        sgSupportable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportAble();
            }
        });
        // Clear resets the drawer rows and filter fields but sends no request, so the list changes
        // on the next Search. It also sets pageTab to "1", which Refresh does not touch.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sgSDate.setRightTitle("");
                sgEDate.setRightTitle("");
                sgObj.setRightTitle("");
                sgCreator.setRightTitle("");
                sgSupportable.setRightTitle("全部");
                supportable = "";
                collegeId = "";
                pageTab = "1";
                objId = "";
                filter_edit.setText("");
            }
        });
        sgCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(DailyOpenActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, COLLEGE);
            }
        });
        // Search reads the dates back from the row titles, then restarts from page 1 in replace
        // mode; the other filters are already held in their fields.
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

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; the list response handler turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        getList();
    }


    private void initAdapter() {
        // The adapter gets categoryLargeId as it stands after onCreate's score check, so score
        // mode passes "".
        mAdapter = new DailyListAdapter(this, categoryLargeId, false);
        mAdapter.setListener(this);
        // Load-more switches to append mode and asks for the next page; on failure,
        // onListRequestFailed restores the page number.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(getApplicationContext(), AddDailyActivity.class);
                intent.putExtra("LargeId", categoryLargeId);
                intent.putExtra("titleName", "添加" + titleName);
                startActivity(intent);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Applies one page of rows to the adapter. Example: with PAGE_COUNT 3, a refresh response
     * replaces the rows and leaves load-more open. The later load-more for page 3 appends and then
     * calls loadMoreEnd, because CURRENT_PAGE 3 >= 3.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // An empty appended page adds nothing but still reaches the end check below.
            if (size > 0)
                mAdapter.addData(data);
        }

        // The empty view is set whenever the response has no rows, in refresh and load-more mode
        // alike.
        if (size <= 0)
            mAdapter.setEmptyView(notDataView);

        // PAGE_COUNT is updated from the response before setData, so this compares against the
        // latest total. loadMoreEnd receives isRefresh, so the end-of-list state differs between a
        // first page and a later one.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Only a failed load-more rolls the page back: if page 2 fails, CURRENT_PAGE returns to 1, and
     * the retry increments it to 2 again. A failed refresh just stops the spinner.
     */
    private void onListRequestFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    private void getList() {
        // Sends every filter field as it stands; the result arrives through the request callbacks
        // below, not as a return value.
        MyRequestUtil.getIns().DailyOpenList(CURRENT_PAGE, objId, startDate, endDate, categoryLargeId, pageTab, score,collegeId, groupId, supportable, this);
    }

    /**
     * Resets every drawer filter to its default and reloads page 1, discarding any Search choices;
     * pageTab is left as it is.
     */
    void Refresh() {
        if (StringUtil.isStringEmpty(score)) {
            collegeId = UserInfoKeeper.getCurrentUser().getData().getId();
            sgCreator.setRightTitle(UserInfoKeeper.getCurrentUser().getData().getName());

        } else {
            // In score mode, the creator filter stays empty instead of defaulting to the user.
            sgCreator.setRightTitle("");
            collegeId = "";
        }
        objId = "";
        startDate = "";
        endDate = "";
        sgSupportable.setRightTitle("全部");
        supportable = "";
        sgSDate.setRightTitle("");
        sgEDate.setRightTitle("");
        sgObj.setRightTitle("");
        filter_edit.setText("");
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Posts to the current static handler and does nothing while the field is null, so callers
     * need not check whether the screen is open.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created without a Looper argument inside onCreate, so it is bound to the main thread and
        // all the handling below runs there, even when request callbacks fire on another thread.
        handler = ownHandler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is either a request API code forwarded by onReqSuc or one of the
                // inherited MSG_ constants.
                switch (msg.what) {
                    // refresh request
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    // result of an action on a daily entry
                    case Constant.HTTP_TYPE.DAILYDROP:
                        // A drop result shows the server message and reloads the list; any other
                        // code goes to getCodeAnother.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else getCodeAnother(DailyOpenActivity.this);
                        break;
                    // daily list response
                    case Constant.HTTP_TYPE.DAILYOPENLIST:
                        // The parsed response is read from the shared DataHandle, not from the
                        // message.
                        DailyListBean dailyListBean = DataHandle.getIns().getDailyListBean();

                        try {
                            if (isSuccessCodeNomal()) {
                                // This break leaves the switch, not just the if, so PAGE_COUNT and
                                // the rows stay as they were.
                                if (dailyListBean == null || dailyListBean.getData().getItems() == null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mAdapter.loadMoreComplete();
                                    break;
                                }
                                // Stored before setData so that its end-of-list check uses this
                                // response's page count.
                                PAGE_COUNT = dailyListBean.getData().getPager().getPages();
                                List<DailyListBean.DataBean.ItemsBean> datas = new ArrayList<>();
                                // Copies the items into a new list, which the adapter then holds
                                // or appends from.
                                datas.addAll(dailyListBean.getData().getItems());
                                setData(datas);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else getCodeAnother(DailyOpenActivity.this);
                        } catch (Exception e) {
                            LogUtil.i("==Constant.HTTP_TYPE.DAILYOPENLIST=e=" + e);
                        }
                        break;
                    case MSG_SEND_REQUEST:
                        // The progress dialog is shown only while the activity is not finishing.
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // Failure and timeout share onListRequestFailed, which stops the spinner and
                    // rolls back a pending load-more page.
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // network enabled
                    case MSG_NETWORK_CONNECT:
                        // The shared network flag is flipped, and a toast shown, only on a change
                        // from disconnected to connected.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // network disabled
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Every message except MSG_SEND_REQUEST dismisses the progress dialog, so the
                // dialog opened by sendReq stays up until the next message arrives.
                if (msg.what != MSG_SEND_REQUEST)
                    dismissProgressDialog();
            }
        };
    }

    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean data, boolean isSupportable) {

    }

    @Override
    public void onItemLongClick(DailyListBean.DataBean.ItemsBean data) {

    }

    /**
     * All three sources use request code OBJECT, so whichever is picked, onActivityResult stores
     * its id in objId. The first two open the same contacts list with pageTab "1" or "2".
     */
    void getContacts() {
        String[] items = {"我的客户", "公司客户", "公司同事"};
        AlertDialog.Builder builder = new AlertDialog.Builder(DailyOpenActivity.this);
        builder.setTitle("请选择联系人来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        intent = new Intent(DailyOpenActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 1:
                        intent = new Intent(DailyOpenActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2:
                        intent = new Intent(DailyOpenActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                }
            }
        });
        builder.show();
    }

    void getSupportAble() {
        String[] items = {"全部", "还未支持", "我已支持"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择支持状态");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sgSupportable.setRightTitle(items[which]);
                // Maps the chosen index 0 to "", 1 to "1" and 2 to "0"; the row shows the chosen
                // label itself.
                switch (which) {
                    case 0:
                        supportable = "";
                        break;
                    case 1:
                        supportable = "1";
                        break;
                    case 2:
                        supportable = "0";
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void onReqSuc(int api) {
        // The API code becomes msg.what, so it selects the matching case in the handler; the
        // result data is read later from DataHandle.
        sendHandlerMessage(api, null);
    }

    @Override
    public void onReqFail(int errorCode) {
        // The error code travels as msg.obj, but the handler shows DataHandle's message instead of
        // reading it.
        sendHandlerMessage(MSG_REQ_FAIL, errorCode);
    }

    @Override
    public void sendReq() {
        // Called when a request goes out; it opens the progress dialog through the handler.
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // An OkHttp call failure is reported to the handler as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // Example: with no groupName and no score, the title is "列表"; with a score of 5, it is
        // "5分日报列表".
        if (StringUtil.isStringEmpty(groupName))
            toolbar.setTitle(titleName + "列表");
        else toolbar.setTitle(groupName + "组" + titleName + "列表");
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//左上角 返回
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END))
                drawerLayout.closeDrawer(GravityCompat.END);
            else
                drawerLayout.openDrawer(GravityCompat.END);
        }

        // Returns false for every item, including the filter item it handles.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The badge refresh is posted on every back press, including one that only closes the
        // drawer.
        DailyFragment.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESHBADGE, null);
        if (drawerLayout.isDrawerOpen(GravityCompat.END))
            drawerLayout.closeDrawer(GravityCompat.END);
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The static field takes whatever release returns for the shared handler and this
        // instance's own one, and sendHandlerMessage sees that value afterwards.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        Bundle bundle;
        // A cancelled pick returns early, so data and its extras are read only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            bundle = data.getExtras();
        } else return;
        // The picked id only fills a filter field; the list changes on the next Search.
        switch (requestCode) {
            case OBJECT:
                String objName = bundle.getString("name");
                objId = bundle.getString("id");
                sgObj.setRightTitle(objName);
                break;
            case COLLEGE:
                String collegeName = bundle.getString("name");
                collegeId = bundle.getString("id");
                sgCreator.setRightTitle(collegeName);
                break;

        }
    }
}
