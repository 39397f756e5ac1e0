/*
 * Shows a paged, filterable list of daily reports in a RecyclerView, with a right-side drawer that
 * holds keyword, date-range, contact and score filters. Each fetch passes the current page and
 * filter fields to MyRequestUtil together with this activity; the request callbacks turn into
 * messages on a static Handler, and handleMessage updates the list through setData or reports the
 * failure. CURRENT_PAGE, PAGE_COUNT and isRefresh are shared across these steps: a refresh resets
 * to page 1 and replaces the data, a load-more moves to the next page and appends, and a failed
 * load-more steps the page back. Long-pressing an item can delete it when canDelete is set, and
 * forSelect shows a bar that counts the checked items.
 */
package cn.cydevex.bbm.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.DailyListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Receives long-press and checkbox events from DailyListAdapter, and filter menu clicks from the
 * toolbar.
 */
public class SeeDailyListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DailyListAdapter.OnDailyListLongClickDropListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    DailyListAdapter mAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.llSelectView)
    LinearLayout llSelectView;
    @BindView(R.id.tvSelectNum)
    TextView tvSelectNum;

    ClearEditText filter_edit;
    SetGroup sgSDate, sgEDate, sgObj, sgCreator, sgScore;
    TextView tvClear;
    Button btnSearch;

    private View notDataView; // 没有数据时展示的View
    /**
     * Static so that the static sendHandlerMessage can reach the live activity's handler; while it
     * is null, messages are dropped.
     */
    private static Handler handler;
    private Handler mHandler;
    Intent intent;
    private Context context;

    /**
     * One-based; load-more adds one, and onListFail subtracts one again when that load fails.
     */
    int CURRENT_PAGE = 1; //当前页码
    /**
     * Set from the server's pager on each successful list response; setData compares it with
     * CURRENT_PAGE to decide whether more pages remain.
     */
    private int PAGE_COUNT = 1; //总页数
    private String categoryLargeId = "";
    private String titleName = "";
    private String pageTab = "1"; //1 个人 2 公司
    /**
     * An empty string means no score filter; ChooseScore sets the other values.
     */
    private String score = "";
    /**
     * True replaces the adapter data with the response, false appends it.
     */
    private boolean isRefresh = true;
    String searchext = "";
    String objId = "";
    String collegeId = "";
    String startDate = "";
    String endDate = "";
    boolean forFilter = false;
    boolean forSelect=false;
    boolean canDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_daily_list);
        ButterKnife.bind(this);

        // Extras are read only when a bundle exists; missing collegeId and objId become empty
        // strings, so the request never receives null for them.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            titleName = getIntent().getStringExtra("title");
            collegeId = getIntent().getStringExtra("collegeId")==null?"":getIntent().getStringExtra("collegeId");
            objId = getIntent().getStringExtra("objId")==null?"":getIntent().getStringExtra("objId");
            forFilter = getIntent().getBooleanExtra("forFilter",false);
            forSelect = getIntent().getBooleanExtra("forSelect",false);
            canDelete=getIntent().getBooleanExtra("canDelete",false);
        }
        initToolbar();
        context=this;
        //设置下拉刷新栏的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated against the RecyclerView's parent for layout params but not attached; setData
        // installs it as the adapter's empty view, and tapping it reloads.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Refresh();
            }
        });

        initDrawer();
        initHandler();
        initView();
        // A caller that passes forFilter gets the filter drawer toggled open on launch.
        if(forFilter){
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        }
        llSelectView.setVisibility(forSelect?View.VISIBLE:View.GONE);
    }

    private void initDrawer() {
        // Every filter widget lives in the navigation view's first header; this must run before
        // initView, because Refresh and Clear write to these fields.
        filter_edit = (ClearEditText) navView.getHeaderView(0).findViewById(R.id.filter_edit);
        sgSDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgSDate);
        sgEDate = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgEDate);
        sgObj = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgObj);
        sgCreator = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgCreator);
        SetGroup sgSupportable=(SetGroup) navView.getHeaderView(0).findViewById(R.id.sgSupportable);
        tvClear= (TextView) navView.getHeaderView(0).findViewById(R.id.tvClear);
        btnSearch= (Button) navView.getHeaderView(0).findViewById(R.id.btnSearch);
        sgScore = (SetGroup) navView.getHeaderView(0).findViewById(R.id.sgScore);
        // Only the score filter is shown among the optional rows; the creator and supportable rows
        // stay hidden.
        sgCreator.setVisibility(View.GONE);
        sgScore.setVisibility(View.VISIBLE);
        sgSupportable.setVisibility(View.GONE);
        sgScore.setRightTitle("全部");
        filter_edit.setVisibility(View.VISIBLE);
        filter_edit.setHint("输入日报关键字");

        sgSDate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期",now,
                        new IDialogResultListener<Calendar>() {
                    @Override public void onDataResult(Calendar result) {
                        // The picked date is only shown as the row's right title; it reaches
                        // startDate when Search is pressed.
                        String date=new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                        sgSDate.setRightTitle(date);
                    }
                }, true);
            }
        });

        sgEDate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择结束日期",now,
                        new IDialogResultListener<Calendar>() {
                            @Override public void onDataResult(Calendar result) {
                                String date=new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                                sgEDate.setRightTitle(date);
                            }
                        }, true);
            }
        });

        sgObj.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getContacts();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Clear();
            }
        });

        sgCreator.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                intent=new Intent(SeeDailyListActivity.this,ColleagueSortListActivity.class);
                intent.putExtra("forSel",true);
                startActivityForResult(intent,COLLEGE);
            }
        });

        sgScore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ChooseScore();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Search copies the keyword and dates from the widgets into the request fields.
                // objId and score were already set by their own pickers, so a new search restarts
                // at page 1 in replace mode.
                searchext=filter_edit.getText().toString().trim();
                startDate=sgSDate.getRightTitle().toString();
                endDate=sgEDate.getRightTitle().toString();
                isRefresh=true;
                CURRENT_PAGE=1;
                getList();
            }
        });
    }

    void ChooseScore(){
        // The tapped index picks the value that is sent. For example, "全部" sends an empty score
        // (no filter), "无分" sends "1", and index 3 ("6分") sends "6".
        final String[] items={"全部","无分","3分","6分","9分","12分"};
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("请选择分值");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                sgScore.setRightTitle(items[which]);
                switch (which){
                    case 0:
                        score="";
                        break;
                    case 1:
                        score="1";
                        break;
                    case 2:
                        score="3";
                        break;
                    case 3:
                        score="6";
                        break;
                    case 4:
                        score="9";
                        break;
                    case 5:
                        score="12";
                        break;
                }
            }
        }).show();
    }

    /**
     * The adapter must exist before the first fetch, because its result goes through mAdapter. The
     * spinner is turned on by hand because that first load does not come from a pull gesture.
     */
    private void initView() {
        initAdapter();
        initRefreshLayout();
        mSwipeRefreshLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        // categoryLargeId stays empty in this activity, so the adapter and the request both get an
        // empty category.
        mAdapter = new DailyListAdapter(this,categoryLargeId,forSelect);
        mAdapter.setListener(this);
        // Switches to append mode and asks for the next page; if that request fails, onListFail
        // rolls CURRENT_PAGE back.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        //加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               Refresh();
            }
        });
    }

    /**
     * A null list counts as size 0. In refresh mode the list replaces the data even when it is
     * empty; in append mode only non-empty pages are added. For example, with CURRENT_PAGE 3 and
     * PAGE_COUNT 3 the adapter is told loading has ended, while with page 2 of 3 it is told
     * loading is complete and can ask again.
     */
    private void setData(List listData) {
        int size = (listData == null) ? 0 : listData.size();
        if (isRefresh) {
            mAdapter.setNewData(listData);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(listData);
            }
        }
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Sends the current page and every filter field; the reply comes back as a DAILYLIST message
     * to the handler.
     */
    private void getList() {
        MyRequestUtil.getIns().DailyList(CURRENT_PAGE,objId,startDate,endDate,categoryLargeId,pageTab,score,collegeId,searchext,this);
    }

    /**
     * Drops any selection, clears the filter widgets and fields, and reloads page 1 in replace
     * mode. collegeId is not touched by Clear, so the value from the launch intent stays in
     * effect.
     */
    void Refresh(){
        selectlist.clear();
        tvSelectNum.setText("已选择"+selectlist.size()+"条日报");
        Clear();
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Resets the widgets and the matching request fields together, so the drawer shows what the
     * next request will send; score "" lines up with the "全部" label.
     */
    void Clear(){
        filter_edit.setText("");
        searchext="";
        objId="";
        sgObj.setRightTitle("");
        startDate="";
        sgSDate.setRightTitle("");
        endDate="";
        sgEDate.setRightTitle("");
        score="";
        sgScore.setRightTitle("全部");
    }

    /**
     * 向主线程发送消息
     *
     * @param what
     * @param obj
     */
    public static void sendHandlerMessage(int what, Object obj) {

        // handler is null before initHandler runs, and whenever release in onDestroy returns null.
        if (handler == null)
            return;

        // The message is handled on the thread that created the Handler, which is the main thread
        // because the handler is built in onCreate, so request callbacks from any thread can touch
        // the views.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Both fields hold the same instance: the static one serves sendHandlerMessage, and the
        // instance field is handed to release in onDestroy.
        handler = mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Returns instead of breaking, so the progress dialog just shown is not
                    // dismissed at the end of handleMessage; every other case falls through to
                    // that dismissal.
                    case MSG_SEND_REQUEST:
                        if (!SeeDailyListActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // Stops the spinner and undoes a failed load-more page step before the
                        // message toast is shown.
                        onListFail();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        onListFail();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Each network case flips the shared DataHandle flag only when it changes
                        // state; the toast is shown only on the switch to connected.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet),
                                    5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        Refresh();
                        break;
                    //我的日报列表list
                    case Constant.HTTP_TYPE.DAILYLIST:
                        // A null bean or null item list takes the failure path. An exception
                        // anywhere in here, such as a null getData or getPager, is routed to
                        // getCodeAnother.
                        DailyListBean mDailyListBean;
                        mDailyListBean = DataHandle.getIns().getDailyListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                // This break still reaches the progress dismissal at the end of
                                // handleMessage.
                                if (mDailyListBean == null || mDailyListBean.getData().getItems() == null) {
                                    onListFail();
                                    break;
                                }
                                // Must be set before setData, which uses it to decide between
                                // end-of-list and more-to-load.
                                PAGE_COUNT = mDailyListBean.getData().getPager().getPages(); //获取页数码
                                // The items are copied into a new list, so the adapter holds a
                                // different list object than the response bean.
                                List<DailyListBean.DataBean.ItemsBean> listDatas = new ArrayList<>();
                                listDatas.addAll(mDailyListBean.getData().getItems());
                                setData(listDatas); //通知适配器数据更新
                                mSwipeRefreshLayout.setRefreshing(false);

                            } else {
                                getCodeAnother(SeeDailyListActivity.this);

                            }

                        } catch (Exception e) {
                            getCodeAnother(SeeDailyListActivity.this);

                        }
                        break;
                    // After a successful delete, the list reloads from page 1 with the filters
                    // cleared, so the removed entry disappears.
                    case Constant.HTTP_TYPE.DAILYDROP:
                        if(isSuccessCodeNomal()){
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            Refresh();
                        } else {
                            getCodeAnother(SeeDailyListActivity.this);
                        }

                        break;
                }
                // Reached by every case except MSG_SEND_REQUEST, which returns early.
                super.handleMessage(msg);
                dismissProgressDialog();
            }
        };
    }

    /**
     * The page is rolled back only for a failed load-more. For example, if the request for page 2
     * fails, CURRENT_PAGE goes back to 1 and the next load-more asks for page 2 again. Failed
     * refreshes only stop the spinner.
     */
    private void onListFail() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!isRefresh && mAdapter.isLoading()) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * All three sources return under the same OBJECT request code, so the result always fills the
     * object filter. The two customer lists differ only in pageTab "1" and "2".
     */
    void getContacts(){
        final String[] items={"我的客户","公司客户","公司同事"};
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("请选择联系人来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        intent=new Intent(SeeDailyListActivity.this,ContactsListActivity.class);
                        intent.putExtra("pageTab","1");
                        intent.putExtra("forSel",true);
                        startActivityForResult(intent,OBJECT);
                        break;
                    case 1:
                        intent=new Intent(SeeDailyListActivity.this,ContactsListActivity.class);
                        intent.putExtra("pageTab","2");
                        intent.putExtra("forSel",true);
                        startActivityForResult(intent,OBJECT);
                        break;
                    case 2:
                        intent=new Intent(SeeDailyListActivity.this,SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel",true);
                        startActivityForResult(intent,OBJECT);
                        break;
                }
            }
        }).show();
    }

    /**
     * Request codes that let onActivityResult tell the object picker apart from the creator
     * picker.
     */
    public static final int OBJECT = 121;
    public static final int COLLEGE = 122;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode="+requestCode);
        // Cancelled pickers leave the filters as they were. The chosen id is stored now but sent
        // only on the next search or fetch.
        if (resultCode==RESULT_OK){
            Bundle bundle=data.getExtras();
            String id=bundle.getString("id");
            String name=bundle.getString("name");
            switch (requestCode){
                case OBJECT:
                    sgObj.setRightTitle(name);
                    objId=id;
                    break;
                case COLLEGE:
                    sgCreator.setRightTitle(name);
                    collegeId=id;
                    break;
            }
        }

    }

    @Override
    public void onReqSuc(int mWhat) {
        // Any success code is forwarded as the message what, so it lands on the matching handler
        // case, such as DAILYLIST or DAILYDROP.
        sendHandlerMessage(mWhat, null);

    }

    @Override
    public void onReqFail(int mWhat) {
        // A failure is reported as MSG_REQ_FAIL, with the original request code carried as the
        // message obj.
        sendHandlerMessage(MSG_REQ_FAIL,
                mWhat);
    }

    @Override
    public void sendReq() {
        // Posts MSG_SEND_REQUEST, which opens the progress dialog.
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A call failure is reported as MSG_REQ_TIMEOUT.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle(titleName);
        // The filter menu item is handled in onMenuItemClick, which toggles the end drawer.
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SeeDailyListActivity.this.onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
                break;
        }
        // Returns false whether or not the filter item was handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the static field stops pointing at this activity's
        // handler.
        handler = release(handler, mHandler);
        super.onDestroy();
    }

    @Override
    public void onItemLongClick(final DailyListBean.DataBean.ItemsBean item) {
        // Long-press does nothing unless the caller allowed deletion. Confirming sends DailyDrop
        // with the item id, and the reply arrives as DAILYDROP; an empty id only shows a toast.
        if(!canDelete){return;}
        DialogUtils.showHintDialog(context, "提示", "确定删除 " + item.getDate()+" ?",
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        if (StringUtil.isStringEmpty(item.getId()))
                            LayoutUtil.toast("ID为空");
                        else {
                            MyRequestUtil.getIns().DailyDrop(item.getId(), SeeDailyListActivity.this);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss the dialog
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Holds the items checked while forSelect is on; remove relies on the item's equals, and
     * Refresh empties the list.
     */
    List<DailyListBean.DataBean.ItemsBean> selectlist=new ArrayList<>();
    @Override
    public void onItemButtonSelect(DailyListBean.DataBean.ItemsBean item, boolean isChecked) {
        try{
            if(!isChecked){
                selectlist.remove(item);
            } else {
                selectlist.add(item);
            }
            // The count label is updated after every check or uncheck, so it always matches the
            // list size.
            tvSelectNum.setText("已选择"+selectlist.size()+"条日报");
        }catch (Exception e){
            LayoutUtil.toast(""+e);
        }
    }


    @OnClick(R.id.tvSelectFinish)
    public void onViewClicked() {
        // The finish button only shows a toast; selectlist is not read here.
        LayoutUtil.toast("完成");
    }
}
