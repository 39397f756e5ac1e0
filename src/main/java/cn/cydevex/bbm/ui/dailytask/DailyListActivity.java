/*
 * Shows a paged, pull-to-refresh list of daily reports, with a right-side drawer of filters (date
 * range, contact object, creator, keyword). Intent extras pick the mode: a score lists reports
 * with that score, seeAll lists everyone's reports and adds a tab switcher, and otherwise the list
 * starts filtered to the current user as creator. getList sends the current filter fields through
 * MyRequestUtil with this activity as callback. The callbacks post to a static Handler, which
 * reads the parsed response from DataHandle and hands it to setData. setData replaces or appends
 * rows depending on isRefresh and compares CURRENT_PAGE with PAGE_COUNT to stop paging.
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
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.ui.mine.SeeDailyListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class DailyListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        DailyListAdapter.OnDailyListLongClickDropListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;

    /**
     * 1-based page that getList asks for. Refresh and Search reset it to 1 and load-more adds 1.
     * onListRequestFailed takes 1 back after a failed load-more, so the next attempt asks for the
     * same page again.
     */
    int CURRENT_PAGE = 1;
    /**
     * Holds the server's total page count from pager.getPages().
     * It starts at 1, so page 1 counts as the last page until the first response arrives.
     */
    private int PAGE_COUNT = 1;
    private Context context;
    Intent intent;
    /**
     * Filter values taken from the intent extras and sent with every request. onCreate blanks
     * categoryLargeId in score and seeAll modes so those lists are not limited to one category.
     */
    private String categoryLargeId = "";
    private String titleName = "";
    private String pageTab = "";
    private String score = "";
    DailyListAdapter mAdapter;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.segmentbtn)
    SegmentTabLayout segmentbtn;
    /**
     * Placeholder that setData installs as the adapter's empty view when a response has no rows;
     * tapping it runs Refresh.
     */
    private View notDataView;

    /**
     * True means the next response replaces the list (first load, refresh, search); false means it
     * is appended (load-more). It is also passed on to loadMoreEnd.
     */
    private boolean isRefresh = true;
    /**
     * Tab 1 never stays selected: onTabSelect switches back to tab 0 and opens the user's own list
     * in another screen.
     */
    private String[] mTag = {"全部日报", "我的日报"};

    //slide menu item
    SetGroup sgSDate;
    SetGroup sgEDate;
    SetGroup sgObj;
    SetGroup sgCreator;
    ClearEditText filter_edit;
    TextView tvClear;
    Button btnSearch;

    /**
     * The values getList actually sends. searchext, startDate and endDate are copied from the
     * drawer only when Search is pressed. objId and collegeId are set as soon as a picker returns.
     */
    String searchext = "";
    String objId = "";
    String collegeId = "";
    String startDate = "";
    String endDate = "";
    boolean seeAll = false;

    /**
     * Request codes that onActivityResult uses to tell the contact picker (OBJECT) from the
     * creator picker (COLLEGE).
     */
    public static final int OBJECT = 121;
    public static final int COLLEGE = 122;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_list);
        // Fills the @BindView fields through DailyListActivity_ViewBinding, so it must run before
        // any of them is touched below.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            categoryLargeId = getIntent().getStringExtra("categoryLargeId");
            titleName = getIntent().getStringExtra("titleName");
            pageTab = getIntent().getStringExtra("pageTab");
            score = getIntent().getStringExtra("score");
            // The extras override the empty defaults; seeAll falls back to false when the key is
            // absent.
            seeAll = getIntent().getBooleanExtra("seeAll", false);
        }
        // Score mode hides the add button, retitles the page and drops the category. For example,
        // score "5" gives the title "5分日报" and the toolbar "5分日报列表".
        if (!StringUtil.isStringEmpty(score)) {
            fab.setVisibility(View.GONE);
            titleName = score + "分日报";
            categoryLargeId = "";
        } else {
            score = "";
        }
        // Runs after the score block, so when both are set seeAll's title and category win. It
        // also forces pageTab to "1" and shows the tab switcher.
        if (seeAll) {
            segmentbtn.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
            titleName = "全部日报";
            pageTab = "1";
            categoryLargeId = "";
        }
        // initToolbar reads titleName, so it has to follow the mode adjustments above.
        initToolbar();
        context = this;
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated against the list's parent for layout params but not attached, so the adapter
        // can host it as its empty view.
        notDataView = getLayoutInflater().inflate(
                R.layout.view_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

        // initHandler must run before initView issues the first request, or sendHandlerMessage
        // drops the callbacks. initDrawer binds the drawer widgets that Refresh writes to and sets
        // the default collegeId before that request.
        initTab();
        initDrawer();
        initHandler();
        initView();
    }

    void initTab() {
        segmentbtn.setTabData(mTag);
        // Tab 1 opens the current user's reports in SeeDailyListActivity with deleting allowed,
        // then highlights tab 0 again. Tab 0 needs no action because this screen already lists all
        // reports.
        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 1:
                        segmentbtn.setCurrentTab(0);
                        intent = new Intent(context, SeeDailyListActivity.class);
                        intent.putExtra("title", "我的日报");
                        intent.putExtra("canDelete", true);
                        intent.putExtra("collegeId", UserInfoKeeper.getCurrentUser().getData().getId());
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initDrawer() {
        // Every drawer widget is looked up in the NavigationView's first header view.
        sgSDate = navView.getHeaderView(0).findViewById(R.id.sgSDate);
        filter_edit = navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgEDate = navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgCreator = navView.getHeaderView(0).findViewById(R.id.sgCreator);
        SetGroup sgSupportable = navView.getHeaderView(0).findViewById(R.id.sgSupportable);
        sgSupportable.setVisibility(View.GONE);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);

        // Default mode pre-fills the creator filter with the current user, so the first load shows
        // only that user's reports.
        if (StringUtil.isStringEmpty(score) && !seeAll) {
            collegeId = UserInfoKeeper.getCurrentUser().getData().getId();
            sgCreator.setRightTitle(UserInfoKeeper.getCurrentUser().getData().getName());
        }

        filter_edit.setVisibility(View.VISIBLE);
        filter_edit.setHint("输入日报关键字");

        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(),
                        "请选择开始日期", calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar data) {
                                // The picked date is shown as yyyy-MM-dd on the row only.
                                // btnSearch later reads it back with getRightTitle into startDate
                                // or endDate.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String dateString = sdf.format(data.getTime());
                                sgSDate.setRightTitle(dateString);
                            }
                        }, true);
            }
        });

        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(),
                        "请选择结束日期", calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar data) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String dateString = sdf.format(data.getTime());
                                sgEDate.setRightTitle(dateString);
                            }
                        }, true);
            }
        });

        sgObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContacts();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear blanks the drawer and most filter fields but does not reload. Blanking
                // collegeId also drops the default current-user filter, so the next Search covers
                // every creator. startDate and endDate pick up the blank titles on the next
                // Search.
                sgSDate.setRightTitle("");
                sgEDate.setRightTitle("");
                sgObj.setRightTitle("");
                sgCreator.setRightTitle("");
                filter_edit.setText("");
                searchext = "";
                collegeId = "";
                pageTab = "1";
                objId = "";
            }
        });

        sgCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen colleague comes back through onActivityResult under COLLEGE.
                intent = new Intent(DailyListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, COLLEGE);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search always restarts from page 1 and replaces the list. objId and collegeId
                // were already set by the pickers.
                searchext = filter_edit.getText().toString().trim();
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
        // Shows the spinner before the first request; setData or onListRequestFailed turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new DailyListAdapter(this, categoryLargeId, false);
        mAdapter.setListener(this);
        // The page number is advanced before the request, and onListRequestFailed rolls it back if
        // the request fails.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE += 1;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        // Opens AddDailyActivity for the current category. The button is hidden in score and
        // seeAll modes.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), AddDailyActivity.class);
                intent.putExtra("LargeId", categoryLargeId);
                intent.putExtra("titleName", "添加" + titleName);
                startActivity(intent);
            }
        });

        // Pull-to-refresh goes through Refresh, which throws away every filter set in the drawer.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    // 设置数据
    private void setData(List dataList) {
        // A null list counts as size 0. On a refresh it still replaces the rows, leaving the list
        // empty; on load-more nothing is added.
        int size = dataList == null ? 0 : dataList.size();
        if (isRefresh) {
            mAdapter.setNewData(dataList);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(dataList);
            }
        }
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // Paging stops once the current page reaches the server's page total. With PAGE_COUNT 3, a
        // load-more of page 3 gives 3 >= 3 and calls loadMoreEnd(false). A refresh whose total is
        // 1 gives 1 >= 1 and calls loadMoreEnd(true).
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void onListRequestFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The page counter is undone only while a load-more is pending, so a failed refresh leaves
        // CURRENT_PAGE at 1.
        if (mAdapter.isLoading()) {
            CURRENT_PAGE -= 1;
            mAdapter.loadMoreFail();
        }
    }

    private void getList() {
        // Passing this as callback routes the outcome to onReqSuc, onReqFail, sendReq or
        // onFailure.
        MyRequestUtil.getIns().DailyList(CURRENT_PAGE, objId, startDate, endDate, categoryLargeId, pageTab, score,
                collegeId, searchext, this);
    }

    /**
     * Restores the mode's default filters and reloads page 1. The creator is the current user in
     * default mode and blank in score or seeAll mode; pageTab and categoryLargeId are kept.
     */
    void Refresh() {
        if (StringUtil.isStringEmpty(score)) {
            if (!seeAll) {
                collegeId = UserInfoKeeper.getCurrentUser().getData().getId();
                sgCreator.setRightTitle(UserInfoKeeper.getCurrentUser().getData().getName());
            } else {
                sgCreator.setRightTitle("");
                collegeId = "";
            }
        } else {
            sgCreator.setRightTitle("");
            collegeId = "";
        }
        objId = "";
        startDate = "";
        endDate = "";
        sgSDate.setRightTitle("");
        sgEDate.setRightTitle("");
        sgObj.setRightTitle("");
        filter_edit.setText("");
        searchext = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Static so the static sendHandlerMessage can reach it. It holds the handler of the most
     * recently created instance. That instance's onDestroy clears it.
     */
    private static Handler handler;
    private Handler ownHandler;

    /**
     * Static entry point for posting a message. If no instance currently holds a handler, the
     * message is silently dropped.
     */
    public static void sendHandlerMessage(int what, Object result) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, result);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Stored twice: sendHandlerMessage posts to the static field, while onDestroy passes the
        // instance field to release together with the static one. Created on the main thread in
        // onCreate, so handleMessage runs on the main looper whatever thread the callbacks arrive
        // on.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The response is read from the DataHandle singleton, not from msg.obj, which
                    // onReqSuc leaves null. PAGE_COUNT is updated before setData so its last-page
                    // check uses this response's total. Any exception while reading the bean is
                    // handled like a failed request.
                    case Constant.HTTP_TYPE.DAILYLIST: // daily list loaded
                        DailyListBean dailyBean = DataHandle.getIns().getDailyListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if (dailyBean != null && dailyBean.getData() != null && dailyBean.getData().getItems() != null) {
                                    PAGE_COUNT = dailyBean.getData().getPager().getPages();
                                    List<DailyListBean.DataBean.ItemsBean> mDatas = new ArrayList<>();
                                    mDatas.addAll(dailyBean.getData().getItems());
                                    setData(mDatas);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } else {
                                    // A success with no items still goes through setData, which
                                    // shows the empty view on a refresh.
                                    setData(null);
                                }
                            } else {
                                getCodeAnother(DailyListActivity.this);
                                onListRequestFailed();
                            }
                        } catch (Exception e) {
                            getCodeAnother(DailyListActivity.this);
                            onListRequestFailed();
                        }
                        break;
                    // The error code from onReqFail rides in msg.obj, but the toast shows the
                    // message stored in DataHandle.
                    case MSG_REQ_FAIL: // request failed
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_SEND_REQUEST: // request sent
                        // This is the only case that opens the progress dialog; it is skipped
                        // while the activity is finishing.
                        if (!DailyListActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT: // request timed out
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // Both network cases act only when the stored flag changes, so repeated
                        // notices show no repeated toast.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // A successful delete reloads page 1 with the default filters.
                    case Constant.HTTP_TYPE.DAILYDROP: // daily deleted
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(DailyListActivity.this);
                        }
                        break;
                }
                super.handleMessage(msg);
                // Every message except the send notice closes the progress dialog, so the dialog
                // opened by sendReq stays up until an outcome arrives.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    void getContacts() {
        // All three sources return under OBJECT, so objId holds whichever id is picked last. The
        // two customer choices open the same list with pageTab "1" or "2".
        final String[] items = {"我的客户", "公司客户", "公司同事"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(DailyListActivity.this);
        listDialog.setTitle("请选择联系人来源");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://我的客户
                        intent = new Intent(DailyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 1://公司客戶
                        intent = new Intent(DailyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2://公司同事
                        intent = new Intent(DailyListActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onReqSuc(int flag) {
        // flag becomes msg.what, so it must match a case in handleMessage, such as
        // Constant.HTTP_TYPE.DAILYLIST; any other value only closes the dialog.
        sendHandlerMessage(flag, null);
    }

    @Override
    public void onReqFail(int errorCode) {
        sendHandlerMessage(MSG_REQ_FAIL, errorCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Reported as a timeout, which toasts the timeout text and undoes a pending load-more.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        //导航图标
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        //标题
        toolbar.setTitle(titleName + "列表");
        //菜单
        toolbar.inflateMenu(R.menu.menu_filter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    //设置menu的点击事件
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.filter) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        }
        // Returns false for every item, including the filter toggle.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The result of release replaces the static handler, so it no longer points at this
        // instance's handler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only a RESULT_OK reply is used; its "id" and "name" extras fill the filter that
        // requestCode names. The list does not reload until Search is pressed.
        if (resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                case OBJECT:
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;
                case COLLEGE:
                    sgCreator.setRightTitle(name);
                    collegeId = id;
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(final DailyListBean.DataBean.ItemsBean item) {
        // Deleting is disabled in seeAll mode.
        if (seeAll) {
            return;
        }
        DialogUtils.showHintDialog(context, "提示", "确定删除 " + item.getDate() + " ?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An item without an id is refused with a toast. Otherwise the delete's
                        // result comes back to the handler as DAILYDROP.
                        if (StringUtil.isStringEmpty(item.getId())) {
                            LayoutUtil.toast("ID为空");
                            return;
                        }
                        MyRequestUtil.getIns().DailyDrop(item.getId(), DailyListActivity.this);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean bean, boolean isToAdd) {

    }
}
