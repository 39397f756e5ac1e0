/*
 * Loads the company task list page by page from TaskList2 for the selected state tab, keeps every
 * loaded item in allList, and shows only the items that match the search text. A tab change,
 * pull-to-refresh, a tap on the empty view and the first load all go through Refresh, which
 * restarts at page 1. Load-more raises CURRENT_PAGE and then calls getList. Typing in the search
 * box sends no request; it refilters allList through showList. isRefresh tells getList's callbacks
 * whether to replace or append, and whether a failure must undo the page increment.
 */
package cn.cydevex.bbm.ui.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.detail.NTaskListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.mlibrary.sort.ClearEditText;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The company's tasks (task/list without a person filter) by state tab; the search box narrows the
 * loaded tasks by title or executor. A task opens NewExtTaskDatailActivity.
 */
public class TaskOpenListActivity extends BaseActivity implements NTaskListAdapter.itemClickListener {
    Toolbar toolbar;
    SegmentTabLayout segmentbtn;
    ClearEditText filterEdit;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recycleview;
    NTaskListAdapter adapter;
    private View notDataView;
    /**
     * Tab order matters: tab position p becomes pageTab p+1.
     */
    String[] tabName = {"新任务", "进行中", "已完成", "被终止"};
    /**
     * State value sent with the request, "1" to "4"; "1" matches the first tab.
     */
    String pageTab = "1";
    /**
     * Page last requested, counted from 1. Load-more raises it before calling getList, and a
     * failed load-more lowers it again.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total pages from the last good reply's pager. It starts at 1, so before any reply showList
     * treats page 1 as the last page.
     */
    private int PAGE_COUNT = 1;
    /**
     * True for a reload from page 1, whose items replace allList; false for a load-more, whose
     * items are appended.
     */
    private boolean isRefresh = true;
    /**
     * Every item loaded for the current tab, unfiltered; showList builds the shown list from it.
     */
    List<TaskListBean.DataBean.ItemsBean> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_open_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        segmentbtn = (SegmentTabLayout) findViewById(R.id.segmentbtn);
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        toolbar.setTitle("公司任务");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        segmentbtn.setTabData(tabName);
        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // E.g. position 2 gives "3".
                pageTab = String.valueOf(position + 1);
                Refresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NTaskListAdapter(this, "", true);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Both fields must be set before getList, because its callbacks read them.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        recycleview.setAdapter(adapter);
        // The parent is used only for layout params; the view is not attached here, and showList
        // sets it as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters what is already loaded; no request is sent.
                showList();
            }
        });
        // Shows the spinner for the first load, since setting it in code does not fire onRefresh.
        swipeLayout.setRefreshing(true);
        Refresh();
    }

    /**
     * Resets to page 1 in replace mode before requesting.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    void getList() {
        // Only the page, page size and pageTab vary; every other filter is sent empty, so no
        // person filter applies.
        RxHttpUtils.createApi(ApiService.class).TaskList2(CURRENT_PAGE, Constant.PAGESIZE, "", pageTab,
                "", "", "", "", "", "", "", "", "")
                .compose(Transformer.<TaskListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TaskListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        swipeLayout.setRefreshing(false);
                        // A failed load-more undoes CURRENT_PAGE++, so the next try asks for the
                        // same page. A failed refresh keeps the old list on screen.
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            adapter.loadMoreFail();
                        }
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TaskListBean data) {
                        swipeLayout.setRefreshing(false);
                        // A non-success code stops here. The list is left as it was and load-more
                        // is neither completed nor ended.
                        if (!isSuccessCode(data.getCode())) {
                            getCodeAnother(TaskOpenListActivity.this, data.getCode(), data.getMessage());
                            return;
                        }
                        if (isRefresh) {
                            // A new list is made only once a good reply arrives, so a failed
                            // refresh never empties the screen.
                            allList = new ArrayList<>();
                        }
                        // When data or items are null, nothing is appended and PAGE_COUNT keeps
                        // its old value, but showList still runs. An empty refresh therefore shows
                        // the empty view.
                        if (data.getData() != null && data.getData().getItems() != null) {
                            PAGE_COUNT = data.getData().getPager().getPages();
                            allList.addAll(data.getData().getItems());
                        }
                        showList();
                    }
                });
    }

    private void showList() {
        // Empty key shows everything. Otherwise an item stays if its title or its executor's name
        // contains the key as a case-sensitive substring; a null title or name never matches.
        String key = filterEdit.getText().toString().trim();
        List<TaskListBean.DataBean.ItemsBean> list = new ArrayList<>();
        for (TaskListBean.DataBean.ItemsBean item : allList) {
            if (key.length() == 0 || (item.getTitle() != null && item.getTitle().contains(key))
                    || (item.getExecutor() != null && item.getExecutor().getName() != null && item.getExecutor().getName().contains(key))) {
                list.add(item);
            }
        }
        adapter.setNewData(list);
        if (list.size() == 0) {
            adapter.setEmptyView(notDataView);
        }
        // E.g. with PAGE_COUNT 3, pages 1 and 2 call loadMoreComplete, so the next scroll loads
        // more; page 3 calls loadMoreEnd, which stops it. After a page-1 load, isRefresh true
        // hides the end footer.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void itemClick(TaskListBean.DataBean.ItemsBean bean) {
        // The detail screen reads the task id from the "taskId" extra.
        Intent intent = new Intent(this, NewExtTaskDatailActivity.class);
        intent.putExtra("taskId", bean.getId());
        startActivity(intent);
    }

    /**
     * This override and the three below are empty; this screen's requests go through RxHttpUtils
     * in getList.
     */
    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int messageType) {
    }

    @Override
    public void onReqFail(int messageType) {
    }

    @Override
    public void onFailure(Call call) {
    }
}
