/*
 * Shows a paged, filterable list of reimbursement records of one kind (Type 1, 2 or 3), either the
 * user's own records or records to review. Each filter pick in the right-hand drawer only updates
 * fields. The Search button copies the keyword, resets to page 1 and calls getList, which sends
 * every filter field with the page number. The response goes through setData into the adapter and
 * updates the page count, and scrolling to the end raises CURRENT_PAGE for the next call. Refresh,
 * pull-to-refresh, tab switches and handler messages all reset the paging state and call getList
 * again, and most of them also clear the filters first.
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
import cn.cydevex.bbm.adapter.reimburse.TickReimListAdapter;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
import cn.cydevex.bbm.bean.reimburse.BusinessListBean;
import cn.cydevex.bbm.bean.reimburse.TicketReimListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.common.CompanySelectActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.ClearEditText;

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

/**
 * The intent extras "isMine" and "type" must be settled before onCreate builds the toolbar, drawer
 * and adapter, because each of them branches on those two values.
 */
public class TicketReimListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, TickReimListAdapter.TickReimClickListener {

    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    TickReimListAdapter mAdapter;
    private View notDataView;
    /**
     * Keyword text; it is copied from filter_edit only when Search is pressed, so typing alone
     * changes nothing.
     */
    private String searchId = "";
    /**
     * Start date as yyyy-MM-dd from the picker, or empty for no lower bound; edate below works the
     * same way.
     */
    private String sdate = "";
    ;// 开始日期
    private String edate = ""; // 结束日期
    /**
     * Id of the colleague picked through ColleagueSortListActivity; it is filled in
     * onActivityResult and used only on review pages, where that row is visible.
     */
    private String UseId = "";// 使用人Id
    private String state = ""; // 审核状态
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private Context context;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;

    SetGroup sgSDate; // 开始日期
    SetGroup sgEDate;// 结束日期
    SetGroup sgUsr;// 被归口人
    SetGroup sgObj;// 归口对象
    SetGroup sgObjCom;// 归口公司
    SetGroup sgReiCom;//报销单位
    SetGroup sgCate;//管理分类
    SetGroup sgCateName;//分类名称
    SetGroup sgAdopt;// 审核状态
    TextView tvClear;
    TextView tvCount;
    Button btnSearch;
    ClearEditText filter_edit;  //输入搜索关键字

    /**
     * Free text from inputObj, sent to the server as typed rather than as an id.
     */
    String linkmanName = "";  //归口对象名称
    String businessId = "";//报销单位ID
    String companyId = ""; // 归口公司
    String reimCate1Id = "";//管理分类ID
    String reimCate2Id = "";//管理名称ID
    Intent intent;

    /**
     * Request code that onActivityResult uses to tell the colleague pick apart from the company
     * pick (GETCOMPANY).
     */
    private final int CHOOSECOLLEGE = 129; // 选择被归口人员

    public static final int OBJECT = 121;
    public static final int COLLEGE = 122;

    final int GETCOMPANY = 100;

    /**
     * Filled when an APPLYTYPELIST message arrives in the handler.
     */
    List<ApplyTypeListBean.DataBean.ItemsBean> typelist = new ArrayList<>();

    /**
     * True when the next response must replace the list, false when it must be appended after a
     * load-more request.
     */
    private boolean isRefresh = true;//下拉刷新标志位
    /**
     * CURRENT_PAGE is 1-based. PAGE_COUNT holds the page count from the last response, not the rows
     * per page, which are fixed at 15 in getList. Starting it at 1 means paging ends after the
     * first load until a response says otherwise.
     */
    int CURRENT_PAGE = 1, //当前页
            PAGE_COUNT = 1;//总页数
    /**
     * Stays true when the activity starts with no extras at all; once extras exist, a missing
     * "isMine" key reads as false.
     */
    private boolean isMine = true; //是否我的Tab
    /**
     * Compared as a string in initToolbar, initDrawer and the fab handler; a value other than "1",
     * "2" or "3" matches none of their cases.
     */
    private String Type = "";   //1 先票报销，2 后票报销, 3 差旅报销
    /**
     * pageTab is sent with every list request; searchParam is reset by Refresh but never sent.
     */
    private String pageTab = "", // 1我的  2待审核 3查看全部
            searchParam = ""; // 搜索关键字
    /**
     * Set only by ChooseAdopt: "0" selects voided records, and then state is left empty.
     */
    private String valid = ""; // 为0时筛选已作废

    /**
     * The index order must match the tab listener in initView: index 0 maps to pageTab "2" and
     * index 1 to "3".
     */
    private String[] mTitles_type = {"待审核", "查看全部"};
    /**
     * The index order must match the switch in ChooseAdopt, which turns each index into a
     * state/valid pair.
     */
    private String[] mTitles_scoremy = {"全部", "未处理", "初审进行中", "初审通过", "复审通过", "已打款", "已收票", "已作废"};
    /**
     * Cached pick lists. They are filled on the first pick and reused while non-empty; picking a
     * new unit empties the two category caches so they load again for that unit.
     */
    List<BusinessListBean.DataBean.ItemsBean> reimcomList = new ArrayList<>();//报销单位
    List<BusinessListBean.DataBean.ItemsBean> cateList = new ArrayList<>();//管理分类
    List<BusinessListBean.DataBean.ItemsBean> catenameList = new ArrayList<>();//管理名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_reim_list);
        ButterKnife.bind(this);
        // A missing type extra with extras present leaves Type null, so these reads only happen
        // when a bundle was sent.
        if (getIntent().getExtras() != null) {
            isMine = getIntent().getBooleanExtra("isMine", false);
            Type = getIntent().getStringExtra("type");
        }
        // Sets the static handler before any request can call sendHandlerMessage.
        initHandler();
        context = this;
        // Own mode always sends tab "1" and shows the create button; review mode starts on tab "2"
        // (pending) and shows the tab row so the user can switch to "3".
        if (isMine) {
            pageTab = "1";
            fab.setVisibility(View.VISIBLE);
            tlTab.setVisibility(View.GONE);
        } else {
            pageTab = "2";
            fab.setVisibility(View.GONE);
            tlTab.setVisibility(View.VISIBLE);
        }
        initToolbar();
        initDrawer();
        initView();
    }

    private void initToolbar() {
        // For any Type outside 1 to 3 no case runs and the toolbar keeps its layout title.
        switch (Type) {
            case "1":
                toolbar.setTitle((isMine ? "我的" : "审核") + "先票报销");
                break;
            case "2":
                toolbar.setTitle((isMine ? "我的" : "审核") + "后票报销");
                break;
            case "3":
                toolbar.setTitle((isMine ? "我的" : "审核") + "差旅报销");
                break;
        }
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);//设置导航图标
        toolbar.inflateMenu(R.menu.menu_filter);//设置右上角的填充菜单
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    private void initDrawer() {
        // Every drawer control lives in the first header view of the NavigationView, not in the
        // activity layout, so ButterKnife cannot bind them.
        filter_edit = navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgSDate = navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgUsr = navView.getHeaderView(0).findViewById(R.id.sgUsr);
        sgObj = navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgObjCom = navView.getHeaderView(0).findViewById(R.id.sgObjCom);
        sgReiCom = navView.getHeaderView(0).findViewById(R.id.sgReiCom);
        sgAdopt = navView.getHeaderView(0).findViewById(R.id.sgAdopt);
        sgCate = navView.getHeaderView(0).findViewById(R.id.sgCate);
        sgCateName = navView.getHeaderView(0).findViewById(R.id.sgCateName);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        tvCount = navView.getHeaderView(0).findViewById(R.id.tvCount);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);

        // Travel records (Type 3) have no management category, so both category rows are hidden.
        if ("3".equals(Type)) {
            sgCate.setVisibility(View.GONE);
            sgCateName.setVisibility(View.GONE);
        }
        if (isMine) {
            sgUsr.setVisibility(View.GONE);
        } else {
            sgUsr.setVisibility(View.VISIBLE);
        }

        // Starts the status filter at "all" so the drawer title matches the empty state and valid
        // values.
        sgAdopt.setRightTitle("全部");
        state = "";
        valid = "";
        sgSDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on today's date; a pick only updates the title and the field,
                // and the list reloads on the next Search.
                final Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(),
                        "请选择开始日期", c, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String selDate = formatter.format(result.getTime());
                                sgSDate.setRightTitle(selDate);
                                sdate = selDate;
                            }
                        }, true);
            }
        });
        sgEDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(),
                        "请选择结束日期", c, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String selDate = formatter.format(result.getTime());
                                sgEDate.setRightTitle(selDate);
                                edate = selDate;
                            }
                        }, true);
            }
        });
        sgUsr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the colleague list in selection mode; the answer comes back in
                // onActivityResult under CHOOSECOLLEGE.
                intent = new Intent(TicketReimListActivity.this,
                        ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, CHOOSECOLLEGE);
            }
        });
        sgObj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputObj();
            }
        });
        sgObjCom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent = new Intent(context, CompanySelectActivity.class);
                startActivityForResult(intent, GETCOMPANY);
            }
        });
        sgReiCom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getReimComList();
            }
        });
        sgAdopt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseAdopt();
            }
        });
        sgCate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getCateList();
            }
        });
        sgCateName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getCateNameList();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClearDrawInfo();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A search keeps page state in line with a new query: it replaces the list
                // (isRefresh) from page 1, using every filter currently held in the fields.
                searchId = filter_edit.getText().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    /**
     * Asks for a name keyword for the counterpart filter. An empty answer leaves the previous
     * linkmanName in place, so only ClearDrawInfo empties it.
     */
    void inputObj() {
        final ReplyDialog replyDialog = new ReplyDialog(this);
        //设置要发送的内容
        replyDialog.setText("").setHintText("输入要搜索的归口对象姓名关键字")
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
     * Lists the reimbursing units. It shows the cached reimcomList when it has entries, or else
     * loads it once through BussinessList and shows the result. A pick sets businessId and empties
     * both category caches, because categories depend on the unit.
     */
    void getReimComList() {
        if (reimcomList != null && reimcomList.size() > 0) {
            final String items[] = new String[reimcomList.size()];
            for (int i = 0; i < reimcomList.size(); i++) {
                items[i] = reimcomList.get(i).getName();
            }
            AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
            builder3.setTitle("请选择单位");
            builder3.setItems(items,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            sgReiCom.setRightTitle(items[which]);
                            businessId = reimcomList.get(which).getId();
                            // Empties the caches so that getCateList and getCateNameList fetch
                            // lists for the new businessId rather than the previous unit's lists.
                            cateList.clear();
                            catenameList.clear();
                        }
                    });
            builder3.show();
        } else {
            RxHttpUtils
                    .createApi(ApiService.class)
                    .BussinessList("")
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(final BusinessListBean bean) {
                            if (BaseActivity.isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("没有数据");
                                } else {
                                    // Replaces the cache rather than appending, so a repeated load
                                    // cannot list a unit twice.
                                    reimcomList.clear();
                                    reimcomList.addAll(bean.getData().getItems());

                                    final String items[] = new String[reimcomList.size()];
                                    for (int i = 0; i < reimcomList.size(); i++) {
                                        items[i] = reimcomList.get(i).getName();
                                    }
                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                                    builder3.setTitle("请选择单位");
                                    builder3.setItems(items,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    sgReiCom.setRightTitle(items[which]);
                                                    businessId = reimcomList.get(which).getId();
                                                    cateList.clear();
                                                    catenameList.clear();
                                                }
                                            });
                                    builder3.show();
                                }
                            } else {
                                getCodeAnother(TicketReimListActivity.this, bean.getCode(),
                                        bean.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * Maps the chosen index to server filters. Indices 1 to 6 send state "0" to "5" with valid
     * empty; for example, index 3 "初审通过" gives state "2". Index 7 "已作废" sends valid "0" with no
     * state, and index 0 clears both.
     */
    void ChooseAdopt() {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
        builder3.setTitle("请选择审核状态");

        builder3.setItems(mTitles_scoremy,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        sgAdopt.setRightTitle(mTitles_scoremy[which]);
                        switch (which) {
                            case 0:// 全部
                                state = "";
                                valid = "";
                                break;
                            case 1:// 未处理
                                state = "0";
                                valid = "";
                                break;
                            case 2:// 初审进行中
                                state = "1";
                                valid = "";
                                break;
                            case 3:// 初审通过
                                state = "2";
                                valid = "";
                                break;
                            case 4:// 复审通过
                                state = "3";
                                valid = "";
                                break;
                            case 5:// 已打款
                                state = "4";
                                valid = "";
                                break;
                            case 6:// 已收票
                                state = "5";
                                valid = "";
                                break;
                            case 7:// 已作废
                                state = "";
                                valid = "0";
                                break;
                        }
                    }
                });
        builder3.show();
    }

    /**
     * First-level category pick. It needs a unit first, because the request is scoped by
     * businessId with an empty parent id; a pick sets reimCate1Id and empties the second-level
     * cache.
     */
    void getCateList() {
        if (StringUtil.isStringEmpty(businessId)) {
            LayoutUtil.toast("请先选择报销单位");
            return;
        }
        if (cateList != null && cateList.size() > 0) {
            final String items[] = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++) {
                items[i] = cateList.get(i).getName();
            }
            AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
            builder3.setTitle("请选择管理分类");
            builder3.setItems(items,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            sgCate.setRightTitle(items[which]);
                            reimCate1Id = cateList.get(which).getId();
                            catenameList.clear();

                        }
                    });
            builder3.show();
        } else {
            RxHttpUtils
                    .createApi(ApiService.class)
                    .ReimCateList(businessId, "")
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(final BusinessListBean bean) {
                            if (BaseActivity.isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("没有数据");
                                } else {
                                    cateList.clear();
                                    cateList.addAll(bean.getData().getItems());
                                    final String items[] = new String[cateList.size()];
                                    for (int i = 0; i < cateList.size(); i++) {
                                        items[i] = cateList.get(i).getName();
                                    }

                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                                    builder3.setTitle("请选择管理分类");
                                    builder3.setItems(items,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    sgCate.setRightTitle(items[which]);
                                                    reimCate1Id = cateList.get(which).getId();
                                                    catenameList.clear();
                                                }
                                            });
                                    builder3.show();
                                }
                            } else {
                                getCodeAnother(TicketReimListActivity.this, bean.getCode(),
                                        bean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Second-level category pick. It needs both reimCate1Id and businessId, and it loads the
     * children of reimCate1Id within the unit, caching them until a new unit or first-level
     * category is picked.
     */
    void getCateNameList() {
        if (StringUtil.isStringEmpty(reimCate1Id)) {
            LayoutUtil.toast("请先选择管理名称");
            return;
        }
        if (StringUtil.isStringEmpty(businessId)) {
            LayoutUtil.toast("请先选择报销单位");
            return;
        }
        if (catenameList != null && catenameList.size() > 0) {
            final String items[] = new String[catenameList.size()];
            for (int i = 0; i < catenameList.size(); i++) {
                items[i] = catenameList.get(i).getName();
            }
            AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
            builder3.setTitle("请选择管理名称");
            builder3.setItems(items,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            sgCateName.setRightTitle(items[which]);
                            reimCate2Id = catenameList.get(which).getId();
                        }
                    });
            builder3.show();
        } else {
            RxHttpUtils
                    .createApi(ApiService.class)
                    .ReimCateList(businessId, reimCate1Id)
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(final BusinessListBean bean) {
                            if (BaseActivity.isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("没有数据");
                                } else {
                                    catenameList.clear();
                                    catenameList.addAll(bean.getData().getItems());
                                    final String items[] = new String[catenameList.size()];
                                    for (int i = 0; i < catenameList.size(); i++) {
                                        items[i] = catenameList.get(i).getName();
                                    }
                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                                    builder3.setTitle("请选择管理名称");
                                    builder3.setItems(items,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    sgCateName.setRightTitle(items[which]);
                                                    reimCate2Id = catenameList.get(which).getId();
                                                }
                                            });
                                    builder3.show();
                                }
                            } else {
                                getCodeAnother(TicketReimListActivity.this, bean.getCode(),
                                        bean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Resets the keyword, the dates, the user, the company, the unit and both category filters
     * along with their titles. The status title, state and valid are reset only in own mode, so a
     * status picked on a review page survives. The cached unit and category lists are kept.
     */
    void ClearDrawInfo() {
        if (isMine) {
            sgAdopt.setRightTitle("全部");
            state = "";
            valid = "";
        }
        filter_edit.setText("");
        searchId = "";
        sgSDate.setRightTitle("");
        sgEDate.setRightTitle("");
        sdate = "";
        edate = "";
        sgUsr.setRightTitle("");
        UseId = "";
        sgObj.setRightTitle("");
        linkmanName = "";
        sgObjCom.setRightTitle("");
        companyId = "";
        sgReiCom.setRightTitle("");
        businessId = "";
        sgCate.setRightTitle("");
        reimCate1Id = "";
        sgCateName.setRightTitle("");
        reimCate2Id = "";
    }

    private void initView() {
        // The empty view is inflated against the list's parent but not attached, so the adapter
        // can show it; tapping it calls Refresh.
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // The adapter has to exist before the first getList, because the response writes into it.
        initAdapter();

        int position = 0;
        tlTab.setTabData(mTitles_type);

        initRefreshLayout();

        // Shows the spinner by hand for the first load, since no swipe gesture started it.
        swipeLayout.setRefreshing(true);
        getList();
        // The tab listener is attached only after the first tab is set, so this call starts no
        // second request alongside the getList above.
        tlTab.setCurrentTab(position);
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs goes through Refresh, which also clears the drawer filters,
                // except the status on review pages.
                switch (position) {
                    case 0: // 待审核
                        pageTab = "2";
                        break;
                    case 1: // 查看全部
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
        mAdapter = new TickReimListAdapter(this, Type, isMine);
        mAdapter.setListener(this);
        // Load-more asks for the next page and appends it; on a failed request getList takes the
        // page number back down.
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

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Replaces the rows on a refresh or appends them on load-more, then sets the footer state.
     * Paging ends when CURRENT_PAGE reaches PAGE_COUNT. For example, with PAGE_COUNT 3, pages 1
     * and 2 call loadMoreComplete and page 3 calls loadMoreEnd. Passing isRefresh to loadMoreEnd
     * asks the adapter to hide the end footer when the first page is also the last.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();// 所请求的获得数据数量
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            // An empty load-more page adds nothing, so the rows already loaded stay as they are.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Sets the empty view whenever a response has no rows, on a refresh or on a later page.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        if (CURRENT_PAGE >= PAGE_COUNT)
            mAdapter.loadMoreEnd(isRefresh);
        else
            mAdapter.loadMoreComplete();
    }


    /**
     * 获取报销列表
     * <p>
     * Type 报销类型  1 先票报销，2 后票报销, 3 差旅报销
     * UseId 使用人Id
     * valid 为0时筛选已作废
     * tab 标签 1我的 2待审核 3查看全部
     **/
    private void getList() {
        // Sends the page number, Constant.PAGESIZE and every filter field, empty strings included,
        // so each call reflects the state the drawer and tabs have left behind.
        RxHttpUtils
                .createApi(ApiService.class)
                .ReimList(CURRENT_PAGE, Constant.PAGESIZE,
                        Type, pageTab, searchId, state, linkmanName,
                        companyId, businessId, reimCate1Id, reimCate2Id, "", valid, UseId, sdate, edate)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<TicketReimListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        swipeLayout.setRefreshing(false);
                        // A failed load-more takes CURRENT_PAGE back down, so the next attempt
                        // asks for the same page, and loadMoreFail lets the footer offer a retry;
                        // a failed refresh only stops the spinner.
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(final TicketReimListBean bean) {
                        if (BaseActivity.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                LayoutUtil.toast("没有数据");
                                mAdapter.setEmptyView(notDataView);
                                swipeLayout.setRefreshing(false);
                                mAdapter.loadMoreEnd(isRefresh);
                            } else {
                                // Only the pending-review tab reports the server's total count,
                                // and only when it is above zero.
                                if ("2".equals(pageTab) && bean.getData().getPager().getTotal() > 0) {
                                    LayoutUtil.toasty("总共为您找到" + bean.getData().getPager().getTotal() + "条待审核数据", 1);
                                }
                                // Stored before setData so that setData's end-of-paging check uses
                                // this response's page count.
                                PAGE_COUNT = bean.getData().getPager().getPages();
                                // Copies the items into a new list, so the adapter never holds the
                                // response's own list.
                                List<TicketReimListBean.DataBean.ItemsBean> list = new ArrayList<>();
                                list.addAll(bean.getData().getItems());
                                setData(list);
                                // Travel records also show traffic, lodging and subsidy subtotals
                                // in the drawer; the other types show only the overall sum.
                                if ("3".equals(Type)) {
                                    tvCount.setText("当前筛选总金额：" + bean.getData().getSum() + "元;\n其中交通费："
                                            + bean.getData().getSumTraffic() + "元;\n住宿费："
                                            + bean.getData().getSumLodging() + "元;\n补贴费："
                                            + bean.getData().getSumSubsidy() + "元");
                                } else {
                                    tvCount.setText("当前筛选总金额：" + bean.getData().getSum() + "元");
                                }
                            }
                        } else {
                            swipeLayout.setRefreshing(false);
                            // A server-side failure code gets the same page rollback as a network
                            // error before the shared code handler runs.
                            if (!isRefresh) {
                                CURRENT_PAGE--;
                                mAdapter.loadMoreFail();
                            }
                            getCodeAnother(TicketReimListActivity.this, bean.getCode(),
                                    bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears the drawer filters through ClearDrawInfo and reloads page 1, so pull-to-refresh, tab
     * switches, the empty view and REFRESH messages all drop the user's filters, except a status
     * picked on a review page.
     */
    void Refresh() {
        ClearDrawInfo();
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Static so that other screens can post to whichever instance is live through
     * sendHandlerMessage; it is null before initHandler runs, and onDestroy replaces it with the
     * result of release.
     */
    private static Handler handler;

    private Handler ownHandler;

    /**
     * 发送处理Handler消息
     *
     * @param what
     * @param obj
     */
    public static void sendHandlerMessage(int what, Object obj) {
        // Messages sent while no instance has set the handler are dropped without error.
        if (handler == null)
            return;

        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Runs on the main thread, so each case may touch views. Every message other than
        // MSG_SEND_REQUEST closes the progress dialog after its case has run.
        handler = ownHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:// 发送请求
                        // No progress dialog is shown while the activity is finishing.
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:// 加载数据失败响应
                        dismissProgressDialog();
                        // The failure text is read from DataHandle; the error type sent by
                        // onReqFail in msg.obj is not used here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(),
                                5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:// 请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(
                                getResources().getString(R.string.timeout),
                                5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Acts only on a change of state: the flag is set and the toast shown just
                        // once, until a disconnect message clears the flag again.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(
                                    getResources().getString(R.string.disNet),
                                    5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    // After a successful drop request the message text is shown and the list
                    // reloads from page 1 with the filters cleared.
                    case Constant.HTTP_TYPE.APPLYDROP:
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(TicketReimListActivity.this);
                        }
                        break;

                    case Constant.HTTP_TYPE.APPLYTYPELIST:
                        ApplyTypeListBean applyTypeListBean = DataHandle.getIns().getApplyTypeListBean();
                        if (BaseActivity.isSuccessCode(applyTypeListBean.getCode())) {
                            if (!(applyTypeListBean.getData() == null) && !(applyTypeListBean.getData().getItems() == null)) {
                                typelist.clear();
                                typelist.addAll(applyTypeListBean.getData().getItems());
                            }
                        } else {
                            getCodeAnother(TicketReimListActivity.this, applyTypeListBean.getCode(),
                                    applyTypeListBean.getMessage());
                        }
                        break;
                    // Unlike REFRESH, this reload keeps the current filters and page fields; it
                    // only empties the rows before fetching.
                    case 161:// 清空后重新加载列表
                        mAdapter.setNewData(null);
                        getList();
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                }
                super.handleMessage(msg);
                if (msg.what != MSG_SEND_REQUEST)
                    dismissProgressDialog();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Passes the static and the instance handler to release and keeps its result in the static
        // field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int handleType) {
        // The request callbacks below run outside the UI flow, so each one only posts a message
        // and the handler does the UI work.
        sendHandlerMessage(handleType, null);
    }

    @Override
    public void onReqFail(int errorType) {
        sendHandlerMessage(MSG_REQ_FAIL, errorType);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The filter button toggles the drawer on the end side; returning false leaves the event
        // open to other handlers.
        if (item.getItemId() == R.id.filter) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END))
                drawerLayout.closeDrawer(GravityCompat.END);
            else
                drawerLayout.openDrawer(GravityCompat.END);
        }
        return false;
    }


    @OnClick(R.id.fab)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fab) {
            // Types 1 and 2 share CreateReimburseActivity and pass it the Type extra; travel
            // records (Type 3) open CreateTravelReimActivity with no extra. The button is visible
            // only in own mode.
            switch (Type) {
                case "1":
                    intent = new Intent(context, CreateReimburseActivity.class);
                    intent.putExtra("Type", "1");
                    startActivity(intent);
                    break;
                case "2":
                    intent = new Intent(context, CreateReimburseActivity.class);
                    intent.putExtra("Type", "2");
                    startActivity(intent);
                    break;
                case "3":
                    intent = new Intent(context, CreateTravelReimActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    }

    @Override
    public void OnItemClick(TicketReimListBean.DataBean.ItemsBean data) {
        // Chooses the screen from the record's own type but passes this screen's Type as the
        // extra. The intent is built on the application context and started from the activity, so
        // it joins the current task.
        switch (data.getType()) {
            case "1":
            case "2":
                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateReimburseActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("Type", Type);
                context.startActivity(intent);
                break;
            case "3":
                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateTravelReimActivity.class);
                intent.putExtra("id", data.getId());
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void OnLongclick(TicketReimListBean.DataBean.ItemsBean data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Cancelled picks are ignored. Both pickers return "id" and "name" extras, and the request
        // code decides which filter field receives them.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String id = extras.getString("id");
            String name = extras.getString("name");
            switch (requestCode) {
                case GETCOMPANY: // 选择公司
                    sgObjCom.setRightTitle(name);
                    companyId = id;
                    break;
                case CHOOSECOLLEGE: // 选择人
                    sgUsr.setRightTitle(name);
                    UseId = id;
                    break;
            }
        }
    }

}
