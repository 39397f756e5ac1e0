/*
 * Pages through a server document list for one category, with pull-to-refresh, load-more and
 * keyword search. Each request goes through getList with the current page, dataTypeId, pageTab and
 * searchParam, and passes this activity as the listener. The overridden callbacks post messages to
 * a static handler, which reads the parsed result from the DataHandle singleton and passes it to
 * setData. CURRENT_PAGE and isRefresh are the shared state. Refresh and search reset them to 1 and
 * true, load-more advances the page with isRefresh false, and a failed load-more steps the page
 * back.
 */
package cn.cydevex.bbm.ui.doc;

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
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.DataListBean;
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

public class DocListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DocListAdapter.OnDocListLongClickDropListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private Context context;
    DocListAdapter mAdapter;
    /**
     * Static so that sendHandlerMessage can reach it without an instance. Each onCreate replaces
     * it with the newest screen's handler.
     */
    private static Handler handler;
    /**
     * Keeps this instance's own handler, so onDestroy can pass both it and the static one to
     * release and store the result back.
     */
    private Handler ownHandler;
    /**
     * Total pages reported by the server's pager. It starts at 1, so before any reply the first
     * page already counts as the last.
     */
    private int PAGE_COUNT = 1;
    private View notDataView;
    private String pageTab = "";
    private String dataTypeId = "";
    private String title = "";
    /**
     * One-based page number for the next request; both the load-more and failure paths change it.
     */
    int CURRENT_PAGE = 1;
    private String searchParam="";
    /**
     * True when the next result should replace the list; false when it should be appended.
     */
    private boolean isRefresh=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_list);
        ButterKnife.bind(this);
        // With no extras, pageTab, title and dataTypeId stay "". With extras but a missing key,
        // getStringExtra gives null, while dataTypeId stays "".
        if(getIntent().getExtras()!=null){
            pageTab=getIntent().getStringExtra("pageTab");
            title=getIntent().getStringExtra("title");
            dataTypeId=getIntent().getExtras().getString("dataTypeId", "");
        }
        initToolbar();
        context=this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(mLayoutManager);
        // Inflated against the list's parent but not attached, so it can serve as the adapter's
        // empty view. Tapping it runs a refresh.
        notDataView=this.getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        initHandler();
        initView();
    }

    private void initView(){
        initAdapter();
        initRefreshLayout();
        // Shows the spinner before the first request; the handler clears it once any reply except
        // the send notice arrives.
        swipeLayout.setRefreshing(true);
        getList();
    }
    private void initAdapter() {
        mAdapter = new DocListAdapter(this,false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set before the page is advanced, so setData appends the reply and a failure
                // knows to roll the page back.
                isRefresh = false;
                CURRENT_PAGE++;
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
     * A refresh replaces the data and stops the spinner. A load-more appends only when items
     * arrived. An empty result sets the no-data view in both cases. With a server page count of 3,
     * page 2 calls loadMoreComplete and page 3 ends loading. The end flag is isRefresh, so a
     * one-page refresh ends with the footer hidden, while reaching the end by scrolling keeps it.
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
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Rolls back only when a load-more is in flight. For example, a failed request for page 3
     * returns CURRENT_PAGE to 2, so the next load-more asks for 3 again. A failed refresh leaves
     * the page at 1.
     */
    private void onListRequestFailed() {
        if (mAdapter.isLoading()) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    private void getList(){
        MyRequestUtil.getIns().DataList(CURRENT_PAGE,dataTypeId,pageTab,searchParam,DocListActivity.this);
    }
    /**
     * Clears the search keyword, so pull-to-refresh and a tap on the empty view both reload
     * unfiltered page 1.
     */
    void Refresh(){
        searchParam="";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Drops the message when no handler is set, so callbacks that arrive while it is null are lost
     * without error.
     */
    public static void sendHandlerMessage(int mMsg, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(mMsg, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created without a looper during onCreate, so it binds to the main thread, and every case
        // below may touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Returns instead of breaking, so it skips the cleanup after the switch and
                    // the progress dialog stays up until the reply arrives.
                    case MSG_SEND_REQUEST: // request sent
                        if (!isFinishing()) showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    case MSG_REQ_FAIL: // request failed
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(),5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT: // request timed out
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout),5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT: // network lost
                        // Acts only when the stored flag is false: it sets the flag true and shows
                        // the disNet text. A repeated message does nothing.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet),5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT: // network back
                        // Only sets the stored flag to false when it is true, with no message
                        // shown.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.DATALIST: // document list loaded
                        DataListBean dataListBean=DataHandle.getIns().getDataListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // With no items the page is treated as empty, and the cleanup after
                                // the switch still runs.
                                if (dataListBean == null || dataListBean.getData().getItems() == null) {
                                    setData(null);
                                    break;
                                }
                                // Stored before setData, because setData compares CURRENT_PAGE
                                // with it to decide whether load-more has ended.
                                PAGE_COUNT = dataListBean.getData().getPager().getPages();
                                // The items are moved into a new list, so the adapter holds its
                                // own list rather than the bean's.
                                List datas= new ArrayList<>();
                                datas.addAll(dataListBean.getData().getItems());
                                setData(datas);
                                swipeLayout.setRefreshing(false);
                            } else {
                                onListRequestFailed();
                                getCodeAnother(DocListActivity.this);
                            }
                        } catch (Exception e) {
                            onListRequestFailed();
                            getCodeAnother(DocListActivity.this);
                        }
                        break;
                    case 10017: // document deleted
                        // On success, shows the server message and reloads from page 1 with the
                        // keyword cleared.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(DocListActivity.this);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    default:
                        break;
                }
                // Every case except the send notice reaches this cleanup, which hides the dialog
                // and the spinner whatever the outcome.
                super.handleMessage(msg);
                dismissProgressDialog();
                swipeLayout.setRefreshing(false);
            }
        };
        ownHandler = handler;
    }

    @Override
    protected void onDestroy() {
        // The static handler is replaced by the result of release, so messages sent after this go
        // wherever release leaves it.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }
    @Override
    public void onReqSuc(int requestKey) {
        // The request key becomes the message code, which is how a list reply reaches the DATALIST
        // case.
        sendHandlerMessage(requestKey, null);
    }

    @Override
    public void onReqFail(int requestKey) {
        // Failures share one message code, and the request key rides along as the message object.
        sendHandlerMessage(MSG_REQ_FAIL, requestKey);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Any OkHttp failure is shown as a timeout, with the timeout text.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        // The title comes from the intent. It is empty when the intent had no extras, and null
        // when the extras lacked that key.
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Long-press does nothing on this screen.
     */
    @Override
    public void OnLongclick(String id) {

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId()==R.id.search){
            // The dialog opens filled with the current keyword. On confirm it keeps the new
            // keyword, unlike Refresh, and restarts paging from page 1 as a full replacement.
            DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "搜索", searchParam, "输入要搜索的关键字", new IDialogResultListener<String>() {
                @Override
                public void onDataResult(String result) {
                    showProgressDialog("搜索中");
                    searchParam=result;
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getList();
                }
            },true);
        }
        return false;
    }
}
