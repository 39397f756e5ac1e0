/*
 * Shows a paged, pull-to-refresh list of daily entries for one id. A refresh comes from a swipe, a
 * tap on the empty view or a REFRESH message; it resets CURRENT_PAGE to 1 and replaces the adapter
 * data. The adapter's load-more callback advances CURRENT_PAGE and appends the next page. getList
 * fetches the current page and hands the items to setData, which shows the empty view and compares
 * CURRENT_PAGE with PAGE_COUNT from the last response to tell the adapter whether more pages
 * remain. A static Handler, created in onCreateView and released in onDestroyView, routes the base
 * fragment's request callbacks to this instance as UI messages.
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
import cn.cydevex.bbm.adapter.WorkerDailyListAdapter;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkerDailyFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_ID = "id";

    private String mParam1;
    private String mParam2;

    /**
     * Passes id through the argument Bundle, and onCreate reads it back. getList sends it as the last
     * request parameter.
     */
    public static WorkerDailyFragment getInstance(String id) {
        WorkerDailyFragment fragment = new WorkerDailyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WorkerDailyFragment.
     */
    public static WorkerDailyFragment newInstance(String param1, String param2) {
        WorkerDailyFragment fragment = new WorkerDailyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without arguments keeps id null, and that null is what getList then
        // sends to DailyList.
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
        View view = inflater.inflate(R.layout.fragment_worker_daily, container, false);
        // The binding must happen before any use of swipeLayout or recycleview below. The returned
        // Unbinder is kept so onDestroyView can null those fields again.
        unbinder = ButterKnife.bind(this, view);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is inflated against recycleview's parent so it gets matching layout params, but
        // it is not attached (false). setData hands it to the adapter through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tvNodata)).setText("没有数据，请检查权限或点击刷新重试");
        // Tapping the empty view behaves exactly like a pull-to-refresh: replace mode, page 1, new
        // request.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
        // initView starts the first request, so the handler is created before it.
        initHandler();
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * 1-based page number sent with each request. Load-more increments it before the request, and
     * onError rolls it back.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the last successful response. It starts at 1, so before any response
     * arrives page 1 counts as the last page.
     */
    private int PAGE_COUNT = 1;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * True means the next result replaces the list and a failure is not rolled back. False means
     * it is appended, and a failure undoes the page increment.
     */
    private boolean isRefresh = true;
    WorkerDailyListAdapter mAdapter;
    private View notDataView;
    Unbinder unbinder;

    private void initView() {

        initAdapter();
        initRefreshLayout();
        // No swipe gesture triggered this first load, so the spinner is started by hand. setData,
        // the empty-items branch or onError stop it.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new WorkerDailyListAdapter(getContext(),"","WorkerDetailActivity");
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // The page is advanced before the request. If it fails, onError decrements it, so
                // a retry asks for the same page again.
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
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    /**
     * Null counts as size 0. In refresh mode the list is replaced even with null; in append mode
     * an empty page adds nothing. Example: PAGE_COUNT 3, load-more reaching page 3 gives 3 >= 3,
     * so loadMoreEnd(false). A refresh with one page gives 1 >= 1, so loadMoreEnd(true), which in
     * BaseQuickAdapter hides the end footer.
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
        // The empty view is registered whenever a page comes back empty, in append mode as well as
        // on refresh.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // 数据全部加载完毕
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * id comes from the arguments. The filter strings below keep their initial values, because
     * this class never reassigns them.
     */
    private String id;
    String objId = "", startDate = "", endDate = "", pageTab = "1", score = "";
    private String categoryLargeId = "";

    private void getList() {
        // Each request asks for 15 items. PAGE_COUNT holds the page count, not this number.
        RxHttpUtils.createApi(ApiService.class).DailyList(CURRENT_PAGE, Constant.PAGESIZE, objId, startDate, endDate, categoryLargeId, pageTab, score, id)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<DailyListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        // The response can arrive after onDestroyView has unbound the views, which
                        // leaves swipeLayout null.
                        if (swipeLayout != null) swipeLayout.setRefreshing(false);
                        // Only a failed load-more is undone. Example: CURRENT_PAGE moves from 2 to
                        // 3, the request fails, it drops back to 2, and loadMoreFail lets the
                        // adapter offer a retry.
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(DailyListBean response) {
                        try {
                            // A non-success code goes to the base getCodeAnother with the server's
                            // code and message, and the list is left unchanged.
                            if (isSuccessCode(response.getCode())) {
                                // With no items, the page is treated as empty and the spinner stops.
                                if (response == null || response.getData().getItems() == null) {
                                    setData(null);
                                    swipeLayout.setRefreshing(false);
                                    return;
                                }
                                // PAGE_COUNT is updated before setData, so the end-of-list check
                                // uses this response's total.
                                PAGE_COUNT = response.getData().getPager().getPages();
                                List<DailyListBean.DataBean.ItemsBean> datas = new ArrayList<>();
                                datas.addAll(response.getData().getItems());
                                setData(datas);
                                swipeLayout.setRefreshing(false);
                            } else {
                                getCodeAnother(response.getCode(), response.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while unpacking the response, such as a missing data
                            // or pager object, ends up as a toast of the exception text.
                            LayoutUtil.toast(e + "");
                        }

                    }
                });
    }

    /**
     * Static, so sendHandlerMessage can reach the fragment without holding a reference to it. It
     * holds whichever instance's handler was created last.
     */
    private static Handler handler;
    private Handler ownHandler;

    /**
     * When no handler is registered, the message is silently dropped.
     */
    public static void sendHandlerMessage(int type, Object object) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(type, object);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Both fields get the same Handler. ownHandler lets onDestroyView pass its own instance to
        // BaseActivity.release, whose result the static field takes. The Handler has no explicit
        // Looper, so it binds to the thread running onCreateView.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST:                                        //发送请求
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL:                                       //请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT:                                    //请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // The shared DataHandle flag makes this toast appear once. Later 13 messages
                    // stay silent until a 14 message clears the flag.
                    case 13:                                        //网络不可用
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);                                   //已提示网络质量较差
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case 14:                                  //网络可用
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;
                    // A REFRESH message reloads page 1 in replace mode, the same as a swipe.
                    case Constant.VIEW_REFRESH.REFRESH:                                  //刷新列表
                        Refresh();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Every message except MSG_SEND_REQUEST closes the progress dialog, including
                // unknown types. So the dialog opened by a send-request message stays up until the
                // next message arrives.
                if (msg.what != Constant.VIEW_REFRESH.MSG_SEND_REQUEST)
                    dismissProgressDialog();
            }
        };
    }

    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }


    /**
     * The success type becomes the message's what, so a type equal to REFRESH reloads the list.
     */
    @Override
    public void onReqSuc(int type) {
        sendHandlerMessage(type, null);
    }

    /**
     * The message's what is MSG_REQ_FAIL and the original type travels as obj. The handler shows
     * DataHandle's stored message, not anything derived from type.
     */
    @Override
    public void onReqFail(int type) {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);
    }

    /**
     * A call-level failure is reported to the user as a timeout.
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This runs after unbind, so the static handler no longer leads to this fragment's
        // destroyed views.
        handler = BaseActivity.release(handler, ownHandler);
    }
}
