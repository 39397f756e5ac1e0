/*
 * Shows a paged, pull-to-refresh list of daily entries, with a side drawer for filtering by start
 * date, end date, creator and score. Every list load goes through getList to
 * MyRequestUtil.DailyList with the current page and the filter fields. The request callbacks post
 * messages to a static Handler, and its handleMessage updates the adapter on the thread that built
 * it. CURRENT_PAGE, PAGE_COUNT and isRefresh are shared by the request path and setData; they
 * decide whether a page replaces or appends and whether more pages can load. Filter choices are
 * kept in fields and only take effect on the next getList.
 */
package cn.cydevex.bbm.ui.common;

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
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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
 * Acts as the toolbar menu listener for the filter toggle and as the adapter's listener for item
 * long clicks and selection buttons. Its overridden request callbacks all feed the static handler.
 */
public class ObjMainDailyListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DailyListAdapter.OnDailyListLongClickDropListener {

    /**
     * Static, so the static sendHandlerMessage can reach it from network callbacks. It holds the
     * handler of the most recently created instance until that instance is destroyed. It is null
     * before initHandler runs and after that destroy, and messages sent while it is null are
     * dropped.
     */
    private static Handler handler;
    /**
     * This instance's own handler, set together with the static field in initHandler and passed
     * with it to release in onDestroy.
     */
    private Handler myHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    DailyListAdapter mAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    /**
     * The 1-based page sent with each request. Load-more advances it, search and Refresh reset it
     * to 1, and a failed load-more steps it back.
     */
    int CURRENT_PAGE = 1;
    /**
     * Holds the total page count from the last response's pager. It starts at 1,
     * so until a response arrives the first page counts as the last.
     */
    private int PAGE_COUNT = 1;
    /**
     * Passed to the adapter and to every DailyList request; nothing in this class reassigns it.
     */
    private String categoryLargeId = "";
    private String titleName = "";

    /**
     * Sent as the pageTab argument of every request and never changed here.
     */
    private String pageTab = "1";
    private Context context;
    private View notDataView;
    /**
     * True makes setData replace the list with the response; false makes it append the response as
     * a further page.
     */
    private boolean isRefresh = true;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    SetGroup sgSDate, sgEDate, sgObj, sgCreator, sgScore;
    TextView tvClear;
    Button btnSearch;
    Intent intent;

    /**
     * Filter values sent with each request. objId and collegeId come from the intent extras and
     * later only from picker results. startDate and endDate are copied from the drawer titles on
     * search and blanked by Clear.
     */
    String objId = "", collegeId = "", startDate = "", endDate = "";
    /**
     * Request codes that let onActivityResult tell a creator pick (COLLEGE) from a contact pick
     * (OBJECT).
     */
    public static final int OBJECT = 121, COLLEGE = 122;
    /**
     * Items whose selection button is on, kept in step by onItemButtonSelect and emptied by
     * Refresh.
     */
    List<DailyListBean.DataBean.ItemsBean> selectlist = new ArrayList<>();
    /**
     * Score filter string set by ChooseScore and reset by Clear.
     */
    private String score = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obj_main_daily_list);
        ButterKnife.bind(this);
        // Missing collegeId or objId extras become "" so the request never gets null for them;
        // titleName is read before initToolbar sets it as the title.
        if (getIntent().getExtras() != null) {
            titleName = getIntent().getStringExtra("title");
            collegeId = getIntent().getStringExtra("collegeId") == null ? "" : getIntent().getStringExtra("collegeId");
            objId = getIntent().getStringExtra("objId") == null ? "" : getIntent().getStringExtra("objId");
        }
        initToolbar();
        context = this;
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView's parent for layout params but not attached; setData
        // shows it as the adapter's empty view, and tapping it reloads.
        notDataView = getLayoutInflater().inflate(
                R.layout.view_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // The handler must exist before initView, because initView sends the first request and
        // callbacks that arrive while the static handler is null are dropped.
        initDrawer();
        initHandler();
        initView();
    }

    private void initDrawer() {
        // All drawer controls live in the NavigationView's first header view; the supportable row
        // is hidden and the score row is forced visible.
        sgSDate = navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgCreator = navView.getHeaderView(0).findViewById(R.id.sgCreator);
        SetGroup sgSupportable = navView.getHeaderView(0).findViewById(R.id.sgSupportable);
        sgSupportable.setVisibility(View.GONE);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);
        sgScore = navView.getHeaderView(0).findViewById(R.id.sgScore);
        sgScore.setVisibility(View.VISIBLE);
        sgObj.setVisibility(View.GONE);
        sgScore.setRightTitle("全部");
        // The picked date only updates the row title as yyyy-MM-dd; startDate is taken from that
        // title when search is pressed.
        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期",
                        calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String time = formatter.format(result.getTime());
                                sgSDate.setRightTitle(time);
                            }
                        }, true);
            }
        });
        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期",
                        calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String time = formatter.format(result.getTime());
                                sgEDate.setRightTitle(time);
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
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
            }
        });
        // Opens the colleague list in selection mode; the chosen id and name come back through
        // onActivityResult under COLLEGE.
        sgCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ObjMainDailyListActivity.this, ColleagueSortListActivity.class);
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
        // Search commits the date titles to the date filters and reloads from page 1 in replace
        // mode. The score and creator filters are already held in fields.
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
     * Maps the chosen row to the score string sent with requests. Row 0 sets "", and the later
     * rows set "1", "3", "6", "9" and "12".
     */
    void ChooseScore() {
        final String[] items = {"全部", "无分", "3分", "6分", "9分", "12分"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择分值");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sgScore.setRightTitle(items[i]);
                // For example, tapping "6分" (row 3) shows it on the score row and sets score to
                // "6".
                switch (i) {
                    case 0:
                        score = "";
                        break;
                    case 1:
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
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; setData or onListReqFail later turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new DailyListAdapter(this, categoryLargeId, false);
        mAdapter.setListener(this);
        // Fired by the adapter's footer: switches to append mode and asks for the next page.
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
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Refresh();
                    }
                }
        );
    }

    /**
     * Replaces or appends according to isRefresh, then sets the footer state from CURRENT_PAGE and
     * PAGE_COUNT. An empty page adds nothing and sets the empty view.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size <= 0)
            mAdapter.setEmptyView(notDataView);
        // For example, with PAGE_COUNT 3 a response for page 3 calls loadMoreEnd(isRefresh), while
        // page 2 calls loadMoreComplete so the footer can ask for page 3.
        if (CURRENT_PAGE >= PAGE_COUNT)
            mAdapter.loadMoreEnd(isRefresh);
        else
            mAdapter.loadMoreComplete();
    }

    /**
     * Stops the pull spinner after a failed request. A failed load-more steps back a page and
     * lets the footer retry it.
     */
    private void onListReqFail() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            // For example, a failed request for page 3 drops CURRENT_PAGE back to 2, so the next
            // onLoadMoreRequested asks for page 3 again.
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Sends the current page and a snapshot of the filter fields; this activity is passed as the
     * callback, so results come back through onReqSuc, onReqFail, sendReq and onFailure.
     */
    private void getList() {
        MyRequestUtil.getIns().DailyList(CURRENT_PAGE, objId,
                startDate, endDate, categoryLargeId, pageTab, score, collegeId, "", this);
    }

    /**
     * Full reload: it empties the selection, blanks the date and score filters, then requests page
     * 1 in replace mode.
     */
    void Refresh() {
        selectlist.clear();
        Clear();
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Resets only the dates and the score; objId, collegeId and the creator row title stay as they
     * were.
     */
    void Clear() {
        startDate = "";
        sgSDate.setRightTitle("");
        endDate = "";
        sgEDate.setRightTitle("");
        score = "";
        sgScore.setRightTitle("全部");
    }

    /***
     * 网络请求返回信息 what
     */
    public static void sendHandlerMessage(int what, Object object) {
        // Callbacks after the handler was released, or before it was created, are dropped
        // silently.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, object);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the creating thread, here the one running
        // onCreate, so handleMessage touches views on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                DailyListBean bean;
                switch (msg.what) {
                    case MSG_SEND_REQUEST: // request sent
                        // Skips showing the dialog once the activity is finishing.
                        if (!ObjMainDailyListActivity.this.isFinishing()) {
                            ObjMainDailyListActivity.this.showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.HTTP_TYPE.DAILYLIST: // daily list loaded
                        bean = DataHandle.getIns().getDailyListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // PAGE_COUNT must be updated before setData, which compares it with
                                // CURRENT_PAGE.
                                if (bean == null || bean.getData().getItems() == null) {
                                    // With no bean or no items, the spinner stops and the footer
                                    // ends; PAGE_COUNT keeps its old value.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mAdapter.loadMoreEnd(isRefresh);
                                    break;
                                }
                                PAGE_COUNT = bean.getData().getPager().getPages();
                                // Copying gives the adapter a list of its own, separate from the
                                // bean that DataHandle holds.
                                List<DailyListBean.DataBean.ItemsBean> list = new ArrayList<>();
                                list.addAll(bean.getData().getItems());
                                setData(list);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                onListReqFail();
                                ObjMainDailyListActivity.this.getCodeAnother(ObjMainDailyListActivity.this);
                            }
                        } catch (Exception e) {
                            ObjMainDailyListActivity.this.getCodeAnother(ObjMainDailyListActivity.this);
                        }
                        break;

                    case Constant.VIEW_REFRESH.REFRESH: // refresh requested
                        Refresh();
                        break;

                    case MSG_REQ_FAIL: // request failed
                        ObjMainDailyListActivity.this.dismissProgressDialog();
                        onListReqFail();
                        // The toast text is whatever message DataHandle holds at this point; the
                        // failed request type carried in msg.obj is not read.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT: // request timed out
                        ObjMainDailyListActivity.this.dismissProgressDialog();
                        onListReqFail();
                        LayoutUtil.toasty(ObjMainDailyListActivity.this.getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT: // network change
                        // Only the DataHandle flag changes here, and the toast appears only when
                        // that flag was false.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(ObjMainDailyListActivity.this.getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT: // network back on
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.DAILYDROP: // operation succeeded
                        // After a successful drop request the list is reloaded through Refresh,
                        // which also clears the selection and the date and score filters.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            ObjMainDailyListActivity.this.getCodeAnother(ObjMainDailyListActivity.this);
                        }
                        break;
                    default:
                        break;
                }
                // Every message but 10 ends with the progress dialog dismissed, whichever case ran.
                super.handleMessage(msg);
                if (msg.what != MSG_SEND_REQUEST) {
                    ObjMainDailyListActivity.this.dismissProgressDialog();
                }
            }
        };
        // Kept so onDestroy can pass this instance's handler to release alongside the static one.
        myHandler = handler;
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, myHandler);
        super.onDestroy();
    }

    /**
     * Offers three contact sources. All return under OBJECT; the two ContactsListActivity entries
     * differ only in pageTab "1" or "2".
     */
    void getContacts() {
        String[] items = {"我的客户", "公司客户", "公司同事"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择联系人来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        intent = new Intent(ObjMainDailyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 1:
                        intent = new Intent(ObjMainDailyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2:
                        intent = new Intent(ObjMainDailyListActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void onReqSuc(int type) {
        // The request type becomes the message code, so DAILYLIST and DAILYDROP reach their cases
        // in handleMessage.
        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int type) {
        // Failures share one message code; the request type rides along as msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A call failure is reported to the user as a timeout.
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
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The filter menu item toggles the drawer on the END side; any other item is ignored.
        if (item.getItemId() == R.id.filter) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only RESULT_OK is handled, and then data and its extras are read without a null check.
        // The returned id becomes the creator or object filter, applied on the next request.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String id = extras.getString("id");
            String name = extras.getString("name");
            switch (requestCode) {
                case COLLEGE:
                    sgCreator.setRightTitle(name);
                    collegeId = id;
                    break;
                case OBJECT:
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onItemLongClick(DailyListBean.DataBean.ItemsBean bean) {

    }

    /**
     * Keeps selectlist in step with each item's selection button; a failure while updating it is
     * shown as a toast instead of being thrown.
     */
    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean bean, boolean select) {
        try {
            if(!select){
                selectlist.remove(bean);
            }else {
                selectlist.add(bean);
            }
        } catch (Exception e) {
            LayoutUtil.toast("" + e);
        }
    }
}
