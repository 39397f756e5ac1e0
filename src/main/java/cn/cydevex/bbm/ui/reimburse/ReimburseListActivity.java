/*
 * Shows a paged, pull-to-refresh list of reimbursement records with a filter drawer on the end
 * side, in either a review mode (when the "my" extra is "0") or an own-records mode. Every network
 * call goes through MyRequestUtil with this activity as the callback. The callbacks post messages
 * to a static Handler, whose handleMessage reads the parsed result from DataHandle and then
 * updates the adapter or the total-amount text, or opens a picker dialog. Filter choices and the
 * paging counters are kept in fields that getList sends as request parameters, so a choice takes
 * effect only at the next fetch. A bill type can be requested only after a category has set
 * CateId.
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
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ReimburseListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.reimburse.ReimburseCateBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseTypeBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.common.CompanySelectActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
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

/**
 * Serves as the toolbar menu listener and the adapter's click and long-press listener, and
 * overrides the request callbacks so that each one is forwarded to the handler.
 */
public class ReimburseListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, ReimburseListAdapter.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.nav_view)
    NavigationView navView;


    ReimburseListAdapter mAdapter;
    private Context context;
    /**
     * Total page count from the pager of the latest list response; handleMessage sets it before
     * setData compares it with CURRENT_PAGE.
     */
    private int PAGE_COUNT = 1;

    /**
     * 1-based page requested next: reset to 1 by refresh and search, increased by load-more, and
     * reduced again when a load-more request fails.
     */
    int CURRENT_PAGE = 1;
    /**
     * Keyword sent with the list request; it is read from filter_edit only when the search button
     * is pressed.
     */
    private String searchId = "";

    ClearEditText filter_edit;
    SetGroup sgSDate;
    SetGroup sgEDate;
    SetGroup sgObj;
    SetGroup sgObjCom;
    SetGroup sgUsr;
    SetGroup sgReiType;
    SetGroup sgCate;
    SetGroup sgType;
    SetGroup sgAdopt;
    TextView tvClear;
    TextView tvCount;

    Button btnSearch;

    /**
     * One shared Intent field, overwritten each time a picker or detail screen is launched.
     */
    Intent intent;
    /**
     * Date bounds as yyyy-MM-dd text; an empty string is sent when no date has been picked.
     */
    private String sdate = "";
    private String edate = "";
    private String objId = "";
    private String UseId = "";
    private String CateId = "";
    private String TypeId = "";
    private String current = "";
    /**
     * True when the next response should replace the list, false when it should be appended as a
     * further page.
     */
    private boolean isRefresh = true;
    /**
     * Static so that the static sendHandlerMessage can reach it; it holds the handler created by
     * the most recent onCreate.
     */
    private static Handler handler;
    /**
     * Request codes matched in onActivityResult; both of them fill the same object filter.
     */
    public static final int OBJECT = 0x79;
    public static final int COLLEGE = 0x7a;

    /**
     * Review-mode tabs; positions 0 to 3 map to pageTab "2" to "5" in the tab listener.
     */
    private String[] mTitles_score = {"待初审", "待复审", "已通过", "已做废"};
    private String[] mTitles_reitype = {"全部", "普通报销", "差旅报销"};
    /**
     * Status choices for own mode; ChooseAdopt maps index 0 to 4 onto pageTab "1" to "5".
     */
    private String[] mTitles_scoremy = {"全部", "待初审", "待复审", "已通过", "已做废"};
    private String my = "";
    String Title = "";
    int pageType = 0;//类型 普通报销 1;  差旅报销 2;  全部 0.
    String pageTab = "";//待初审：2 待复审：3 已通过：4 已做废：5。
    /**
     * Empty-list placeholder; tapping it runs a full Refresh.
     */
    private View notDataView;

    /**
     * Request code for the colleague picker whose result fills UseId.
     */
    private final int CHOOSECOLLEGE = 0x81;

    /**
     * Reads the launch extras first because the mode, title and pageType steer every later setup
     * step. initHandler must run before initView, because initView starts the first request and
     * sendHandlerMessage drops messages while no handler exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resmburse_list);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getIntExtra("pageType", 0);
            my = getIntent().getStringExtra("my");
            Title = getIntent().getStringExtra("Title");
        }
        // A null "my" (no extras) fails this test, so the screen falls back to own-records mode.
        if ("0".equals(my)) {//判断页面类型 个人发布 员工查看
            // Set here, before initView and initAdapter read it.
            isCheck = true;
            fab.setVisibility(View.GONE);
            tlTab.setVisibility(View.VISIBLE);
            // Review mode opens on the first tab, which maps to "2"; own mode starts with "1", the
            // value ChooseAdopt gives for its first choice.
            pageTab = "2";
        } else {
            pageTab = "1";
            tlTab.setVisibility(View.GONE);
        }
        initToolbar();
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(linearLayoutManager);
        // Inflated with the list's parent for layout params but not attached; setData hands it to
        // the adapter when a page comes back empty.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        initHandler();
        // Keeps this instance's own handler so that onDestroy can pass it to release along with
        // the shared static one.
        ownHandler = handler;
        initView();
    }

    private Handler ownHandler;

    @Override
    protected void onDestroy() {
        // The static field is reassigned from what release returns for the shared and own
        // handlers, before the base class is torn down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * The filter widgets live in navigation header 0, not in the bound layout, so they are looked
     * up by hand. Their visibility is set by mode, every picker is wired to write its choice into
     * a field, and the first load starts with the spinner shown.
     */
    private void initView() {
        initAdapter();
        initRefreshLayout();
        filter_edit = navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgSDate = navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgObjCom = navView.getHeaderView(0).findViewById(R.id.sgObjCom);
        sgUsr = navView.getHeaderView(0).findViewById(R.id.sgUsr);
        sgReiType = navView.getHeaderView(0).findViewById(R.id.sgReiType);
        sgAdopt = navView.getHeaderView(0).findViewById(R.id.sgAdopt);
        sgCate = navView.getHeaderView(0).findViewById(R.id.sgCate);
        sgType = navView.getHeaderView(0).findViewById(R.id.sgType);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        tvCount = navView.getHeaderView(0).findViewById(R.id.tvCount);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);

        // In review mode the status filter is the tab bar, so the status row is hidden and
        // pageType is forced to 0 whatever the launch extra said.
        if (isCheck) {//我的审核
            sgAdopt.setVisibility(View.GONE);
            sgReiType.setVisibility(View.VISIBLE);
            sgReiType.setRightTitle("全部");
            pageType = 0;
        } else {//我的报销
            sgAdopt.setVisibility(View.VISIBLE);
            sgAdopt.setRightTitle("全部");
            sgReiType.setVisibility(View.GONE);
        }
        // In review mode pageType was just set to 0, so only an own-mode launch with type 2 hides
        // the category and bill-type rows.
        if (pageType == 2) {
            sgCate.setVisibility(View.GONE);
            sgType.setVisibility(View.GONE);
        }
        // Each date picker opens at today, not at the earlier choice, and stores the result both
        // as the row label and as the request value.
        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String str = format.format(result.getTime());
                        sgSDate.setRightTitle(str);
                        sdate = str;
                    }
                }, true);
            }
        });
        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String str = format.format(result.getTime());
                        sgEDate.setRightTitle(str);
                        edate = str;
                    }
                }, true);
            }
        });
        // Fills the object filter with a typed name keyword (linkmanName) rather than a picked id.
        sgObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputObj();
            }
        });
        // The company picker reports back under GETCOMPANY, where companyId is set.
        sgObjCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ReimburseListActivity.this, CompanySelectActivity.class);
                startActivityForResult(intent, GETCOMPANY);
            }
        });
        // The "forSel" extra asks the colleague list to return a selection; its result arrives
        // under CHOOSECOLLEGE and sets UseId.
        sgUsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ReimburseListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, CHOOSECOLLEGE);
            }
        });
        sgReiType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseReiType();
            }
        });
        sgAdopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAdopt();
            }
        });
        // Only fires the category request; the picker dialog is built later in the REIMBURSECATE
        // handler case.
        sgCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRequestUtil.getIns().ReimburseCate(ReimburseListActivity.this);
            }
        });
        sgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill-type list is requested per category, so nothing is sent until a
                // category has set CateId.
                if (StringUtil.isStringEmpty(CateId)) {
                    LayoutUtil.toast("请先选择财务分类");
                } else {
                    MyRequestUtil.getIns().ReimburseType(CateId, ReimburseListActivity.this);
                }
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearDrawInfo();
            }
        });
        // Only the keyword is read here because the other filters were written to fields when they
        // were chosen. Setting page 1 and isRefresh makes the response replace the list.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchId = filter_edit.getText().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
        // The tabs are filled in both modes even though onCreate shows them only in review mode.
        tlTab.setTabData(mTitles_score);
        tlTab.setCurrentTab(0);
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab goes through Refresh, which also runs ClearDrawInfo, so switching tabs
                // drops any drawer filters while keeping the pageTab set here.
                switch (position) {
                    case 0:
                        pageTab = "2";
                        Refresh();
                        break;
                    case 1:
                        pageTab = "3";
                        Refresh();
                        break;
                    case 2:
                        pageTab = "4";
                        Refresh();
                        break;
                    case 3:
                        pageTab = "5";
                        Refresh();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // First load; the spinner is stopped by setData or by the failure paths in the handler.
        swipeLayout.setRefreshing(true);
        getList();
    }

    /**
     * Built after onCreate has fixed isCheck and pageType; in review mode the adapter therefore
     * always receives type 0.
     */
    private void initAdapter() {
        mAdapter = new ReimburseListAdapter(this, pageType);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onListReqFailed steps it back if the
                // request fails while loading.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
        mAdapter.setIsCheck(isCheck);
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
     * For a refresh the list replaces the data (even when null or empty); for load-more only a
     * non-empty page is appended. Example: with PAGE_COUNT 3, pages 1 and 2 call loadMoreComplete,
     * while page 3 reaches CURRENT_PAGE >= PAGE_COUNT and ends loading.
     */
    private void setData(List list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }


        // An empty load-more page also sets the placeholder, even though earlier rows are still
        // shown.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // The flag passed is isRefresh, so the end-of-list footer is hidden when a refresh is
            // already the last page and shown after an appended last page.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Stops the spinner. The page is rolled back only while the adapter is loading more, so a
     * failed refresh leaves CURRENT_PAGE at 1.
     */
    private void onListReqFailed() {
        swipeLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Sends every filter field plus the page. pageType is sent as text, and the result comes back
     * through the callbacks, not as a return value.
     */
    private void getList() {
        MyRequestUtil.getIns().ReimburseList(CURRENT_PAGE, searchId, UseId, objId, linkmanName, companyId, my, CateId, TypeId, sdate, edate, pageType + "", pageTab, this);
    }

    /**
     * Besides resetting to page 1 it clears all drawer filters, so pull-to-refresh, the empty
     * view, tab changes and a successful drop all fetch the list without them.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        ClearDrawInfo();
        getList();
    }

    /**
     * Resets only the fields and labels and does not fetch; after tvClear the list stays as it was
     * until the next search. In review mode pageType goes back to 0 and the tab's pageTab is kept;
     * in own mode pageTab goes back to "1" and the launch pageType is kept.
     */
    void ClearDrawInfo() {
        if (isCheck) {
            sgReiType.setRightTitle("全部");
            pageType = 0;
        } else {
            sgAdopt.setRightTitle("全部");
            pageTab = "1";
        }
        filter_edit.setText("");
        searchId = "";
        objId = "";
        linkmanName = "";
        UseId = "";
        CateId = "";
        TypeId = "";
        sgSDate.setRightTitle("");
        sgEDate.setRightTitle("");
        sdate = "";
        edate = "";
        sgUsr.setRightTitle("");
        sgObj.setRightTitle("");
        sgCate.setRightTitle("");
        sgType.setRightTitle("");
        sgObjCom.setRightTitle("");
        companyId = "";
    }

    /**
     * Name keyword from inputObj and company id from the company picker; both are sent by getList
     * and emptied by ClearDrawInfo.
     */
    String linkmanName = "";
    String companyId = "";

    /**
     * The dialog is dismissed before its content is read. A blank entry leaves the earlier keyword
     * and label unchanged.
     */
    void inputObj() {
        ReplyDialog replyDialog = new ReplyDialog(this);
        replyDialog.setText("")
                .setHintText("输入要搜索的归口对象姓名关键字")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog.dismiss();
                        if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                            linkmanName = replyDialog.getContent();
                            sgObj.setRightTitle(linkmanName);
                        }
                    }
                }).show();
    }

    /**
     * Index 0 and 1 both open the contacts list with pageTab "1" or "2", and index 2 opens the
     * colleague picker. The OBJECT and COLLEGE results both end up in objId.
     */
    void getContacts() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择联系人来源");
        final String[] items = {"我的客户", "公司客户", "公司同事"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        intent = new Intent(ReimburseListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 1:
                        intent = new Intent(ReimburseListActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2:
                        intent = new Intent(ReimburseListActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, COLLEGE);
                        break;
                }
            }
        }).show();
    }

    /**
     * The chosen index is used directly as pageType (0 all, 1 ordinary, 2 travel); no fetch
     * happens until search is pressed.
     */
    void ChooseReiType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择报销类型");
        builder.setItems(mTitles_reitype, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sgReiType.setRightTitle(mTitles_reitype[which]);
                switch (which) {
                    case 0:
                        pageType = 0;
                        break;
                    case 1:
                        pageType = 1;
                        break;
                    case 2:
                        pageType = 2;
                        break;
                }
            }
        }).show();
    }


    /**
     * The status value is the chosen index plus one; for example, picking index 2 sets pageTab
     * "3".
     */
    void ChooseAdopt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择审核状态");
        builder.setItems(mTitles_scoremy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sgAdopt.setRightTitle(mTitles_scoremy[which]);
                switch (which) {
                    case 0:
                        pageTab = "1";
                        break;
                    case 1:
                        pageTab = "2";
                        break;
                    case 2:
                        pageTab = "3";
                        break;
                    case 3:
                        pageTab = "4";
                        break;
                    case 4:
                        pageTab = "5";
                        break;
                }
            }
        }).show();
    }


    /**
     * Request code for the company picker, matched in onActivityResult.
     */
    final int GETCOMPANY = 100;

    /**
     * Static so that request callbacks can post without an instance; messages are dropped when no
     * handler exists. The object rides along in msg.obj.
     */
    public static void sendHandlerMessage(int code, Object object) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage(code, object);
        handler.sendMessage(msg);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here onCreate's
     * main thread, so handleMessage may update views. Results are read from the DataHandle
     * singleton rather than from msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESH:
                        // Code posted from outside this class to trigger a full Refresh.
                        Refresh();
                        break;
                    case 161:
                        // Clears the rows and refetches with the current page, filters and
                        // isRefresh, unlike Refresh, which resets them.
                        mAdapter.setNewData(null);
                        getList();
                        break;

                    case Constant.HTTP_TYPE.REIMBURSELIST://报销列表
                        ReimburseListBean mReimburseListBean = DataHandle.getIns().getReimburseListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // A null bean or item list ends loading. The early return skips
                                // the shared clean-up below and super.handleMessage, so the dialog
                                // and spinner are stopped here first.
                                if (mReimburseListBean == null || mReimburseListBean.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    swipeLayout.setRefreshing(false);
                                    mAdapter.loadMoreEnd(isRefresh);
                                    return;
                                } else {
                                    // Updated before setData so that its last-page check uses this
                                    // response's page count.
                                    PAGE_COUNT = mReimburseListBean.getData().getPager().getPages();
                                    // The items are copied into a new list before the adapter
                                    // receives them.
                                    List<ReimburseListBean.DataBean.ItemsBean> mList = new ArrayList<ReimburseListBean.DataBean.ItemsBean>();
                                    mList.addAll(mReimburseListBean.getData().getItems());
                                    setData(mList);
                                    // Travel filters also show the traffic, hotel and allowance
                                    // sums from the response; other types show only the overall
                                    // sum.
                                    if (pageType == 2) {
                                        tvCount.setText("当前筛选总金额：" + mReimburseListBean.getData().getSum() + "元；其中\n交通费用：" + mReimburseListBean.getData().getSumTraffic() + "元；\n住宿费用：" + mReimburseListBean.getData().getSumHotel() + "元；\n补贴费用：" + mReimburseListBean.getData().getSumStandard() + "元。");
                                    } else {
                                        tvCount.setText("当前筛选总金额：" + mReimburseListBean.getData().getSum() + "元");
                                    }
                                    swipeLayout.setRefreshing(false);
                                }

                            } else {
                                onListReqFailed();
                                getCodeAnother(ReimburseListActivity.this);
                            }
                        } catch (Exception e) {
                            onListReqFailed();
                            getCodeAnother(ReimburseListActivity.this);
                        }
                        // Runs after success, failure and exception alike.
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        break;


                    case MSG_SEND_REQUEST: {
                        if (!isFinishing()) {
                            // The progress dialog is skipped while the activity is finishing.
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    }

                    case MSG_REQ_FAIL: {
                        // Failures of the category, type and drop requests also pass through
                        // onListReqFailed; it rolls the page back only while the adapter is
                        // loading more. The message text comes from DataHandle, not from the
                        // request code in msg.obj.
                        dismissProgressDialog();
                        onListReqFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    }
                    case MSG_REQ_TIMEOUT: {
                        // Posted by onFailure; handled like a failure but with a fixed timeout
                        // text.
                        dismissProgressDialog();
                        onListReqFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    }
                    case MSG_NETWORK_CONNECT:
                        // The shared connectivity flag is toggled only on a real change, so the
                        // toast shows once per reconnect.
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

                    case Constant.HTTP_TYPE.REIMBURSEDROP:
                        // On success the server message is shown and Refresh reloads the list,
                        // which also clears the filters.
                        if (false == isSuccessCodeNomal()) {
                            getCodeAnother(ReimburseListActivity.this);
                        } else {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        }
                        break;
                    case Constant.HTTP_TYPE.REIMBURSECATE://财务分类
                        // The names array runs parallel to the item list, so the chosen index maps
                        // straight back to its id.
                        ReimburseCateBean reimburseCateBean = DataHandle.getIns().getReimburseCateBean();
                        if (false == isSuccessCode(reimburseCateBean.getCode())) {//访问出错
                            getCodeAnother(ReimburseListActivity.this);
                        } else {
                            if (reimburseCateBean == null || reimburseCateBean.getData().getItems() == null) {
                                LogUtil.i("==businessListBean=null=");
                            } else {
                                String[] str = new String[reimburseCateBean.getData().getItems().size()];
                                for (int i = 0; i < reimburseCateBean.getData().getItems().size(); i++) {
                                    str[i] = reimburseCateBean.getData().getItems().get(i).getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReimburseListActivity.this);
                                builder.setTitle("请选择财务分类");
                                builder.setItems(str, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sgCate.setRightTitle(str[which]);
                                        // Picking a category stores its id and at once requests
                                        // the bill types for it, so the type picker follows
                                        // without a second tap.
                                        CateId = reimburseCateBean.getData().getItems().get(which).getId();
                                        //请求票据类型
                                        MyRequestUtil.getIns().ReimburseType(CateId , ReimburseListActivity.this);
                                    }
                                });
                                builder.show();
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case Constant.HTTP_TYPE.REIMBURSETYPE://票据类型
                        // Built the same way as the category picker: a parallel names array, with
                        // the chosen index mapped back to TypeId.
                        ReimburseTypeBean reimburseTypeBean = DataHandle.getIns().getReimburseTypeBean();
                        if (false == isSuccessCode(reimburseTypeBean.getCode())) {//访问出错
                            getCodeAnother(ReimburseListActivity.this);
                        } else {
                            if (reimburseTypeBean == null || reimburseTypeBean.getData().getItems() == null) {
                                LogUtil.i("==businessListBean=null=");
                            } else {
                                String[] str = new String[reimburseTypeBean.getData().getItems().size()];
                                for (int i = 0; i < reimburseTypeBean.getData().getItems().size(); i++) {
                                    str[i] = reimburseTypeBean.getData().getItems().get(i).getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReimburseListActivity.this);
                                builder.setTitle("请选择票据类型");
                                builder.setItems(str, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sgType.setRightTitle(str[which]);
                                        TypeId = reimburseTypeBean.getData().getItems().get(which).getId();
                                    }
                                });
                                builder.show();
                            }
                        }
                        dismissProgressDialog();
                        break;
                }
                // Reached by every case except the early return in the list branch.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * The request code becomes msg.what, so each handler case is selected by request type.
     */
    @Override
    public void onReqSuc(int msg_req_code) {
        sendHandlerMessage(msg_req_code, null);
    }

    /**
     * A failure is reported under one shared code, with the original request code carried in
     * msg.obj.
     */
    @Override
    public void onReqFail(int msg_req_code) {
        sendHandlerMessage(MSG_REQ_FAIL, msg_req_code);
    }

    /**
     * Called when a request starts; the handler shows the progress dialog.
     */
    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);

    }

    /**
     * A transport failure is reported to the handler as a timeout.
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }


    @Override
    public void onBackPressed() {
        // Back closes the end-side filter drawer first when it is open, before leaving the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Title comes from the launch extra and may be null. The navigation icon routes through
     * onBackPressed, so an open drawer closes before the screen does.
     */
    private void initToolbar() {
        toolbar.setTitle(Title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * True in review mode. onCreate sets it before the adapter and drawer are built; it hides the
     * status row and the fab and turns off voiding.
     */
    boolean isCheck = false;

    /**
     * Only own records can be voided. After confirming, the drop request runs and its result is
     * handled in the REIMBURSEDROP case.
     */
    @Override
    public void OnLongclick(final ReimburseListBean.DataBean.ItemsBean item) {
        if (!isCheck) {
            DialogUtils.showHintDialog(context, "提示", "确定作废订单 " + item.getId() + " 吗?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyRequestUtil.getIns().ReimburseDrop(item.getId(), ReimburseListActivity.this);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void OnItemclick(ReimburseListBean.DataBean.ItemsBean item) {
        // A record whose reimbursement type id is "1" opens the travel detail screen; every other
        // id opens the ordinary detail screen. Both receive the record id as "id".
        if ("1".equals(item.getReimburseType().getId())) {
            intent = new Intent(this, TravelReimDetailActivity.class);
            intent.putExtra("id", item.getId());
            context.startActivity(intent);
        } else {
            intent = new Intent(this, ReimburseDetailActivity.class);
            intent.putExtra("id", item.getId());
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The filter menu item toggles the end-side drawer; returning false marks the click as not
        // consumed.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only confirmed picks are applied. Each picker returns "id" and "name"; the name becomes
        // the row label and the id the request value.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                // OBJECT and COLLEGE results both fill the same object row and objId.
                case OBJECT:
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;
                case COLLEGE: {
                    sgObj.setRightTitle(name);
                    objId = id;
                    break;
                }
                case GETCOMPANY:
                    sgObjCom.setRightTitle(name);
                    companyId = id;
                    break;
                case CHOOSECOLLEGE:
                    sgUsr.setRightTitle(name);
                    UseId = id;
                    break;
            }
        }
    }

    /**
     * The fab shows only in own mode. Ordinary (1) and travel (2) open their create screens, and
     * type 0 (all) does nothing.
     */
    @OnClick(R.id.fab)
    public void onViewClicked() {
        switch (pageType) {//类型 普通报销 1;  差旅报销 2;  全部 0.
            case 1:
                intent2Activity(CreateReimburseActivity.class);
                break;
            case 2:
                intent2Activity(CreateTravelReimActivity.class);
                break;
            case 0:
                break;
        }

    }
}
