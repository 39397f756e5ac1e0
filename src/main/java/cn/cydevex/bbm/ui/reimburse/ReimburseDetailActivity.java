/*
 * Shows one reimbursement claim, fetched by the id in the launching intent, and lets a reviewer
 * pass it, void it or copy a share phrase. GetData fills dataBean, and dataBean drives isCheck,
 * the void marks and the key-value rows set by initData; the action buttons and copySuccess use
 * dataBean and Id after that. Pass and void both go through Deal, which on a success code notifies
 * ReimburseListActivity and closes the screen. The overridden request callbacks take a second
 * path: they post codes through the static handler, and handleMessage shows progress, results,
 * failures and network changes on the thread that ran onCreate.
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
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.reimburse.TickReimDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import io.reactivex.Observable;

import okhttp3.Call;

/**
 * 报销详情
 */
public class ReimburseDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.llCheckView)
    LinearLayout llCheckView;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;

    @BindView(R.id.kvId)
    KeyValueItem kvId;
    @BindView(R.id.kvDate)
    KeyValueItem kvDate;
    @BindView(R.id.kvCreator)
    KeyValueItem kvCreator;
    @BindView(R.id.kvCompany)
    KeyValueItem kvCompany;
    @BindView(R.id.kvManType)
    KeyValueItem kvManType;
    @BindView(R.id.kvManName)
    KeyValueItem kvManName;
    @BindView(R.id.kvObj)
    KeyValueItem kvObj;
    @BindView(R.id.kvCount)
    KeyValueItem kvCount;
    @BindView(R.id.kvAccount)
    KeyValueItem kvAccount;
    @BindView(R.id.kvRemark)
    KeyValueItem kvRemark;
    @BindView(R.id.kvStatus)
    KeyValueItem kvStatus;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvOpinHint)
    TextView tvOpinHint;
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;

    /**
     * Holds the launching intent; only the id and type extras are read from it.
     */
    Intent intent;
    /**
     * Becomes true once the loaded record's adoptable1 equals "1". It shows the pass/void row,
     * unless the record is voided, and it hides tvCopy.
     */
    boolean isCheck = false;
    /**
     * Holds the linked person's company and department, joined by a newline. initData fills it and
     * a tap on kvObj shows it as a toast; it stays empty until then.
     */
    String objhint = "";
    /**
     * Null until GetData succeeds with data; initData and copySuccess both check it before use.
     */
    TickReimDetailBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse_detail);
        ButterKnife.bind(this);

        intent = getIntent();
        // Id is the claim key sent with the detail, pass and void requests; Type only picks the
        // wording of the share phrase in copySuccess.
        Id = intent.getStringExtra("id");
        Type = intent.getStringExtra("type");
        // Starts the detail request before the toolbar and handler are set up; onSuccess repeats
        // the tvCopy visibility step with the loaded isCheck.
        GetData();
        // Uses whatever isCheck holds at this point; onSuccess sets tvCopy again from the loaded
        // record.
        if (isCheck) {
            tvCopy.setVisibility(View.GONE);
        } else
            tvCopy.setVisibility(View.VISIBLE);
        //水印
        setWaterMark(tvWaterMark);
        initToolbar();
        // Points the static handler at this screen's handler, so the posted request callbacks
        // reach this instance.
        initHandler();

        // Replaces the clipboard with an empty plain-text clip when the screen opens. The field
        // set here is the one copySuccess writes the share phrase through.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, "");
        clipboardManager.setPrimaryClip(mClipData);
        if (clipboardManager.hasPrimaryClip()) {
            ClipData cd = clipboardManager.getPrimaryClip();
            ClipData.Item item = cd.getItemAt(0);
            item.getText();
        }
    }

    void GetData() {
        // Loads the claim for Id through the scheduler transformer given httpDialog; any error
        // becomes a toast of its text.
        RxHttpUtils.createApi(ApiService.class)
                .ReimDetail(Id)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TickReimDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TickReimDetailBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData() == null)
                                return;
                            dataBean = bean.getData();
                            // Only the exact string "1" turns review on; null or any other value
                            // leaves the buttons hidden.
                            isCheck = "1".equals(dataBean.getAdoptable1());
                            tvCopy.setVisibility(isCheck ? View.GONE : View.VISIBLE);
                            //作废项
                            if ("0".equals(dataBean.getValid())) {
                                llCheckView.setVisibility(View.GONE);
                                tvOpinHint.setTextColor(Color.RED);
                                tvOpinHint.setText("处理人：" + dataBean.getDropor() + "\n处理时间：" + dataBean.getDropTime());
                                ivZuofei.setVisibility(View.VISIBLE);
                            }
                            // Recomputes row visibility for every record: adoptable1 "1" with
                            // valid "1" shows it, while valid "0" hides it even when isCheck is
                            // true, matching the step above.
                            llCheckView.setVisibility(isCheck && !"0".equals(dataBean.getValid()) ? View.VISIBLE : View.GONE);
                            // Fills the rows after the flags are set, so a voided record still
                            // shows its fields.
                            initData();
                        } else {
                            // A non-success code goes to getCodeAnother with this activity, and
                            // the rows stay empty.
                            getCodeAnother(ReimburseDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * Copies dataBean into the rows. It expects creator, business, both categories and linkman to
     * be present in the response.
     */
    private void initData() {
        if (dataBean == null) {
            LayoutUtil.toast("数据格式返回错误");
            return;
        }
        kvId.setValue(dataBean.getId());
        kvCreator.setValue(dataBean.getCreator().getName());
        kvDate.setValue(dataBean.getDate());
        // Appends a fixed suffix to the raw create-time text, with no date formatting.
        tvCreateTime.setText(dataBean.getCreateTime() + "创建");
        kvCompany.setValue(dataBean.getBusiness().getName());
        kvManType.setValue(dataBean.getReimCate1().getName());
        kvManName.setValue(dataBean.getReimCate2().getName());
        kvObj.setValue(dataBean.getLinkman().getInitial());
        objhint = dataBean.getLinkman().getCompanyName() + "\n" + dataBean.getLinkman().getDepartmentName();
        // Shows the sum as sent, wrapped in a currency sign and unit: a sum of 12.5 shows as
        // ￥12.5元.
        kvCount.setValue("￥" + dataBean.getSum() + "元");
        kvRemark.setValue(dataBean.getRemark());
        kvAccount.setValue(dataBean.getAccount());
        // The void flag wins over state: valid "0" shows the voided label whatever the state is.
        if ("0".equals(dataBean.getValid())) {
            kvStatus.setValue("已作废");
        } else {
            // Each of the states "0" to "5" maps to one label; any other state string leaves
            // kvStatus with its previous value.
            switch (dataBean.getState()) {
                case "0":
                    kvStatus.setValue("未处理");
                    break;
                case "1":
                    kvStatus.setValue("初审中");
                    break;
                case "2":
                    kvStatus.setValue("初审通过");
                    break;
                case "3":
                    kvStatus.setValue("复审通过");
                    break;
                case "4":
                    kvStatus.setValue("已打款");
                    break;
                case "5":
                    kvStatus.setValue("已收票");
                    break;
            }
        }
    }

    private void initToolbar() {
        toolbar.setTitle("报销详情");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The menu's kouling item is handled in onMenuItemClick, which builds the share phrase.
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
     * 发送带object的Message
     */
    public static void sendHandlerMessage(int what, Object object) {
        // Drops the message while the static handler is null.
        if (handler == null) {
            return;
        }
        // obtainMessage ties the message to handler, so it is handled in handleMessage on that
        // handler's looper thread.
        Message msg = handler.obtainMessage(what, object);
        handler.sendMessage(msg);
    }

    /**
     * Static, so one reference is shared by every instance of this class; sendHandlerMessage
     * reaches whichever instance last ran initHandler.
     */
    private static Handler handler;
    /**
     * Kept per instance so that onDestroy can pass release both the shared handler and this
     * screen's own.
     */
    private Handler ownHandler;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created without a Looper argument, so it uses the looper of the thread running onCreate,
        // the main thread; handleMessage may therefore touch views.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:  //请求发送
                        // Skips the progress dialog while the activity is finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.HTTP_TYPE.REIMBURSEADOPT:  //处理结果返回
                        // Reads success from DataHandle's shared state, not from msg.obj. On
                        // success it sends the list screen message 161 and closes, as Deal does.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            ReimburseListActivity.sendHandlerMessage(161, null);
                            ReimburseDetailActivity.this.finish();
                        } else {
                            getCodeAnother(ReimburseDetailActivity.this);
                        }
                        // Dismisses the progress dialog in both branches.
                        dismissProgressDialog();
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The toast uses DataHandle's message; the error code that onReqFail puts
                        // in msg.obj is not shown.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;

                    case MSG_NETWORK_CONNECT:   //有网络
                        // Only a change from disconnected to connected updates the flag and shows
                        // the toast, so repeated connect messages toast once.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:   //网络断开
                        // Only clears the flag; no toast is shown on disconnect.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Passes release both references and stores its result as the static handler, before
        // super.onDestroy runs.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int what) {
        // The request callbacks below only post codes, so their UI work happens in handleMessage
        // on the main thread.
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int errorCode) {
        // The error code travels as msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, errorCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick({R.id.kvObj, R.id.tvCopy, R.id.btnRefuse, R.id.btnAccept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kvObj:
                // The empty-string prefix turns a null objhint into the text "null"; before
                // initData runs it shows an empty string.
                LayoutUtil.toast("" + objhint);
                break;
            case R.id.btnAccept:
                // As on the claim screen: confirmation, then the first approval of this claim.
                DialogUtils.showHintDialog(this, "提示", "是否确认通过？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the positive button. Id goes first and the remaining
                        // arguments are sent as nulls or empty strings.
                        Deal(RxHttpUtils.createApi(ApiService.class).ReimAdopt1(Id, null, null, null, null, null, "", ""));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only closes the dialog and sends nothing.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btnRefuse:
                // As the claim screen's void: a reason, then reim/drop.
                DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "请输入作废原因", "", "输入原因", new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(String s) {
                        // Sends the entered text s as the void reason, together with Id.
                        Deal(RxHttpUtils.createApi(ApiService.class).ReimDrop(Id, s));
                    }
                }, true);
                break;
        }
    }

    /**
     * Sends the pass or void request; on success the list reloads and this screen closes.
     */
    void Deal(Observable<BaseBackBean> request) {
        // Pass and void share this path; an error shows its text and leaves the screen open.
        request.compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean bean) {
                        // On a failure code, the code and message go to getCodeAnother and the
                        // screen stays open.
                        if (isSuccessCode(bean.getCode())) {
                            LayoutUtil.toasty(bean.getMessage(), 1);
                            // Sends ReimburseListActivity the same 161 notice that the handler
                            // path sends before closing.
                            ReimburseListActivity.sendHandlerMessage(161, null);
                            finish();
                        } else {
                            getCodeAnother(ReimburseDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false in every case, including after kouling was handled.
        if (item.getItemId() == R.id.kouling) {
            copySuccess();
        }
        return false;
    }

    /**
     * Set in onCreate; copySuccess writes the phrase through it.
     */
    ClipboardManager clipboardManager;
    /**
     * Both defaults are replaced in onCreate by the intent extras.
     */
    String Id = "";
    String Type = "";

    void copySuccess() {
        // 详情未加载完成时无法生成口令
        if (dataBean == null) {
            return;
        }
        String typeKeyword = "";

        String head = "";
        // A Type other than 1, 2 or 3 leaves head and typeKeyword empty, so the phrase carries only
        // the creator name, the id and the closing word.
        switch (Type) {
            case "1":
                head = "的先票报销单";
                typeKeyword = getString(R.string.keystartword_ticketreim);
                break;
            case "2":
                head = "的后票报销单";
                typeKeyword = getString(R.string.keystartword_reimticket);
                break;
            case "3":
                typeKeyword = getString(R.string.keystartword_reimb_travel);
                head = "的差旅报销单";
                break;
        }
        // The id sits between two copies of typeKeyword. With Type 2 and id 1024 the phrase is the
        // prefix, the creator name, 的后票报销单, S, 1024, S, then keystartword, where S is
        // keystartword_reimticket.
        String phrase = "【蜂后行为】分享" + dataBean.getCreator().getName() + head + typeKeyword + dataBean.getId() + typeKeyword + getString(R.string.keystartword);
        // This local shadows the field. The clip is written through the field and read back
        // through the local, and both come from the same system service.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, phrase);
        this.clipboardManager.setPrimaryClip(mClipData);
        if (clipboardManager.hasPrimaryClip()) {
            ClipData cd = clipboardManager.getPrimaryClip();
            ClipData.Item item = cd.getItemAt(0);
            item.getText();
        }


        // Asks whether to open the messaging app after the copy; the phrase stays on the clipboard
        // whichever button is chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("蜂后行为口令").setIcon(R.mipmap.ic_httplogo1)
                .setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？")
                .setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Launches that app's launcher activity by explicit package and class,
                            // in its own task because of NEW_TASK. If the app is absent,
                            // startActivity throws ActivityNotFoundException, which is caught
                            // below.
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
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Empty on purpose; the dialog closes on a button press by default.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }
}
