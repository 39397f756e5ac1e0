/*
 * Shows a paged, pull-to-refresh list of documents for the section given by the pageTab extra,
 * with a right-hand drawer that filters by category and keyword. Requests go through MyRequestUtil
 * with this activity as the callback, and the callbacks only post message codes to a static
 * Handler. handleMessage reads the parsed reply from the DataHandle singleton and passes the rows
 * to setData. Paging state is shared by CURRENT_PAGE, PAGE_COUNT, isRefresh and isLoadingMore:
 * getList sends the current page, setData replaces or appends rows, and loadMoreFailed undoes a
 * page step. Category names come from a separate DataTypeList request started in onCreate.
 */
package cn.cydevex.bbm.ui.doc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DocListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.DataListBean;
import cn.cydevex.bbm.bean.data.DataTypeListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.view.SetGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DocListAdapter.OnDocListLongClickDropListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Static so that the static sendHandlerMessage can reach the live instance's handler; it is
     * set in initHandler and reassigned in onDestroy.
     */
    private static Handler handler;
    /**
     * Keeps the handler this instance created, so onDestroy can pass it to release together with
     * the shared static field.
     */
    private Handler ownHandler;
    private Context context;
    DocListAdapter mAdapter;

    private View notDataView;

    /**
     * Page total from the last DATALIST reply's pager; starting at 1 means the first page counts
     * as the last until a reply says otherwise.
     */
    private int  PAGE_COUNT=1 ;
    private String  pageTab="";     //页面访问标识
    private String title="";     //页面跳转的标题

    /**
     * 分页的参数
     */
    int CURRENT_PAGE=1 ;
    /**
     * Copied from the title row only when Search is pressed; editing the row alone does not change
     * it.
     */
    private String  searchParam="";                               //搜索关键字
    /**
     * Set as soon as a category is picked in the dialog, so it already applies to the next
     * request, including a load-more, before Search is pressed.
     */
    private String  dataTypeId="";                                //搜索分类


    /**
     * True means the next reply replaces the list (first load, refresh, search); false means it is
     * appended as a further page.
     */
    private boolean isRefresh = true;        //是否是第一次加载
    private boolean isStaffApply = false;
    /**
     * True only while a load-more request is in flight; loadMoreFailed checks it so that a failed
     * refresh does not decrement CURRENT_PAGE.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        // Extras are read only when present; otherwise pageTab and title keep their empty
        // defaults.
        if (getIntent().getExtras() != null) {
            pageTab = getIntent().getStringExtra("pageTab");
            title = getIntent().getStringExtra("title");
        }
        initToolbar();
        context = this;
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
        // Inflated against the list's parent without attaching it; setData shows it whenever a
        // reply has no rows, and tapping it runs a full Refresh.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // The handler must exist before any request is sent, because the callbacks post to it and
        // sendHandlerMessage drops messages while it is null.
        initHandler();
        // Loads the drawer's categories; the reply arrives as DATATYPELIST and fills typelist.
        MyRequestUtil.getIns().DataTypeList(this);
        initDrawer();
        initView();
    }

    /**--------------------------搜索条件--------------------------------*/
    SetGroup sgType,sgTitle;
    TextView tvClear;
    Button btnSearch;
    void initDrawer(){
        sgType = navView.getHeaderView(0).findViewById(R.id.sgType);
        sgTitle = navView.getHeaderView(0).findViewById(R.id.sgTitle);
        tvClear = navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch = navView.getHeaderView(0).findViewById(R.id.btnSearch);
        sgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the DATATYPELIST reply has filled typelist, tapping the category row only
                // logs.
                if(null!=typelist && typelist.size()>0){
                    // Names are copied in list order, so the index the user picks also selects the
                    // matching id from typelist.
                    final String items[] = new String[typelist.size()];
                    for (int i=0;i<typelist.size();i++){
                        items[i] = typelist.get(i).getName();
                    }
                    AlertDialog.Builder builder=new AlertDialog.Builder(ArticleListActivity.this);
                    builder.setTitle("请选择分类");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sgType.setRightTitle(items[which]);
                            dataTypeId=typelist.get(which).getId();
                        }
                    });
                    builder.show();
                }else{
                    LogUtil.i("==businessListBean=null=");
                }

            }
        });

        sgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ReplyDialog replyDialog = new ReplyDialog(ArticleListActivity.this);
                // The dialog opens with the current keyword; committing only updates the row text,
                // and searchParam takes it when Search is pressed.
                replyDialog.setText(sgTitle.getRightTitle())
                        .setHintText("请输入关键字")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setOnBtnCommitClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                replyDialog.dismiss();
                                sgTitle.setRightTitle(replyDialog.getContent());
                            }
                        }).show();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the filters but sends no request, so the list keeps its rows
                // until the next search or refresh.
                sgType.setRightTitle("");
                sgTitle.setRightTitle("");
                 searchParam="";                               //搜索关键字
                dataTypeId="";                                 //搜索分类
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 searchParam=sgTitle.getRightTitle().toString();
                // A search restarts paging at page 1 in replace mode, using the picked category
                // and the typed keyword.
                isRefresh = true;
                CURRENT_PAGE=1;
                getList();
            }
        });
    }
    /**--------------------------搜索条件   结束--------------------------------*/

    List<DataTypeListBean.DataBean.ItemsBean> typelist=new ArrayList<>();
    private void initView() {
        // The adapter and the refresh listener are set up before the spinner is shown and page 1
        // is requested; the handler's shared tail stops the spinner when a reply arrives.
        initAdapter();
        initRefreshLayout();
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new DocListAdapter(this,true);
        // Scrolling to the end advances CURRENT_PAGE and requests it in append mode; for example,
        // from page 1 the next request is page 2, and if it fails, loadMoreFailed moves it back to
        // 1.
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

    private void setData(List list) {
        isLoadingMore = false;
        // A null list is treated as zero rows.
        int size = list == null ? 0 : list.size();
        // In refresh mode the rows replace the adapter's data even when there are none; in append
        // mode an empty page adds nothing.
        if (isRefresh) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        // Any empty reply shows the no-data view; the page check below runs whatever the size.
        if (size <= 0)
            mAdapter.setEmptyView(notDataView);

            // Example with PAGE_COUNT 3: pages 1 and 2 call loadMoreComplete, and page 3 calls
            // loadMoreEnd. isRefresh is the gone flag, so if the first page is already the last,
            // the end footer is hidden.
            if (CURRENT_PAGE >= PAGE_COUNT) {
                mAdapter.loadMoreEnd(isRefresh);
            } else {
                mAdapter.loadMoreComplete();
            }
    }

    private void getList() {
        // Marks a load-more as in flight only for append requests, so a failure is rolled back
        // only for those.
        isLoadingMore = !isRefresh;
        // The reply comes back through onReqSuc, onReqFail or onFailure as a handler message.
        MyRequestUtil.getIns().DataList(CURRENT_PAGE, dataTypeId,pageTab, searchParam,this);
    }

    private void loadMoreFailed() {
        // Refresh or search failures leave CURRENT_PAGE at 1; only a failed load-more steps it
        // back, for example from 3 to 2, so the next scroll asks for page 3 again.
        if (!isLoadingMore) return;
        isLoadingMore = false;
        CURRENT_PAGE--;
        mAdapter.loadMoreFail();
    }

    /**
     * Clears both filters and reloads page 1 in replace mode; pull-to-refresh, the no-data view, a
     * successful LINKMANDROP and the VIEW_REFRESH message all call it.
     */
    void Refresh() {
        sgType.setRightTitle("");
        sgTitle.setRightTitle("");
         searchParam="";                               //搜索关键字
         dataTypeId="";                                 //搜索分类
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    @Override
    public void OnLongclick(String id) {
    }


    public static void sendHandlerMessage(int what, Object obj) {
        // Messages sent while no handler is set are dropped.
        if (handler == null) return;
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:    //发送请求
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    case MSG_REQ_FAIL:    //请求失败
                        dismissProgressDialog();
                        // Both failure kinds roll back a pending load-more page before the toast.
                        loadMoreFailed();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:    //请求超时
                        dismissProgressDialog();
                        loadMoreFailed();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // The DataHandle flag changes only on a real transition, so the toast
                        // shows once per change from disconnected to connected.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;

                    case Constant.HTTP_TYPE.LINKMANDROP:
                        // A successful reply reloads the list from page 1 with the filters
                        // cleared.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast(DataHandle.getIns().getMsg());
                            Refresh();
                        } else {
                            getCodeAnother(ArticleListActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.DATALIST:
                        // The reply is read from the DataHandle singleton rather than from the
                        // message, whose obj is null for successes.
                        DataListBean dataListBean=DataHandle.getIns().getDataListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // A missing list is shown as no data, and the shared tail still
                                // runs for this message.
                                if (dataListBean==null||dataListBean.getData().getItems()==null) {
                                    setData(null);
                                    break;
                                }
                                        // PAGE_COUNT is updated before setData so that its
                                        // last-page check uses this reply's page total; the items
                                        // are copied into a new list before they reach the
                                        // adapter.
                                        PAGE_COUNT=dataListBean.getData().getPager().getPages();
                                        List datas=new ArrayList<>();
                                        datas.addAll(dataListBean.getData().getItems());
                                        setData(datas);
                                    swipeLayout.setRefreshing(false);
                            } else{
                                loadMoreFailed();
                                getCodeAnother(ArticleListActivity.this);
                            }
                        }catch (Exception e){
                            // Any exception while reading the reply, such as a missing data or
                            // pager object, is handled like a failed request.
                            loadMoreFailed();
                            getCodeAnother(ArticleListActivity.this);
                        }
                        break;

                case Constant.HTTP_TYPE.DATATYPELIST:
                    DataTypeListBean dataTypeListBean=DataHandle.getIns().getDataTypeListBean();
                    try {
                        // Unlike DATALIST, the success check uses the code inside the category
                        // reply itself; a null reply throws here and lands in the catch.
                        if (isSuccessCode(dataTypeListBean.getCode())) {
                            // Replaces the initial empty list, so the drawer's category dialog
                            // works only after this reply.
                            typelist =dataTypeListBean.getData().getItems();
                            if (typelist==null||typelist.size()<0)
                                break;
                        }else{
                            getCodeAnother(ArticleListActivity.this);
                        }
                    }catch (Exception e){
                        LogUtil.i("==DATATYPELIST=e=="+e);
                        getCodeAnother(ArticleListActivity.this);
                    }
                    break;

                case Constant.VIEW_REFRESH.REFRESH:
                    Refresh();
                    break;
                }
                // This tail runs for every message except 10, so the dialog stays up until the
                // reply.
                super.handleMessage(msg);
                dismissProgressDialog();
                swipeLayout.setRefreshing(false);

            }
        };
        ownHandler = handler;
    }

    @Override
    protected void onDestroy() {
        // The static field is reassigned from release, which is given this instance's own handler,
        // before the base class is torn down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**---------------------BaseActivity 继承的方法-------------------------------------start*/
    @Override
    public void onReqSuc(int RequestCode) {
        // A success posts the request code itself as the message code, so each HTTP_TYPE constant
        // has its own case in handleMessage.
        sendHandlerMessage(RequestCode, null);
    }

    @Override
    public void onReqFail(int RequestCode) {
        // A failure posts MSG_REQ_FAIL with the request code as obj, so DATALIST and DATATYPELIST
        // failures share one case.
        sendHandlerMessage(MSG_REQ_FAIL, RequestCode);
    }

    @Override
    public void sendReq() {
        // Posted when a request starts; its case shows the progress dialog and returns before the
        // shared tail.
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A network failure with no reply is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    /**---------------------BaseActivity 继承的方法-------------------------------------end*/

    /**----------------------------------toolbar设置---------------------------------------*/
    private void initToolbar() {
        // The title comes from the intent extra, so this must run after onCreate has read it.
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_filter);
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
        // The filter item toggles the right-hand drawer holding the search controls; returning
        // false leaves the click unconsumed.
        if (item.getItemId() == R.id.filter) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        }
        return false;
    }
}
