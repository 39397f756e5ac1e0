/*
 * Shows a paged, pull-to-refresh list of time wall posts for one worker id and forwards item
 * actions (delete, comment, remove comment, like) to request helpers. getList fetches the page
 * held in CURRENT_PAGE. Refresh paths reset that page to 1 while load-more increments it, and
 * setData replaces or appends the items depending on isRefresh. Replies to the action requests
 * arrive through the onReq*, sendReq and onFailure callbacks, which post codes to a static
 * Handler. Its handleMessage shows toasts, manages the progress dialog and reloads the first page
 * after a successful delete. The host context must implement OnFragmentInteractionListener.
 */
package cn.cydevex.bbm.fragment.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.cydevex.bbm.adapter.circle.CircleAdapter;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;

public class WorkerLineFragment extends BaseFragment implements CircleAdapter.OnTimeItemClickListeren {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_ID = "id";
    private String mParam1;
    private String mParam2;
    private String id;
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    /**
     * Static so sendHandlerMessage can reach the current instance from anywhere. ownHandler
     * remembers the handler this instance created, so onDestroyView can pass both to
     * BaseActivity.release.
     */
    private static Handler handler;
    private Handler ownHandler;
    private View notDataView;
    CircleAdapter mAdapter;
    /**
     * Page to request next, starting at 1. PAGE_COUNT is updated from the server's pager and
     * decides when load-more stops.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    /**
     * True for first-page loads (initial, swipe, empty-view tap, Refresh) and false for load-more.
     * It selects replace versus append in setData and decides whether onError rolls the page back.
     */
    private boolean isRefresh = true;
    public WorkerLineFragment() {
        // Required empty public constructor
    }


    /**
     * Stores only the worker id, which getList sends as the TimeWallList filter. param1 and param2
     * stay null.
     */
    public static WorkerLineFragment getInstance(String id) {
        WorkerLineFragment fragment = new WorkerLineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Stores param1 and param2 but no id, so getList then passes a null id.
     */
    public static WorkerLineFragment newInstance(String param1, String param2) {
        WorkerLineFragment fragment = new WorkerLineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            id = getArguments().getString(ARG_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_worker_line, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is inflated once and reused by setData. Tapping it reloads from page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);

        ((TextView) notDataView.findViewById(R.id.tvNodata)).setText("没有数据，请检查权限或点击刷新重试");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
        initHandler();
        // Shows the refresh spinner and starts the first-page request right away.
        initView();

        return view;
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new CircleAdapter(getContext());
        mAdapter.setListeren(this);
        // Load-more advances the page before fetching. If that fetch fails, onError moves
        // CURRENT_PAGE back, so the next attempt asks for the same page again: page 2 fails, it
        // drops to 1, and the retry requests 2.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });

        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    /**
     * Example with PAGE_COUNT 3: pages 1 and 2 call loadMoreComplete so the footer can trigger
     * again, and page 3 calls loadMoreEnd. An empty first page replaces the list with nothing and
     * shows notDataView. An empty appended page leaves the list as it was.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
                // Only appended pages notify WorkerDetailActivity with a REFRESH code. A replaced
                // first page does not.
                WorkerDetailActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
            }
        }
        if (size <= 0) mAdapter.setEmptyView(notDataView);
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // Passing isRefresh makes a list that fits on its first page end with the footer
            // hidden. Reaching the end on a later page keeps the end footer shown.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        RxHttpUtils.createApi(ApiService.class)
                .TimeWallList(CURRENT_PAGE, Constant.PAGESIZE, id)
                .compose(Transformer.<TimeWallListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TimeWallListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A first-page error only stops the spinner. The null check on swipeLayout
                        // covers a reply that arrives after unbind has nulled the views.
                        LayoutUtil.toast(errorMsg);
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            mAdapter.loadMoreFail();
                        }
                        if (swipeLayout != null) swipeLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccess(TimeWallListBean bean) {

                        try {
                            // A non-success code and any exception thrown while reading the bean
                            // are both handed to getCodeAnother.
                            if (isSuccessCode(bean.getCode())) {
                                // A null item list ends loading without touching the list or the
                                // page count.
                                if (bean == null || bean.getData().getItems() == null) {
                                    swipeLayout.setRefreshing(false);
                                    mAdapter.loadMoreEnd(isRefresh);
                                    return;
                                }
                                // PAGE_COUNT must be set before setData, which compares
                                // CURRENT_PAGE against it to choose between loadMoreComplete and
                                // loadMoreEnd.
                                PAGE_COUNT = bean.getData().getPager().getPages();
                                setData(bean.getData().getItems());
                                swipeLayout.setRefreshing(false);
                            } else {
                                getCodeAnother(getContext());
                            }
                        } catch (Exception e) {
                            getCodeAnother(getContext());
                        }
                    }
                });

    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onTimeLineFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException.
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
        public void onTimeLineFragmentInteraction(Uri uri);
    }

    /**
     * Silently drops the message while handler is null, for example before initHandler has run.
     */
    public static void sendHandlerMessage(int msg_code, Object msg_content) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(msg_code, msg_content);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created on the main thread, so codes posted by the request callbacks are handled there.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL: //请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT: //请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST: //发送请求
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // This branch and the next change DataHandle's network flag only when it
                    // differs. The disNet toast shows only when the flag goes from false to true
                    // here.
                    case 13: //有网
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case 14: //无网
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    // A successful delete reloads from page 1 so the removed post disappears.
                    // Comments and likes only toast or report the code, without reloading.
                    case Constant.HTTP_TYPE.TIMEWALLDROP: //成功后刷新数据
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else
                            getCodeAnother(getContext());
                        break;
                    case Constant.HTTP_TYPE.COMMENT:
                    case Constant.HTTP_TYPE.COMMENTDROP:
                        if (isSuccessCodeNomal())
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                        else
                            getCodeAnother(getContext());
                        break;
                    case Constant.HTTP_TYPE.DIANZAN:
                        if (!isSuccessCodeNomal())
                            getCodeAnother(getContext());
                        break;
                }
                super.handleMessage(msg);
                // Every message except MSG_SEND_REQUEST closes the progress dialog, so the dialog
                // opened for a request stays up until the reply's message arrives.
                if (msg.what != Constant.VIEW_REFRESH.MSG_SEND_REQUEST) dismissProgressDialog();
            }
        };
    }

    /**
     * Same reset as swipe-to-refresh. It is used by the REFRESH message and by delete success.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }


    /**
     * RetrofitRx的回调
     *
     * @param msg_code
     */
    @Override
    public void onReqSuc(int msg_code) {
        sendHandlerMessage(msg_code, null);

    }

    @Override
    public void onReqFail(int msg_code) {
        // msg_code travels as the message object, but the MSG_REQ_FAIL branch shows the text held
        // in DataHandle instead.
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, msg_code);


    }

    @Override
    public void sendReq() {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);

    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The views are unbound first. The static handler is then replaced by whatever release
        // returns for this instance's own handler.
        handler = BaseActivity.release(handler, ownHandler);

    }

    @Override
    public void OnItemDrop(TimeWallListBean.DataBean.ItemsBean item) {
        // Each action passes this fragment as the callback, so its reply comes back through
        // onReqSuc or onReqFail with the request's code. Comment, comment removal and like also
        // tag the module as "timeWall".
        MyRequestUtil.getIns().TimeWallDrop(item.getId(), this);
    }

    @Override
    public void Comment(String id, String commentId, String content) {
            MyRequestUtil.getIns().Comment(id, commentId, "timeWall", content, this);

    }

    @Override
    public void CommentDrop(String id, String commentId) {
        MyRequestUtil.getIns().CommentDrop(id, commentId, "timeWall", this);

    }

    @Override
    public void Like(String id) {
        MyRequestUtil.getIns().DianZan(id, "timeWall", this);

    }
}
