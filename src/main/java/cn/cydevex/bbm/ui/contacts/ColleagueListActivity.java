/*
 * Shows a paged, pull-to-refresh list of colleagues loaded through MyRequestUtil. Tapping a row
 * either returns the colleague's id and name to the caller, or opens WorkerDetailActivity. Request
 * callbacks post messages to a static Handler, and its handleMessage reads the reply from
 * DataHandle and passes it to setData. CURRENT_PAGE, PAGE_COUNT and isRefresh together decide
 * whether a reply replaces the list or is appended to it, and whether the load-more footer stays
 * active. Refresh resets them, load-more advances the page, and a failed load-more steps the page
 * back.
 */
package cn.cydevex.bbm.ui.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ColleagueListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ColleagueListActivity extends BaseActivity implements ColleagueListAdapter.ColleagueListItemClickListener {
    /**
     * Static so that sendHandlerMessage can reach the current instance's handler. Messages sent
     * while it is null are dropped.
     */
    private static android.os.Handler handler;
    /**
     * Keeps this instance's own handler so onDestroy can pass it to release together with the
     * static one.
     */
    private android.os.Handler ownHandler;
    /**
     * The page to request, counted from 1. Refresh resets it to 1, load-more adds one before
     * requesting, and a failed load-more subtracts one.
     */
    int CURRENT_PAGE = 1; //当前页
    /**
     * setData compares it with CURRENT_PAGE. Every list response sets it to the page count of
     * the reply's pager, so load-more ends on the last page.
     */
    private int PAGE_COUNT = 1;
    private View notDataView;
    /**
     * Read from the launching intent. When true, a row tap returns a result to the caller instead
     * of opening the detail screen.
     */
    private boolean forSel = false;
    private String searchParam = "";
    private Context context;
    /**
     * When true, the next list reply replaces the adapter's data. When false, the reply is
     * appended as a further page.
     */
    private boolean isRefresh = true; //是否刷新
    Intent intent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    ColleagueListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_list);
        ButterKnife.bind(this);
        initToolbar();
        // getBooleanExtra falls back to false when the extras exist but "forSel" is not among
        // them.
        if (getIntent().getExtras() != null) {
            forSel = getIntent().getBooleanExtra("forSel", false);
        }
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list's parent only for layout params and not attached to it. The
        // adapter shows it when a reply has no rows, and tapping it reloads the list.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Starts the spinner by hand because this first load does not come from a pull gesture.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new ColleagueListAdapter(this);
        // Switches to append mode and advances the page before requesting. For example, with page
        // 2 shown, the footer requests page 3, and if that fails onListReqFail puts CURRENT_PAGE
        // back to 2.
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
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * On a refresh, the reply replaces the data even when it is null or empty, and the spinner
     * stops. On load-more, rows are added only when there are some. The end check then works like
     * this: with PAGE_COUNT 3, page 2 calls loadMoreComplete and page 3 calls loadMoreEnd. Passing
     * isRefresh as the argument distinguishes a first page that is already the last from a later
     * last page.
     */
    private void setData(List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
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

    private void getList() {
        // Passes this activity as the callback, so the reply arrives as a USERLIST message through
        // onReqSuc.
        MyRequestUtil.getIns().UserList(CURRENT_PAGE, searchParam, this);
    }

    /**
     * Stops the pull spinner after a failed request. A failed load-more steps back a page and
     * lets the footer retry it.
     */
    private void onListReqFail() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Starts again from page 1 in replace mode with an empty search. It is called by a pull, by a
     * tap on the empty view, after a delete, and on a REFRESH message.
     */
    void Refresh() {
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Static so code without a reference to the activity can post to it. obtainMessage takes a
     * Message from the shared pool.
     */
    public static void sendHandlerMessage(int WHAT, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(WHAT, obj);
        handler.sendMessage(msg);
    }

    /**
     * The anonymous Handler holds a reference to the activity, and onDestroy gives it back through
     * release.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Returns instead of breaking, so the dismissProgressDialog after the switch
                    // is skipped and the dialog stays visible while the request runs.
                    case MSG_SEND_REQUEST://发起请求
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    case Constant.HTTP_TYPE.USERLIST://同事列表
                        // The reply is read from DataHandle, not from the message; onReqSuc sends
                        // msg.obj as null.
                        ColleagueListBean bean = DataHandle.getIns().getColleagueListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // Returning here skips the code after the switch, so the spinner
                                // and dialog are dismissed first.
                                if (bean == null || bean.getData().getItems() == null) {
                                    swipeLayout.setRefreshing(false);
                                    dismissProgressDialog();
                                    return;
                                }
                                // Set before setData so its end-of-list check uses this reply's
                                // page total.
                                PAGE_COUNT = bean.getData().getPager().getPages();
                                List datalist = new ArrayList<>();
                                datalist.addAll(bean.getData().getItems());
                                setData(datalist);
                                swipeLayout.setRefreshing(false);
                            } else {
                                // A non-success code clears the footer's loading state and stops
                                // the spinner. It leaves CURRENT_PAGE unchanged and hands the code
                                // to getCodeAnother.
                                mAdapter.loadMoreComplete();
                                swipeLayout.setRefreshing(false);
                                getCodeAnother(ColleagueListActivity.this); //其它异常
                            }
                        } catch (Exception e) {
                            getCodeAnother(ColleagueListActivity.this); //其它异常
                        }
                        dismissProgressDialog();
                        break;
                    // msg.obj carries the failure code, but the toast text comes from DataHandle.
                    case MSG_REQ_FAIL://请求异常
                        dismissProgressDialog();
                        onListReqFail();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        onListReqFail();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Acts only on a change from disconnected to connected, so the toast appears
                    // once per reconnection.
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // Only records the disconnect; no toast is shown.
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    // After a successful delete, shows the server's message and reloads the list
                    // from page 1.
                    case Constant.HTTP_TYPE.LINKMANDROP:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(ColleagueListActivity.this); //其它异常
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                }
                // Runs for every message that does not return early.
                super.handleMessage(msg);
                dismissProgressDialog();
            }
        };

    }

    @Override
    public void onReqSuc(int code) {
        // The request type goes in as msg.what, so it matches switch cases such as USERLIST or
        // LINKMANDROP.
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int code) {
        // The failure code travels in msg.obj, and msg.what selects the MSG_REQ_FAIL case.
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A transport-level failure of the call is handled as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        // release's return value replaces the static handler before the activity is torn down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * In selection mode, the id and name are added to the launching intent, which is returned with
     * RESULT_OK before the activity closes. Otherwise the same two values are passed to the detail
     * screen.
     */
    @Override
    public void onColleagueListItemClick(ColleagueListBean.DataBean.ItemsBean item) {
        if (forSel) {
            intent=getIntent();
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getName());
            setResult(RESULT_OK,intent);
            finish();
        } else {
            intent = new Intent(ColleagueListActivity.this, WorkerDetailActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getName());
            startActivity(intent);
        }
    }
}
