/*
 * Shows a paged, searchable list of companies and returns the one the user picks to the caller as
 * id, name and address extras with RESULT_OK. When a response has no rows, tapping the empty view
 * reloads the unfiltered list. getList sends CURRENT_PAGE and searchParam, and the BaseActivity
 * callbacks post each outcome to a Handler. handleMessage reads the parsed result from the
 * DataHandle singleton and passes it to setData. Refresh, search, filter edits and load-more all
 * set CURRENT_PAGE, searchParam and isRefresh before calling getList; setData and resetLoadState
 * read them back to replace or append rows, or to undo a failed page step.
 */
package cn.cydevex.bbm.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.CompanyListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.common.CompanyListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.mlibrary.sort.ClearEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CompanySelectActivity extends BaseActivity implements CompanyListAdapter.CompanyListItemClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds this activity for getCodeAnother inside the anonymous handler.
     */
    private Context context;
    /**
     * Empty view shown by the adapter once setData finds a response with no rows.
     */
    private View notDataView;
    //===============================================
    CompanyListAdapter mAdapter;
    /**
     * The page number to request, starting at 1. Refresh, search and filter edits reset it,
     * load-more raises it by one, and resetLoadState lowers it after a failed load-more.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the last successful response's pager, starting at 1; setData ends
     * load-more once CURRENT_PAGE reaches it.
     */
    private int PAGE_COUNT = 1;
    /**
     * Search text sent with each request; an empty string requests the unfiltered list.
     */
    private String searchParam = "";
    //是否刷新
    private boolean isRefresh = true;
    //==============================================
    private static Handler handler;
    /**
     * This instance's handler, passed to release in onDestroy.
     */
    private Handler ownHandler;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_select);
        context = this;
        ButterKnife.bind(this);
        initToolbar();
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = (TextView) notDataView.findViewById(R.id.tvNodata);
        Drawable addDrawable = DrawableCompat.wrap(getResources().getDrawable(R.mipmap.ic_add300));
        DrawableCompat.setTint(addDrawable, getRColor(R.color.colorAccent));
        // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
        // minimum size first, or the icon would have no size.
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
        tvNodata.setCompoundDrawables(null, addDrawable, null, null);//只放置在头顶上方
        tvNodata.setTextColor(getRColor(R.color.colorAccent));
        tvNodata.setText("没有找到匹配的单位");
        LayoutUtil.LimitsEditEnter(filterEdit);

        //点击空视图重新加载全部单位
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request parameter is cleared. The filter box keeps its text, so the
                // next edit there filters again from that text.
                searchParam = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });

        // Must come before initView's first request, because sendHandlerMessage drops every
        // message while the static handler is null.
        initHandler();
        initView();
        // Registered after the first load. Each edit, including the setText in onRefresh, restarts
        // at page 1 with the current text.
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchParam = filterEdit.getText().toString();
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    //初始化
    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; setData turns it off when page 1 arrives.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new CompanyListAdapter(this);
        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With isRefresh false, setData appends the rows and resetLoadState can step
                // CURRENT_PAGE back if this request fails.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
    }

    //初始化刷新布局
    private void initRefreshLayout() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchParam = "";
                // setText also fires the text watcher, which requests page 1 with the empty text.
                filterEdit.setText("");
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    //设置数据标准化
    private void setData(List data) {
        // A refresh replaces all rows, even with an empty list, while load-more appends only
        // non-empty pages. Example: with PAGE_COUNT 2, load-more to CURRENT_PAGE 2 calls
        // loadMoreEnd(false); a refresh with PAGE_COUNT 1 calls loadMoreEnd(true).
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size <= 0) mAdapter.setEmptyView(notDataView);//设置空视图
        if (CURRENT_PAGE >= PAGE_COUNT) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    //获取列表
    private void getList() {
        // Passes this activity as the callback; the overrides below forward every outcome to the
        // handler.
        MyRequestUtil.getIns().CompanyList(CURRENT_PAGE, searchParam, this);
    }

    //处理请求结果--------------------------------------------------------------------
    /**
     * 发送信息 msgWhat=what
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        // Sending through the handler moves the work onto the handler's thread, where the views
        // may be changed.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Both fields get the same handler, tied to the looper of the thread running onCreate.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.HTTP_TYPE.COMPANYLIST://返回结果
                        // Read from the DataHandle singleton; msg.obj is null for a success.
                        CompanyListBean bean = DataHandle.getIns().getCompanyListBean();
                        if (isSuccessCodeNomal()) {
                            // Missing data keeps the current list and only stops the loading
                            // indicators.
                            if (bean == null || bean.getData() == null || bean.getData().getItems() == null) {
                                resetLoadState();
                                break;
                            }
                            // Total pages, which setData compares against CURRENT_PAGE.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            // Copies the items so that the adapter's later appends do not change
                            // the bean's list.
                            List<CompanyListBean.DataBean.ItemsBean> items = new ArrayList<>();
                            items.addAll(bean.getData().getItems());
                            setData(items);
                            // Also stops the spinner after a load-more, where setData leaves it
                            // running.
                            swipeLayout.setRefreshing(false);
                        } else {
                            resetLoadState();
                            getCodeAnother(context);//其他错误码
                        }
                        break;
                    case MSG_SEND_REQUEST://发出请求 弹出对话框
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT://链接服务器超时
                        dismissProgressDialog();
                        resetLoadState();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL://校验失败
                        dismissProgressDialog();
                        resetLoadState();
                        // The toast text comes from DataHandle; the code that onReqFail placed in
                        // msg.obj is not read.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_NETWORK_DISCONNECT://网络未链接
                        // The shared flag is updated only when it changes.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT://网络恢复
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            // The toast appears only when the connection is restored.
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                }
                super.handleMessage(msg);
                // MSG_SEND_REQUEST is skipped so the dialog it just showed stays up until a
                // result, timeout or failure message closes it.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    /**
     * Stops the refresh spinner and, after a failed load-more, undoes the page step. Example: a
     * load-more for page 3 fails, so CURRENT_PAGE goes back to 2 and the next load-more requests
     * page 3 again.
     */
    private void resetLoadState() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Turns null into an empty string, so nonNull(null) + "X" gives "X".
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. handler takes the value release returns; if that is null,
        // sendHandlerMessage ignores callbacks that arrive later.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    //重写BaseActivity的处理消息
    @Override
    public void onReqSuc(int flag) {//请求成功
        // flag becomes msg.what, so only a flag equal to Constant.HTTP_TYPE.COMPANYLIST reaches
        // the list case.
        sendHandlerMessage(flag, null);
    }

    @Override
    public void onReqFail(int code) {//校验失败
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(okhttp3.Call call) {
        //请求失败弹出网络状况提示
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the search item opens a dialog. A non-empty entry restarts at page 1 with that text
        // and leaves the filter box as it is.
        if (item.getItemId() == R.id.search) {
            final ReplyDialog replyDialog = new ReplyDialog(this);
            replyDialog.setText("")
                    .setHintText("输入要搜索的单位")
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
        // Returns false for every item, the search item included.
        return false;
    }

    @Override
    public void onCompanyListItemClick(CompanyListBean.DataBean.ItemsBean model) {
        // The launching intent is reused as the result intent.
        intent = getIntent();
        intent.putExtra("id", model.getId());
        intent.putExtra("name", model.getName());
        // The parts are joined without a separator: "A" + "B" + "C" gives "ABC". A null part
        // is left out.
        intent.putExtra("address", nonNull(model.getProvince()) + nonNull(model.getCity()) + nonNull(model.getAddress()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
