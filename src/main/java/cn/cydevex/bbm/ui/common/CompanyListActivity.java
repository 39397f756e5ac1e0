/*
 * Shows a paged, searchable list of companies and returns the one the user picks, or a name typed
 * by hand, to the caller as id, name and address extras with RESULT_OK. Every list request goes
 * through getList, which sends the current page number and search text. The BaseActivity callbacks
 * turn each outcome into a message on a Handler, and handleMessage reads the parsed result from
 * the DataHandle singleton and passes it to setData. CURRENT_PAGE, searchParam and isRefresh are
 * shared by the refresh, search, filter and load-more paths: each sets them before calling
 * getList. The result handling reads them back to decide whether rows are replaced or appended,
 * and onListReqFailed uses them to undo a failed page step.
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

/**
 * Implements the adapter's item click and toolbar menu interfaces, so onCompanyListItemClick and
 * onMenuItemClick are called from outside this class.
 */
public class CompanyListActivity extends BaseActivity implements CompanyListAdapter.CompanyListItemClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds this activity for getCodeAnother, which is called from inside the anonymous handler.
     */
    private Context context;
    /**
     * Empty view built in onCreate; setData gives it to the adapter whenever a response has no
     * rows, and tapping it opens the manual-entry dialog.
     */
    private View notDataView;
    //===============================================
    CompanyListAdapter mAdapter;
    /**
     * The page number to request, starting at 1. Refresh, search and filter edits reset it to 1,
     * load-more raises it by one, and onListReqFailed lowers it again after a failed load-more.
     */
    int CURRENT_PAGE = 1;
    /**
     * Holds the total page count from the pager. setData stops
     * load-more once CURRENT_PAGE reaches it.
     */
    private int PAGE_COUNT = 1;
    /**
     * Search text sent with every request; an empty string means no filter.
     */
    private String searchParam = "";
    //是否刷新
    private boolean isRefresh = true;
    //==============================================
    private static Handler handler;
    /**
     * This instance's own handler, kept so that onDestroy can pass it to release together with the
     * static one.
     */
    private Handler ownHandler;

    /**
     * The launching intent is reused as the result intent.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        context = this;
        ButterKnife.bind(this);
        initToolbar();
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list's parent only for layout params and not attached; the adapter
        // shows it after setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = (TextView) notDataView.findViewById(R.id.tvNodata);
        Drawable addDrawable = DrawableCompat.wrap(getResources().getDrawable(R.mipmap.ic_add300));
        DrawableCompat.setTint(addDrawable, getRColor(R.color.colorAccent));
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
        // from its minimum size first; without them it would be drawn at zero size.
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
        tvNodata.setCompoundDrawables(null, addDrawable, null, null);//只放置在头顶上方
        tvNodata.setTextColor(getRColor(R.color.colorAccent));
        tvNodata.setText("没有找到数据，点击手动添加");

        LayoutUtil.LimitsEditEnter(filterEdit);
        //点击空视图手动添加单位
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts with the current filter text, so the user can add exactly what
                // they searched for.
                final ReplyDialog replyDialog = new ReplyDialog(CompanyListActivity.this);
                replyDialog.setText(filterEdit.getText().toString())
                        .setHintText("输入要添加的单位")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyDialog.dismiss();
                                // An empty entry only closes the dialog and keeps the activity
                                // open. Otherwise the result carries the typed name with an empty
                                // id and an empty address.
                                if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                                    intent = getIntent();
                                    intent.putExtra("id", "");
                                    intent.putExtra("name", replyDialog.getContent());
                                    intent.putExtra("address", "");
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }
                        })
                        .show();
            }
        });

        // The handler must exist before initView sends the first request, because
        // sendHandlerMessage drops messages while the static handler is null.
        initHandler();
        initView();
        // Added after initView, so the first load does not trigger it. Each change, including the
        // setText in onRefresh, restarts at page 1 with the new text, which means one request per
        // keystroke.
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
        // The adapter must exist before getList, because the result handling calls into mAdapter.
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; setData turns it off when the first page arrives.
        swipeLayout.setRefreshing(true);
        getList();
    }

    /**
     * Creates the adapter with this activity as its item click listener and makes a load-more
     * request fetch the next page.
     */
    private void initAdapter() {
        mAdapter = new CompanyListAdapter(this);
        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isRefresh set to false makes setData append the rows and lets onListReqFailed
                // undo this increment if the request fails.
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
                // setText fires the text watcher, which also resets to page 1 and calls getList
                // with the empty text.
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
        // non-empty pages. Example: with PAGE_COUNT 3, a load-more that reaches CURRENT_PAGE 3
        // calls loadMoreEnd(false); a refresh with PAGE_COUNT 1 calls loadMoreEnd(true).
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Set whenever a response has no rows, including an empty load-more page.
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
        // Passes this activity as the callback; its onReqSuc, onReqFail, sendReq and onFailure
        // overrides forward each outcome to the handler.
        MyRequestUtil.getIns().CompanyList(CURRENT_PAGE, searchParam, this);
    }

    //请求失败时结束刷新和加载更多
    private void onListReqFailed() {
        // Example: load-more raised CURRENT_PAGE from 1 to 2 and the request failed, so it drops
        // back to 1 and the next load-more asks for page 2 again. A failed refresh leaves the page
        // at 1.
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    //处理请求结果--------------------------------------------------------------------
    /**
     * 发送信息 msgWhat=what
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        // Posting through the handler moves the callback's work onto the handler's thread, where
        // the views may be changed.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Both fields get the same handler. The constructor with no arguments binds it to the
        // looper of the thread running onCreate, which is the main thread.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.HTTP_TYPE.COMPANYLIST://返回结果
                        // The parsed result is read from the DataHandle singleton, not from
                        // msg.obj, which onReqSuc leaves null.
                        CompanyListBean bean = DataHandle.getIns().getCompanyListBean();
                        if (isSuccessCodeNomal()) {
                            // A missing bean or item list ends refresh and load-more like a failed
                            // request.
                            if (bean == null || bean.getData() == null || bean.getData().getItems() == null) {
                                onListReqFailed();
                                break;
                            }
                            // Total page count from the pager; setData compares CURRENT_PAGE
                            // against it to stop load-more.
                            PAGE_COUNT = bean.getData().getPager().getPages();
                            // Copies the items so that the adapter holds its own list rather than
                            // the bean's list.
                            List<CompanyListBean.DataBean.ItemsBean> items = new ArrayList<>();
                            items.addAll(bean.getData().getItems());
                            setData(items);
                            // Also stops the spinner after a load-more, where setData leaves it
                            // alone.
                            swipeLayout.setRefreshing(false);
                        } else {
                            onListReqFailed();
                            getCodeAnother(context);//其他错误码
                        }
                        break;
                    case MSG_SEND_REQUEST://发出请求 弹出对话框
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        // Using return rather than break skips the dismissProgressDialog at the
                        // end, so the dialog just shown stays up while the request runs.
                        return;
                    case MSG_REQ_TIMEOUT://链接服务器超时
                        dismissProgressDialog();
                        onListReqFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL://校验失败
                        dismissProgressDialog();
                        onListReqFailed();
                        // The message text comes from DataHandle; the code that onReqFail put in
                        // msg.obj is not read.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_NETWORK_DISCONNECT://网络未链接
                        // The shared flag is written only when its value changes.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT://网络恢复
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            // The toast is shown only when the connection comes back, not when it
                            // is lost.
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                }
                // Reached by every case except MSG_SEND_REQUEST, so any open progress dialog is
                // closed, including the one shown by a search.
                super.handleMessage(msg);
                dismissProgressDialog();
            }
        };
    }

    //重写BaseActivity的处理消息
    @Override
    public void onReqSuc(int flag) {//请求成功
        // flag becomes msg.what, so a success reaches the COMPANYLIST case only when flag equals
        // Constant.HTTP_TYPE.COMPANYLIST.
        sendHandlerMessage(flag, null);
    }

    @Override
    public void onReqFail(int code) {//校验失败
        // The failure code travels as msg.obj.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler takes the value that release returns for the static and own handlers; if it is
        // null, sendHandlerMessage ignores late callbacks.
        handler = release(handler, ownHandler);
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
        // Only the search item opens a dialog. An empty entry does nothing; otherwise the list
        // restarts at page 1 with that text, and the filter box is left unchanged.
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
        intent = getIntent();
        intent.putExtra("id", model.getId());
        intent.putExtra("name", model.getName());
        // Province, city and address are joined with no separator.
        intent.putExtra("address", model.getProvince() + model.getCity() + model.getAddress());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
