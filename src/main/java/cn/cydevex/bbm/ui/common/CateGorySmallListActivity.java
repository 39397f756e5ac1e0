/*
 * Shows a paged, pull-to-refresh list of CategorySmallBean items for the LargeId passed in, and
 * hands the tapped item's id, name and desc back to the caller with RESULT_OK. Page requests go
 * through MyRequestUtil with this activity as the callback. The callbacks post to a static Handler
 * whose handleMessage reads the parsed bean from DataHandle and applies it through setData.
 * Refresh, the empty view and search reset to page 1 and replace the list, load-more advances and
 * appends, and a failed load-more steps the page back. initHandler runs before initView so the
 * first request's callbacks have a handler.
 */
package cn.cydevex.bbm.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.CateGorySmallAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.CategorySmallBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CateGorySmallListActivity extends BaseActivity implements CateGorySmallAdapter.CateGoryItemClickListener, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Page number sent with the next request. Refresh, the empty view and search set it to 1,
     * load-more increments it first, and a failed load-more decrements it, for example from 2 to 3
     * and back to 2.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    CateGorySmallAdapter mAdapter;

    private View notDataView;

    Intent intent;
    private String searchParam = "";
    /**
     * Static so that the static sendHandlerMessage can reach it. Messages posted while it is null
     * are dropped.
     */
    private static Handler handler;
    private Handler ownHandler;

    /**
     * True for a refresh or search, whose result replaces the list. False for a load-more, whose
     * result is appended and whose failure rolls the page back.
     */
    private boolean isRefresh = true;
    /**
     * Sent with every page request. It is set from the "LargeId" extra and reset to "" whenever
     * StringUtil.isStringEmpty reports it empty.
     */
    private String LargeId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_gory_small_list);
        ButterKnife.bind(this);
        if(getIntent().getExtras() != null){
            LargeId = getIntent().getStringExtra("LargeId");
        }
        if(StringUtil.isStringEmpty(LargeId)){
            LargeId="";
        }
        initToolbar();

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the recycler's parent without attaching, to get matching layout params.
        // As the empty view, a tap reloads page 1 with the search cleared.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchParam = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });

        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the pull spinner for the first load. The handler turns it off on success, on a
        // failure code, on a failed request and on a timeout.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new CateGorySmallAdapter(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks this as a load-more so setData appends and a failure steps CURRENT_PAGE
                // back.
                isRefresh = false;

                CURRENT_PAGE = CURRENT_PAGE + 1;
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
                // Pull-to-refresh drops any search filter and reloads from page 1.
                searchParam = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }


    /**
     * Applies one page according to isRefresh. A refresh replaces the list even with zero rows, a
     * load-more appends only non-empty pages, and zero rows set the empty view before the footer
     * state is updated.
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

        if (size <= 0) {//没有数据
            mAdapter.setEmptyView(notDataView);
        }

        // PAGE_COUNT is set to 1 after each load, so this branch is always taken. On a refresh,
        // true hides the end footer.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);//参数表示初始化。
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    private void getList() {
        // The reply is handled in the CATEGORYSMALL case, or in the failure cases through
        // onReqFail or onFailure.
        MyRequestUtil.getIns().CategorySmallList(CURRENT_PAGE, searchParam,LargeId, this);
    }


    /**
     * Posts to the current static handler, so the callbacks are handled on the thread that built
     * it in onCreate whatever thread they come from. With no handler the message is dropped.
     */
    public static void sendHandlerMessage(int MsgWhat,
                                          Object MsgObject) {

        if (handler == null) {
            return;
        } else {
            Message msg = handler.obtainMessage(MsgWhat, MsgObject);
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Both fields point at the same new handler, and onDestroy passes both to release. With no
        // Looper argument it binds to the looper of the thread running onCreate.
        handler = ownHandler = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case Constant.HTTP_TYPE.CATEGORYSMALL:
                        CategorySmallBean categorySmallBean = DataHandle.getIns().getCategorySmallBean();

                        if (BaseActivity.isSuccessCodeNomal()) {
                            // With no bean or no items, only the spinner stops. Unlike a return,
                            // break still reaches super.handleMessage and the trailing dismiss.
                            if (categorySmallBean == null || categorySmallBean.getData().getItems() == null) {
                                swipeLayout.setRefreshing(false);
                                break;
                            }
                            PAGE_COUNT = 1;
                            List<CategorySmallBean.DataBean.ItemsBean> items = new ArrayList<>();
                            items.addAll(categorySmallBean.getData().getItems());
                            setData(items);
                            swipeLayout.setRefreshing(false);
                        } else {
                            swipeLayout.setRefreshing(false);
                            getCodeAnother(CateGorySmallListActivity.this);
                        }


                        break;

                    case MSG_SEND_REQUEST:    //发送请求
                        // No progress dialog is shown once the activity is finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=" + "MSG_SEND_REQUEST" + "=");
                        break;

                    case MSG_REQ_FAIL:    //请求失败
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        // A failed load-more steps back a page and marks the footer as failed so
                        // it can be retried. A failed refresh only stops the spinner.
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            mAdapter.loadMoreFail();
                        }
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=" + "MSG_REQ_FAIL" + "=");
                        break;

                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        swipeLayout.setRefreshing(false);
                        if (!isRefresh) {
                            CURRENT_PAGE--;
                            mAdapter.loadMoreFail();
                        }
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=" + "MSG_REQ_TIMEOUT" + "=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Toasts only when the recorded state flips from disconnected to
                        // connected.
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
                }

                super.handleMessage(msg);

                // The dialog opened for MSG_SEND_REQUEST stays up, and any other message closes
                // it.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Hands the static handler and this instance's own handler to release, and stores the
        // result back in the static field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int requestType) {
        sendHandlerMessage(requestType, null);
    }

    @Override
    public void onReqFail(int errorCode) {
        sendHandlerMessage(MSG_REQ_FAIL, errorCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // An OkHttp call failure is treated as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        toolbar.setTitle("小类列表");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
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
        // Empty input is ignored, so the search cannot clear the filter. A non-empty query
        // restarts at page 1 as a refresh, so its rows replace the list.
        if(item.getItemId() == R.id.search) {
            final ReplyDialog replyDialog = new ReplyDialog(this);
            replyDialog.setText("")
                    .setHintText("输入要搜索的参数")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setOnBtnCommitClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyDialog.dismiss();
                            if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                                showProgressDialog("搜索中");
                                searchParam = replyDialog.getContent();

                                isRefresh = true;
                                CURRENT_PAGE = 1;
                                getList();
                            }
                        }
                    })
                    .show();
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    /**
     * Every tap ends the screen: id, name and desc go back on the caller's own intent with
     * RESULT_OK.
     */
    @Override
    public void onCateGoryItemClick(CategorySmallBean.DataBean.ItemsBean itemsBean) {
        intent = getIntent();
        intent.putExtra("id", itemsBean.getId());
        intent.putExtra("name", itemsBean.getName());
        intent.putExtra("desc", itemsBean.getDesc());
        setResult(RESULT_OK, intent);
        finish();
    }

}
