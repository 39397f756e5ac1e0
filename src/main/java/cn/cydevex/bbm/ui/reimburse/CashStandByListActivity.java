/*
 * Shows a paged, filterable list of standby-fund applications loaded through ApiService.FundList,
 * in one of two modes chosen by the "isMine" extra: the user's own list with a create button, or a
 * review list with two tabs. Every request reads the filter fields (keyword, dates, creator,
 * state, valid flag, pageTab), which the drawer, the state dialog and the tabs fill in. Refresh
 * clears those filters and reloads page 1, drawer search keeps them and reloads page 1, and
 * load-more asks for the next page in append mode, stepping the page back on failure.
 * Callback-style requests such as delete report through onReqSuc and the related methods to a
 * static Handler, which dispatches on the message code.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.reimburse.CashStandbyAdapter;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
import cn.cydevex.bbm.bean.reimburse.CashStandbyBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

//备用金申请列表
public class CashStandByListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, CashStandbyAdapter.CashStandbyClickListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.fab)
    FloatingActionButton fab;


    /**
     * Drawer controls live in the navigation header, so initDrawer looks them up with findViewById
     * on header 0 rather than through ButterKnife.
     */
    ClearEditText filter_edit;
    SetGroup sgSDate, sgEDate, sgObj, sgUsr, sgType;
    Button btnSearch;
    TextView tvClear, tvCount;


    CashStandbyAdapter mAdapter;
    private Context context;
    private View notDataView;
    /**
     * Static so that the static sendHandlerMessage can reach it; ownHandler keeps this instance's
     * handler so onDestroy can pass both to release.
     */
    private static Handler handler;
    private Handler ownHandler;
    /**
     * Filter values that getList sends on every request; empty strings are passed through
     * unchanged.
     */
    private String searchId = "";//关键字
    private String sdate = "";//开始时间
    private String edate = "";//结束时间
    private String UseId = "";//员工ID
    private String objId = "";//客户or项目ID
    /**
     * Set together with valid by ChooseType; only one of the two is non-empty for a given choice.
     */
    private String state = "";
    List<ApplyTypeListBean.DataBean.ItemsBean> typelist = new ArrayList<>();
    /**
     * Request code for the colleague picker; its result fills UseId. OBJECT and COLLEGE both fill
     * sgObj and objId.
     */
    private final int CHOOSECOLLEGE = 129;
    public final static int OBJECT = 121;
    public final static int COLLEGE = 122;
    /**
     * CURRENT_PAGE is 1-based. PAGE_COUNT is overwritten from the server's pager on every
     * successful load.
     */
    int CURRENT_PAGE = 1, PAGE_COUNT = 1;
    /**
     * "1" in own mode, "2" or "3" for review tabs 0 and 1. It also decides whether the
     * pending-total toast shows and whether the creator row is visible.
     */
    private String pageTab = "";
    private String searchParam = "";
    private String valid = "";//list：有效状态
    /**
     * True means setData replaces the list; false means it appends, and a failed request steps
     * CURRENT_PAGE back.
     */
    private boolean isRefresh = true;
    /**
     * Defaults to true, but once any extras exist a missing key reads as false.
     */
    private boolean isMine = true;//是否为自己申请
    Intent intent;
    private String[] mTitles_type = {"待审核", "查看全部"};
    /**
     * Dialog item index maps to the state and valid values in ChooseType.
     */
    private String[] mTitles_state = {"全部", "未处理", "初审进行中", "初审通过", "复审通过", "已打款", "已作废"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_stand_by_list);
        ButterKnife.bind(this);
        // The extra is read only when there is an extras bundle, so a launch with no extras stays
        // in own mode.
        if (getIntent().getExtras() != null) {
            isMine = getIntent().getBooleanExtra("isMine", false);
        }
        initToolbar();
        if (isMine) {
            pageTab = "1";
            toolbar.setTitle("我的备用金申请列表");
            fab.setVisibility(View.VISIBLE);
            tlTab.setVisibility(View.GONE);
        } else {
            pageTab = "2";
            toolbar.setTitle("审核备用金列表");
            fab.setVisibility(View.GONE);
            tlTab.setVisibility(View.VISIBLE);
        }
        // Kept for the click handlers and dialogs created later, which need this activity as
        // context.
        context = this;

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // as its empty view, and tapping it reloads.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        initHandler();
        // Captured right after initHandler creates the static handler, so it refers to this
        // instance's handler.
        ownHandler = handler;

        // initView sends the first request before initDrawer looks up the drawer views.
        initView();
        initDrawer();
    }

    private void initDrawer() {
        filter_edit = (ClearEditText) navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgSDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgUsr = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgUsr);
        sgType = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgType);
        tvClear = (TextView) navView.getHeaderView(0).findViewById(R.id.tvClear);
        tvCount = (TextView) navView.getHeaderView(0).findViewById(R.id.tvCount);
        btnSearch = (Button) navView.getHeaderView(0).findViewById(R.id.btnSearch);

        // Creator filter applies only in review mode. Because pageTab is "1" exactly when isMine
        // is set, both checks agree.
        if (isMine) {
            sgUsr.setVisibility(View.GONE);
        }
        sgObj.setVisibility(View.GONE);
        sgUsr.setTitle("创建人");
        sgType.setTitle("状态");
        if ("1".equals(pageTab)) {
            sgUsr.setVisibility(View.GONE);
        } else {
            sgUsr.setVisibility(View.VISIBLE);
        }
        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Calendar calStart = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期", calStart, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        // Formats the picked day as yyyy-MM-dd and stores it in the field only;
                        // nothing reloads until Search is pressed.
                        String sdate = new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                        sgSDate.setRightTitle(sdate);
                        CashStandByListActivity.this.sdate = sdate;
                    }
                }, true);
            }

        });

        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Calendar calStart = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期", calStart, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        String edate = new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                        sgEDate.setRightTitle(edate);
                        CashStandByListActivity.this.edate = edate;
                    }
                }, true);
            }

        });
        sgUsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns id and name extras to onActivityResult under CHOOSECOLLEGE.
                intent = new Intent(CashStandByListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, CHOOSECOLLEGE);
            }
        });
        sgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseType();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearDrawInfo();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Refresh, this keeps every drawer filter and only restarts at page 1 in
                // replace mode.
                searchId = filter_edit.getText().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });

    }


    /**
     * Resets filter fields and their labels but does not reload.
     */
    void ClearDrawInfo() {
        filter_edit.setText("");
        searchId = "";


        // Labels are cleared in step with the fields, so the drawer never shows a filter that is
        // no longer sent.
        objId = "";
        UseId = "";
        state = "";
        valid = "";
        sgSDate.setRightTitle("");
        sgEDate.setRightTitle("");
        sdate = "";
        edate = "";
        sgUsr.setRightTitle("");
        sgObj.setRightTitle("");
        sgType.setRightTitle("");


    }

    private void initView() {
        // The adapter must exist before getList, because the response goes straight into setData.
        initAdapter();
        tlTab.setTabData(mTitles_type);
        initRefreshLayout();
        // Shows the spinner by hand because the first load does not come from a swipe.
        swipeLayout.setRefreshing(true);
        getList();
        // Set before the listener is attached, so selecting tab 0 does not trigger a Refresh. Tab
        // 0's value "2" already matches what onCreate set in review mode.
        tlTab.setCurrentTab(0);
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Tab 0 sends pageTab "2" and tab 1 sends "3". Refresh then drops filters and
                // reloads page 1.
                switch (position) {
                    case 0:
                        pageTab = "2";
                        break;
                    case 1:
                        pageTab = "3";
                        break;

                }
                Refresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void initAdapter() {

        mAdapter = new CashStandbyAdapter(this, isMine);
        mAdapter.setListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Append mode plus the next page number. If the request fails, getList subtracts
                // one, so from page 2 a failed load of page 3 returns to 2 and the retry asks for
                // 3 again.
                isRefresh = false;
                CURRENT_PAGE = CURRENT_PAGE + 1;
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

    private void setData(List bean) {

        // A null batch counts as size 0, so the empty and end-of-list checks below still run.
        final int size = bean == null ? 0 : bean.size();
        if (isRefresh) {
            // Refresh replaces the whole list and stops the spinner, even when the batch is empty.
            mAdapter.setNewData(bean);
            swipeLayout.setRefreshing(false);
        } else {
            // Appends only non-empty batches, so an empty later page leaves the rows already shown
            // in place.
            if (size > 0) {
                mAdapter.addData(bean);
            }
        }
        // Attached whenever a batch is empty; the adapter shows it only when it has no rows.
        if (size <= 0)
            mAdapter.setEmptyView(notDataView);

        // PAGE_COUNT holds the page count the server reports, not a row count. With 3 pages, after
        // page 3 loads CURRENT_PAGE is 3 >= 3, so load-more ends; passing isRefresh hides the end
        // footer when the first page alone is all there is.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        // Arguments are positional: page, page size, pageTab, keyword, state, valid, creator, five
        // empty strings, then the start and end dates. Their order must match FundList's
        // declaration.
        RxHttpUtils.createApi(ApiService.class)
                .FundList(CURRENT_PAGE, Constant.PAGESIZE, pageTab, searchId, state, valid, UseId, "", "", "", "", "", sdate, edate)
                .compose(Transformer.<CashStandbyBean>switchSchedulers(null)).subscribe(new CommonObserver<CashStandbyBean>() {
            @Override
            protected void onError(String errorMsg) {
                // Transport errors stop the spinner. In load-more mode they also undo the page
                // increment and show the adapter's retry footer.
                LayoutUtil.toast(errorMsg);
                swipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    CURRENT_PAGE = CURRENT_PAGE - 1;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onSuccess(CashStandbyBean bean) {

                // With a success code but no items, the list gets the empty view and load-more is
                // ended, and PAGE_COUNT is left unchanged.
                if (isSuccessCode(bean.getCode())) {
                    if (bean == null || bean.getData().getItems() == null) {
                        LayoutUtil.toast("没有数据");
                        mAdapter.setEmptyView(notDataView);
                        swipeLayout.setRefreshing(false);
                        mAdapter.loadMoreEnd(isRefresh);
                        return;
                    }
                    // The server's total is toasted only on the pending tab and only when it is
                    // above zero.
                    if ("2".equals(pageTab)) {
                        if (bean.getData().getPager().getTotal() > 0) {
                            LayoutUtil.toasty("总共为您找到" + bean.getData().getPager().getTotal() + "条待审核数据", 1);
                        }

                    }
                    // Must be updated before setData, which compares CURRENT_PAGE against it to
                    // decide whether more pages remain.
                    PAGE_COUNT = bean.getData().getPager().getPages();
                    // Copies the items into a fresh list that is handed to the adapter.
                    List<CashStandbyBean.DataBean.ItemsBean> list = new ArrayList<>();
                    list.addAll(bean.getData().getItems());
                    setData(list);
                    // The server returns one sum for the whole filtered result, and it is shown in
                    // the drawer header.
                    tvCount.setText("当前筛选总金额：" + bean.getData().getSum() + "元");
                } else {
                    // A non-success code gets the same rollback as onError, then the code and
                    // message go to getCodeAnother.
                    swipeLayout.setRefreshing(false);
                    if (!isRefresh) {
                        CURRENT_PAGE = CURRENT_PAGE - 1;
                        mAdapter.loadMoreFail();
                    }
                    getCodeAnother(CashStandByListActivity.this, bean.getCode(), bean.getMessage());
                }
            }
        });
    }

    void Refresh() {
        // Every caller (swipe, tab change, empty-view tap, the refresh message, a successful
        // delete) therefore also loses the drawer filters.
        ClearDrawInfo();
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    public static void sendHandlerMessage(int what, Object obj) {
        // Messages are dropped silently when no handler is installed.
        if (handler == null) {
            return;
        }
        // obtainMessage takes a Message from the pool and targets it at this handler.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    // Clears the rows and reloads with the current filters, page number and
                    // isRefresh, none of which it resets.
                    case 161:
                        mAdapter.setNewData(null);
                        getList();
                        break;
                    // Result of the ApplyDrop sent from OnLongclick. On success it shows the
                    // server's message and reloads from page 1.
                    case Constant.HTTP_TYPE.APPLYDROP:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(CashStandByListActivity.this);
                        }
                        break;
                    // The progress dialog is not shown while the activity is finishing, which
                    // avoids showing a window for a closing activity.
                    case MSG_SEND_REQUEST:
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    // Only changes the stored flag when it differs, so repeated connect messages
                    // toast once.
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
                    // typelist is replaced only when both data and items are non-null; otherwise
                    // the old contents remain.
                    case Constant.HTTP_TYPE.APPLYTYPELIST:
                        ApplyTypeListBean applyTypeListBean = DataHandle.getIns().getApplyTypeListBean();
                        if (isSuccessCode(applyTypeListBean.getCode())) {
                            if (applyTypeListBean.getData() != null && applyTypeListBean.getData().getItems() != null) {
                                typelist.clear();
                                typelist.addAll(applyTypeListBean.getData().getItems());
                            }
                        } else {
                            getCodeAnother(CashStandByListActivity.this, applyTypeListBean.getCode(), applyTypeListBean.getMessage());
                        }
                        break;
                }
                super.handleMessage(msg);
                // Every message except the send notice dismisses the dialog, so the dialog opened
                // by MSG_SEND_REQUEST stays up until the next result, timeout or failure arrives.
                if (msg.what != MSG_SEND_REQUEST)
                    dismissProgressDialog();
            }
        };

    }

    void ChooseType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择审核状态");
        builder.setItems(mTitles_state, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The row shows the chosen title. The field changes apply only at the next Search;
                // no request is sent here.
                sgType.setRightTitle(mTitles_state[which]);
                // Index 0 clears both values, indices 1 to 5 send state "0" to "4" with valid
                // cleared, and index 6 sends valid "0" with state cleared.
                switch (which) {
                    case 0:
                        state = "";
                        valid = "";
                        break;
                    case 1:
                        state = "0";
                        valid = "";
                        break;
                    case 2:
                        state = "1";
                        valid = "";
                        break;
                    case 3:
                        state = "2";
                        valid = "";
                        break;
                    case 4:
                        state = "3";
                        valid = "";
                        break;
                    case 5:
                        state = "4";
                        valid = "";
                        break;
                    case 6:
                        state = "";
                        valid = "0";
                        break;
                }
            }
        }).show();
    }


    @Override
    public void onReqSuc(int slngReqNo) {
        // The request number becomes the message code, so a completed ApplyDrop lands in the
        // APPLYDROP case.
        sendHandlerMessage(slngReqNo, null);
    }

    @Override
    public void onReqFail(int errorCode) {
        // The error code travels as the message object.
        sendHandlerMessage(MSG_REQ_FAIL, errorCode);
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
        // The inflated menu supplies the filter item that onMenuItemClick uses to toggle the end
        // drawer.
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
    public void OnLongclick(final CashStandbyBean.DataBean.ItemsBean item) {

        // Delete is offered only in own mode. Confirming sends ApplyDrop for the item's id with
        // this activity as callback, and the result returns through onReqSuc.
        if (isMine)
            DialogUtils.showHintDialog(context, "提示", "确定删除该条申请吗 ?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyRequestUtil.getIns().ApplyDrop(item.getId(), "", CashStandByListActivity.this);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
    }

    @Override
    public void OnItemClick(final CashStandbyBean.DataBean.ItemsBean item) {
        // editable1 equal to "1" opens the detail screen; any other value, null included, opens
        // the adopt screen. Both receive the item id.
        if ("1".equals(item.getEditable1())) {
            intent = new Intent(AppApplication.getIns().getBaseContext(), CashFundDetailActivity.class);
        } else {
            intent = new Intent(AppApplication.getIns().getBaseContext(), CashFundAdoptActivity.class);
        }
        intent.putExtra("id", item.getId());
        context.startActivity(intent);

    }


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only RESULT_OK results are read; each picker is expected to return both id and name
        // extras.
        if (resultCode == RESULT_OK) {
            Bundle bunde = data.getExtras();
            String id = bunde.getString("id");
            String name = bunde.getString("name");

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


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false in every case, whether or not the filter item matched.
        if (item.getItemId() == R.id.filter) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // The static handler is replaced before super.onDestroy, using this instance's handler
        // kept in ownHandler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
    }

    @OnClick(R.id.fab)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // No id extra is passed, unlike OnItemClick, so the detail screen opens without an
                // existing application.
                intent = new Intent(AppApplication.getIns().getBaseContext(), CashFundDetailActivity.class);
                context.startActivity(intent);
                break;
        }
    }

}
