/*
 * Shows a paged, pull-to-refresh list of tasks for one executor id, loaded from the server through
 * ApiService.TaskList2. initPrepare restores executorId from the arguments, then initAdapter wires
 * up the RecyclerView, the swipe layout, the load-more listener and the empty view, and starts the
 * first fetch. A refresh resets to page 1 and load-more advances CURRENT_PAGE; both go through
 * getList, whose observer passes items to setData or rolls back through onLoadFailed. The shared
 * isRefresh flag decides whether results replace or append to the list, and whether a failure
 * undoes the page step. Tapping an item opens a detail screen with the task id.
 */
package cn.cydevex.bbm.fragment.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.detail.NTaskListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.plan.NewExtTaskDatailActivity;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WorkerTaskFragment extends BaseLazyFragment implements NTaskListAdapter.itemClickListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;

    /**
     * True while the current fetch is a page-1 refresh and false during load-more; setData and
     * onLoadFailed both branch on it.
     */
    private boolean isRefresh = true;
    /**
     * CURRENT_PAGE starts at 1. PAGE_COUNT holds the total page count from the last response, not
     * items per page. Its default of 1 ends load-more after the first page until the server
     * reports more.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;

    /**
     * Filter values sent as query parameters to TaskList2; in this class only executorId is ever
     * given a non-empty value, and creatorId and adoptorId are cleared again on each refresh.
     */
    String pageTab = "";
    String creatorId = "";
    String adoptorId = "";
    String executorId = "";
    String startDate = "";
    String endDate = "";
    String userDepartmentId = "";
    String taskPeriodId = "";
    String taskTypeId = "";

    NTaskListAdapter adapter;
    Context context;
    Intent intent;
    private View notDataView;


    /**
     * Only executorId is set, also in the arguments so a recreated fragment gets it back. Every
     * other filter stays empty.
     */
    public static WorkerTaskFragment getInstance(String executorId) {
        WorkerTaskFragment workerTaskFragment = new WorkerTaskFragment();
        workerTaskFragment.executorId = executorId;
        Bundle args = new Bundle();
        args.putString("executorId", executorId);
        workerTaskFragment.setArguments(args);
        return workerTaskFragment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        context = getContext();
        if (getArguments() != null) {
            // Reads executorId back from the arguments, so a fragment recreated without
            // getInstance still filters by the same executor.
            executorId = getArguments().getString("executorId");
        }
        initAdapter();
    }

    void initAdapter() {
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NTaskListAdapter(context, "", true);
        // 设置item点击监听
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more clears isRefresh so setData appends, and it advances the page before
                // fetching; onLoadFailed steps the page back if the request fails.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        //没数据的显示布局
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

        //开始刷新
        swipeLayout.setRefreshing(true);
        getList();
    }

    /**
     * Goes back to page 1 in replace mode and clears the creator and adoptor filters, while the
     * other filters are kept.
     */
    void Refresh() {

        creatorId = "";
        adoptorId = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    void getList() {
        // Sends the page number, the fixed page size and every filter field; results arrive in
        // onSuccess or onError below.
        RxHttpUtils.createApi(ApiService.class)
                .TaskList2(CURRENT_PAGE, Constant.PAGESIZE, "",
                        pageTab, creatorId, adoptorId, executorId,
                        startDate, endDate, userDepartmentId,
                        taskTypeId, taskPeriodId, "")
                .compose(Transformer.<TaskListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TaskListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        onLoadFailed();
                    }

                    @Override
                    protected void onSuccess(TaskListBean bean) {
                        // Only a success code reaches the data path; any other code stops loading
                        // and passes the code and message to getCodeAnother.
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            // A missing item list shows the empty view, stops the spinner and
                            // ends paging.
                            if (bean == null || bean.getData().getItems() == null) {
                                //没数据了显示空布局
                                LayoutUtil.toast("没有数据");
                                adapter.setEmptyView(notDataView);
                                swipeLayout.setRefreshing(false);
                                adapter.loadMoreEnd(isRefresh);
                                return;
                            }

                            // Stores the server's total page count so setData can tell whether
                            // this was the last page.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            setData(bean.getData().getItems());
                        } else {
                            onLoadFailed();
                            getCodeAnother(bean.getCode(), bean.getMessage(), context);
                        }
                    }

                });
    }

    /**
     * Used for both transport errors and non-success codes. A failed load-more undoes its page
     * step: if page 3 fails, CURRENT_PAGE goes back to 2, so the retry asks for page 3 again. A
     * failed refresh leaves the list as it was.
     */
    private void onLoadFailed() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (!isRefresh) {
            CURRENT_PAGE--;
            adapter.loadMoreFail();
        }
    }

    private void setData(List data) {
        final int size = data == null ? 0 : data.size();
        // On a refresh the list is replaced and the spinner stops; on load-more the rows are
        // appended, and an empty page shows the empty view.
        if (isRefresh) {
            if (data != null) {
                adapter.setNewData(data);
            }
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
        // With PAGE_COUNT 3, after page 3 the check 3 >= 3 calls loadMoreEnd, which stops further
        // paging; after page 2 it calls loadMoreComplete, so the next scroll requests page 3.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }


    @Override
    protected void initData() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; the bound views are null before this
        // point.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views back to null; a late network callback then meets a null
        // swipeLayout, which onLoadFailed and setData check for.
        unbinder.unbind();
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    public void itemClick(TaskListBean.DataBean.ItemsBean item) {
        // Opens the detail screen for the tapped task and passes its id as the taskId extra.
        intent = new Intent(context, NewExtTaskDatailActivity.class);
        intent.putExtra("taskId", item.getId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worker_task;
    }
}
