/*
 * Shows one application form fetched by id and lets the current user approve or reject it when the
 * server allows. It can also copy a share phrase for the form to the clipboard. onCreate sends a
 * detail request and a type-list request, with this activity as the callback. The request
 * callbacks post message codes to a Handler, which reads each result from the DataHandle singleton
 * on the main thread and fills the views. A successful APPLYADOPT, APPLYDROP or APPLYUPDATE result
 * posts code 161 to OtherApplyListActivity and closes the screen.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.OtherApplyAdoptAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.ApplyDetailBean;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.FullyLinearLayoutManager;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.view.KeyValueItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the toolbar menu listener so that the menu inflated in initToolbar reaches
 * onMenuItemClick; onReqSuc, onReqFail, sendReq and onFailure override inherited request
 * callbacks.
 */
public class OtherToApplyActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    @BindView(R.id.kvId)
    KeyValueItem kvId;
    @BindView(R.id.kvCreator)
    KeyValueItem kvCreator;
    @BindView(R.id.kvType)
    KeyValueItem kvType;
    @BindView(R.id.kvObj)
    KeyValueItem kvObj;
    @BindView(R.id.kvSum)
    KeyValueItem kvSum;
    @BindView(R.id.kvSumAccount)
    KeyValueItem kvSumAccount;
    @BindView(R.id.kvContent)
    KeyValueItem kvContent;
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.llCheckView)
    LinearLayout llCheckView;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    /**
     * Inflated in onCreate against the list's parent, and installed by setListData when it gets no
     * rows.
     */
    private View notDataView;

    private boolean isMine = true;
    OtherApplyAdoptAdapter adapter;
    List<ApplyTypeListBean.DataBean.ItemsBean> typelist = new ArrayList<>();
    List<String> selectIds = new ArrayList<>();
    boolean editable = true;
    private String TypeId = "";
    /**
     * Holds the id from the "id" extra until the detail arrives, then the id the server returns;
     * accept and refuse send this value.
     */
    private String ApplyId = "";
    /**
     * Type description from the loaded detail, shown as a toast when the type row is tapped.
     */
    String typeDesc = "";
    ArrayList<String> mList = new ArrayList<>();

    /**
     * Static so the static sendHandlerMessage can reach the live instance's handler; while it is
     * null, messages are dropped.
     */
    private static Handler handler;
    /**
     * The instance's own handler, kept beside the static one so onDestroy can pass both to
     * release.
     */
    private Handler ownHandler;
    Intent intent;
    /**
     * Last detail result; it stays null until APPLYDETAIL is handled, which the linkman row and
     * the menu action check for.
     */
    ApplyDetailBean applyDetailBean;
    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_to_apply);
        ButterKnife.bind(this);
        initToolbar();
        // The "id" extra is read only when the intent has extras; otherwise ApplyId stays the
        // empty string.
        if (getIntent().getExtras() != null) {
            ApplyId = getIntent().getStringExtra("id");
        }
        setWaterMark(tvWaterMark);
        // This dialog stays up until one of the result cases in the handler dismisses it.
        showProgressDialog();
        // The handler must exist before the requests go out, since their callbacks post through it
        // and sendHandlerMessage drops messages while the field is null.
        initHandler();
        MyRequestUtil.getIns().ApplyDetail(ApplyId,this);
        MyRequestUtil.getIns().ApplyTypeList(this);
        // Passing the parent with attachToRoot false gives the empty view its layout params
        // without adding it to the hierarchy.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata,(ViewGroup) recycleview.getParent(),false);
        ((TextView)notDataView.findViewById(R.id.tvNodata)).setText("还没有审核信息");
        adapter = new OtherApplyAdoptAdapter(this);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recycleview.setAdapter(adapter);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with an empty plain-text clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));//将数据复制到剪切板
        if(clipboardManager.hasPrimaryClip()){//剪切板中有数据
            clipboardManager.getPrimaryClip().getItemAt(0).getText();
        }
    }

    /**
     * Sets the back arrow and the menu whose kouling item triggers copySuccess; the navigation
     * arrow behaves like the system back key.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_kouling);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Lets callers without an instance, including other screens, post to this activity; obj
     * travels as msg.obj and the message runs on the thread that created the handler.
     */
    public static void sendHandlerMessage(int msg_type, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(msg_type, obj);
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler constructor binds the calling thread's looper, the main thread here,
     * so every case below may touch views.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Sent by sendReq when a request starts; the isFinishing check keeps a dialog
                    // from opening on a closing screen.
                    case MSG_SEND_REQUEST://发送请求
                        if (!isFinishing()) showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // The toast text comes from DataHandle, not from msg.obj.
                    case MSG_REQ_FAIL://请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Toasts only on the change from disconnected to connected, so repeated
                    // connect messages stay silent.
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // Only clears the flag; no toast is shown for a disconnect.
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    // Replaces typelist only when both data and items are non-null; a failure code
                    // goes to getCodeAnother with the server's code and message.
                    case Constant.HTTP_TYPE.APPLYTYPELIST://申请单类型列表
                        ApplyTypeListBean applyTypeListBean = DataHandle.getIns().getApplyTypeListBean();
                        if(isSuccessCode(applyTypeListBean.getCode())){
                            if(applyTypeListBean.getData()!=null&&applyTypeListBean.getData().getItems()!=null){
                                typelist.clear();
                                typelist.addAll(applyTypeListBean.getData().getItems());
                            }
                        } else {
                            getCodeAnother(OtherToApplyActivity.this,applyTypeListBean.getCode(),applyTypeListBean.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    // On success fills the read-only rows from the detail; any exception thrown
                    // while doing so is shown as a toast instead of propagating.
                    case Constant.HTTP_TYPE.APPLYDETAIL://申请单详情
                        applyDetailBean = DataHandle.getIns().getApplyDetailBean();
                        if(isSuccessCode(applyDetailBean.getCode())){
                            if (applyDetailBean.getData()!=null) {
                                try {
                                    // Adoptable "1" shows the approve and reject buttons and hides
                                    // the copy entry; any other value, including null, does the
                                    // reverse.
                                    if ("1".equals(applyDetailBean.getData().getAdoptable())){//"adoptable": "当前用户可否对该申请进行审批. int Y/n",
                                        llCheckView.setVisibility(View.VISIBLE);
                                        tvCopy.setVisibility(View.GONE);
                                    } else {
                                        llCheckView.setVisibility(View.GONE);
                                        tvCopy.setVisibility(View.VISIBLE);
                                    }
                                    // Replaces the requested id with the one the server returns,
                                    // which the accept and refuse buttons then send.
                                    ApplyId = applyDetailBean.getData().getId();
                                    TypeId = applyDetailBean.getData().getApplyType().getId();
                                    kvCreator.setValue(applyDetailBean.getData().getCreator());
                                    kvId.setValue(applyDetailBean.getData().getId());
                                    kvType.setValue(applyDetailBean.getData().getApplyType().getName());
                                    typeDesc = applyDetailBean.getData().getApplyType().getDesc();
                                    // An absent linkman shows an empty value; otherwise its code
                                    // is shown, and tapping the row toasts the rest of its fields.
                                    kvObj.setValue(applyDetailBean.getData().getLinkman() == null ? "" : applyDetailBean.getData().getLinkman().getCode());
                                    // Empty money shows nothing; otherwise the unit is appended,
                                    // so "120" becomes "120元".
                                    kvSum.setValue(StringUtil.isStringEmpty(applyDetailBean.getData().getMoney())?"":(applyDetailBean.getData().getMoney() + "元"));
                                    kvSumAccount.setValue(applyDetailBean.getData().getAccount());
                                    kvContent.setValue(applyDetailBean.getData().getDesc());
                                    tvStatus.setText("状态："+applyDetailBean.getData().getStatus());
                                    // Valid "0" marks the form void: the stamp image shows, and
                                    // the status turns red and adds who voided it and when.
                                    if ("0".equals(applyDetailBean.getData().getValid())) {
                                        ivZuofei.setVisibility(View.VISIBLE);
                                        tvStatus.setTextColor(Color.RED);
                                        tvStatus.setText("状态："+applyDetailBean.getData().getStatus()+"\n作废人："+applyDetailBean.getData().getDropor()+"\n处理时间："+applyDetailBean.getData().getDropTime());
                                    } else {
                                        ivZuofei.setVisibility(View.GONE);
                                    }
                                    // Stops without an approval list when there are no approvers
                                    // or the form is void; the dialog is dismissed here because
                                    // the return skips the dismiss at the end of the case.
                                    if (applyDetailBean == null || applyDetailBean.getData().getAdoptor() == null || "0".equals(applyDetailBean.getData().getValid())) {
                                        dismissProgressDialog();
                                        return;
                                    }
                                    // The list starts with a row named "TA" whose adopt field
                                    // holds the creation time, followed by the server's approvers,
                                    // so two approvers give three rows.
                                    List<ApplyDetailBean.DataBean.AdoptorBean> adoptorBeanList = new ArrayList<>();
                                    adoptorBeanList.clear();
                                    ApplyDetailBean.DataBean.AdoptorBean adoptorBean0 = new ApplyDetailBean.DataBean.AdoptorBean();
                                    adoptorBean0.setName("TA");
                                    adoptorBean0.setAdopt(applyDetailBean.getData().getCreateTime());
                                    adoptorBeanList.add(adoptorBean0);
                                    adoptorBeanList.addAll(applyDetailBean.getData().getAdoptor());
                                    setListData(adoptorBeanList);
                                }catch (Exception e){
                                    LayoutUtil.toast(""+e);
                                }
                            }
                        } else {
                            getCodeAnother(OtherToApplyActivity.this, applyDetailBean.getCode(),applyDetailBean.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    case Constant.HTTP_TYPE.APPLYDROP:
                    case Constant.HTTP_TYPE.APPLYUPDATE:
                    // These three results share one path: on success they toast the server
                    // message, post 161 to the list screen and finish; otherwise they hand off to
                    // getCodeAnother.
                    case Constant.HTTP_TYPE.APPLYADOPT://申请单审核、作废、驳回
                        if(isSuccessCodeNomal()){
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(),1);
                            OtherApplyListActivity.sendHandlerMessage(161, null);
                            finish();
                        }else {
                            getCodeAnother(OtherToApplyActivity.this);
                        }
                        dismissProgressDialog();
                        break;

                }
                // Every message, whether or not a case matched, is also passed to the base
                // Handler.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands both handlers to release and stores its result in the static field that
        // sendHandlerMessage reads.
        handler = release(handler, ownHandler);
    }

    /**
     * A null or empty list installs the empty view; otherwise the rows replace the adapter's data.
     * From the detail path the list always holds at least the creator row.
     */
    private void setListData(List<ApplyDetailBean.DataBean.AdoptorBean> list) {
        int len = list != null ? list.size() : 0;
        if (len <= 0) {
            adapter.setEmptyView(notDataView);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onReqSuc(int msg_type) {
        // The request type itself is the message code, so the handler's HTTP_TYPE cases match it
        // directly.
        sendHandlerMessage(msg_type, null);
    }

    @Override
    public void onReqFail(int msg_type) {
        // Failures of every request type collapse into one MSG_REQ_FAIL, with the type carried as
        // obj.
        sendHandlerMessage(MSG_REQ_FAIL, msg_type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    /**
     * A failed OkHttp call is reported to the handler as a timeout.
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    /**
     * Wired through the generated binding, which gives each of these five views a debouncing
     * listener.
     */
    @OnClick({R.id.btnAccept, R.id.tvCopy, R.id.kvObj, R.id.kvType, R.id.btnRefuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kvType:
                // typeDesc is empty until the detail has loaded.
                LayoutUtil.toast(typeDesc);
                break;
            case R.id.kvObj:
                // Does nothing until a detail with a linkman has loaded.
                if (applyDetailBean == null || applyDetailBean.getData() == null || applyDetailBean.getData().getLinkman() == null) {
                    break;
                }
                LayoutUtil.toast(applyDetailBean.getData().getLinkman().getCompanyName()+"\n"
                        +applyDetailBean.getData().getLinkman().getDepartmentName()+"\n"
                        +applyDetailBean.getData().getLinkman().getPostName());
                break;
            case R.id.btnAccept:
                // Approves with an empty second argument; the result comes back as APPLYADOPT.
                MyRequestUtil.getIns().ApplyAdopt(ApplyId,"",this);
                break;
            case R.id.tvCopy:
                // Opens OtherApplyActivity with the loaded detail as the "dataBean" extra and
                // finishes, so back does not return here.
                intent = new Intent(OtherToApplyActivity.this, OtherApplyActivity.class);
                intent.putExtra("dataBean", applyDetailBean.getData());
                startActivity(intent);
                finish();
                break;
            case R.id.btnRefuse:
                // Refuse sends ApplyDrop, and its result takes the same handler path as approve.
                MyRequestUtil.getIns().ApplyDrop(ApplyId,"",this);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            // Only the kouling item acts; returning false reports the click to the toolbar as not
            // handled.
            case R.id.kouling:
                copySuccess();
                break;
        }
        return false;
    }

    void copySuccess(){
        // Without a loaded detail nothing is copied and no dialog appears.
        if (applyDetailBean == null || applyDetailBean.getData() == null) {
            return;
        }
        // The phrase embeds the creator and the id, wraps the id between two copies of
        // keystartword_apply, and appends keystartword.
        String text = "【蜂后行为】分享"+applyDetailBean.getData().getCreator()+"的申请单"+getString(R.string.keystartword_apply)+applyDetailBean.getData().getId()+getString(R.string.keystartword_apply)+getString(R.string.keystartword);
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        if(mClipboardManager.hasPrimaryClip()){
            mClipboardManager.getPrimaryClip().getItemAt(0).getText();
        }
        // After copying, asks whether to open another app to paste the phrase; the negative button
        // only dismisses the dialog.
        new AlertDialog.Builder(OtherToApplyActivity.this)
                .setTitle("蜂后行为口令")
                .setIcon(R.mipmap.ic_httplogo1)
                .setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？")
                .setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Starts that app's launcher activity by explicit component in a new
                            // task; when it is not installed, startActivity throws
                            // ActivityNotFoundException, which becomes a toast.
                            Intent intent=new Intent(Intent.ACTION_MAIN);
                            ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e){
                            LayoutUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

}
