/*
 * Shows a paged, pull-to-refresh list of time wall posts. The first load starts once the fragment
 * is both visible and has its view. getLineList asks the server for page CURRENT_PAGE filtered by
 * belongerId; on success it stores the page count and belonger list and passes the items to
 * setData, which replaces or appends adapter data depending on isRefresh, while onListLoadFailed
 * rolls back a load-more page. Refresh, swipe-to-refresh and the empty view restart from page one,
 * and the adapter's load-more callback moves to the next page. Results of callback-style requests
 * such as deleting a post or comment travel through a static Handler, and a successful delete
 * reloads the list.
 */
package cn.cydevex.bbm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.circle.CircleAdapter;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.circle.CreateCircleActivity;
import cn.cydevex.bbm.util.HideAnimationUtils;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 时光阁
 */
public class TimeLineFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, CircleAdapter.OnTimeItemClickListeren {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    CircleAdapter mAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private OnFragmentInteractionListener mListener;
    /**
     * One-based page number sent to the server; load-more increments it before requesting and
     * onListLoadFailed decrements it again, so a retry asks for the same page.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the last successful response; setData compares CURRENT_PAGE with it to
     * decide whether the adapter may load more.
     */
    private int PAGE_COUNT = 1;
    /**
     * Filter sent with every list request; swipe-to-refresh and the empty view reset it to empty,
     * while Refresh keeps its current value.
     */
    private String belongerId = "";
    private View notDataView;
    /**
     * True means the next response replaces the adapter data; false means it is appended as a
     * further page.
     */
    private boolean isRefresh = true;
    /**
     * Ensures initView runs only once per view, the first time the fragment becomes visible. It is
     * set at the end of initView and cleared in onDestroyView.
     */
    boolean isInitView = false;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    public TimeLineFragment() {
        // Required empty public constructor
    }

    /**
     * Covers the case where the view exists before the fragment becomes visible: a non-null
     * recycleview means the views are bound, so the first load can start here. onCreateView covers
     * the opposite order.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("=TimeLineFragment=isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            if (!isInitView && recycleview != null) {
                initView();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_line, container, false);
        // Binding must come first because initToolbar, the swipe colour and the list setup all use
        // the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        initToolbar();
        // Each new view replaces the static handler, so request callbacks always reach the current
        // view.
        initHandler();
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LogUtil.i("=parseTimeWallList===onCreateView==");
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated with the list's parent for layout params but not attached; setData installs it
        // as the adapter's empty view. Tapping it clears the filter and requests again in replace
        // mode.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belongerId = "";
                isRefresh = true;
                getLineList();
            }
        });
        // Same once-only guard as in setUserVisibleHint, for when the fragment is already visible
        // as its view is created.
        if (getUserVisibleHint() && !isInitView) {
            initView();
        }
        return view;
    }

    private void initToolbar() {
        toolbar.setTitle("时光阁");
        toolbar.inflateMenu(R.menu.menu_createsearch);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * The adapter must exist before Refresh, because the response is written into mAdapter.
     * isInitView is set last, so a second call cannot add a second scroll listener to the same
     * list.
     */
    private void initView() {
        initAdapter();
        initRefreshLayout();
        swipeLayout.setRefreshing(true);
        showProgressDialog();
        Refresh();

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy>0 向下滑动
                if (dy > 15 && isShowing) {//隐藏
                    isShowing = false;
                    new HideAnimationUtils(false, app_bar_layout, null);
                } else if (dy <= -15 && !isShowing) {//显示
                    isShowing = true;
                    new HideAnimationUtils(true, app_bar_layout, null);
                }

                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The back-to-top button appears only when the list comes to rest with item 4 or
                // later first on screen. For example, resting at position 3 hides it and resting
                // at position 4 shows it.
                int firstPos = llm.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPos <= 3) {
                        fab.setVisibility(View.GONE);
                    } else {
                        fab.setVisibility(View.VISIBLE);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        isInitView = true;
    }

    private void initAdapter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        mAdapter = new CircleAdapter(getContext());
        mAdapter.setListeren(this);
        // Switches to append mode and advances the page before requesting, so the response is
        // added below the current items.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getLineList();
            }
        });

        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh clears the filter and restarts from page 1 in replace mode.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                belongerId = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getLineList();
            }
        });
    }

    /**
     * A null list counts as size 0. In replace mode the data is set even when empty, and the
     * spinner stops. In append mode only a non-empty page is added.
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
        // An empty response installs notDataView, which the adapter shows while it holds no items.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        // Decides whether load-more stays open. For example, page 3 of 3 ends it: with isRefresh
        // true the library hides the end footer, and on a load-more it shows it. Page 2 of 3 just
        // completes it.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        dismissProgressDialog();
    }

    /**
     * Callback-style request; its result returns through onReqSuc and the handler as a
     * TIMEWALLLIST message.
     */
    private void getList() {
        LogUtil.i("=parseTimeWallList===getList==");
        MyRequestUtil.getIns().TimeWallList(CURRENT_PAGE, belongerId, this);
    }

    void getLineList() {
        LogUtil.i("=parseTimeWallList===getLineList==");
        // Requests CURRENT_PAGE with Constant.PAGESIZE items for belongerId. Both callbacks check
        // swipeLayout because unbinding in onDestroyView sets the view fields to null before a
        // late response can arrive.
        RxHttpUtils.<ApiService>createApi(ApiService.class)
                .GetTimeWallList(CURRENT_PAGE, Constant.PAGESIZE, belongerId, "", "", "")
                .compose(Transformer.<TimeWallListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TimeWallListBean>() {
                    @Override
                    protected void onError(String msg) {
                        LayoutUtil.toast(msg);
                        if (swipeLayout == null) {
                            return;
                        }
                        onListLoadFailed();
                    }

                    @Override
                    protected void onSuccess(TimeWallListBean result) {
                        if (swipeLayout == null) {
                            return;
                        }
                        if (isSuccessCode(result.getCode())) {
                            // A success code with no items stops the spinner and ends load-more
                            // without touching the data or PAGE_COUNT.
                            if (result == null || result.getData().getItems() == null) {
                                swipeLayout.setRefreshing(false);
                                mAdapter.loadMoreEnd(isRefresh);
                                dismissProgressDialog();
                                return;
                            }
                            PAGE_COUNT = result.getData().getPager().getPages();
                            List<TimeWallListBean.DataBean.ItemsBean> dataList = result.getData().getItems();
                            List<String> urlList = new ArrayList<>();
                            // The belonger list is replaced by each response's list, not
                            // accumulated across pages.
                            belongerListBeans.clear();
                            belongerListBeans.addAll(result.getData().getBelongerList());
                            setData(dataList);
                            swipeLayout.setRefreshing(false);
                        } else {
                            LogUtil.i("=parseTimeWallList===resyult==" + result.getCode() + "-" + result.getMessage());
                            // getCodeAnother handles the server's code and message, then the
                            // shared failure path stops the spinner and rolls back a load-more
                            // page.
                            getCodeAnother(result.getCode(), result.getMessage());
                            onListLoadFailed();
                        }
                    }
                });
    }

    /**
     * Only a load-more failure changes the page. For example, page 3 fails, so the page goes back
     * to 2 and loadMoreFail lets the adapter offer a retry, which requests 3 again. A failed
     * refresh leaves the page at 1.
     */
    private void onListLoadFailed() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
        dismissProgressDialog();
    }


    /**
     * Forwards to the host activity only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onTimeLineFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onTimeLineFragmentInteraction(Uri uri);
    }

    /**
     * Static, so it is shared by all instances and points at the handler from the most recent
     * onCreateView until that view is destroyed.
     */
    private static Handler handler;

    /**
     * Static so request callbacks can post without a fragment reference; data travels in the
     * message's obj.
     */
    public static void sendHandlerMessage(int type, Object data) {
        // Messages sent while no view exists are dropped.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(type, data);
        handler.sendMessage(msg);

    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running onCreateView, so
        // handleMessage runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST: // request sent
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        // Returning here skips the dismissProgressDialog after the switch, so the
                        // "sending" dialog stays up until a result message arrives.
                        return;
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL: // request failed
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");

                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT: // request timed out
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case 13: // network reconnected
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case 14: // network disconnected
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    case Constant.HTTP_TYPE.TIMEWALLLIST: // time wall list loaded
                        // Mirrors the success path of getLineList, but reads the result held by
                        // DataHandle instead of a response argument.
                        TimeWallListBean TimeWallListResult = DataHandle.getIns().getTimeWallListBean();
                        if (isSuccessCodeNomal()) {
                            if (TimeWallListResult == null || TimeWallListResult.getData().getItems() == null) {
                                return;
                            }
                            PAGE_COUNT = TimeWallListResult.getData().getPager().getPages();
                            List<TimeWallListBean.DataBean.ItemsBean> dataList = TimeWallListResult.getData().getItems();
                            List<String> urlList = new ArrayList<>();
                            belongerListBeans.clear();
                            belongerListBeans.addAll(TimeWallListResult.getData().getBelongerList());
                            setData(dataList);
                            swipeLayout.setRefreshing(false);
                        } else {
                            getCodeAnother(getContext());
                        }
                        break;
                    case Constant.HTTP_TYPE.DIANZAN:
                        if (!isSuccessCodeNomal()) {
                            getCodeAnother(getContext());
                        }
                        break;
                    case Constant.HTTP_TYPE.COMMENT:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                        } else {
                            getCodeAnother(getContext());
                        }
                        break;
                    case Constant.HTTP_TYPE.COMMENTDROP:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                        } else {
                            getCodeAnother(getContext());
                        }
                        break;
                    case Constant.HTTP_TYPE.TIMEWALLDROP:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // A successful delete reloads from page 1 so the removed post
                            // disappears.
                            Refresh();
                        } else {
                            getCodeAnother(getContext());
                        }
                        break;
                }
                super.handleMessage(msg);
                // Every case that breaks out of the switch ends by dismissing the progress dialog.
                dismissProgressDialog();
            }
        };
    }

    /**
     * Restarts from page 1 in replace mode but, unlike swipe-to-refresh, keeps belongerId.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getLineList();
    }

    @Override
    public void onReqSuc(int type) {
        // The request type becomes the message's what, which selects the handler case.
        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int err) {
        // The error code travels as the message's obj and is not read by the MSG_REQ_FAIL case,
        // which shows DataHandle's message instead.
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, err);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);
    }


    @Override
    public void onFailure(Call call) {
        // Any call failure is reported to the user as a timeout.
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which the swipeLayout checks in the response
        // callbacks rely on.
        unbinder.unbind();
        if (handler != null) {
            // Pending messages are removed and the static reference cleared, so sendHandlerMessage
            // drops anything sent before the next onCreateView.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Lets the next view run initView again with its new RecyclerView.
        isInitView = false;
    }

    @Override
    public void OnItemDrop(TimeWallListBean.DataBean.ItemsBean result) {
        // The delete result arrives as a TIMEWALLDROP message, which refreshes the list on
        // success.
        MyRequestUtil.getIns().TimeWallDrop(result.getId(), this);
    }

    @Override
    public void Comment(String targetId, String toId, String Content) {
        LayoutUtil.toast("=Comment=" + Content);
        // Sent through the Rx path, so its result does not pass through the handler's COMMENT
        // case.
        getComment(targetId, toId, Content);
    }

    @Override
    public void CommentDrop(String target, String processId) {
        MyRequestUtil.getIns().CommentDrop(target, processId, "timeWall", this);
    }

    @Override
    public void Like(String targetId) {
        getLike(targetId);
    }

    /**
     * Success changes nothing on screen; only network errors and non-success codes reach the user.
     */
    void getLike(String targetId) {
        LogUtil.i("=parseTimeWallList===getLineList==");
        RxHttpUtils.<ApiService>createApi(ApiService.class)
                .Dianzan(targetId, "timeWall")
                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String msg) {
                        LayoutUtil.toast(msg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean result) {
                        if (isSuccessCode(result.getCode())) {
                            if (result == null) {
                                return;
                            }

                        } else {
                            LogUtil.i("=Dianzan===resyult==" + result.getCode() + "-" + result.getMessage());
                            getCodeAnother(result.getCode(), result.getMessage());
                        }
                    }
                });

    }

    void getComment(String targetId, String toId, String Content) {
        LogUtil.i("=parseTimeWallList===getLineList==");
        RxHttpUtils.<ApiService>createApi(ApiService.class)
                .Comment(targetId, toId, "timeWall", Content)
                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String msg) {
                        LayoutUtil.toast(msg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean result) {
                        if (isSuccessCode(result.getCode())) {
                            if (result == null) {
                                return;
                            }

                        } else {
                            LogUtil.i("=Comment===resyult==" + result.getCode() + "-" + result.getMessage());
                            getCodeAnother(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Tracks whether the app bar is currently shown; it starts true because the bar is visible
     * when the list first appears.
     */
    private boolean isShowing = true;
    @BindView(R.id.fab)
    ImageView fab;

    @OnClick(R.id.fab)
    public void onViewClicked() {
        recycleview.scrollToPosition(0);
        new HideAnimationUtils(true, app_bar_layout, null);
        fab.setVisibility(View.GONE);
    }

    /**
     * Raw list of belongers from the latest successful page load.
     */
    List belongerListBeans = new ArrayList<>();
    private ArrayList<String> mThumbViewInfoList = new ArrayList<>();

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            intent2Activity(CreateCircleActivity.class);
        }
        return false;
    }

    RecyclerView recycleviewh;

    /**
     * Inflates a horizontal list layout against the main list's parent and keeps its inner
     * RecyclerView in recycleviewh.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.include_recycler_ho, (ViewGroup) recycleview.getParent(), false);
        recycleviewh = view.findViewById(R.id.recycleviewh);
        LinearLayoutManager lvManager = new LinearLayoutManager(getContext());
        lvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewh.setLayoutManager(lvManager);


        return view;
    }
}
