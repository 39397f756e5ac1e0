/*
 * Shows a paged, pull-to-refresh list of ListAdoptorUp records, and either hands the tapped item's
 * id and name back to the caller or opens WorkerDetailActivity for it. Each page is fetched
 * through MyRequestUtil with this activity as the callback. The callbacks only post messages to a
 * static Handler, whose handleMessage reads the parsed bean from DataHandle and passes it to
 * setData. CURRENT_PAGE, PAGE_COUNT, isRefresh and searchParam hold the shared paging state:
 * refresh and search reset to page 1 and replace the list, load-more advances one page and
 * appends, and a failed load-more steps back.
 */
package cn.cydevex.bbm.ui.common;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.AdopterListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ListAdoptorUpBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AdoptorListActivity extends BaseActivity implements AdopterListAdapter.ColleagueListItemClickListener, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Page number sent with the next request, starting at 1. Refresh and search set it to 1, and
     * load-more increments it before asking. A failed load-more decrements it again, so from page
     * 2 a load-more asks for 3 and a failure returns it to 2.
     */
    int CURRENT_PAGE = 1;
    /**
     * The server's total page count, set after each successful load. setData ends load-more once
     * CURRENT_PAGE reaches it.
     */
    private int PAGE_COUNT = 1;

    AdopterListAdapter mAdapter;
    private Context context;

    private View notDataView;

    Intent intent;
    /**
     * Set from the "forSel" extra. When true, a tapped item is handed back with setResult instead
     * of opening its detail screen.
     */
    private boolean forSel = false;
    /**
     * Search text sent with every page request, where empty means no filter. Refresh clears it and
     * the search dialog sets it.
     */
    private String searchParam = "";
    /**
     * Sent with every page request. It is taken from the "type" extra and stays "" when the intent
     * has no extras.
     */
    private String type = "";
    /**
     * Static so that the static sendHandlerMessage can reach the live instance's handler. Messages
     * posted while it is null are dropped.
     */
    private static Handler handler;
    /**
     * The handler this instance created in initHandler.
     */
    private Handler ownHandler;

    /**
     * True while the pending request is a refresh or search, whose result replaces the list. False
     * while it is a load-more, whose result is appended and whose failure rolls the page back.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adoptor_list);
        ButterKnife.bind(this);
        initToolbar();
        if (getIntent().getExtras() != null) {
            forSel = getIntent().getBooleanExtra("forSel", false);
            type = getIntent().getStringExtra("type");
        }
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the recycler's parent without attaching, so it gets matching layout
        // params. It serves as the adapter's empty view, and tapping it reloads page 1.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // The handler must exist before initView sends the first request, because every request
        // callback posts through it and messages are dropped while it is null.
        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the pull spinner for the first load; the success and failure paths in the handler
        // turn it off.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new AdopterListAdapter(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the request as a load-more so setData appends and a failure steps
                // CURRENT_PAGE back.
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
                Refresh();
            }
        });
    }

    /**
     * Applies one page to the adapter according to isRefresh, then sets the load-more footer.
     * Example with PAGE_COUNT 3: pages 1 and 2 call loadMoreComplete so the footer can ask again,
     * and page 3 gives 3 >= 3 and calls loadMoreEnd(false), which shows the end footer. A one-page
     * refresh calls loadMoreEnd(true), which hides it.
     */
    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the list even when it is empty, so an empty search result clears
            // the earlier rows.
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

        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);//参数表示初始化。
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    private void getList() {
        // Sends the page, search text and type with this activity as the callback. The reply comes
        // back through onReqSuc or the failure callbacks.
        MyRequestUtil.getIns().ListAdoptorUp(CURRENT_PAGE, searchParam, type, this);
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
     * Reloads from page 1 and drops the search filter. Pull-to-refresh, the empty view, the
     * LINKMANDROP reply and the REFRESH message all use it.
     */
    void Refresh() {
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }


    /**
     * Public and static, so other code can post here too, for example
     * Constant.VIEW_REFRESH.REFRESH to force a reload.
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
        // Created with no Looper argument inside onCreate, so it binds to the main thread's
        // looper. Callbacks from any thread therefore touch the views only from here.
        handler = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case Constant.HTTP_TYPE.LISTADOPTORUP:
                        ListAdoptorUpBean listAdoptorUpBean = DataHandle.getIns().getListAdoptorUpBean();
                        // Any exception in this branch, for example from a null data or pager
                        // object, is reported through getCodeAnother.
                        try {
                            if (BaseActivity.isSuccessCodeNomal()) {
                                // With no bean or no items, load-more is ended and the spinner
                                // stopped. The return leaves handleMessage entirely and skips
                                // super.handleMessage and the trailing dismiss, so the dialog is
                                // dismissed here.
                                if (listAdoptorUpBean == null || listAdoptorUpBean.getData().getItems() == null) {
                                    mAdapter.loadMoreEnd(isRefresh);
                                    swipeLayout.setRefreshing(false);
                                    dismissProgressDialog();
                                    return;
                                }
                                // Stored before setData, which compares CURRENT_PAGE against it to
                                // decide whether more pages remain.
                                PAGE_COUNT = listAdoptorUpBean.getData().getPager().getPages();
                                // The adapter gets a fresh list rather than the bean's own items
                                // list.
                                List<ListAdoptorUpBean.DataBean.ItemsBean> items = new ArrayList<>();
                                items.addAll(listAdoptorUpBean.getData().getItems());
                                setData(items);
                                swipeLayout.setRefreshing(false);
                            } else {
                                // On a failure code, stop the pull spinner and mark a load-more
                                // as failed, so the footer does not ask for the next page again.
                                onListReqFail();
                                getCodeAnother(AdoptorListActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(AdoptorListActivity.this);
                        }
                        dismissProgressDialog();


                        break;
                    case Constant.HTTP_TYPE.LINKMANDROP:
                        // A successful reply shows the server message and reloads page 1, which
                        // also clears any search.
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(AdoptorListActivity.this);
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
                        onListReqFail();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=" + "MSG_REQ_FAIL" + "=");
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        onListReqFail();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=" + "MSG_REQ_TIMEOUT" + "=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Toasts only when the recorded state flips from disconnected to
                        // connected, so repeated connect messages do nothing.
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

                // Every message except MSG_SEND_REQUEST closes the progress dialog. The dialog
                // opened when a request is sent therefore stays up until its reply or failure
                // arrives.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
        ownHandler = handler;
    }

    @Override
    protected void onDestroy() {
        // Passes the shared static handler and the one this instance created to release, and
        // stores the result back in the static field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int requestType) {
        sendHandlerMessage(requestType, null);
    }

    @Override
    public void onReqFail(int errorCode) {
        // The error code rides along as the message object, but the handler takes its toast text
        // from DataHandle.
        sendHandlerMessage(MSG_REQ_FAIL, errorCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Every OkHttp call failure is reported as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onColleagueListItemClick(ListAdoptorUpBean.DataBean.ItemsBean itemsBean) {

        // In selection mode, the caller's own intent carries id and name back with RESULT_OK.
        // Otherwise the same extras open the worker detail screen.
        if (forSel) {
            intent = getIntent();
            intent.putExtra("id", itemsBean.getId());
            intent.putExtra("name", itemsBean.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else {

            intent = new Intent(this, WorkerDetailActivity.class);
            intent.putExtra("id", itemsBean.getId());
            intent.putExtra("name", itemsBean.getName());
            startActivity(intent);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.search) {

            // The dialog is prefilled with the current search text. Its result restarts from page
            // 1 as a refresh, so the filtered rows replace the list.
            DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "搜索",
                    searchParam, "输入要搜索的名字", new IDialogResultListener<String>() {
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
        // Returning false leaves the click unconsumed.
        return false;
    }
}
