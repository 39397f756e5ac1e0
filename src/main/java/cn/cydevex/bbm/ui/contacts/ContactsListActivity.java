/*
 * Shows a paged contact list with pull-to-refresh, load-more, search, delete and pick-to-return.
 * Each list or delete request goes through MyRequestUtil with this activity as the callback. The
 * callbacks post messages to a static Handler, and its switch updates the adapter and the refresh
 * spinner. CURRENT_PAGE, PAGE_COUNT, isRefresh and searchParam are shared between the request
 * methods and the reply handling, and they decide whether a reply replaces or appends rows and
 * when load-more ends. initHandler must run before the first getList, or the replies are dropped.
 */
package cn.cydevex.bbm.ui.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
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
import cn.cydevex.bbm.adapter.ContactsListAdapter;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactsListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, ContactsListAdapter.OnContactsListLongClickDropListener {
    @BindView(R.id.toolbar)
    Toolbar                 toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout      swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView            recycleview;
    @BindView(R.id.fab)
    FloatingActionButton    fab;

    /**
     * Assigned in onCreate before initHandler and initView, and used later by getCodeAnother, the
     * delete dialog and startActivity.
     */
    private   Context    context;
    ContactsListAdapter  mAdapter;
    Intent               intent;
    private   View       notDataView;

    /**
     * One-based page asked for by getList. Load-more raises it before the request, and
     * onListRequestFailed lowers it again when that load fails.
     */
    int       CURRENT_PAGE = 1;
    /**
     * Total page count from the pager of the last successful list reply. setData compares
     * CURRENT_PAGE with it to decide whether load-more is over.
     */
    private   int        PAGE_COUNT    = 1;
    /**
     * Sent with every list request. "2" hides the add button and opens a search dialog at start,
     * and "3" hides the add button and turns off long-press delete.
     */
    private   String     pageTab = "";
    private   String     searchParam = "";
    /**
     * True for the first page, a refresh or a search, so the reply replaces the rows, and false
     * for load-more, so the reply is appended.
     */
    private   boolean    isRefresh = true;
    /**
     * Stays true when the intent has no extras at all. With extras but no "forSel" key,
     * getBooleanExtra makes it false.
     */
    private   boolean    forSel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        ButterKnife.bind(this);

        initToolbar();
        if (getIntent().getExtras() != null) {
            pageTab = getIntent().getStringExtra("pageTab");
            forSel = getIntent().getBooleanExtra("forSel",false);
        }
        // The dialog opens before initView's own first request, so that request still runs
        // unfiltered. A committed search then reloads page 1 with the term.
        if("2".equals(pageTab)) {
            fab.setVisibility(View.GONE);
            ReplyDialog replyDialog = new ReplyDialog(this);
            replyDialog.setText("").setHintText("输入要搜索的客户").setInputType(InputType.TYPE_CLASS_TEXT)
                    .setOnBtnCommitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDialog.dismiss();
                // Empty input only closes the dialog and leaves the list and searchParam as they
                // are.
                if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                    showProgressDialog("搜索中");
                    searchParam=replyDialog.getContent();
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getList();
                }
            }
        }).show();
        }
        if("3".equals(pageTab))
        {
            fab.setVisibility(View.GONE);
        }

        context = this;

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recycleview.setLayoutManager(new LinearLayoutManager(this));

        // Inflated without being attached, so the adapter can show it as its empty view. Tapping
        // it calls Refresh, which also clears any search.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup)
                recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

        // Must come before initView, whose getList callbacks post to this handler.
        // sendHandlerMessage drops messages while handler is null.
        initHandler();

        initView();

    }

    private void initView() {
        initAdapter();

        initRefreshLayout();

        // Shows the spinner for the first request by hand. setData or the failure paths turn it
        // off.
        swipeLayout.setRefreshing(true);
        getList();
    }
    //数据加载
    private void initAdapter() {
        mAdapter = new ContactsListAdapter(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 has loaded, this asks for page 3. If that request fails,
                // onListRequestFailed sets the page back to 2, so the next load-more asks for 3
                // again.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               intent2Activity(AddContactsActivity.class);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * A refresh replaces the rows, and load-more appends only a non-empty page. An empty or null
     * page shows notDataView. For example, with PAGE_COUNT 3, the reply for page 3 ends load-more
     * and page 2 only completes it.
     */
    private void setData(List mList) {
        // A null list counts as size 0, so it shows the empty view instead of throwing.
        int size = mList == null ? 0 : mList.size();
        if (isRefresh) {
            mAdapter.setNewData(mList);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0)
                mAdapter.addData(mList);
        }
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // On a refresh it passes true, which in BaseQuickAdapter hides the end-of-list footer.
        // After a load-more the footer stays visible.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Always stops the spinner. The page is rolled back and marked failed only while the adapter
     * is loading more, so a failed refresh leaves CURRENT_PAGE at 1.
     */
    private void onListRequestFailed() {
        swipeLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    //联系人列表请求
    private void getList() {
        // The result does not come back here. It arrives through onReqSuc, onReqFail or onFailure
        // as a Handler message.
        MyRequestUtil.getIns().LinkManList(CURRENT_PAGE,pageTab, searchParam, this);
    }

    /**
     * Clears the search term, so pull-to-refresh, the empty-view tap, a successful delete and the
     * REFRESH message all reload page 1 unfiltered.
     */
    void Refresh() {
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }


    //=======================网络请求==============================


    public static void sendHandlerMessage(int msg, Object object) {
        // Static so that callers without an instance can post to the handler set by the latest
        // onCreate. It does nothing while no handler is set.
        if (handler == null) return;
        Message message = handler.obtainMessage(msg, object);
        handler.sendMessage(message);
    }

    /**
     * The static handler is overwritten by each new instance. myHandler keeps this instance's own
     * handler so that onDestroy can pass both to release.
     */
    private static Handler handler;
    private Handler myHandler;
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A successful delete shows the server message and reloads page 1. Any other
                    // result code goes to getCodeAnother.
                    case Constant.HTTP_TYPE.LINKMANDROP://默认请求码
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(context);
                        }
                        break;
                    case Constant.HTTP_TYPE.LINKMANLIST://联系人列表
                        // The reply is read from the DataHandle singleton, not from msg.obj, which
                        // onReqSuc leaves null.
                        ContactsListBean contactsListBean = DataHandle.getIns().getContactsListBean();
                        try {
                            if (BaseActivity.isSuccessCodeNomal()) {
                                // A reply without items stops the spinner and load-more and
                                // leaves the rows as they are.
                                if (contactsListBean == null || contactsListBean.getData().getItems() == null) {
                                    mAdapter.loadMoreEnd(isRefresh);
                                    swipeLayout.setRefreshing(false);
                                    break;
                                }
                                // Updated before setData, so its end-of-pages check uses the count
                                // from this reply.
                                PAGE_COUNT = contactsListBean.getData().getPager().getPages();
                                // The items are copied into a new list, so the adapter holds its
                                // own list rather than the bean's.
                                List mList = new ArrayList();
                                mList.addAll(contactsListBean.getData().getItems());
                                setData(mList);
                                swipeLayout.setRefreshing(false);
                            } else {
                                onListRequestFailed();
                                getCodeAnother(context);
                            }
                        } catch (Exception e) {
                            onListRequestFailed();
                            getCodeAnother(context);
                        }
                        break;
                    // msg.obj carries the failed request code, but this case does not read it.
                    case MSG_REQ_FAIL: //数据请求失败
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT: //请求超时
                        dismissProgressDialog();
                        onListRequestFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // The only case that shows the progress dialog. It skips the dialog while the
                    // activity is finishing.
                    case MSG_SEND_REQUEST://准备发出请求
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.VIEW_REFRESH.REFRESH://刷新Activity
                        Refresh();
                        break;
                    //网络状态
                    case MSG_NETWORK_CONNECT:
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
                // Every message except MSG_SEND_REQUEST closes the progress dialog, including one
                // opened by a search commit.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
        myHandler = handler;

    }

    @Override
    protected void onDestroy() {
        // The static field takes release's result before super.onDestroy runs.
        handler = release(handler, myHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int req) {
        // The request code becomes msg.what, so LINKMANLIST and LINKMANDROP replies reach their
        // own cases.
        sendHandlerMessage(req, null);
    }

    @Override
    public void onReqFail(int req) {
        sendHandlerMessage(MSG_REQ_FAIL, req);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A failed OkHttp call is reported as a timeout message.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    /*初始化工具栏*/
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);

        // menu_search supplies the search and add items handled in onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_search);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            // Works like the start-up search of pageTab "2": non-empty input resets to page 1 and
            // filters by the term.
            case R.id.search://搜索按钮
                ReplyDialog replyDialog = new ReplyDialog(this);
                replyDialog.setText("").setHintText(getString(R.string.contact_searchhint)).setInputType(InputType.TYPE_CLASS_TEXT)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyDialog.dismiss();
                                if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                                    showProgressDialog("搜索中");
                                    searchParam=replyDialog.getContent();
                                    isRefresh = true;
                                    CURRENT_PAGE = 1;
                                    getList();
                                }
                            }
                        }).show();
                break;
            case R.id.add:
                intent2Activity(AddContactsActivity.class);
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    @Override
    public void onDropLinkMan(String LinkManId) {
        // The reply arrives as LINKMANDROP, which reloads page 1 on success.
        MyRequestUtil.getIns().LinkManDrop(LinkManId, this);
    }

    @Override
    public void onItemLinkMan(ContactsListBean.DataBean.ItemsBean itemsBean) {
        if(forSel)
        {
            // The launching intent is reused as the result, so its original extras are returned
            // along with the picked contact. A null company id or name becomes "".
            intent = getIntent();
            intent.putExtra("id",itemsBean.getId());
            intent.putExtra("name",itemsBean.getName()+"("+itemsBean.getDepartment().getName()+")");
            intent.putExtra("comid",itemsBean.getCompany().getId()==null?"":itemsBean.getCompany().getId());
            intent.putExtra("comname",itemsBean.getCompany().getName()==null?"":itemsBean.getCompany().getName());
            intent.putExtra("code",itemsBean.getCode());
            setResult(RESULT_OK,intent);
            finish();
        }
        else
            {
            // Used when the screen is not picking a contact: the tap opens the detail screen for
            // this id instead.
            intent = new Intent(AppApplication.getIns().getBaseContext(), ContactsDetailActivity.class);
            intent.putExtra("id", itemsBean.getId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClickLinkMan(final ContactsListBean.DataBean.ItemsBean itemsBean) {
        // For pageTab "3", a long press does nothing. Otherwise a confirm dialog deletes by id,
        // and cancel only dismisses it.
        if(!"3".equals(pageTab))
            DialogUtils.showHintDialog(context,"提示","确定删除客户 "+itemsBean.getName()+" ?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDropLinkMan(itemsBean.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
