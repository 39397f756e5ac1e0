/*
 * Shows a paged, pull-to-refresh list of tasks from the server, filtered by page type, tab and a
 * date range, and opens a task's detail screen on tap. Refresh resets to page 1, and getList
 * requests CURRENT_PAGE. onSuccess records the page count and passes the items to setData, which
 * replaces the list on refresh or appends it on load-more, then tells the adapter whether more
 * pages remain. A failed load-more rolls CURRENT_PAGE back. A static handler lets other code
 * trigger a refresh or show status toasts on whichever instance last ran initHandler.
 */
package cn.cydevex.bbm.fragment.task.index2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.detail.NTaskListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.task.TaskListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.plan.NewExtTaskDatailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TaskListIndexFragment extends BaseLazyFragment implements NTaskListAdapter.itemClickListener {

    Unbinder unbinder;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    TextView tvNodata;
    /**
     * This is the 1-based page most recently requested. Load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    int CURRENT_PAGE = 1;

    /**
     * This is the total number of pages the server reported; setData compares it with CURRENT_PAGE
     * to decide whether more pages can be loaded.
     */
    private int PAGE_COUNT = 1;
    /**
     * True while the pending request is a page-1 reload that replaces the list, false for a
     * load-more that appends. The error paths and setData both branch on it.
     */
    private boolean isRefresh = true;

    NTaskListAdapter adapter;
    Context context;
    private View notDataView;
    Intent intent;
    private static final String PAGETYPE = "pageType";
    private static final String PAGETAB = "pageTab";
    String pageType = "";
    String pageTab = "";
    /**
     * These filters are sent as they are with every request; in this class only setDay changes
     * them, and only startDate and endDate.
     */
    String creatorId = "";
    String adoptorId = "";
    String executorId = "";
    String startDate = "";
    String endDate = "";
    String userDepartmentId = "";
    String taskTypeId = "";
    String taskPeriodId = "";
    /**
     * 利用 newInstance 为fragment传递参数
     */
    public static TaskListIndexFragment newNewsFragment(String type, String tab) {
        Bundle args = new Bundle();
        args.putString(PAGETAB, tab);
        args.putString(PAGETYPE, type);

        TaskListIndexFragment fragment = new TaskListIndexFragment();
        fragment.setArguments(args);

        // The fields are set here as well as in the arguments. initPrepare later reads pageTab
        // from the arguments again and takes pageType from DataHandle, so the type passed here
        // does not survive preparation.
        fragment.pageTab= args.getString(PAGETAB);
        fragment.pageType= args.getString(PAGETYPE);
        return fragment;
    }

    /** Lists only the tasks running on the day ("yyyy-MM-dd") picked in the calendar. */
    public void setDay(String day) {
        startDate = day;
        endDate = day;
        // The refresh runs only once initAdapter has run and this page is visible; otherwise the
        // new dates wait for the next Refresh.
        if (adapter != null && getUserVisibleHint()) Refresh();
    }

    /**
     * handler
     */
    private static Handler handler;
    /**
     * This instance's own handler is passed with the shared one to BaseActivity.release in
     * onDestroyView.
     */
    private Handler ownHandler;

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_list_index;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {

        context = getContext();
        if (getArguments() != null) pageTab = getArguments().getString(PAGETAB);
        // pageType follows the shared DataHandle value; setUserVisibleHint compares against that
        // value to decide whether to reload.
        pageType= DataHandle.getIns().getTaskPageType();
        initHandler();
        initAdapter();

    }
    void initAdapter(){
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NTaskListAdapter(context,pageType,true);
        adapter.setListener(this);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Set before the request so that onError and setData treat the response as an
                // append, and roll back CURRENT_PAGE if the request fails.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        recycleview.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

        // Inflated with the RecyclerView's parent only for layout parameters and not attached; it
        // becomes the adapter's empty view, and tapping it reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        tvNodata=(TextView) notDataView.findViewById(R.id.tvNodata);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();

            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("=TaskListIndexFragment==isVisibleToUser="+isVisibleToUser+"==pageType=="+pageType+ DataHandle.getIns().getTaskPageType()+"=tab="+pageTab);

        // Becoming visible reloads the list only when this fragment's pageType matches the current
        // DataHandle type. pageType starts as "", so the comparison cannot hit null before
        // initPrepare.
        if(isVisibleToUser&&pageType.equals(DataHandle.getIns().getTaskPageType())) {
            Refresh();
        }
    }

    @Override
    protected void initData() {
    }
    /**
     * 刷新数据
     */
    void Refresh( ) {
        LogUtil.i("==Refresh()==");
        isRefresh = true;
        // Resetting to page 1 together with isRefresh true makes setData replace the list instead
        // of appending to it.
        CURRENT_PAGE = 1;

        getList();
    }
    void getList() {

        // The request sends the page number, the page size from Constant, pageType, pageTab, the
        // filter fields and a final empty string, and the observer receives the result through
        // Transformer's scheduler switch.
        RxHttpUtils.createApi(ApiService.class)
                .TaskList2(CURRENT_PAGE, Constant.PAGESIZE, pageType, pageTab, creatorId, adoptorId, executorId,
                        startDate, endDate,userDepartmentId,taskTypeId, taskPeriodId,"")
                .compose(Transformer.<TaskListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TaskListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        if (swipeLayout != null) swipeLayout.setRefreshing(false);
                        // For example, if loading page 3 fails, CURRENT_PAGE drops back to 2, and
                        // the retry offered by loadMoreFail requests page 3 again. A failed
                        // refresh only stops the spinner.
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            adapter.loadMoreFail();
                        }

                    }

                    @Override
                    protected void onSuccess(TaskListBean bean) {
                        if (isSuccessCode(bean.getCode())) {

                            // With no items, PAGE_COUNT is set equal to CURRENT_PAGE, so
                            // setData(null) ends loading with loadMoreEnd and shows the empty
                            // view.
                            if (bean == null || bean.getData().getItems() == null ) {
                                LayoutUtil.toast("没有数据");
                                adapter.setEmptyView(notDataView);
                                PAGE_COUNT = CURRENT_PAGE;
                                setData(null);
                                return;

                            }
                            // A missing pager counts as a single page, so any page at or past 1
                            // ends load-more.
                            PAGE_COUNT = bean.getData().getPager() == null ? 1 : bean.getData().getPager().getPages();
                            setData(bean.getData().getItems());
                        } else {
                            // A response with a non-success code is undone like a network error,
                            // then getCodeAnother handles the code and message.
                            if (swipeLayout != null) swipeLayout.setRefreshing(false);
                            if (!isRefresh) {
                                CURRENT_PAGE--;
                                adapter.loadMoreFail();
                            }

                            getCodeAnother(bean.getCode(), bean.getMessage(),context);
                        }

                    }


                });

    }
    /**
     * 调用请求到数据设置适配器时背
     */
    private void setData(List data) {
        // After onDestroyView the bound views are null, so a response that arrives late is dropped
        // here.
        if (swipeLayout == null || adapter == null) {

            return;
        }

        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            // Only a refresh stops the swipe spinner, because load-more never starts it.
            swipeLayout.setRefreshing(false);

        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size <= 0) {
            // BaseQuickAdapter shows the empty view only while it holds no items, so an empty
            // load-more page leaves the rows already loaded on screen.
            adapter.setEmptyView(notDataView);
        }
        // For example, CURRENT_PAGE 2 with PAGE_COUNT 2 ends loading. isRefresh is passed as
        // loadMoreEnd's flag for hiding the end footer.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {

            adapter.loadMoreComplete();
        }
    }



    @Override
    public void itemClick(TaskListBean.DataBean.ItemsBean item) {
        // mContext comes from the base class; the detail screen receives the task id and the
        // current pageType.
        intent = new Intent(mContext, NewExtTaskDatailActivity.class);
        intent.putExtra("taskId", item.getId());
        intent.putExtra("pageType", pageType);
        mContext.startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // release receives both the shared handler and this instance's own, and its result becomes
        // the new shared handler.
        handler = BaseActivity.release(handler, ownHandler);
    }

    /**
     * 发送消息
     */
    public static void sendHandlerMessage(int code, Object data) {
        // With no registered handler the message is silently dropped.
        if (handler == null) return;
        // code becomes the message's what and data its obj; delivery is queued on the handler's
        // thread.
        Message msg = handler.obtainMessage(code, data);
        handler.sendMessage(msg);
    }

    /**
     * 处理消息
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESH:
                        LogUtil.i("==VIEW_REFRESH.REFRESH==");
                        Refresh();

                        break;
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST:
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.HTTP_TYPE.DAILYDROP://提交结果
                        // isSuccessCodeNomal and getMsg read the result of the DAILYDROP request
                        // from shared state: on success the message is shown and the list reloads.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(getContext());
                        }

                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT: //请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case 13://连接网络
                        // The toast shows only when the flag was still false, so repeated case-13
                        // messages produce a single toast.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case 14://断开网络
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                }
                // Every message ends by dismissing the progress dialog, including cases that
                // already dismissed it.
                super.handleMessage(msg);
                dismissProgressDialog();
            }
        };
    }


}
