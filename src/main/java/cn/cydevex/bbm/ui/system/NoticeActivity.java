/*
 * Shows the paged list of system notices with pull-to-refresh, load-more and a keyword search from
 * the toolbar. Every fetch goes through getList, which asks MyRequestUtil for page CURRENT_PAGE
 * with the current searchParam. The request callbacks post codes to a static main-thread Handler,
 * and its NOTICELIST case reads the parsed bean from DataHandle and feeds setData. CURRENT_PAGE,
 * PAGE_COUNT, isRefresh and searchParam are shared state: refresh and search reset to page 1 and
 * replace the list, load-more raises the page and appends, and a failed load-more steps the page
 * back.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DocListAdapter;
import cn.cydevex.bbm.adapter.NoticeListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 系统公告
 */
public class NoticeActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener , DocListAdapter.OnDocListLongClickDropListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Total page count from the last successful list response. It starts at 1, so a first response
     * without items ends load-more at once.
     */
    private int PAGE_COUNT = 1;
    private String pageTab = "";
    /**
     * The 1-based page last requested. Load-more raises it before the request and a failed
     * load-more lowers it again, so if page 3 fails it drops back to 2 and the next load-more asks
     * for 3 again.
     */
    int CURRENT_PAGE = 1;
    /**
     * Keyword sent with every page request. The search dialog sets it and Refresh clears it, so
     * load-more pages keep the current search.
     */
    private String searchParam = "";
    /**
     * True while the pending reply should replace the list (refresh or search), false while
     * load-more should append it; setData reads it.
     */
    private boolean isRefresh = true;

    private boolean isStaffApply = false;   //是否员工应用
    NoticeListAdapter mAdapter;
    private View notDataView;
    private Context context;
    /**
     * Static so sendHandlerMessage can be called without an instance; initHandler sets it and
     * onDestroy replaces it with the result of release.
     */
    private static Handler handler;
    /**
     * The handler this instance created, passed to release together with the static field in
     * onDestroy.
     */
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            // pageTab is read only when the intent carries extras; otherwise it stays empty.
            pageTab = getIntent().getStringExtra("pageTab");
        }
        initToolbar();
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView's parent for layout params but not attached. setData
        // installs it as the adapter's empty view, and tapping it reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // The handler must exist before initView issues the first request, or sendHandlerMessage
        // would drop the reply messages.
        initHandler();
        initView();
    }

    //初始化界面
    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; the tail of handleMessage turns it off after the
        // reply message.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new NoticeListAdapter(this,isStaffApply);
        // Load-more switches to append mode and asks for the next page; the failure cases in the
        // handler undo the page step.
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

    /**
     * Refresh replaces the list; load-more appends only non-empty pages. With PAGE_COUNT 3, pages 1
     * and 2 end in loadMoreComplete and page 3 in loadMoreEnd.
     */
    private void setData(List mData) {
        // A null list counts as size 0, which is what the NOTICELIST case passes when the items
        // are missing.
        int size = mData == null ? 0 : mData.size();
        if (isRefresh) {
            mAdapter.setNewData(mData);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(mData);
            }
        }
        // An empty reply registers notDataView, whose click runs Refresh.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // isRefresh is passed as loadMoreEnd's flag, which in BaseQuickAdapter hides the
            // load-more footer when true, so a refresh that fits in one page shows no end footer.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        // The only entry point for list requests. Refresh, search and load-more set CURRENT_PAGE,
        // searchParam and isRefresh first, and the NOTICELIST case handles the reply.
        MyRequestUtil.getIns().NoticeList(CURRENT_PAGE,searchParam,this);
    }

    void Refresh() {
        // Pull-to-refresh, the empty view, the REFRESH message and a successful case 10017 all
        // reload from page 1 and drop any search keyword.
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }


    /**
     * Drops the message when no handler is registered. Otherwise obtainMessage takes a pooled
     * Message and sendMessage queues it on the handler's looper.
     */
    public static void sendHandlerMessage(int what, Object object) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, object);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        //创建主线程的Handler
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {      //此方法在ui线程运行
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    // A REFRESH message, for example one sent through sendHandlerMessage, reloads
                    // page 1.
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();            //关闭所有dialog
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        // Only a failed load-more steps the page back, so the retry asks for the
                        // same page. A failed refresh leaves CURRENT_PAGE at 1.
                        if (mAdapter.isLoading()) {
                            CURRENT_PAGE -= 1;
                            mAdapter.loadMoreFail();
                        }
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        if (mAdapter.isLoading()) {
                            CURRENT_PAGE -= 1;
                            mAdapter.loadMoreFail();
                        }
                        break;
                    case MSG_NETWORK_CONNECT:
                        //恢复网络连通情况
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        //网络中断
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.NOTICELIST://公告列表
                        NoticeListBean noticeListBean = DataHandle.getIns().getNoticeListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if(noticeListBean==null||noticeListBean.getData().getItems()==null){
                                    // A missing list is shown as an empty result.
                                    setData(null);
                                    break;
                                }
                                // Must be set before setData, which reads PAGE_COUNT to choose
                                // loadMoreEnd or loadMoreComplete.
                                PAGE_COUNT = noticeListBean.getData().getPager().getPages();
                                // Copied into a fresh list so the adapter does not append
                                // load-more pages into the bean's own item list.
                                List list=new ArrayList();
                                list.addAll(noticeListBean.getData().getItems());
                                setData(list);
                                swipeLayout.setRefreshing(false);
                            } else {
                                // A non-success code undoes a pending load-more step before
                                // getCodeAnother handles the code.
                                if (mAdapter.isLoading()) {
                                    CURRENT_PAGE -= 1;
                                    mAdapter.loadMoreFail();
                                }
                                getCodeAnother(NoticeActivity.this);
                            }
                        } catch (Exception ex) {
                            // Any exception here, such as a null data or pager object, is only
                            // passed to getCodeAnother.
                            getCodeAnother(NoticeActivity.this);
                        }
                        break;
                    case 10017://公告创建

                        // On success, case 10017 toasts the server message and reloads page 1.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(NoticeActivity.this);
                        }
                        break;
                }
                // Runs after every message except case 10, which returns early so its dialog stays
                // visible.
                super.handleMessage(msg);
                dismissProgressDialog();            //关闭所有dialog
                swipeLayout.setRefreshing(false);
            }
        };
        ownHandler = handler;
    }
    //以下回调方法使用sendHandlerMessage发送各种消息。
    @Override
    public void onReqSuc(int reqType) {  //请求成功,不同的请求类型发送不同的消息
        // The request type itself becomes the message code, so each type that has a case in
        // handleMessage, such as NOTICELIST, gets its own branch.
        sendHandlerMessage(reqType, null);
    }

    @Override
    public void onReqFail(int msg_reqType) {      //请求失败
        // The failed request type is attached as obj, but the MSG_REQ_FAIL case reads its text
        // from DataHandle instead.
        sendHandlerMessage(MSG_REQ_FAIL, msg_reqType);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // okhttp call failures reach the handler as a timeout message.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    private void initToolbar() {
        toolbar.setTitle("公告栏");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            // The dialog opens prefilled with the current keyword. Its result starts a new search
            // from page 1 in replace mode under a 搜索中 progress dialog, which the handler's tail
            // dismisses.
            DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "搜索", searchParam, "输入要搜索的关键字", new IDialogResultListener<String>() {
                @Override
                public void onDataResult(String result) {
                    showProgressDialog("搜索中");
                    searchParam = result;
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getList();
                }
            }, true);
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    @Override
    public void OnLongclick(String itemsBean) {

    }
}
