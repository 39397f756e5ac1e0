/*
 * Shows a paged, pull-to-refresh list of tasks, with a two-tab switch between pending and
 * completed tasks and filters for company, department and executor. At startup the company list is
 * loaded first, and only when that succeeds is an executor from the intent applied and page 1
 * requested. Every list request reads the shared page number, tab value and filter ids, and
 * isRefresh tells the response handler whether to replace the rows or append them. A tab change
 * rebuilds the adapter, because each tab uses a different adapter class, while filter changes keep
 * the current one.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.TaskCompareAdapter;
import cn.cydevex.bbm.adapter.task.detail.NTaskListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UserDptListBean;
import cn.cydevex.bbm.bean.task.CompanyExisitListBean;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.plan.NewExtTaskDatailActivity;
import cn.cydevex.bbm.ui.system.RankGuideActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskCompareActivity extends BaseActivity implements TaskCompareAdapter.itemClickListener, Toolbar.OnMenuItemClickListener, NTaskListAdapter.itemClickListener {

    /**
     * One-based page of the current request; load-more raises it before fetching and a failed
     * load-more lowers it again.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the last successful response; setData compares CURRENT_PAGE with it to
     * decide whether more pages remain.
     */
    private int PAGE_COUNT = 1;

    String pageType = "";
    /**
     * Tab value sent with each list request: "2" for the first tab and "3" for the second;
     * initAdapter also picks the adapter class from it.
     */
    String pageTab = "2";
    /**
     * Filter values sent with every list request, as an empty string when not set; Refresh clears
     * creatorId, adoptorId and executorId but keeps the company and department.
     */
    String creatorId = "";
    String adoptorId = "";
    String executorId = "";
    String taskPeriodId = "";
    String taskTypeId = "";
    String startDate = "";
    String endDate = "";
    String userDepartmentId = "";
    String companyId = "";


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvDep)
    TextView tvDep;

    @BindView(R.id.segmentbtn)
    SegmentTabLayout segmentbtn;
    @BindView(R.id.tvExector)
    TextView tvExector;

    private View notDataView;

    /**
     * True while the pending request should replace the list from page 1, false while it appends a
     * further page.
     */
    private boolean isRefresh = true;

    private String[] mTag = {"待完成", "已完成"};





    BaseQuickAdapter adapter;
    Intent intent;


    /**
     * Each company dialog lists these names plus a trailing entry for all companies.
     */
    List<CompanyExisitListBean.DataBean.ItemsBean> companylist = new ArrayList<>();//公司列表
    /**
     * Fetched on the first department click and reused by later dialogs.
     */
    List<UserDptListBean.DataBean.ItemsBean> departmentList = new ArrayList<>();//部门列表

    /**
     * Request code that routes the colleague picker's result to the executor filter.
     */
    final int GETCONTACT = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_compare);
        ButterKnife.bind(this);
        initToolbar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        segmentbtn.setTabData(mTag);

        // Asynchronous: the first task list request is made from its success callback.
        getCompantList();

        tvDep.setText("全部");

        initAdapter();

        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Position 0 maps to "2" and position 1 to "3"; any other position keeps the old
                // value.
                switch (position) {
                    case 0:
                        pageTab = "2";
                        break;
                    case 1:
                        pageTab = "3";
                        break;

                    default:
                        break;
                }
                // The adapter is rebuilt before the reload, so the response lands in the adapter
                // class that matches the new tab.
                initAdapter();

                isRefresh = true;
                CURRENT_PAGE = 1;
                getTaskList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Creates a fresh adapter for the current pageTab, registers this activity as its item
     * listener, and connects load-more, pull-to-refresh and the empty view to the paging state.
     */
    void initAdapter() {
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        if("2".equals(pageTab)){
            adapter = new TaskCompareAdapter(context, "");
            ((TaskCompareAdapter) adapter).setListener(this);
        }else if ("3".equals(pageTab)) {
            adapter = new NTaskListAdapter(context, pageType, true);
            ((NTaskListAdapter) adapter).setListener(this);
        }


        // Load-more asks for the next page in append mode; if it fails, getTaskList's error
        // handler restores the page number.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;

                CURRENT_PAGE = CURRENT_PAGE + 1;
                getTaskList();
            }
        });
        recycleview.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        // Tapping the empty-state view reloads from page 1 the same way a pull-down does.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

        // The spinner stays visible until a response handler turns it off.
        swipeLayout.setRefreshing(true);
    }

    /**
     * Clears the creator, adopter and executor filters and the executor label, keeps the tab,
     * company and department, and reloads page 1 in replace mode. The company and department
     * dialogs call it too, so picking either one drops the executor filter.
     */
    void Refresh(){
        creatorId = "";
        adoptorId = "";
        executorId = "";

        tvExector.setText("");

        isRefresh = true;
        CURRENT_PAGE = 1;
        getTaskList();
    }




    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle("任务进度列表");
        toolbar.inflateMenu(R.menu.menu_info);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }


    /**
     * Fetches the companies and resets the company filter to all, then applies any executor passed
     * in the intent, so the first task list request already carries it. A null item list stops
     * here with a toast, and no task list is requested.
     */
    void getCompantList() {
        RxHttpUtils.createApi(ApiService.class)
                .CompanyExistList()
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<CompanyExisitListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CompanyExisitListBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                LayoutUtil.toast("没有数据");
                                return;
                            }
                            companylist.clear();
                            companylist.addAll(bean.getData().getItems());
                            if(companylist.size() > 0 ){
                                companyId = "";
                                tvCompany.setText("全部单位");
                            }

                            getBeforeData();
                            getTaskList();
                        } else {
                            getCodeAnother(TaskCompareActivity.this, bean.getCode(), bean.getMessage());
                        }


                    }
                });

    }

    /**
     * Takes the executor id and label from the intent extras "id" and "name"; without extras the
     * executor filter stays empty.
     */
    void getBeforeData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) return;
        String id = bundle.getString("id");
        String name = bundle.getString("name");

        tvExector.setText(name);
        executorId = id;
    }




    /**
     * Requests page CURRENT_PAGE of Constant.PAGESIZE rows using the current tab and filters, and
     * passes the rows to setData.
     */
    void getTaskList() {

        RxHttpUtils.createApi(ApiService.class)
                .TaskList2(
                        CURRENT_PAGE,Constant.PAGESIZE,"",pageTab,creatorId,adoptorId,executorId,startDate,endDate,userDepartmentId,taskTypeId,taskPeriodId,companyId
                )
                .compose(Transformer.switchSchedulers(httpDialog))


                .subscribe(new CommonObserver<TaskListBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        swipeLayout.setRefreshing(false);
                        // Only a failed load-more rolls back: if page 3 fails, CURRENT_PAGE
                        // returns to 2, and the next load-more asks for 3 again.
                        if (!isRefresh) {
                            CURRENT_PAGE = CURRENT_PAGE - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(TaskListBean bean) {
                        if (isSuccessCode(bean.getCode())) {

                            if (bean == null || bean.getData().getItems() == null) {
                                LayoutUtil.toast("没有数据");
                                // A null item list is treated as an empty page, so a refresh shows
                                // the empty view.
                                setData(null);
                                return;
                            }

                            // Set before setData, which uses it to end paging.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            setData(bean.getData().getItems());
                        } else {
                            swipeLayout.setRefreshing(false);
                            getCodeAnother(TaskCompareActivity.this, bean.getCode(), bean.getMessage());
                        }

                    }
                });


    }

    /**
     * In replace mode the rows replace the adapter data and the spinner stops; in append mode a
     * non-empty page is added at the end. A null list counts as zero rows.
     */
    private void setData(List items) {
        int length = items == null ? 0 : items.size();
        if (isRefresh) {
            adapter.setNewData(items);
            swipeLayout.setRefreshing(false);
        } else {
            if (length > 0) {
                adapter.addData(items);
            }
        }

        // An empty result installs the empty view in either mode.
        if (length <= 0) {
            adapter.setEmptyView(notDataView);
        }

        // With PAGE_COUNT 3, pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd; a
        // page count of 0 also ends at page 1. Passing isRefresh hides the end footer when the
        // whole list fit on the first page.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }


    /**
     * Left empty, since requests here report through their CommonObserver callbacks.
     */
    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int cid) {
    }

    @Override
    public void onReqFail(int failType) {
    }

    @Override
    public void onFailure(Call call) {

    }

    /**
     * Called by whichever adapter is current, because initAdapter registers this activity as the
     * listener of both kinds; opens the task detail with the task's id and the page type.
     */
    @Override
    public void itemClick(TaskListBean.DataBean.ItemsBean bean) {

        intent = new Intent(context, NewExtTaskDatailActivity.class);
        intent.putExtra("taskId", bean.getId());
        intent.putExtra("pageType", pageType);

        startActivity(intent);
    }

    @OnClick({R.id.tvCompany, R.id.tvDep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCompany:

                if(companylist.size() <= 0){
                    LayoutUtil.toast("没有公司列表");
                    return;
                }
                // Company names fill indices 0 to n-1, and the extra last slot means all
                // companies: with 3 companies, choosing index 3 clears companyId.
                String[] comList = new String[companylist.size()+1];
                for(int i=0; i<companylist.size(); i++){
                    comList[i] = companylist.get(i).getName();
                }
                comList[companylist.size()] = "全部公司";


                AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个AlertDialog.Builder对象
                builder.setTitle("请选择公司");//设置标题
                builder.setItems(comList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(which < companylist.size()){
                            tvCompany.setText(comList[which]);
                           companyId = companylist.get(which).getId();
                        }else {
                            companyId = "";
                            tvCompany.setText(comList[which]);
                        }

                        // Refresh reloads page 1 with the new company but also clears the executor
                        // filter.
                        Refresh();

                    }
                });
                builder.show();//显示(创建)一个对话框
                break;

            case R.id.tvDep:

                showDptDialog();
                break;

        }
    }

    /**
     * When departments are cached, shows a picker whose last entry clears the department filter;
     * otherwise it fetches them and calls itself again. A null or empty list returns with a toast
     * before that call, so the second call always takes the cached branch.
     */
    private void showDptDialog(){
        if(departmentList!= null && departmentList.size() > 0){
            final String[] dptNameList = new String[departmentList.size()+1];
            for(int i=0; i<departmentList.size(); i++){
                dptNameList[i] = departmentList.get(i).getName();
            }
            dptNameList[departmentList.size()] = "全部";

            AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个AlertDialog.Builder对象
            builder.setTitle("请选择部门");//设置标题
            builder.setItems(dptNameList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which < departmentList.size()){
                        tvDep.setText(dptNameList[which]);
                        userDepartmentId = departmentList.get(which).getId();
                    }else {
                        userDepartmentId = "";
                        tvDep.setText(dptNameList[which]);
                    }

                    Refresh();

                }
            });
            builder.show();//显示(创建)一个对话框

        }else {
            RxHttpUtils.createApi(ApiService.class)
                    .UsrDptList()
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<UserDptListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(UserDptListBean bean) {
                            if (isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("未获取到部门分组，请联系管理员或者重新登录再试");
                                    return;
                                }

                                if (bean.getData().getItems() == null || bean.getData().getItems().size() == 0) {
                                    LayoutUtil.toast("未获取到部门分组列表，请联系管理员或者重新登录再试");
                                    return;
                                }

                                departmentList.clear();
                                departmentList.addAll(bean.getData().getItems());

                                showDptDialog();
                            } else {
                                getCodeAnother(TaskCompareActivity.this, bean.getCode(), bean.getMessage());
                            }

                        }
                    });

        }

    }


    /**
     * Opens the colleague picker for a result; onActivityResult then applies the chosen person as
     * the executor filter.
     */
    @OnClick(R.id.tvExector)
    public void onViewClicked() {

        intent = new Intent(this, ColleagueSortListActivity.class);
        intent.putExtra("forSel", true);
        startActivityForResult(intent, GETCONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);

        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // A missing id or name becomes an empty string, so a result without an id clears the
            // executor filter.
            String id = extras.getString("id") == null ? "" : extras.getString("id");
            String name = extras.getString("name") == null ? "" : extras.getString("name");

            switch (requestCode) {

                case GETCONTACT:
                    tvExector.setText(name);
                    executorId = id;

                    // Reloads page 1 directly rather than through Refresh, which would clear the
                    // executor that was just set.
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getTaskList();

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The info item opens RankGuideActivity with type "1"; false is returned in every case.
        if (item.getItemId() == R.id.info) {
            intent = new Intent(this, RankGuideActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        }
        return false;
    }
}
