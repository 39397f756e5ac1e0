/*
 * Shows a paged, pull-to-refresh list of applications in one of two modes: the user's own list, or
 * a review list when launched with pageTab "2". It has three status tabs, a filter drawer, and
 * batch accept or refuse of selected rows. Requests go through MyRequestUtil with this activity as
 * callback; the callbacks only post a message to the static handler, whose handleMessage reads the
 * parsed result from DataHandle and updates the views. The launch extra and the selected tab
 * together pick the pageTab code sent with the list request, and the drawer fills the filter
 * fields sent alongside it. Paging state (CURRENT_PAGE, PAGE_COUNT, isRefresh) is shared by the
 * load-more listener, setData and the failure path, so callers set it before calling getList.
 */
package cn.cydevex.bbm.ui.reimburse;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.OtherApplyAdapter;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.ApplyListBean;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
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
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Also acts as the adapter's listener for row click, long click and selection changes, and as the
 * toolbar menu listener for the filter button.
 */
public class OtherApplyListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OtherApplyAdapter.OnAskLeaveListLongClickDropListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private View notDataView;
    private Context context;

    /**
     * Static so that sendHandlerMessage, which is static, can reach it; when it is null, messages
     * are silently dropped.
     */
    private static Handler handler;
    /**
     * Keeps this instance's own handler so onDestroy can hand both references to release.
     */
    private Handler ownHandler;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;

    Intent intent;

    ClearEditText filter_edit;

    SetGroup sgSDate;
    SetGroup sgEDate;
    SetGroup sgObj;
    SetGroup sgUsr;
    SetGroup sgType;
    TextView tvClear;
    TextView tvCount;
    Button btnSearch;
    /**
     * Filter values sent by getList; an empty string means the filter was not chosen, and
     * ClearDrawInfo resets all of them to empty.
     */
    private String searchId = "";

    private String sdate = "";
    private String edate = "";
    private String UseId = "";
    private String objId = "";
    private String TypeId = "";

    /**
     * Filled only by the APPLYTYPELIST response; until then the type picker does nothing.
     */
    List<ApplyTypeListBean.DataBean.ItemsBean> typelist = new ArrayList<>();
    private final int CHOOSECOLLEGE = 129;

    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Page requested by getList, starting at 1; load-more adds one and a failed load-more takes it
     * back.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    private String intentpageTab = "";
    private String pageTab = "";
    private String searchParam = "";
    /**
     * True when the next list response should replace the adapter data, false when it should be
     * appended after a load-more.
     */
    private boolean isRefresh = true;
    @BindView(R.id.llSelectView)
    LinearLayout llSelectView;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.btnAccept)
    Button btnAccept;

    /**
     * False in review mode, which hides the add button, disables long-click delete and picks the
     * review status codes for tabs 1 and 2.
     */
    private boolean isMine = true;


    /**
     * Tab titles in position order; position 0 is the pending list where rows can be selected,
     * positions 1 and 2 are read-only status lists.
     */
    private String[] mTitles_type = {"待审核", "已通过", "已作废"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apply_list);
        ButterKnife.bind(this);
        // Without extras, intentpageTab stays empty and that empty value is sent as pageTab on tab
        // 0.
        if (getIntent().getExtras() != null)
            intentpageTab = getIntent().getStringExtra("pageTab");
        pageTab = intentpageTab;
        initToolbar();
        // "2" switches to review mode; this check runs before initView so the adapter is created
        // with the right isMine value.
        if ("2".equals(pageTab)) {
            isMine = false;
            fab.setVisibility(View.GONE);
            toolbar.setTitle("审核申请列表");
        }

        context = this;

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // adapter shows this view itself through setEmptyView.
        notDataView = getLayoutInflater().inflate(
                R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

        // Must run before initView, since initView sends the first list request and its callbacks
        // need the static handler to exist or they are dropped.
        initHandler();

        initView();
        initDrawer();


    }

    private void initDrawer() {
        // Starts loading the application types early so the type picker has entries by the time
        // the drawer is used.
        MyRequestUtil.getIns().ApplyTypeList(this);
        filter_edit = (ClearEditText) navView.getHeaderView(0).findViewById(R.id.filter_edit);

        // All filter widgets live in the first header view of the navigation drawer, not in the
        // activity layout.
        sgSDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgEDate);

        sgObj = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgUsr = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgUsr);
        sgType = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgType);
        tvClear = (TextView) navView.getHeaderView(0).findViewById(R.id.tvClear);
        tvCount = (TextView) navView.getHeaderView(0).findViewById(R.id.tvCount);
        btnSearch = (Button) navView.getHeaderView(0).findViewById(R.id.btnSearch);

        // In pageTab "1" the applicant filter is hidden, so UseId can only be set when that row is
        // visible.
        if ("1".equals(pageTab)) {
            sgUsr.setVisibility(View.GONE);
        } else {
            sgUsr.setVisibility(View.VISIBLE);
        }

        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期",
                        c, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                // Dates are stored as yyyy-MM-dd text, for example 2 March of a
                                // year becomes that year followed by -03-02; the same string is
                                // shown and sent.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String dateString = formatter.format(result.getTime());
                                sgSDate.setRightTitle(dateString);
                                sdate = dateString;

                            }
                        }, true);

            }
        });

        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期",
                        c, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String dateString = formatter.format(result.getTime());
                                sgEDate.setRightTitle(dateString);
                                edate = dateString;
                            }
                        }, true);

            }
        });

        // Picks a colleague as the applicant filter; the result comes back in onActivityResult
        // under CHOOSECOLLEGE.
        sgUsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(OtherApplyListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, CHOOSECOLLEGE);
            }
        });

        sgObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContacts();
            }
        });

        sgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while no types have loaded, so ChooseType never builds an empty
                // dialog.
                if (typelist == null || typelist.size() <= 0) {
                    return;
                }
                ChooseType();

            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearDrawInfo();
            }
        });

        // Search keeps every drawer filter and only takes the current text as searchId, unlike
        // Refresh, which wipes the filters.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchId = filter_edit.getText().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();

            }
        });

    }

    /**
     * Resets both the shown labels and the stored filter values, so the next getList is sent
     * without filters.
     */
    void ClearDrawInfo() {
        filter_edit.setText("");
        searchId = "";
        objId = "";
        UseId = "";
        TypeId = "";
        sgSDate.setRightTitle("");
        sgEDate.setRightTitle("");
        sdate = "";
        edate = "";
        sgUsr.setRightTitle("");
        sgObj.setRightTitle("");
        sgType.setRightTitle("");
    }


    private void initView() {

        initAdapter();
        // Tab data is set before setCurrentTab, and the select listener is attached only
        // afterwards, so selecting the default tab cannot call Refresh and send a second request.
        tlTab.setTabData(mTitles_type);
        initRefreshLayout();
        swipeLayout.setRefreshing(true);
        getList();

        tlTab.setCurrentTab(0);  //设置默认选择项目状态

        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps tab position to pageTab: 0 restores the launch value, 1 becomes "7" for own
                // lists or "6" for review, and 2 becomes "8" or "9". Row selection is shown only
                // on tab 0.
                switch (position) {
                    case 0:
                        pageTab = intentpageTab;
                        mAdapter.ShowSelect(true);
                        break;
                    case 1:
                        if (isMine)
                            pageTab = "7";
                        else
                            pageTab = "6";
                        mAdapter.ShowSelect(false);
                        break;
                    case 2:
                        if (isMine)
                            pageTab = "8";
                        else
                            pageTab = "9";
                        mAdapter.ShowSelect(false);
                        break;
                }
                Refresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    OtherApplyAdapter mAdapter;

    /**
     * The load-more listener advances the page and appends, for example from page 1 to 2 with
     * isRefresh false, so setData adds rows instead of replacing them.
     */
    private void initAdapter() {

        mAdapter = new OtherApplyAdapter(this, isMine);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE += 1;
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

    List<ApplyListBean.DataBean.ItemsBean> selectlist = new ArrayList<>();


    /**
     * Called only with a successful list response; the raw List is passed to the adapter as-is.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        // A refresh replaces all rows even with an empty list and stops the spinner; a load-more
        // appends only when rows came back.
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);

        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // An empty response shows the no-data view, which refreshes on tap.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        // Once the current page reaches the page count, load-more is ended. Because PAGE_COUNT
        // starts at 1, page 1 counts as the last page until a response says otherwise. On a
        // refresh the end footer is hidden.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Runs on any failed list or batch request; it stops the spinner and, only if a load-more was
     * in progress, undoes its page increment so a retry asks for the same page. For example, page
     * 3 failing sets CURRENT_PAGE back to 2, and the next load-more requests 3 again.
     */
    private void onListReqFailed() {
        swipeLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            CURRENT_PAGE -= 1;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Sends the current page, status code and all filters; the answer arrives as APPLYLIST through
     * onReqSuc and the handler.
     */
    private void getList() {
        MyRequestUtil.getIns().ApplyList(CURRENT_PAGE, pageTab, searchId, sdate, edate, UseId, objId, TypeId,
                this);
    }

    /**
     * Used for pull-to-refresh, tab changes, the empty view and successful accept, refuse or
     * delete; it drops drawer filters and selection, then reloads page 1.
     */
    void Refresh() {
        ClearDrawInfo();
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        // mAdapter can be null before initAdapter has run, so the selection reset is guarded.
        if (mAdapter != null) {
            mAdapter.ClearSelect();
            llSelectView.setVisibility(View.GONE);
        }
        getList();
    }

    /**
     * Callable from any thread; the message is handled on the thread the handler was created on,
     * the main thread in onCreate.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null)
            return;

        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Each branch reads its result from DataHandle rather than from msg.obj, because onReqSuc
        // posts only the key.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    case Constant.HTTP_TYPE.APPLYADOPT:
                        // Accept and refuse both end here; on success the list reloads, which also
                        // hides the selection bar.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(OtherApplyListActivity.this);
                        }

                        break;
                    // Clears the shown rows and reloads with the current page and filters, without
                    // resetting CURRENT_PAGE or isRefresh.
                    case 161:
                        mAdapter.setNewData(null);
                        getList();
                        break;

                    // Returns instead of breaking, so the progress dialog shown here is not
                    // dismissed by the common code after the switch.
                    case MSG_SEND_REQUEST:
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));

                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        onListReqFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        onListReqFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // Only updates the shared connectivity flag when it changes, so repeated
                        // disconnect messages do nothing.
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

                    case Constant.HTTP_TYPE.APPLYTYPELIST:
                        ApplyTypeListBean mTypeBean = DataHandle.getIns().getApplyTypeListBean();

                        // Replaces the type list only on a successful code with items present;
                        // otherwise the previous list is kept.
                        if (isSuccessCode(mTypeBean.getCode())) {
                            if (mTypeBean.getData() != null && mTypeBean.getData().getItems() != null) {
                                typelist.clear();
                                typelist.addAll(mTypeBean.getData().getItems());

                            }
                        } else {
                            getCodeAnother(OtherApplyListActivity.this, mTypeBean.getCode(), mTypeBean.getMessage());
                        }
                        break;
                    case Constant.HTTP_TYPE.APPLYLIST:
                        ApplyListBean applyListBean = DataHandle.getIns().getApplyListBean();

                        try {
                            if (isSuccessCodeNomal()) {
                                // This resets the spinner, ends load-more and leaves the switch,
                                // so the dialog dismissal after the switch still runs.
                                if (applyListBean == null || applyListBean.getData().getItems() == null) {
                                    swipeLayout.setRefreshing(false);
                                    mAdapter.loadMoreEnd(isRefresh);
                                    break;
                                }
                                // PAGE_COUNT holds the total number of pages from the pager, not
                                // the number of items per page.
                                PAGE_COUNT = applyListBean.getData().getPager().getPages();
                                // Copies the items into a new list before handing them to the
                                // adapter.
                                List list = new ArrayList();
                                list.addAll(applyListBean.getData().getItems());
                                setData(list);
                                // Shows the sum reported for the whole filtered set, not just the
                                // rows on this page.
                                tvCount.setText("当前筛选总金额：" + applyListBean.getData().getSum() + "元");
                            } else {
                                onListReqFailed();
                                getCodeAnother(OtherApplyListActivity.this);

                            }
                        } catch (Exception exception) {
                            onListReqFailed();
                            getCodeAnother(OtherApplyListActivity.this);
                        }


                        // Also runs after a caught exception, so the spinner stops even when
                        // parsing failed.
                        swipeLayout.setRefreshing(false);
                        break;

                    case Constant.HTTP_TYPE.APPLYDROP:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());

                            Refresh();
                        } else {
                            getCodeAnother(OtherApplyListActivity.this);
                        }

                        break;
                }

                // Runs for every message except MSG_SEND_REQUEST, so any response or failure
                // closes the progress dialog.
                super.handleMessage(msg);
                dismissProgressDialog();
            }


        };
        // Remembered so onDestroy can pass it to release along with the static field, whose value
        // is then replaced by the result.
        ownHandler = handler;
    }

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * Request codes for the contact pickers; together with CHOOSECOLLEGE (129) they are distinct,
     * so onActivityResult can tell results apart.
     */
    public static final int OBJECT = 121;
    public static final int COLLEGE = 122;

    /**
     * Both customer sources open the same contact list with pageTab "1" or "2" under OBJECT, while
     * colleagues use a separate picker under COLLEGE; both results fill the same object filter.
     */
    void getContacts() {
        final String[] items = {"我的客户", "公司客户", "公司同事"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择联系人来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        intent = new Intent(OtherApplyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 1:

                        intent = new Intent(OtherApplyListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2:
                        intent = new Intent(OtherApplyListActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, COLLEGE);
                        break;
                }
            }
        }).show();

    }

    /**
     * The labels are built in typelist order, so the tapped index i maps directly back to
     * typelist.get(i).
     */
    void ChooseType() {
        final String[] items = new String[typelist.size()];

        for (int i = 0; i < typelist.size(); i++) {
            items[i] = typelist.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择申请类型");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sgType.setRightTitle(items[i]);
                // Stores only the id for the request; the name is just shown.
                TypeId = typelist.get(i).getId();
            }
        }).show();


    }

    /**
     * Network callbacks may not run on the main thread, so each only forwards the key to the
     * handler.
     */
    @Override
    public void onReqSuc(int key) {
        sendHandlerMessage(key, null);
    }

    @Override
    public void onReqFail(int key) {
        // The failed request key rides in msg.obj, but the MSG_REQ_FAIL branch does not read it.
        sendHandlerMessage(MSG_REQ_FAIL, key);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);

    }

    @Override
    public void onFailure(Call call) {
        // A transport failure from OkHttp is reported as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        ///标题左边添加按钮
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        ///标题右边添加按钮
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
    public void OnLongclick(final ApplyListBean.DataBean.ItemsBean item) {

        // Long-click delete is offered only in the user's own list; in review mode the long click
        // does nothing.
        if (isMine) {

            DialogUtils.showHintDialog(context, "提示", "确定删除该条申请吗 ?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Single delete passes the item id as the first argument and an empty
                            // id list, the reverse of the batch refuse call.
                            MyRequestUtil.getIns().ApplyDrop(item.getId(), "", OtherApplyListActivity.this);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }

            );

        }
    }

    @Override
    public void OnItemClick(ApplyListBean.DataBean.ItemsBean item) {
        // The Intent targets the detail screen with the row id but is started from the activity
        // context.
        intent = new Intent(AppApplication.getIns().getBaseContext(), OtherToApplyActivity.class);
        intent.putExtra("id", item.getId());
        context.startActivity(intent);
    }

    @Override
    public void OnItemSelecl(ApplyListBean.DataBean.ItemsBean item, boolean isDrop) {
        // isDrop true means at least one row is now selected, so the bar shows with the current
        // count; for three selected rows both buttons show (3).
        if (isDrop) {
            btnRefuse.setText("拒绝选中项(" + mAdapter.getSelectId().size() + ")");
            btnAccept.setText("通过选中项(" + mAdapter.getSelectId().size() + ")");
            llSelectView.setVisibility(View.VISIBLE);
        } else {
            llSelectView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only successful picks are read; on success the picker is expected to return id and name
        // extras.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String id = extras.getString("id");
            String name = extras.getString("name");

            // OBJECT and COLLEGE both set the object filter, and CHOOSECOLLEGE sets the applicant
            // filter.
            switch (requestCode) {
                case OBJECT:
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;
                case COLLEGE:
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;
                case CHOOSECOLLEGE:
                    sgUsr.setRightTitle(name);
                    UseId = id;
                    break;
            }

        }
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        // Opens the new-application screen; the button is hidden in review mode.
        intent2Activity(OtherApplyActivity.class);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                // Toggles the filter drawer, which opens from the end edge.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);   //关闭抽屉
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);     //打开抽屉
                }
                break;

        }
        // Returns false even after handling the filter item.
        return false;
    }

    @OnClick({R.id.btnAccept, R.id.btnRefuse})
    public void onViewClicked(View view) {
        // Ids come from the adapter's current selection, which Refresh clears after a successful
        // batch call.
        List<String> list = mAdapter.getSelectId();

        // Arrays.toString gives bracketed, comma-and-space separated text, for example [a, b].
        String s = Arrays.toString(list.toArray(new String[list.size()]));

        // Stripping the first and last characters turns [a, b] into "a, b", and an empty selection
        // "[]" into "".
        String reuslt = s.substring(1, s.length() - 1);
        switch (view.getId()) {
            case R.id.btnAccept:
                MyRequestUtil.getIns().ApplyAdopt("", reuslt, this);
                break;
            case R.id.btnRefuse:
                MyRequestUtil.getIns().ApplyDrop("", reuslt, this);
                break;
        }
    }
}
