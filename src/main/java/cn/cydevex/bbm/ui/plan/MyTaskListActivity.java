/*
 * Shows the logged-in user's tasks as a paged list with pull-to-refresh, four status tabs and a
 * filter drawer on the right. onCreate stores the user's id as executorId, then sets up the
 * toolbar, the tabs, the adapter (which starts the first load) and the drawer, in that order.
 * Every load goes through getList, which sends the page number, the tab status and all filter
 * fields to TaskList2. setData then replaces the rows or appends to them, depending on isRefresh.
 * The drawer's pickers write straight into the shared filter fields; Search reloads from page one
 * with them, while Refresh and Clear wipe them.
 */
package cn.cydevex.bbm.ui.plan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import cn.cydevex.bbm.adapter.task.detail.NTaskListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UserDptListBean;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.bean.task.TaskPeriodBean;
import cn.cydevex.bbm.bean.task.TaskTypeBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;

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
 * 我的全部任务列表
 */

public class MyTaskListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, NTaskListAdapter.itemClickListener {


    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.segmentbtn)
    SegmentTabLayout segmentbtn;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Reused for every navigation from this screen: item taps and the three colleague pickers each
     * overwrite it before starting an activity.
     */
    Intent intent;
    Context context;
    NTaskListAdapter adapter;
    private View notDataView;

    /**
     * True while a load restarts at page one (refresh, tab change, search) and false during
     * load-more. The response handlers and setData use it to choose between replacing and
     * appending rows, and to decide whether a failure rolls back CURRENT_PAGE.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent to the server; set back to 1 by each refresh or search.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the last successful response; setData compares CURRENT_PAGE with it to
     * decide when load-more stops.
     */
    private int PAGE_COUNT = 1;
    /**
     * Passed unchanged to the adapter's constructor and not assigned anywhere else here.
     */
    String pageType = "";
    /**
     * Status value sent with every request. Tab positions 0 to 3 map to the strings "1" to "4",
     * and it starts as "1", the value for position 0.
     */
    String pageTab = "1";
    /**
     * Filter ids sent with every list request, as empty strings while unset. executorId is set to
     * the current user's id in onCreate and changed only by a COLLEGE_JOIN result; Clear and
     * Refresh leave it alone.
     */
    String creatorId = "";
    String adoptorId = "";
    String executorId = "";
    String taskPeriodId = "";
    String taskTypeId = "";
    ///搜索布局控件
    SetGroup sgSDate;
    SetGroup sgEDate;
    SetGroup sgDep;
    SetGroup sgTaskType;
    SetGroup sgChecker;
    SetGroup sgJoinUsr;
    SetGroup sgCreator;
    SetGroup sgAdopt;
    SetGroup sgType;
    TextView tvClear;
    Button btnSearch;
    ///activity结果回调 代码
    public static final int OBJECT = 121;
    /**
     * Request codes for ColleagueSortListActivity; onActivityResult uses them to choose which
     * filter the picked colleague fills.
     */
    public static final int COLLEGE_CHECKER = 122;
    public static final int COLLEGE_JOIN = 123;
    public static final int COLLEGE_CREATOR = 124;
    ///tab切换的tab
    String[] tabName = {"新任务", "进行中", "已完成", "被终止"};
    //筛选框是否已初始化
    boolean initDrawer = false;
    /**
     * The date fields are copied from the drawer's date rows only when Search is pressed.
     * userDepartmentId is set directly by the department dialog.
     */
    String startDate = "";
    String endDate = "";
    String userDepartmentId = "";
    //list汇总、部门、任务类型、任务周期
    List<UserDptListBean.DataBean.ItemsBean> departmentList = new ArrayList<>();
    /**
     * Cached option lists for the drawer dialogs, each fetched only while it is empty. typeList
     * depends on the chosen department and is emptied whenever a department is picked.
     */
    List<TaskTypeBean.DataBean.ItemsBean> typeList = new ArrayList<>();
    List<TaskPeriodBean.DataBean.ItemsBean> periodList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        getIntent().getExtras();
        // Sets the executor filter to the logged-in user's id before the first load, which
        // initView starts through initAdapter.
        executorId = UserInfoKeeper.getCurrentUser().getData().getId();
        context = this;
        // Order matters: initView runs initAdapter, whose Refresh sends the first request, before
        // initDrawer. initDrawer is still false at that point, so Refresh skips Clear, whose
        // drawer views have not yet been looked up.
        initToolbar();
        initTab();
        initView();
    }

    private void initView() {

        initAdapter();
        initDrawer();
    }

    void initTab() {

        // Tab titles come from tabName, and the position given to onTabSelect is an index into it.
        segmentbtn.setTabData(tabName);
        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab position to the server's status string. For example, the third tab
                // (position 2) sets pageTab to "3"; any other position leaves pageTab unchanged.
                switch (position) {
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

                }
                // Switching tabs reloads from page one through Refresh, which also drops the
                // creator, checker and drawer filters.
                Refresh();
            }

            // Tapping the current tab again does nothing, so the list is not reloaded.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    void initAdapter() {
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports row taps back through itemClick, because this activity is registered
        // as its listener.
        adapter = new NTaskListAdapter(context, pageType, true);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading more moves to the next page and appends it. The page number rises before
                // the request and is rolled back if the request fails.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        //如果需要修改adapter的默认加载动画
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(adapter);
        // Pull-to-refresh, tab changes and taps on the empty view all go through Refresh, so each
        // of them also clears the drawer filters.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        // Inflated against the RecyclerView's parent only to get layout params (attachToRoot is
        // false). The adapter shows it as the empty view when a load returns no rows, and tapping
        // it starts a refresh.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // Starts the first load; the drawer has not been set up yet at this point.
        Refresh();
    }

    /**
     * Restarts the list at page one with filters cleared. creatorId and adoptorId are emptied here
     * directly because Clear runs only once the drawer exists. executorId is reset by neither.
     */
    void Refresh() {
        creatorId = "";
        adoptorId = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        if (initDrawer) Clear();
        getList();
    }

    void getList() {

        // Sends every filter field with the current page and the fixed page size; the third and
        // last arguments are always empty strings. httpDialog, a BaseActivity field, is passed to
        // the scheduler transformer.
        RxHttpUtils.createApi(ApiService.class).TaskList2(CURRENT_PAGE, Constant.PAGESIZE,"",
                pageTab, creatorId, adoptorId, executorId, startDate, endDate, userDepartmentId, taskTypeId,taskPeriodId,"")
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TaskListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // On a network error the spinner stops. For a load-more, the increment
                        // made in onLoadMoreRequested is undone so the next attempt asks for the
                        // same page, and the adapter is told the load failed.
                        LayoutUtil.toast(errorMsg);
                        swipeLayout.setRefreshing(false);
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(TaskListBean data) {
                       if (isSuccessCode(data.getCode())) {
                           // When items is null, the empty view is shown, the refresh spinner is
                           // stopped, a load-more page is rolled back and load-more is ended.
                           if (data == null || data.getData().getItems() == null) {
                               LayoutUtil.toast("没有数据");
                               adapter.setEmptyView(notDataView);
                               swipeLayout.setRefreshing(false);
                               if (!isRefresh) CURRENT_PAGE--;
                               adapter.loadMoreEnd(isRefresh);
                               return;
                           }
                           // PAGE_COUNT holds the total number of pages reported by the server.
                           // For example, if the pager reports 3 pages, the
                           // third load makes CURRENT_PAGE 3 >= 3 and load-more is ended.
                           PAGE_COUNT = data.getData().getPager().getPages();
                           setData(data.getData().getItems());
                       }else {
                           // On a non-success code, the refresh spinner is stopped here (on the
                           // success path in setData) and a load-more page is rolled back.
                           swipeLayout.setRefreshing(false);
                           if (!isRefresh) {
                               CURRENT_PAGE--;
                               adapter.loadMoreFail();
                           }
                           // Hands the server's code and message to BaseActivity's getCodeAnother.
                           getCodeAnother(MyTaskListActivity.this, data.getCode(), data.getMessage());
                       }
                    }
                });
    }

    /**
     * Applies one page of rows. A refresh replaces the adapter's data and stops the spinner; a
     * load-more appends a page only if it has rows.
     */
    private void setData(List list) {
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {
            adapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0)
                adapter.addData(list);
        }
        // An empty page installs the no-data view. On refresh it becomes visible, because the
        // adapter now holds no rows.
        if (size <= 0)
            adapter.setEmptyView(notDataView);
        // Stops load-more once the last page is reached (page 3 of 3, say) and otherwise re-arms
        // it for the next scroll. BaseQuickAdapter.loadMoreEnd(true) hides the end footer, so
        // passing isRefresh hides it when a first page is also the last.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void itemClick(TaskListBean.DataBean.ItemsBean bean) {
        // Opens the detail screen for the tapped task, passing only its id under the key taskId.
        intent = new Intent(context, NewExtTaskDatailActivity.class);
        intent.putExtra("taskId", bean.getId());
        context.startActivity(intent);
    }

    private void initDrawer() {
        // All drawer controls live in the NavigationView's first header view, so they are looked
        // up there rather than bound by ButterKnife.
        sgSDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgDep = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgDep);
        sgTaskType = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgTaskType);
        sgChecker = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgChecker);
        sgJoinUsr = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgJoinUsr);
        sgCreator = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgCreator);
        sgAdopt = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgAdopt);
        sgType = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgType);

        tvClear = (TextView) navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = (Button) navView.getHeaderView(0).findViewById(R.id.btnSearch);
        //任务列表，隐藏接受人和提交人
        sgAdopt.setVisibility(View.GONE);
        sgJoinUsr.setVisibility(View.GONE);

        // Set before the listeners are attached, so later Refresh calls know the drawer views
        // exist and Clear can run.
        initDrawer = true;
        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date. The picked date is only written to the row's
                // right title; it becomes a filter when Search copies it.
                Calendar now = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期", now, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        // Formats the date as a four-digit year, month and day joined by hyphens,
                        // the text Search later sends as startDate.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String date = format.format(result.getTime());
                        sgSDate.setRightTitle(date);
                    }
                }, true);
            }
        });
        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar now = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期", now, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String date = format.format(result.getTime());
                        sgEDate.setRightTitle(date);
                    }
                }, true);
            }
        });
        // sgType picks the task period, not the task type.
        sgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeriodDialog();
            }
        });
        sgDep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDptDialog();
            }
        });
        // Task types depend on the chosen department, and showSwitchTypeDialog refuses to open
        // until a department is picked.
        sgTaskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchTypeDialog();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the filters and their labels without reloading the list.
                Clear();
            }
        });
        // The three colleague pickers open the same contact list in selection mode and differ only
        // in request code; onActivityResult routes the result.
        sgChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyTaskListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, COLLEGE_CHECKER);
            }
        });
        sgJoinUsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyTaskListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, COLLEGE_JOIN);
            }
        });
        sgCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyTaskListActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, COLLEGE_CREATOR);
            }
        });
        // Search reloads from page one with the current filters. Only the dates are read from the
        // views here; the other ids were stored when their dialogs or pickers returned. Unlike
        // Refresh, Search keeps the filters.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startDate = sgSDate.getRightTitle().toString();
                endDate = sgEDate.getRightTitle().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });

    }

    /**
     * Resets every drawer filter to empty and blanks its label, with sgChecker paired with
     * adoptorId. executorId and the tab are untouched, and no request is sent.
     */
    void Clear() {

        startDate = "";
        sgSDate.setRightTitle("");
        endDate = "";
        sgEDate.setRightTitle("");
        userDepartmentId = "";
        sgDep.setRightTitle("");
        taskTypeId = "";
        sgTaskType.setRightTitle("");
        creatorId = "";
        sgCreator.setRightTitle("");
        adoptorId = "";
        sgChecker.setRightTitle("");
        taskPeriodId = "";
        sgType.setRightTitle("");
    }

    private void initToolbar() {

        // The filter menu item opens the drawer through onMenuItemClick, and the back arrow acts
        // like the system back key.
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setTitle("我的全部任务");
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
        // Toggles the right-hand (END) drawer. Returning false reports the click as not consumed.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; the picked colleague arrives as "id" and "name"
        // extras.
        if (resultCode == RESULT_OK) {
            // 获得data中的数据
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                // The checker row sets adoptorId, the join row (hidden in initDrawer) sets
                // executorId and the creator row sets creatorId. A new value is used on the next
                // Search or load-more; a Refresh wipes the checker and creator choices.
                case COLLEGE_CHECKER:
                    adoptorId = id;
                    sgChecker.setRightTitle(name);
                    break;
                case COLLEGE_JOIN:
                    executorId = id;
                    sgJoinUsr.setRightTitle(name);
                    break;
                case COLLEGE_CREATOR:
                    creatorId = id;
                    sgCreator.setRightTitle(name);
                    break;
            }
        }
    }

    /**
     * Popwindow 部门
     */
    private void showDptDialog() {

        // Loads departments lazily. When the cache is empty it fetches them, fills departmentList
        // and calls itself again, and that second call shows the dialog. A failed or empty
        // response leaves the cache empty, so the next tap fetches again.
        if (departmentList == null || departmentList.size() <= 0) {
            RxHttpUtils.createApi(ApiService.class).UsrDptList()
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<UserDptListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(UserDptListBean data) {
                            if (isSuccessCode(data.getCode())) {
                                if (data == null || data.getData().getItems() == null) {
                                    LayoutUtil.toast("未获取到部门分组，请联系管理员或者重新登录再试");
                                    return;
                                }
                                if (data.getData().getItems() == null || data.getData().getItems().size() == 0) {
                                    LayoutUtil.toast("未获取到部门分组列表，请联系管理员或者重新登录再试");
                                    return;
                                }
                                // The cache is replaced in full before the method calls itself
                                // again, so that call takes the dialog branch and does not fetch
                                // again.
                                departmentList.clear();
                                departmentList.addAll(data.getData().getItems());
                                showDptDialog();
                            }else {
                                getCodeAnother(MyTaskListActivity.this, data.getCode(), data.getMessage());
                            }
                        }
                    });
            return;
        }
        // Labels are built in list order, so the clicked index "which" also indexes
        // departmentList.
        final String[] dptNameList = new String[departmentList.size()];
        for (int i = 0; i < departmentList.size(); i++) {
            dptNameList[i] = departmentList.get(i).getName();
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择部门");
        listDialog.setItems(dptNameList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sgDep.setRightTitle(dptNameList[which]);
                userDepartmentId = departmentList.get(which).getId();
                // 任务类型的选择与部门绑定,清空任务类型List
                typeList.clear();
                sgTaskType.setRightTitle("");
                taskTypeId = "";
            }
        });
        listDialog.show();
    }

    /**
     * Popwindow 任务类型
     */
    private void showSwitchTypeDialog() {
        // Task types are fetched per department, so a department id is required first.
        if (StringUtil.isStringEmpty(userDepartmentId)) {
            LayoutUtil.toast("请先选择部门");
            return;
        }
        // Uses the same fetch-then-call-again pattern as showDptDialog, keyed on the selected
        // department. Picking a department empties typeList, which forces a fresh fetch.
        if (typeList == null || typeList.size() <= 0) {
            RxHttpUtils.createApi(ApiService.class).TaskTypeList(userDepartmentId)
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<TaskTypeBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(TaskTypeBean data) {
                            if (isSuccessCode(data.getCode())) {
                                if (data == null || data.getData().getItems() == null) {
                                    LayoutUtil.toast("未获取到");
                                    return;
                                }
                                if (data.getData().getItems() == null || data.getData().getItems().size() == 0) {
                                    LayoutUtil.toast("未获取到类型列表");
                                    return;
                                }
                                typeList.clear();
                                typeList.addAll(data.getData().getItems());
                                showSwitchTypeDialog();
                            }else {
                                getCodeAnother(MyTaskListActivity.this, data.getCode(), data.getMessage());
                            }
                        }
                    });
            return;
        }

        final String[] typetitle = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            typetitle[i] = typeList.get(i).getName();
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择任务类型");
        listDialog.setItems(typetitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sgTaskType.setRightTitle(typetitle[which]);
                // "which" indexes both typetitle and typeList, because the labels were built from
                // typeList in order.
                taskTypeId = typeList.get(which).getId();

            }
        });
        listDialog.show();

    }

    /**
     * 周期选择
     */
    private void showPeriodDialog() {

        // Periods do not depend on the department, so once fetched they stay cached for the life
        // of the activity.
        if (periodList == null || periodList.size() <= 0) {
            RxHttpUtils.createApi(ApiService.class).TaskPeriodList()
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<TaskPeriodBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(TaskPeriodBean data) {
                          if (isSuccessCode(data.getCode())) {
                              if (data == null || data.getData().getItems() == null) {
                                  LayoutUtil.toast("未获取到");
                                  return;
                              }
                              if (data.getData().getItems() == null || data.getData().getItems().size() == 0) {
                                  LayoutUtil.toast("未获取到周期列表");
                                  return;
                              }
                              periodList.clear();
                              periodList.addAll(data.getData().getItems());
                              showPeriodDialog();
                          }else {
                              getCodeAnother(MyTaskListActivity.this, data.getCode(), data.getMessage());
                          }
                        }
                    });
            return;
        }

        final String[] periodtitle = new String[periodList.size()];
        for (int i = 0; i < periodList.size(); i++) {
            periodtitle[i] = periodList.get(i).getName();
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择周期");
        listDialog.setItems(periodtitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sgType.setRightTitle(periodtitle[which]);
                // Stores the period id; as with the other pickers, it takes effect only on the
                // next request.
                taskPeriodId = periodList.get(which).getId();

            }
        });
        listDialog.show();

    }
    /**
     * Request callbacks required by BaseActivity. Their bodies are empty, so these hooks do
     * nothing here; this screen's requests report through RxHttpUtils observers instead.
     */
    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int urlType) {

    }

    @Override
    public void onReqFail(int urlType) {

    }

    @Override
    public void onFailure(Call call) {

    }
}
