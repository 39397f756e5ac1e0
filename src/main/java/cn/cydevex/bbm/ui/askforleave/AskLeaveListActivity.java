/*
 * Lists leave requests page by page in a RecyclerView with pull-to-refresh and load-more, in one
 * of two tabs chosen by the boolean extra "isMine". Network callbacks from MyRequestUtil are not
 * handled where they arrive. Each one becomes a Message on a static Handler, whose handleMessage
 * reads the parsed result from the DataHandle singleton and updates the adapter. CURRENT_PAGE,
 * PAGE_COUNT and isRefresh are shared between the request side and the handler. Together they
 * decide whether a response replaces or extends the list and whether more pages remain. Other
 * screens can reload the list by posting Constant.VIEW_REFRESH.REFRESH through the static
 * sendHandlerMessage.
 */
package cn.cydevex.bbm.ui.askforleave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.cydevex.bbm.adapter.AskLeaveListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.TimeListByBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AskLeaveListActivity extends BaseActivity implements AskLeaveListAdapter.OnAskLeaveListLongClickDropListener, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvMine)
    TextView tvMine;//我的假期


    /**
     * Static so the static sendHandlerMessage can reach the live screen; it is null until
     * initHandler runs and is reassigned through release in onDestroy.
     */
    private static Handler handler;
    /**
     * This instance's own handler, kept apart from the static field so onDestroy can pass both to
     * release.
     */
    private Handler ownHandler;
    AskLeaveListAdapter mAdapter;
    /**
     * One-based page to request next; load-more raises it before the request and onListReqFail
     * lowers it again if that request fails.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count taken from the last list response's pager; it starts at 1, so a response
     * without a pager ends load-more after the first page.
     */
    private int PAGE_COUNT = 1;
    private View notDataView;
    /**
     * Set in initToolbar from isMine and sent with every list request.
     */
    private String pageTab = "";//1我发起的,2我审批的
    private String searchParam = "";
    /**
     * True means the next list result replaces the adapter's data, false means it is appended; the
     * list handler resets it to true after every response.
     */
    private boolean isRefresh = true;//是否刷新
    private boolean isMine=false;//是否是我发起的 列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave_list);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            isMine = getIntent().getBooleanExtra("isMine", false);
        }
        // Must run before initView, because it sets pageTab, which the first getList sends.
        initToolbar();
        context = this;
        // 设置刷新控件颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView's parent but not attached, so the adapter can show it
        // later as its empty view; tapping it reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(v -> Refresh());
        // The handler has to exist before initView sends the first request, otherwise
        // sendHandlerMessage would drop the callbacks while the static field is still null.
        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        //设置刷新加载监听
        initRefreshLayout();
        // The first load is not started by a swipe, so the spinner is turned on by hand here.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new AskLeaveListAdapter(this,isMine);
        // Switches to append mode and asks for the following page, e.g. after page 2 has loaded
        // this requests page 3.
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

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(() -> Refresh());
    }

    /**
     * Replaces or appends according to isRefresh, then tells the adapter whether more pages exist.
     * For example, with CURRENT_PAGE 3 and PAGE_COUNT 3 load-more is ended; with CURRENT_PAGE 2 it
     * is only marked complete, so scrolling can fire another request.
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
        // An empty or null result sets the empty view in both refresh and append mode.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
            //数据全部加载完毕
        } else {
            mAdapter.loadMoreComplete();
            //成功获取更多数据
        }
    }

    private Context context;

    /**
     * The reply comes back through this activity's onReqSuc/onReqFail/sendReq/onFailure overrides,
     * and the list result arrives as Constant.HTTP_TYPE.LEAVELIST.
     */
    private void getList() {
        MyRequestUtil.getIns().LeaveList(CURRENT_PAGE,pageTab, this);
    }

    /**
     * Resets to page 1 in replace mode; searchParam is cleared but is not sent by getList.
     */
    void Refresh() {
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Silently does nothing while no handler is registered, i.e. before initHandler or after
     * onDestroy has cleared it.
     */
    public static void sendHandlerMessage(int flag, Object o) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(flag, o);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {

        // Created on the thread running onCreate, so every handleMessage below runs on that
        // thread's looper and may touch views.
        handler = ownHandler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Opens a progress dialog when a request starts; the check at the end of
                    // handleMessage closes it for every other message.
                    case MSG_SEND_REQUEST://开始请求
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL://请求失败
                        // Undo any pending load-more before showing the failure text stored in
                        // DataHandle.
                        onListReqFail();
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(),5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        onListReqFail();
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout),5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Acts only on a change of the stored network flag, so repeated connect
                        // messages show one toast.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet),5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.LEAVELIST://请假列表
                        // The parsed page is read from the DataHandle singleton, not from the
                        // message, whose obj is null for success messages.
                        TimeListByBean contentBeans = DataHandle.getIns().getTimeListByBean();
                        try {
                            if (BaseActivity.isSuccessCodeNomal()) {
                                // Items of null are treated like an empty page, so setData(null)
                                // shows the empty view.
                                if (contentBeans != null && contentBeans.getData().getItems() != null) {
                                    // PAGE_COUNT is updated before setData, so its end-of-list
                                    // check uses this response's pager.
                                    PAGE_COUNT = contentBeans.getData().getPager().getPages();
                                    List<TimeListByBean.DataBean.ItemsBean> list_temp = new ArrayList<>();
                                    // The items are copied into a new list before being handed to
                                    // the adapter.
                                    list_temp.addAll(contentBeans.getData().getItems());
                                    setData(list_temp);
                                } else {
                                    setData(null);
                                }
                            } else {
                                onListReqFail();
                                getCodeAnother(AskLeaveListActivity.this);
                            }
                        } catch (Exception e) {
                            // Any exception from the nested getters is routed to getCodeAnother.
                            getCodeAnother(AskLeaveListActivity.this);
                        }
                        // Whatever the outcome, the spinner stops and the mode returns to replace,
                        // so only a new load-more can switch to append again.
                        swipeLayout.setRefreshing(false);
                        isRefresh = true;
                        break;
                    case Constant.HTTP_TYPE.LEAVEDROP://删除请假
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            // After a successful delete the list reloads from page 1, so the
                            // removed item disappears.
                            Refresh();
                        } else {
                            getCodeAnother(AskLeaveListActivity.this);
                        }
                        break;

                    case Constant.VIEW_REFRESH.REFRESH://刷新列表
                        // Posted by LeaveAdoptActivity after an approve or reject succeeds.
                        Refresh();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Every message except the request-start one closes the progress dialog, so the
                // dialog opened by sendReq ends on success, failure or timeout alike.
                if (msg.what != MSG_SEND_REQUEST)
                    dismissProgressDialog();
            }

        };
    }

    @Override
    public void onReqSuc(int type) {
        // The request type becomes msg.what, which handleMessage matches against the
        // Constant.HTTP_TYPE cases.
        sendHandlerMessage(type, null);
    }

    /**
     * 请求失败
     */
    @Override
    public void onReqFail(int type) {
        // The failed type travels in obj, but the handler shows only the message stored in
        // DataHandle.
        sendHandlerMessage(MSG_REQ_FAIL, type);
    }

    /**
     * 开始请求
     */
    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    /**
     * 请求超时
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    /**
     * Only a failed load-more is rolled back. For example, if page 3 fails, CURRENT_PAGE returns
     * to 2, so the next load-more asks for page 3 again. A failed refresh stays on page 1.
     */
    private void onListReqFail() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            isRefresh = true;
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }


    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The "mine" tab sends "1" and offers the add menu; otherwise "2" is sent and the tvMine
        // entry is hidden.
        if (isMine) {
            pageTab = "1";
            toolbar.inflateMenu(R.menu.menu_add);
        } else {
            pageTab = "2";
            tvMine.setVisibility(View.GONE);
        }
        toolbar.setOnMenuItemClickListener(this);
        // 设置点击事件
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * 长按弹出删除
     */
    @Override
    public void OnLongclick(TimeListByBean.DataBean.ItemsBean bean) {
        // Deletion is offered only in the "mine" list. The confirm button sends LeaveDrop with the
        // item's id, and its result returns as Constant.HTTP_TYPE.LEAVEDROP.
        if (isMine){
            DialogUtils.showHintDialog(context, "提示", "确定删除该条假期申请吗 ?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MyRequestUtil.getIns().LeaveDrop(bean.getId(), AskLeaveListActivity.this);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();//菜单栏事件
        if (id == R.id.add) {
            intent2Activity(ApplyLeaveActivity.class);
        }
        // Returning false reports the click as not consumed, including after opening
        // ApplyLeaveActivity.
        return false;
    }
    @OnClick(R.id.tvMine)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMine:
                // Opens WebViewActivity with a page address passed through Constant.server with
                // the user's token appended, and a fixed title.
                Intent mineIntent=new Intent(this, WebViewActivity.class);
                mineIntent.putExtra("url",Constant.server("https://leave.example/mobile/leave/myDetail.html?token="+ UserInfoKeeper.getToken()));
                mineIntent.putExtra("titleName","我的假期");
                startActivity(mineIntent);
                break;
        }
    }
}
