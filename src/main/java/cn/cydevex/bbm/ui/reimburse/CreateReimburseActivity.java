/*
 * Drives one reimbursement form screen in two modes chosen by the "id" extra. With no id it
 * creates a new reimbursement. With an id it loads the record from the server, fills the form and,
 * depending on flags in the response, lets the user edit, void or review it. Choices cascade from
 * company to management category to category name to tag: each list is fetched on demand through
 * RxHttpUtils and cached until a parent choice changes. The chosen ids, dates and approvers live
 * in fields that CreateReim, ModifyReim and Adopt1 read when building requests, while a static
 * Handler carries request callbacks and messages from other screens onto this screen's main
 * thread.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.reimburse.ReimAdoptAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.reimburse.BusinessListBean;
import cn.cydevex.bbm.bean.reimburse.TickReimDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.FullyLinearLayoutManager;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.bbm.util.view.button.SuperButton;
import cn.cydevex.mlibrary.util.DialogUtils;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Also acts as the toolbar's menu listener, registered in initToolbar.
 */
public class CreateReimburseActivity extends BaseActivity
        implements Toolbar.OnMenuItemClickListener
{

    /**
     * Static so the static sendHandlerMessage can reach whichever instance last ran initHandler;
     * it is null until then, and sendHandlerMessage drops messages while it is null.
     */
    private static Handler handler;
    /**
     * Remembers the Handler this instance created; onDestroy passes it along with the static field
     * to the base class's release, whose result replaces the static field.
     */
    private Handler ownHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvDrop)
    TextView tvDrop;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;
    @BindView(R.id.igId)
    ItemGroup igId;
    @BindView(R.id.igDate)
    ItemGroup igDate;
    @BindView(R.id.igCompany)
    ItemGroup igCompany;
    @BindView(R.id.igManType)
    ItemGroup igManType;
    @BindView(R.id.igManName)
    ItemGroup igManName;
    @BindView(R.id.igTag)
    ItemGroup igTag;
    @BindView(R.id.igObj)
    ItemGroup igObj;
    @BindView(R.id.igCount)
    ItemGroup igCount;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tagLayout)
    CustomTagLayout tagLayout;
    @BindView(R.id.igCheck)
    ItemGroup igCheck;
    @BindView(R.id.lladoptview)
    LinearLayout lladoptview;
    @BindView(R.id.lladoptlistview)
    LinearLayout lladoptlistview;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.btnSave)
    SuperButton btnSave;
    @BindView(R.id.lleditadoptview)
    LinearLayout lleditadoptview;
    @BindView(R.id.btnDrop)
    SuperButton btnDrop;
    @BindView(R.id.btnAccept)
    SuperButton btnAccept;
    /**
     * Shows the timeline of creation, review, void and payment entries built in ReimDetail; it is
     * created in onCreate after ReimDetail has been started.
     */
    ReimAdoptAdapter adapter;
    /**
     * Last loaded detail; it stays null in create mode and is read by copySuccess and by the
     * contact row tap once AllNoEdit has run.
     */
    TickReimDetailBean.DataBean detailBean;
    ClipboardManager clipboardManager;
    /**
     * Hidden in initToolbar and hidden again by AllNoEdit and AdoporEdit(false); nothing in this
     * class makes it visible.
     */
    MenuItem item_save;
    MenuItem item_share;
    /**
     * Reused for each picker launch that expects a result.
     */
    Intent intent;
    /**
     * Ids of the current choices, sent in the create, modify and review requests; an empty string
     * means nothing is chosen, which the picker methods check before fetching child lists.
     */
    String businessId = "";//主体ID
    String reiCateId = "";//管理ID
    String reiTypeId = "";//管理ID
    /**
     * reimCate1Id only serves as the parent key when fetching category names and is not sent in
     * the create or modify request; reimCate2Id and reimCate3Id are.
     */
    String reimCate1Id = "";
    String reimCate2Id = "";
    String reimCate3Id = "";
    /**
     * Id of the linked contact or colleague, set from onActivityResult or from the loaded detail.
     */
    String ObjId = "";//单位往来ID

    boolean Edit = true;

    /**
     * Filled from the "id" and "Type" extras in onCreate. An empty Id selects create mode in
     * onCreate, initToolbar and both save paths. Type goes to the server unchanged and picks the
     * share label in copySuccess.
     */
    String Id = "";
    String Type = "";
    /**
     * Set from the detail response, true only when the server sends "1". editable1 decides whether
     * the form stays editable; adoptable1 shows the review button and keeps the remark open.
     */
    boolean editable1=false;
    boolean adoptable1=false;

    /**
     * Dates of the form. The date picker replaces them with exactly one yyyy-MM-dd value, while a
     * loaded detail may supply several from its date set.
     */
    List<String> selectdates = new ArrayList<>();

    /**
     * Set by AllNoEdit; once true, tapping the contact row shows the loaded contact's company and
     * department instead of opening a picker.
     */
    boolean isShowObjIndo=false;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: OBJECT and COLLEGE
     * both set the contact, CHOOSECOLLEGE adds an approver.
     */
    public static final int OBJECT=121;
    public static final int COLLEGE=122;
    private final int CHOOSECOLLEGE = 129;
    /**
     * Empty-state view for the timeline list, inflated in onCreate and handed to the adapter by
     * setListData.
     */
    private View notDataView;

    /**
     * Cached option lists for the four cascading pickers. A non-empty list is shown without a new
     * request, and choosing a parent clears the lists below it so they are fetched again.
     */
    List<BusinessListBean.DataBean.ItemsBean> reimcomList = new ArrayList<>();//报销单位列表

    List<BusinessListBean.DataBean.ItemsBean> cateList = new ArrayList<>();//管理类型

    List<BusinessListBean.DataBean.ItemsBean> catenameList = new ArrayList<>();//管理名称

    List<BusinessListBean.DataBean.ItemsBean> tagist = new ArrayList<>();//标签

    /**
     * Approvers for this reimbursement: their user ids are joined into the create and modify
     * requests, and their names are drawn as removable chips by initLayout.
     */
    ArrayList<TickReimDetailBean.DataBean.AdoptBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reimburse);
        ButterKnife.bind(this);
        // Both extras are read only when the intent carries extras; otherwise Id and Type keep
        // their empty defaults and the screen opens in create mode. If extras exist without one of
        // these keys, getStringExtra gives null for it.
        if (getIntent().getExtras() != null)
        {
            Type = getIntent().getStringExtra("Type");
            Id = getIntent().getStringExtra("id");
        }
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // initToolbar must run before anything that touches item_save, including AllNoEdit from
        // the detail callback. initHandler must run before any base-class request callback posts
        // through sendHandlerMessage.
        initToolbar();
        initHandler();

        // Create mode hides the review history and shows the editable approver picker.
        if (StringUtil.isStringEmpty(Id))
        {
            lladoptview.setVisibility(View.GONE);
            toolbar.setTitle("报销创建");
            AdoporEdit(true);

        }
        else
        {
            // Detail mode: ReimDetail fills the form later from its callback, which also calls
            // setListData and so relies on the adapter and empty view created below.
            setWaterMark(tvWaterMark);
            toolbar.setTitle("报销详情");
            ReimDetail();
        }

        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter attaches it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = (TextView) notDataView.findViewById(R.id.tvNodata);
        tvNodata.setText("还没有审核信息");
        adapter = new ReimAdoptAdapter(this);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recycleview.setAdapter(adapter);
        recycleview.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll on its own inside the
        // enclosing layout.
        recycleview.setNestedScrollingEnabled(false);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with empty plain text each time the screen opens; the text
        // read back from the first item just below is not kept.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        if (clipboardManager.hasPrimaryClip())
        {
            clipboardManager.getPrimaryClip().getItemAt(0).getText();//得到复制的文本
        }
    }

    private void initToolbar()
    {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The menu holds save and share. Save starts hidden, and share is hidden in create mode
        // because no stored record exists yet to share.
        toolbar.inflateMenu(R.menu.modify_share);
        Menu menu = toolbar.getMenu();
        item_share = menu.findItem(R.id.share);
        item_save = menu.findItem(R.id.save);
        item_save.setVisible(false);
        if (StringUtil.isStringEmpty(Id))
        {
            item_share.setVisible(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);

    }

    private void setListData(List mList)
    {

        // Raw List so it can take the AdoptBean timeline. A null or empty list shows notDataView;
        // otherwise the list replaces the adapter's data. ReimDetail always passes at least the
        // creator entry, so from there the data branch is taken.
        int size = mList == null ? 0 : mList.size();
        if (size <= 0)
        {
            adapter.setEmptyView(notDataView);
        }
        else
        {
            adapter.setNewData(mList);

        }
    }

    /**
     * Lets any class post a message to this screen. It is a no-op whenever the static handler is
     * null, such as before initHandler runs.
     */
    public static void sendHandlerMessage (int wht, Object object)
    {
        if (handler == null) return;
        Message message = handler.obtainMessage(wht, object);
        handler.sendMessage(message);
    }

    /**
     * The anonymous Handler uses the no-argument constructor, binding it to the looper of the
     * thread running onCreate, so every case below runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler ()
    {
        handler = new Handler(){

            @Override
            public void handleMessage (android.os.Message msg)
            {
                switch (msg.what)
                {
                    //收到10表示开始请求
                    case MSG_SEND_REQUEST:
                        // The progress dialog is skipped once the activity is finishing, so no
                        // dialog is attached to a closing window.
                        if(!isFinishing())
                        {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    //请求失败
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // Toasts the message held by the shared DataHandle for the failed request;
                        // the failed request code carried in obj is not read here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    // 网络超时
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:

                        // Toasts only on the change from disconnected to connected; repeated
                        // connect messages find the flag already true and stay silent.
                        if(!DataHandle.getIns().isNetworkConnect()){
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }

                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // Only clears the flag, so the next MSG_NETWORK_CONNECT toasts again.
                        if(DataHandle.getIns().isNetworkConnect()){
                            DataHandle.getIns().setNetworkConnect(false);
                        }

                        break;
                    //创建、修改报销结果
                    case Constant.HTTP_TYPE.REIMBURSECREATE:
                    // Results of the DataHandle-based create and update path. On a normal success
                    // code the message is toasted, the reimbursement list is told to refresh and
                    // the screen closes; otherwise the base class handles the code. The progress
                    // dialog is dismissed in both cases.
                    case Constant.HTTP_TYPE.REIMBURSEUPDATE:
                        if (isSuccessCodeNomal())
                        {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            ReimburseListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        }
                        else
                        {
                            getCodeAnother(CreateReimburseActivity.this);
                        }
                        dismissProgressDialog();

                        break;

                }
                // Passes every message, listed or not, on to the default Handler handling after
                // the switch.
                super.handleMessage(msg);

            }
        };
        ownHandler = handler;

    }

    @Override
    protected void onDestroy ()
    {
        // The static handler and this instance's own handler go to release before the base class
        // tears the activity down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc (int what)
    {
        // Base-class request callbacks are routed through the handler so the switch runs on the
        // main thread. A success posts the request code itself as the message what, which is how
        // REIMBURSECREATE and REIMBURSEUPDATE reach their case.
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail (int what)
    {
        // The failing request code travels as obj, while the what value is always MSG_REQ_FAIL.
        sendHandlerMessage(MSG_REQ_FAIL, what);

    }

    @Override
    public void sendReq ()
    {
        sendHandlerMessage(MSG_SEND_REQUEST, null);

    }

    @Override
    public void onFailure (Call call)
    {

        // A transport-level failure of the call is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public boolean onMenuItemClick (MenuItem item)
    {
        // Save chooses create or modify by whether Id is empty, the same test btnSave uses.
        if (item.getItemId() == R.id.save)
        {
            if (StringUtil.isStringEmpty(Id))
            {
                CreateReim();
            }
            else
            {
                ModifyReim();
            }
        }
        else if (item.getItemId() == R.id.share)
        {
            copySuccess();
        }
        // Returns false, so the click is reported as not consumed.
        return false;
    }

    /*新建报销*/
    void CreateReim ()
    {
        // Arrays.toString yields "[a, b]", and cutting the first and last characters leaves "a,
        // b", so dates reach the server joined by a comma and a space. For dates d1 and d2 the
        // result is "d1, d2"; an empty list gives "[]" and then an empty string.
        String Alldates = Arrays.toString(selectdates.toArray(new String[selectdates.size()]));
        String Datesubstring = Alldates.substring(1, Alldates.length() - 1);
        List<String> userIdList = new ArrayList<>();
        // Collects approver user ids in selection order; chips removed in initLayout are already
        // gone from mList.
        for (int i = 0; i < mList.size(); i++)
        {
            userIdList.add(mList.get(i).getUserId());
        }
        // Same join as the dates: ids u1 and u2 become "u1, u2", and no approvers give an empty
        // string.
        String userIds = Arrays.toString(userIdList.toArray(new String[userIdList.size()]));
        String UserIdssubstring = userIds.substring(1, userIds.length() - 1);

        // Positional arguments are Type, company id, category name id, tag id, contact id, amount
        // text, three empty strings, joined dates, account, joined approver ids and remark. The
        // order must match reimCreate's parameters.
        RxHttpUtils
                .createApi(ApiService.class)
                .reimCreate(Type,
                        businessId,
                        reimCate2Id,
                        reimCate3Id,
                        ObjId,
                        igCount.getText(),
                        "",
                        "",
                        "",
                        Datesubstring,
                        etAccount.getText()
                                .toString(),
                        UserIdssubstring, etRemark.getText().toString())
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>()
                {
                    @Override
                    protected void onError (String errorMsg)
                    {
                        // Transport or parse errors only toast, so the screen stays open for
                        // another try.
                        LayoutUtil.toast(errorMsg+"1");
                    }

                    @Override
                    protected void onSuccess (BaseBackBean mBaseBackBean)
                    {
                        // On a success code the ticket reimbursement list is asked to refresh
                        // before this screen finishes; any other code goes to getCodeAnother
                        // together with the server message.
                        if (isSuccessCode(mBaseBackBean.getCode()))
                        {
                            LayoutUtil.toasty(mBaseBackBean.getMessage(), 1);
                            TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                            finish();
                        }
                        else
                        {
                            getCodeAnother(context, mBaseBackBean.getCode(), mBaseBackBean.getMessage());
                        }
                    }
                });

    }

    /*修改报销*/
    void ModifyReim ()
    {
        // Builds the joined dates and approver ids exactly as CreateReim does.
        String Alldates = Arrays.toString(selectdates.toArray(new String[selectdates.size()]));
        String Datesubstring = Alldates.substring(1, Alldates.length() - 1);
        List<String> userIdList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++)
        {
            userIdList.add(mList.get(i).getUserId());
        }
        String userIds = Arrays.toString(userIdList.toArray(new String[userIdList.size()]));
        String UserIdssubstring = userIds.substring(1, userIds.length() - 1);
        // Same argument order as CreateReim with the record Id first, so the server updates that
        // record.
        RxHttpUtils
                .createApi(ApiService.class)
                .ReimModify(
                        Id,
                        Type,
                        businessId,
                        reimCate2Id,
                        reimCate3Id,
                        ObjId,
                        igCount.getText(),
                        "",
                        "",
                        "",
                        Datesubstring,
                        etAccount.getText()
                                .toString(),
                        UserIdssubstring, etRemark.getText().toString())
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>()
                {
                    @Override
                    protected void onError (String errorMsg)
                    {
                        LayoutUtil.toast(errorMsg+"11");
                    }

                    @Override
                    protected void onSuccess (BaseBackBean mBaseBackBean)
                    {
                        if (isSuccessCode(mBaseBackBean.getCode()))
                        {
                            LayoutUtil.toasty(mBaseBackBean.getMessage(), 1);

                            TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                            finish();
                        }
                        else
                        {
                            getCodeAnother(context, mBaseBackBean.getCode(), mBaseBackBean.getMessage());
                        }
                    }
                });

    }


    /*
     *
     *      查看报销单详情或者报销单创建成功详情
     * */
    void ReimDetail ()
    {
        // Fetches the record by Id; the form fields, id fields, flags and timeline are all filled
        // from this single response in onSuccess.
        RxHttpUtils
                .createApi(ApiService.class)
                .ReimDetail(Id)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<TickReimDetailBean>()
                {
                    @Override
                    protected void onError (String errorMsg)
                    {
                        LayoutUtil.toast(errorMsg+"111");
                    }

                    @Override
                    protected void onSuccess (TickReimDetailBean mTickReimDetailBean)
                    {
                        if (isSuccessCode(mTickReimDetailBean.getCode()))
                        {
                            // The id row is shown and locked before the data check, so a success
                            // response without data still reveals it, empty.
                            igId.setVisibility(View.VISIBLE);
                            igId.setEditable(false);
                            // A missing data object or record id stops here with a toast, leaving
                            // the rest of the form as onCreate set it.
                            if (mTickReimDetailBean.getData() == null || mTickReimDetailBean.getData().getId() == null) { LayoutUtil.toast("没有返回数据");return;}

                            detailBean = mTickReimDetailBean.getData();
                            igId.setText(detailBean.getId());
                            igDate.setText(detailBean.getDate());
                            // Server dates replace any local ones, so a later modify or review
                            // sends the stored dates unless the user picks a new one.
                            selectdates.clear();
                            selectdates.addAll(detailBean.getDateSet());
                            igCompany.setText(detailBean.getBusiness().getName());
                            businessId = detailBean.getBusiness().getId();
                            igManType.setText(detailBean.getReimCate1().getName());
                            reimCate1Id = detailBean.getReimCate1().getId();
                            igManName.setText(detailBean.getReimCate2().getName());
                            reimCate2Id = detailBean.getReimCate2().getId();
                            igTag.setText(detailBean.getReimCate3().getName());
                            // The tag id comes from a separate field of the detail, not from the
                            // tag object whose name is shown.
                            reimCate3Id = detailBean.getReimCate3Id();
                            // The contact row shows the contact's code, matching what
                            // onActivityResult shows after a pick, while ObjId keeps the id.
                            igObj.setText(detailBean.getLinkman().getCode());
                            ObjId = detailBean.getLinkman().getId();
                            igCount.setText(detailBean.getSum());
                            etAccount.setText(detailBean.getAccount());
                            etRemark.setText(detailBean.getRemark());
                            // Stored approvers become the editable approver list and are drawn as
                            // chips, so a modify keeps them unless the user removes them.
                            mList.clear();
                            mList.addAll(mTickReimDetailBean.getData().getAdopt());
                            initLayout();
                            /*是否可以修改*/
                            editable1="1".equals(detailBean.getEditable1());
                            /*是否审核*/
                            adoptable1="1".equals(detailBean.getAdoptable1());

                            // The void reason line is shown only when the server gives a non-empty
                            // reason.
                            if(!StringUtil.isStringEmpty(detailBean.getDropReason()))
                            {
                                tvDrop.setVisibility(View.VISIBLE);
                                tvDrop.setText("作废原因："+detailBean.getDropReason());
                            }
                            else
                            {
                                tvDrop.setVisibility(View.GONE);
                            }
                            /*是否作废*/
                            if("1".equals(detailBean.getValid()))
                            {
                                // A valid flag of "1" hides the void stamp; any other value, null
                                // included, shows it and locks the whole form through AllNoEdit.
                                ivZuofei.setVisibility(View.GONE);
                            }
                            else
                            {
                                ivZuofei.setVisibility(View.VISIBLE);
                                AllNoEdit();
                            }
                            /*是否可以作废*/
                            if("1".equals(detailBean.getDropable()))
                            {
                                // The void button is shown only when dropable is "1".
                                btnDrop.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnDrop.setVisibility(View.GONE);
                            }
                            /*是否可以复审*/
                            if(adoptable1)
                            {
                                // The review button follows adoptable1.
                                btnAccept.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnAccept.setVisibility(View.GONE);
                            }
                            /*是否可编辑*/
                            if(editable1)
                            {
                                // This check runs after the void check, so for a voided record
                                // that is still editable AdoporEdit(true) shows the approver
                                // editor again, while both save controls stay hidden from
                                // AllNoEdit.
                                AdoporEdit(true);
                            }
                            else
                            {
                                AllNoEdit();
                            }
                            /*
                            * 处理其他逻辑、审核选人，新建作废时间
                            * */
                            List<TickReimDetailBean.DataBean.AdoptBean> tempList=new ArrayList<>();
                            // Timeline order: creation first, then the server's review records,
                            // then void, second review and payment entries. Each synthetic entry
                            // reuses AdoptBean with its action word appended to the time text.
                            tempList.clear();
                            //处理完成，作废，复审内容添加
                            TickReimDetailBean.DataBean.AdoptBean bean2=new TickReimDetailBean.DataBean.AdoptBean();
                            bean2.setUserName(detailBean.getCreator().getName());
                            bean2.setAdoptTime(detailBean.getCreateTime()+"创建");
                            tempList.add(bean2);
                            tempList.addAll(detailBean.getAdopt());
                            if(!"1".equals(detailBean.getValid()))
                            {
                                TickReimDetailBean.DataBean.AdoptBean bean6=new TickReimDetailBean.DataBean.AdoptBean();
                                // The void entry is tagged with user id "drop"; the other
                                // synthetic entries leave the user id unset.
                                bean6.setUserId("drop");
                                bean6.setUserName(detailBean.getDropor().getName());
                                bean6.setAdoptTime(detailBean.getDropTime()+"作废");
                                tempList.add(bean6);
                            }

                            // Second review and payment entries are added only when their time
                            // strings are non-empty.
                            if(!StringUtil.isStringEmpty(detailBean.getAdoptTime()))
                            {
                                TickReimDetailBean.DataBean.AdoptBean bean3=new TickReimDetailBean.DataBean.AdoptBean();
                                bean3.setUserName(detailBean.getAdoptor().getName());
                                bean3.setAdoptTime(detailBean.getAdoptTime()+"复审");
                                tempList.add(bean3);
                            }
                            if(!StringUtil.isStringEmpty(detailBean.getPayTime()))
                            {
                                TickReimDetailBean.DataBean.AdoptBean bean4=new TickReimDetailBean.DataBean.AdoptBean();
                                bean4.setUserName(detailBean.getPayor().getName());
                                bean4.setAdoptTime(detailBean.getPayTime()+"打款");
                                tempList.add(bean4);
                            }


                            // The list always holds at least the creator entry here.
                            setListData(tempList);
                        }
                        else
                        {
                            getCodeAnother(context, mTickReimDetailBean.getCode(), mTickReimDetailBean.getMessage());
                        }
                    }
                });
    }

    /*全部不能修改*/
    void AllNoEdit(){
        // Locks every input and hides both save controls, and switches the contact tap to the info
        // popup. The remark stays enabled only when adoptable1, so a reviewer can still write the
        // remark Adopt1 sends. AdoporEdit(false) then shows the read-only approver list.
        item_save.setVisible(false);
        btnSave.setVisibility(View.GONE);
        igDate.setEditable(false);
        igCompany.setEditable(false);
        igManType.setEditable(false);
        igManName.setEditable(false);
        igTag.setEditable(false);
        isShowObjIndo=true;
        igCount.setEditable(false);
        etAccount.setEnabled(false);
        // Both calls to AllNoEdit come from the detail callback after adoptable1 has been set, so
        // this reads the loaded value.
        etRemark.setEnabled(adoptable1);
        igCheck.setEditable(false);
        AdoporEdit(false);
    }
    /**
     * For a reviewer, locks the approver picker, account and amount; does nothing when adoptable1
     * is false.
     */
    void showAdoptDeal(){
        if(adoptable1)
        {
            igCheck.setEditable(false);
            etAccount.setEnabled(false);
            igCount.setEditable(false);

        }
    }

    /**
     * true shows the chip editor for approvers and hides the read-only list; false does the
     * reverse and also hides both save controls.
     */
    void AdoporEdit(boolean edit){
        if(edit)
        {
            lleditadoptview.setVisibility(View.VISIBLE);
            lladoptlistview.setVisibility(View.GONE);
        }
        else
        {
            item_save.setVisible(false);
            btnSave.setVisibility(View.GONE);

            lleditadoptview.setVisibility(View.GONE);
            lladoptlistview.setVisibility(View.VISIBLE);

        }
    }
    /**
     * One click handler for every tappable row and button, dispatched by view id.
     */
    @OnClick({R.id.btnDrop, R.id.btnAccept,R.id.btnSave, R.id.igDate, R.id.igCompany, R.id.igManType,
            R.id.igManName, R.id.igTag, R.id.igObj, R.id.igCount, R.id.igCheck})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            //保存
            case R.id.btnSave:
                // Same create-or-modify choice as the toolbar save item.
                if (StringUtil.isStringEmpty(Id))
                {
                    CreateReim();
                }
                else
                {
                    ModifyReim();
                }
                break;
            //单据日期
            case R.id.igDate:

                // The dialog opens at today's date. The chosen day is formatted as yyyy-MM-dd and
                // becomes the only entry in selectdates.
                Calendar curCalendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(),
                        "请选择日期",
                        curCalendar,
                        new IDialogResultListener<Calendar>()
                        {
                            @Override
                            public void onDataResult (Calendar result)
                            {
                                @SuppressLint("SimpleDateFormat") String str = new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                                igDate.setText(str);
                                selectdates.clear();
                                selectdates.add(str);
                            }
                        },true);
                break;
            //报销单位
            case R.id.igCompany:
                // Each picker row calls a method that shows cached options or fetches them first.
                getReimComList();

                break;
            //管理类型
            case R.id.igManType:
                getCateList();
                break;
            //管理名称
            case R.id.igManName:
                getCateNameList();
                break;
            //标签
            case R.id.igTag:
                getTagList();
                break;
            //报销人
            case R.id.igObj:
                // After AllNoEdit the row shows the loaded contact's company and department on two
                // lines instead of a picker. detailBean is set by then, because AllNoEdit is
                // reached only from the detail callback after the assignment.
                if(isShowObjIndo)
                {
                    LayoutUtil.Snaketoast(llParent,detailBean.getLinkman().getCompanyName()+
                                    "\n"+detailBean.getLinkman().getDepartmentName());
                }
                else
                {
                    getContacts();

                }
                break;
            //金额
            case R.id.igCount:
                // The dialog starts with the current amount and accepts signed decimal numbers; on
                // commit it closes and the entered text replaces the amount.
                final ReplyDialog replyDialog = new ReplyDialog(this);
                replyDialog.setText(igCount.getText().toString())
                        .setHintText("请输入金额")
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                                | InputType.TYPE_NUMBER_FLAG_SIGNED)
                        .setOnBtnCommitClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick (View v)
                            {
                                replyDialog.dismiss();
                                igCount.setText(replyDialog.getContent());
                            }
                        }).show();
                break;
            //获取审核人
            case R.id.igCheck:
                // Opens the approver list in selection mode for reimbursements; its result arrives
                // under CHOOSECOLLEGE and appends an approver.
                intent = new Intent(this, AdoptorListActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("type", "reim");
                startActivityForResult(intent, CHOOSECOLLEGE);
                break;
            case R.id.btnDrop:
                Drop();
                break;
            case R.id.btnAccept:
                // Review must be confirmed first: only the positive button runs Adopt1, and the
                // negative one just closes the dialog.
                DialogUtils.showHintDialog(context, "提示", "是否确认通过？",
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick (DialogInterface dialog, int which)
                            {
                                Adopt1();
                            }
                        },
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick (DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                break;


        }
    }
    /*
    *
    *           作废报销
    * */
    void Drop(){
        // Asks for a void reason, then sends it with the record Id. On success the list refreshes
        // and the screen closes; on failure the screen stays open.
        DialogFragmentHelper.showInsertDialog(this,
                getSupportFragmentManager(),
                "请输入作废原因",
                "",
                "输入原因",
                new IDialogResultListener<String>()
                {
                    @Override
                    public void onDataResult (String s)
                    {
                        RxHttpUtils
                                .createApi(ApiService.class)
                                .ReimDrop(Id,s)
                                .compose(Transformer.switchSchedulers(null))
                                .subscribe(new CommonObserver<BaseBackBean>()
                                {
                                    @Override
                                    protected void onError (String errorMsg)
                                    {
                                        LayoutUtil.toast(errorMsg+"11111");
                                    }

                                    @Override
                                    protected void onSuccess (BaseBackBean mBaseBackBean)
                                    {
                                        if (isSuccessCode(mBaseBackBean.getCode()))
                                        {

                                            LayoutUtil.toasty(mBaseBackBean.getMessage(), 1);
                                            /*刷新待处理列表*/
                                            TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                                            finish();
                                        }
                                        else
                                        {
                                            getCodeAnother(context, mBaseBackBean.getCode(), mBaseBackBean.getMessage());
                                        }
                                    }
                                });
                    }
                },true);

    }

    /*
     *
     *      报销单位
     * */
    void getReimComList ()
    {
        // Uses the cached company list when it has entries; otherwise it fetches all companies
        // with an empty filter and caches them. Both paths show the same picker.
        if(reimcomList!=null&&reimcomList.size()>0)
        {

            final String[] items = new String[reimcomList.size()];
            for (int i = 0; i < reimcomList.size(); i++)
            {
                items[i] = reimcomList.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请选择单位");
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick (DialogInterface dialog, int which)
                {
                    // Choosing a company resets everything below it: category, name and tag labels
                    // and ids are cleared and their caches emptied, so the next taps fetch lists
                    // for the new company.
                    igCompany.setText(items[which]);
                    businessId = reimcomList.get(which).getId();
                    igManType.setText("");
                    igManName.setText("");
                    igTag.setText("");
                    reimCate2Id ="";
                    reimCate3Id ="";
                    cateList.clear();
                    catenameList.clear();
                    tagist.clear();
                    reimCate1Id="";

                }
            });
            builder.show();
        }
        else
        {


            RxHttpUtils
                    .createApi(ApiService.class)
                    .BussinessList("")
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>()
                    {
                        @Override
                        protected void onError (String errorMsg)
                        {
                            LayoutUtil.toast(errorMsg+"111111");
                        }

                        @Override
                        protected void onSuccess (BusinessListBean mComListBean)
                        {
                            if (isSuccessCode(mComListBean.getCode()))
                            {
                                // An empty or missing item list toasts and leaves the cache empty,
                                // so the next tap requests again.
                                if (mComListBean == null || mComListBean.getData().getItems() == null || mComListBean.getData().getItems().size() <= 0)
                                {
                                    LayoutUtil.toast("没有数据，请联系管理员添加");
                                    return;
                                }
                                reimcomList.clear();
                                reimcomList.addAll(mComListBean.getData().getItems());
                                final String[] items = new String[reimcomList.size()];
                                for (int i = 0; i < reimcomList.size(); i++)
                                {
                                    items[i] = reimcomList.get(i).getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("请选择单位");
                                builder.setItems(items, new DialogInterface.OnClickListener()
                                {
                                    public void onClick (DialogInterface dialog, int which)
                                    {
                                        igCompany.setText(items[which]);
                                        // Same reset of the lower levels as the cached path above.
                                        businessId = reimcomList.get(which).getId();
                                        igManType.setText("");
                                        igManName.setText("");
                                        igTag.setText("");
                                        reimCate2Id ="";
                                        reimCate3Id ="";
                                        cateList.clear();
                                        catenameList.clear();
                                        tagist.clear();
                                        reimCate1Id="";
                                    }
                                });
                                builder.show();
                            }
                            else
                            {
                                getCodeAnother(context, mComListBean.getCode(), mComListBean.getMessage());
                            }
                        }
                    });
        }

    }

    /*
    *
    *       管理类型
    * */
    void getCateList ()
    {
        // A company is required first, because categories are fetched per company.
        if(StringUtil.isStringEmpty(businessId))
        {
            LayoutUtil.toast("请先选择报销单位");return;
        }
        if(cateList!=null&&cateList.size()>0)
        {

            final String[] items = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++)
            {
                items[i] = cateList.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请选择管理分类");
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick (DialogInterface dialog, int which)
                {
                    // A new category clears the name and tag below it, along with their caches.
                    igManType.setText(items[which]);
                    reimCate1Id = cateList.get(which).getId();
                    igManName.setText("");
                    igTag.setText("");
                    reimCate2Id="";
                    reimCate3Id="";
                    catenameList.clear();
                    tagist.clear();

                }
            });
            builder.show();
        }
        else
        {
            // An empty parent id asks for the top-level categories of the chosen company.
            RxHttpUtils
                    .createApi(ApiService.class)
                    .ReimCateList(businessId, "")
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>()
                    {
                        @Override
                        protected void onError (String errorMsg)
                        {
                            LayoutUtil.toast(errorMsg+"1111111");
                        }

                        @Override
                        protected void onSuccess (BusinessListBean mCateListBean)
                        {
                            if (isSuccessCode(mCateListBean.getCode()))
                            {
                                // An empty result toasts and leaves cateList empty, so the next
                                // tap fetches again.
                                if (mCateListBean == null || mCateListBean.getData().getItems() == null || mCateListBean.getData().getItems().size() <= 0)
                                {
                                    LayoutUtil.toast("没有数据，请联系管理员添加");
                                    return;
                                }
                                cateList.clear();
                                cateList.addAll(mCateListBean.getData().getItems());

                                final String[] items = new String[cateList.size()];
                                for (int i = 0; i < cateList.size(); i++)
                                {
                                    items[i] = cateList.get(i).getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("请选择管理分类");
                                builder.setItems(items, new DialogInterface.OnClickListener()
                                {
                                    public void onClick (DialogInterface dialog, int which)
                                    {
                                        igManType.setText(items[which]);
                                        reimCate1Id = cateList.get(which).getId();
                                        igManName.setText("");
                                        igTag.setText("");
                                        reimCate2Id="";
                                        reimCate3Id="";
                                        catenameList.clear();
                                        tagist.clear();
                                    }
                                });
                                builder.show();
                            }
                            else
                            {
                                getCodeAnother(context, mCateListBean.getCode(), mCateListBean.getMessage());
                            }
                        }
                    });
        }


    }

    /*
    *
    *       管理名称
    * */
    void getCateNameList ()
    {
        // The category is checked before the company. Choosing a company clears the category, so a
        // user with neither chosen sees the category prompt.
        if(StringUtil.isStringEmpty(reimCate1Id))
        {
            LayoutUtil.toasty("请先选择管理分类",4);
            return;
        }
        if(StringUtil.isStringEmpty(businessId))
        {
            LayoutUtil.toasty("请先选择报销单位",4);
            return;
        }
        if(catenameList!=null&&catenameList.size()>0)
        {

            final String[] items = new String[catenameList.size()];
            for (int i = 0; i < catenameList.size(); i++)
            {
                items[i] = catenameList.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请选择管理名称");
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick (DialogInterface dialog, int which)
                {
                    // A new category name clears only the tag below it.
                    igManName.setText(items[which]);
                    reimCate2Id = catenameList.get(which).getId();
                    igTag.setText("");
                    reimCate3Id="";
                    tagist.clear();

                }
            });
            builder.show();
        }
        else
        {
            // Category names are the children of reimCate1Id within the company.
            RxHttpUtils
                    .createApi(ApiService.class)
                    .ReimCateList(businessId, reimCate1Id)
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>()
                    {
                        @Override
                        protected void onError (String errorMsg)
                        {
                            LayoutUtil.toast(errorMsg+"2");
                        }

                        @Override
                        protected void onSuccess (BusinessListBean mCateNameListBean)
                        {
                            if (isSuccessCode(mCateNameListBean.getCode()))
                            {
                                if (mCateNameListBean == null || mCateNameListBean.getData().getItems() == null || mCateNameListBean.getData().getItems().size() <= 0)
                                {
                                    LayoutUtil.toast("没有数据，请联系管理员添加");
                                    return;
                                }
                                catenameList.clear();
                                catenameList.addAll(mCateNameListBean.getData().getItems());
                                final String[] items = new String[catenameList.size()];
                                for (int i = 0; i < catenameList.size(); i++)
                                {
                                    items[i] = catenameList.get(i).getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("请选择管理名称");
                                builder.setItems(items, new DialogInterface.OnClickListener()
                                {
                                    public void onClick (DialogInterface dialog, int which)
                                    {
                                        igManName.setText(items[which]);
                                        reimCate2Id = catenameList.get(which).getId();
                                        igTag.setText("");
                                        reimCate3Id="";
                                        tagist.clear();
                                    }
                                });
                                builder.show();
                            }
                            else
                            {
                                getCodeAnother(context, mCateNameListBean.getCode(), mCateNameListBean.getMessage());
                            }
                        }
                    });
        }


    }

    /*
    *
    *       标签
    * */
    void getTagList ()
    {
        // Tags need a category name. The company is not checked again, since reimCate2Id is
        // cleared whenever the company changes.
        if(StringUtil.isStringEmpty(reimCate2Id))
        {
            LayoutUtil.toasty("请先选择管理名称",4);
            return;
        }
        if(tagist!=null&&tagist.size()>0)
        {

            final String[] items = new String[tagist.size()];
            for (int i = 0; i < tagist.size(); i++)
            {
                items[i] = tagist.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请选择标签");
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick (DialogInterface dialog, int which)
                {
                    igTag.setText(items[which]);
                    reimCate3Id = tagist.get(which).getId();
                }
            });
            builder.show();
        }
        else
        {
            // Tags are the children of the chosen category name.
            RxHttpUtils
                    .createApi(ApiService.class)
                    .ReimCateList(businessId,reimCate2Id)
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<BusinessListBean>()
                    {
                        @Override
                        protected void onError (String errorMsg)
                        {
                            LayoutUtil.toast(errorMsg+"3");
                        }

                        @Override
                        protected void onSuccess (BusinessListBean mCateTagListBean)
                        {
                            if (isSuccessCode(mCateTagListBean.getCode()))
                            {
                                // An empty tag list is not treated as an error: the toast says the
                                // tag may be skipped, and reimCate3Id stays empty.
                                if ( mCateTagListBean == null || mCateTagListBean.getData().getItems() == null || mCateTagListBean.getData().getItems().size() <= 0)
                                {
                                    LayoutUtil.toast("该管理名称下没有标签，可不选");
                                    return;
                                }
                                tagist.clear();
                                tagist.addAll(mCateTagListBean.getData().getItems());
                                final String[] items = new String[tagist.size()];
                                for (int i = 0; i < tagist.size(); i++)
                                {
                                    items[i] = tagist.get(i).getName();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("请选择标签");
                                builder.setItems(items, new DialogInterface.OnClickListener()
                                {
                                    public void onClick (DialogInterface dialog, int which)
                                    {
                                        igTag.setText(items[which]);
                                        reimCate3Id = tagist.get(which).getId();
                                    }
                                });
                                builder.show();
                            }
                            else
                            {
                                getCodeAnother(context, mCateTagListBean.getCode(), mCateTagListBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the approver chips from mList each time, tagging every chip with its list index.
     */
    private void initLayout() {
        // Old chips are removed first so a rebuild does not duplicate them.
        tagLayout.removeAllViewsInLayout();
        for (int i = 0; i < mList.size(); i++) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.flow_layout, tagLayout, false);
            view.setTag(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setText(mList.get(i).getUserName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped chip removes its approver, then the layout is rebuilt to renumber
                    // the tags. With chips 0, 1 and 2, tapping 1 removes mList index 1 and the
                    // rebuilt chips carry 0 and 1 again; without the rebuild, old tag 2 would
                    // point past the end of the shortened list.
                    int index = (Integer) v.getTag();
                    tagLayout.removeView(v);
                    mList.remove(index);
                    initLayout();

                }
            });
            tagLayout.addView(view);
        }
    }

    /**
     * Asks for the contact source: the two customer sources open ContactsListActivity on tab "1"
     * or "2", colleagues open SelectCollegeSortOutActivity, and all three return under OBJECT.
     */
    void getContacts(){
        final String[] items = {"我的客户","公司客户","公司同事"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择归口对象来源");
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            public void onClick (DialogInterface dialog, int which)
            {
                switch (which)
                {
                    //我的客户
                    case 0:
                        intent=new Intent(CreateReimburseActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab","1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent,OBJECT);
                        break;
                    //公司客户
                    case 1:

                        intent=new Intent(CreateReimburseActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab","2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent,OBJECT);
                        break;
                    //公司同事
                    case 2:
                        intent=new Intent(CreateReimburseActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                }
            }
        });
        builder.show();
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        LogUtil.i("=requestCode="+requestCode);
        // Only successful results are read; data is then expected to carry extras with id, name
        // and code.
        if(resultCode==RESULT_OK)
        {
            Bundle bundle=data.getExtras();
            String objid=bundle.getString("id");
            String objname=bundle.getString("name");
            String objcode=bundle.getString("code");
            switch (requestCode)
            {
                case OBJECT:
                    // A contact pick shows the returned code and keeps the id for the requests.
                    igObj.setText(objcode);
                    this.ObjId =objid;
                    break;
                case COLLEGE:
                    igObj.setText(objcode);
                    this.ObjId=objid;
                    break;
                case CHOOSECOLLEGE:
                    // An approver pick appends a new entry from the returned name and id. The same
                    // user picked twice is appended twice, since nothing here checks for repeats.
                    TickReimDetailBean.DataBean.AdoptBean bean = new TickReimDetailBean.DataBean.AdoptBean();
                    bean.setUserName(objname);
                    bean.setUserId(objid);
                    mList.add(bean);
                    initLayout();


                    break;

            }
        }
    }


    /*
    *
    *           分享内容
    * */
    void copySuccess ()
    {
        String TypeName="";
        String TypeCode="";
        // Type must be non-null here, because a switch on a null String throws
        // NullPointerException. Values other than "1", "2" and "3" leave the label and key word
        // empty.
        switch (Type)
        {
            case "1":
                TypeName="的先票报销单";
                TypeCode=getString(R.string.keystartword_ticketreim);
                break;
            case "2":
                TypeName="的后票报销单";
                TypeCode=getString(R.string.keystartword_reimticket);
                break;
            case "3":
                TypeCode=getString(R.string.keystartword_reimb_travel);
                TypeName="的差旅报销单";
                break;
        }
        // Nothing is shared until ReimDetail has stored a detail, so create mode and a detail
        // still loading return here.
        if (detailBean == null)
        {
            return;
        }
        // The share text is a fixed prefix, the creator name and the type label, then the record
        // id wrapped between two copies of the type key word, and finally the general key word
        // resource.
        String reimShareStr = "【蜂后行为】分享"+detailBean.getCreator().getName()
                                +TypeName
                                +TypeCode
                                +detailBean.getId()
                                +TypeCode
                                +getString(R.string.keystartword);
        ClipboardManager systemClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is set through the clipboardManager field obtained in onCreate; systemClipboard
        // is used only for the read-back, whose result is not kept.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, reimShareStr));
        if (systemClipboard.hasPrimaryClip()) {
            systemClipboard.getPrimaryClip().getItemAt(0).getText();//得到复制的文本
        }
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        mAlertDialog.setTitle("蜂后行为口令");
        mAlertDialog.setIcon(R.mipmap.ic_httplogo1);
        mAlertDialog.setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？");
        mAlertDialog.setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Starts the messaging app through an explicit launcher component, named by
                // package, in a new task; if that app is not installed, the
                // ActivityNotFoundException becomes a toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LayoutUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
                }
            }
        });
        // Cancel only closes the dialog.
        mAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mAlertDialog.create().show();
    }
    /*
    *           复核
    * */
    void Adopt1(){
        // Dates are joined the same way as in CreateReim.
        String Alldates = Arrays.toString(
                selectdates.toArray(new String[selectdates.size()]));
        String Datesubstring = Alldates.substring(1, Alldates.length() - 1);

        // Review request: record Id, joined dates, Type, company, category name, contact, an empty
        // string and the remark, which after AllNoEdit is the one input a reviewer can still edit.
        // Unlike the other requests here, it passes the base class's httpDialog to
        // switchSchedulers instead of null.
        RxHttpUtils
                .createApi(ApiService.class)
                .ReimAdopt1(Id,Datesubstring,
                        Type,
                        businessId,
                        reimCate2Id,
                        ObjId,
                        "",
                        etRemark.getText().toString())
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>()
                {
                    @Override
                    protected void onError (String errorMsg)
                    {
                        LayoutUtil.toast(errorMsg+"4");
                    }

                    @Override
                    protected void onSuccess (BaseBackBean mAdoptBean)
                    {
                        if (isSuccessCode(mAdoptBean.getCode()))
                        {
                            // A success code without data returns silently and leaves the screen
                            // open; only with data does it toast, refresh the list and finish.
                            if(mAdoptBean==null||mAdoptBean.getData()==null)return;
                            LayoutUtil.toasty(mAdoptBean.getMessage(),1);

                            TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                            finish();
                        }
                        else
                        {
                            // A non-success code goes to getCodeAnother with the server's code and
                            // message.
                            getCodeAnother(context, mAdoptBean.getCode(), mAdoptBean.getMessage());
                        }
                    }
                });



    }
}
