/*
 * Shows a paged, pull-to-refresh list of time wall entries, optionally filtered by a topic name
 * passed in the intent, and lets an entry be dropped. Pages are fetched by getLineList through
 * RxHttpUtils, whose observer handles the reply itself. Drops and other MyRequestUtil calls report
 * through the request callbacks, which post to the static handler, and its cases read results from
 * the DataHandle singleton. CURRENT_PAGE, PAGE_COUNT, isRefresh and belongerId are shared by the
 * refresh, load-more and empty-view paths, the observer and setData, and decide which page is
 * requested and whether it replaces or extends the list.
 */
package cn.cydevex.bbm.ui.circle;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.circle.CircleAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * CircleAdapter reports drop, comment, comment-drop and like events here through
 * OnTimeItemClickListeren.
 */
public class CircleListActivity extends BaseActivity implements CircleAdapter.OnTimeItemClickListeren  {
    /**
     * Shared target of sendHandlerMessage; initHandler sets it together with ownHandler, and
     * onDestroy passes both to release.
     */
    private static Handler handler;
    private Handler ownHandler;

    CircleAdapter mAdapter;
    /**
     * 1-based page index sent to GetTimeWallList; raised on load-more, reset to 1 by swipe refresh
     * and Refresh.
     */
    int CURRENT_PAGE = 1;
    /**
     * Page count taken from the server's pager on every successful page, compared with
     * CURRENT_PAGE in setData.
     */
    private int PAGE_COUNT = 1;
    /**
     * Filter passed to GetTimeWallList; swipe refresh and the empty view reset it to an empty
     * string, while Refresh keeps it.
     */
    private String belongerId = "";
    private View notDataView;
    /**
     * True when the next page replaces the list, false when it is appended after a load-more.
     */
    private boolean isRefresh = true;
    boolean isInitView = false;
    private boolean isShowing = true;
    /**
     * Topic filter read from the topicname extra; it is also used as the toolbar title.
     */
    String topicname = "";
    /**
     * Replaced with the server's belonger list on each successful page, both in the observer and
     * in the handler.
     */
    List belongerListBeans = new ArrayList<>();

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            topicname = getIntent().getStringExtra("topicname");
        }
        if(!StringUtil.isStringEmpty(topicname)){
            // Removes every '#', so "#travel#" becomes "travel" before it is sent as the topic
            // filter and shown as the title.
            topicname=topicname.replace("#","");
        }
        initToolbar();
        // Set up before initView starts the first load.
        initHandler();
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LogUtil.i("=parseTimeWallList===onCreateView==");
        recycleview.setLayoutManager(new LinearLayoutManager(context));

        // Inflated against the RecyclerView's parent for layout params but not attached; setData
        // hands it to the adapter as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view clears the belonger filter and reloads in replace mode.
                belongerId = "";
                isRefresh = true;
                getLineList();
            }
        });
        initView();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // Falls back to a fixed default title when no topic name was passed.
        toolbar.setTitle(StringUtil.isStringEmpty(topicname)?"时光阁":topicname);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {

        initAdapter();
        initRefreshLayout();
        // Unlike the car list, the first page is requested right here, with both the spinner and
        // the dialog shown until the observer clears them.
        swipeLayout.setRefreshing(true);
        showProgressDialog();
        getLineList();
        isInitView = true;
    }

    private void initAdapter() {
        LayoutInflater.from(context).inflate(R.layout.empty_layout, null);
        mAdapter = new CircleAdapter(context);
        mAdapter.setListeren(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Steps to the next page before requesting; if that load fails, onListLoadFailed
                // steps back.
                isRefresh = false;
                CURRENT_PAGE++;
                getLineList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe clears the belonger filter and restarts from page 1 in replace mode.
                belongerId = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getLineList();
            }
        });
    }

    /**
     * Replace mode swaps in the page and stops the spinner; append mode skips empty pages. In both
     * modes an empty or null page sets notDataView as the empty view.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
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
        // PAGE_COUNT is the server's page count. Example: with 3 pages, pages 1 and 2 end in
        // loadMoreComplete, and page 3 calls loadMoreEnd(false), which shows the end footer.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Every delivered page closes the progress dialog here.
        dismissProgressDialog();
    }

    private void getList() {
        LogUtil.i("=parseTimeWallList===getList==");
        // Replies on this path come back through the request callbacks and the TIMEWALLLIST case
        // of the handler, while getLineList handles its reply in its own observer.
        MyRequestUtil.getIns().TimeWallList(CURRENT_PAGE, belongerId, this);
    }

    void getLineList(){
        LogUtil.i("=parseTimeWallList===getLineList==");
        // Asks for page CURRENT_PAGE of size Constant.PAGESIZE with belongerId and topicname;
        // switchSchedulers runs the call off the main thread and delivers onError and onSuccess on
        // it, so both may update views.
        RxHttpUtils.createApi(ApiService.class)
                .GetTimeWallList(CURRENT_PAGE,Constant.PAGESIZE,belongerId,"","",topicname)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<TimeWallListBean>() {
                    @Override
                    protected void onError(String msg) {
                    // Shows a toast, stops the refresh spinner and progress dialog, and
                    // steps a failed load-more back to the previous page.
                    LayoutUtil.toast(msg);
                    onListLoadFailed();
                }

                    @Override
                    protected void onSuccess(TimeWallListBean bean) {
                    // The success code is checked first; a missing item list then ends load-more
                    // with loadMoreEnd(isRefresh) instead of calling setData.
                    if (isSuccessCode(bean.getCode())) {
                        if (bean == null || bean.getData().getItems() == null) {
                            swipeLayout.setRefreshing(false);
                            mAdapter.loadMoreEnd(isRefresh);
                            dismissProgressDialog();
                            return;
                        }
                        // Example: with 4 pages and CURRENT_PAGE 2, setData calls
                        // loadMoreComplete, so scrolling can request page 3.
                        PAGE_COUNT = bean.getData().getPager().getPages();
                        List<TimeWallListBean.DataBean.ItemsBean> datas = bean.getData().getItems();
                        List<TimeWallListBean.DataBean.BelongerListBean> belongers = new ArrayList<>();
                        // Cleared before refilling, so the list holds only the latest page's
                        // belongers.
                        belongerListBeans.clear();

                        belongerListBeans.addAll(bean.getData().getBelongerList());

                        setData(datas);
                        swipeLayout.setRefreshing(false);
                    } else {
                        LogUtil.i("=parseTimeWallList===resyult==" +
                                bean.getCode() + "-" + bean.getMessage());
                        // A non-success code is reported with the server's code and message and
                        // then treated as a failed load.
                        getCodeAnother(context,bean.getCode(),bean.getMessage());
                        onListLoadFailed();
                    }
                }
                });
    }

    /**
     * Example: load-more raises CURRENT_PAGE from 2 to 3 and the request fails; it returns to 2
     * and loadMoreFail lets the next load-more ask for page 3 again. A failed refresh leaves
     * CURRENT_PAGE unchanged.
     */
    private void onListLoadFailed() {
        dismissProgressDialog();
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Unlike the swipe and empty-view paths, keeps belongerId, so a reload after a drop keeps the
     * current filter.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getLineList();
    }

    public static void sendHandlerMessage(int msg, Object obj) {
        // Messages posted while no handler is set are dropped rather than queued.
        if (handler == null) {
            return;
        }
        Message msgObj = handler.obtainMessage(msg, obj);
        handler.sendMessage(msgObj);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Stores the new handler in the static field and in ownHandler at once; the no-argument
        // Handler binds to the main looper because this runs in onCreate.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // network state messages
                    case MSG_NETWORK_CONNECT:
                        // The toast appears only on the change from disconnected to connected in
                        // DataHandle's shared flag, not on repeated connect messages.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    // request sent
                    case MSG_SEND_REQUEST:
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        // Returns instead of breaking, so the dismissProgressDialog after the
                        // switch does not close the dialog that was just shown.
                        return;
                    // request failed
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    // request timed out
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources()
                                .getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // time wall list loaded
                    case Constant.HTTP_TYPE.TIMEWALLLIST:
                        // Reply of the MyRequestUtil TimeWallList path, read from the DataHandle
                        // singleton and handled like the observer's onSuccess.
                        TimeWallListBean data = DataHandle.getIns().getTimeWallListBean();
                        if (isSuccessCodeNomal()) {
                            if (data == null || data.getData().getItems() == null) {
                                // Breaking here still reaches the dismissProgressDialog after the
                                // switch.
                                break;
                            }
                            PAGE_COUNT = data.getData().getPager().getPages();
                            List<TimeWallListBean.DataBean.ItemsBean> datas = data.getData().getItems();
                            List<TimeWallListBean.DataBean.BelongerListBean> belongers = new ArrayList<>();
                            belongerListBeans.clear();

                            belongerListBeans.addAll(data.getData().getBelongerList());

                            setData(datas);
                            swipeLayout.setRefreshing(false);
                        } else {
                            getCodeAnother(context);
                        }
                        break;
                    case Constant.HTTP_TYPE.COMMENT:
                    case Constant.HTTP_TYPE.COMMENTDROP:
                        // Both comment replies share this case; success only shows the server
                        // message and does not reload.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                        } else {
                            getCodeAnother(context);
                        }
                        break;
                    // wall item dropped
                    case Constant.HTTP_TYPE.TIMEWALLDROP:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // Reloads from page 1 with the current filters so the list is fetched
                            // again after the drop.
                            Refresh();
                        } else {
                            getCodeAnother(context);
                        }
                        break;
                    case Constant.HTTP_TYPE.DIANZAN:
                        // Success needs no feedback; only an error code is reported.
                        if (!isSuccessCodeNomal()) {
                            getCodeAnother(context);
                        }
                        break;
                    // refresh request
                    case Constant.VIEW_REFRESH.REFRESH:
                        // Lets other code reload this list by posting
                        // Constant.VIEW_REFRESH.REFRESH through sendHandlerMessage.
                        Refresh();
                        break;
                }
                super.handleMessage(msg);
                // Runs after every message but 10, whose request always ends in 11, 12 or its code.
                dismissProgressDialog();
            }
        };
    }

    @Override
    public void onReqSuc(int messageType) {
        sendHandlerMessage(messageType, null);
    }

    @Override
    public void onReqFail(int messageType) {
        // The type of the failing request travels as msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, messageType);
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
    public void OnItemDrop(TimeWallListBean.DataBean.ItemsBean bean) {
        // Sends the drop for the entry's id with this activity as callback; the reply arrives as
        // TIMEWALLDROP and reloads the list.
        MyRequestUtil.getIns().TimeWallDrop(bean.getId(),this);
    }

    /**
     * The adapter's comment, comment-drop and like events are accepted here and have no effect on
     * this screen.
     */
    @Override
    public void Comment(String timeWallId, String msg, String objId) {

    }

    @Override
    public void CommentDrop(String timeWallId, String commentId) {
    }

    @Override
    public void Like(String objId) {
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }
}
