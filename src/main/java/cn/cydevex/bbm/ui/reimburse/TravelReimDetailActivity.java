/*
 * Shows one travel reimbursement request, fetched by the id passed in the intent. An approver can
 * accept or reject it, and anyone else can start a new request prefilled from it. When the detail
 * reply arrives, onSuccess stores dataBean, uses its adoptable and valid flags to choose between
 * the approval panel, the copy link and the voided look, and then initData fills the fields.
 * Accept and reject go through MyRequestUtil, whose outcomes come back through the base-class
 * callbacks; each callback posts a message to the static handler, so the UI work runs in
 * handleMessage. The toolbar menu copies a share phrase for the request to the clipboard and
 * offers to open an external app to paste it.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.reimburse.ReimburseDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.view.KeyValueItem;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import okhttp3.Call;

//差旅报销 单据详情
public class TravelReimDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Static so that sendHandlerMessage, and through it other screens, can post to this activity.
     * It points at ownHandler while the activity lives, and in onDestroy it takes whatever release
     * returns.
     */
    private static Handler handler;
    /**
     * The handler this instance created, kept beside the static one so onDestroy can pass both to
     * release.
     */
    private Handler ownHandler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    Intent intent;

    /**
     * 创建时间
     */
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;

    /**
     * 申请人
     */
    @BindView(R.id.hlCreator)
    KeyValueItem hlCreator;

    /**
     * 出差时间
     */
    @BindView(R.id.hlDates)
    KeyValueItem hlDates;

    /**
     * 申请单号
     */
    @BindView(R.id.hlId)
    KeyValueItem hlId;

    /**
     * 合作单位
     */
    @BindView(R.id.hlCompany)
    KeyValueItem hlCompany;

    /**
     * 出差标准
     */
    @BindView(R.id.hlStandard)
    KeyValueItem hlStandard;

    @BindView(R.id.hlObj)
    KeyValueItem hlObj;

    /**
     * 交通费
     */
    @BindView(R.id.hlTraCount)
    KeyValueItem hlTraCount;

    /**
     * 住宿费
     */
    @BindView(R.id.hlStayCount)
    KeyValueItem hlStayCount;

    /**
     * 合计
     */
    @BindView(R.id.hlTotalCount)
    KeyValueItem hlTotalCount;

    @BindView(R.id.llCheckView)
    LinearLayout llCheckView;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.etRemark2)
    EditText etRemark2;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;

    @BindView(R.id.hlRemark)
    KeyValueItem hlRemark;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.kvAccount)
    KeyValueItem kvAccount;
    @BindView(R.id.tvOpinHint)
    TextView tvOpinHint;
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;


    /**
     * 我是否可以审批
     */
    boolean isCheck = false;

    /**
     * Null until the detail request succeeds. The click handlers, initData and copySuccess all
     * read it, and initData and copySuccess return early when it is null.
     */
    ReimburseDetailBean.DataBean dataBean;
    ClipboardManager clipboardManager;
    /**
     * Holds the linkman's company, department, post and name on separate lines once initData has
     * run. It is shown as a toast when hlObj is tapped, so a tap before the data arrives shows an
     * empty toast.
     */
    String objhint = "";
    /**
     * Request id from the "id" intent extra, sent to getReimburseDetail. It is null if the extra
     * is missing.
     */
    String Id = "";
    /**
     * The date list's toString with its brackets removed. For example, a list holding A and B
     * prints as "[A, B]" and is stored as "A, B".
     */
    String dates = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_reim_detail);
        ButterKnife.bind(this);

        // Must be read before GetData, because the request is built from it.
        Id = getIntent().getStringExtra("id");

        setWaterMark(tvWaterMark);
        GetData();

        initToolbar();
        initHandler();

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Replaces the clipboard with an empty plain-text clip every time this screen is created.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.getPrimaryClip().getItemAt(0).getText();
        }
    }

    void GetData() {

        RxHttpUtils.createApi(ApiService.class)
                .getReimburseDetail(Id)
                .compose(Transformer.switchSchedulers(httpDialog))//线程调度器
                .subscribe(new CommonObserver<ReimburseDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ReimburseDetailBean bean) {
                        // A non-success code hands off to getCodeAnother and leaves the screen
                        // unfilled. A success code without data also leaves it unfilled.
                        if (BaseActivity.isSuccessCode(bean.getCode())) {
                            if (null != bean && null != bean.getData()) {

                                //返回数据
                                dataBean = bean.getData();
                                // Only the exact string "1" allows approval; null or any other
                                // value leaves isCheck false.
                                isCheck = "1".equals(dataBean.getAdoptable());

                                // Approvers see the accept/reject panel and no copy link, and
                                // everyone else sees the copy link instead.
                                llCheckView.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                                tvCopy.setVisibility(isCheck ? View.GONE : View.VISIBLE);

                                // A valid value of "0" hides the panel even for an approver. It
                                // also shows, in red, who handled the request and when, and makes
                                // the ivZuofei image visible.
                                if("0".equals(dataBean.getValid())){
                                    llCheckView.setVisibility(View.GONE);
                                    tvOpinHint.setTextColor(Color.RED);
                                    tvOpinHint.setText("处理人："+ dataBean.getDropor()+"\n"+"处理时间："+ dataBean.getDropTime());
                                    ivZuofei.setVisibility(View.VISIBLE);
                                }


                                // The fields are filled only after the visibility choices above
                                // have been made for this reply.
                                initData();

                            }

                        } else {
                            getCodeAnother(TravelReimDetailActivity.this);
                        }
                    }
                });
    }


    private void initData() {
        if (dataBean == null) {
            LayoutUtil.toast("数据格式返回错误");
            return;
        }

        // Shows the creation time followed by "创建" (created).
        tvCreateTime.setText(dataBean.getCreateTime() + "创建");

        dates = dataBean.getDate().toString().replace("[", "").replace("]", "");
        hlCreator.setValue(dataBean.getCreator());
        hlCreator.setValue(dataBean.getCreator());
        hlDates.setValue(dates);

        hlId.setValue(dataBean.getId());
        hlCompany.setValue(dataBean.getBusiness().getName());
        // The daily standard gets a per-day unit, so 200 becomes "200元/天".
        hlStandard.setValue(dataBean.getStandard() + "元/天");

        // Business and linkman are read without null checks, so both must be present in the reply
        // for initData to finish.
        hlObj.setValue(dataBean.getLinkman().getCode());
        objhint = dataBean.getLinkman().getCompanyName() + "\n"
                + dataBean.getLinkman().getDepartmentName() + "\n"
                + dataBean.getLinkman().getPostName() + "\n"
                + dataBean.getLinkman().getName();


        // Amounts are wrapped in currency signs; a traffic value of 35.5 shows as "￥35.5元". The
        // total is taken from the server, not summed here.
        hlTraCount.setValue("￥" + dataBean.getTraffic() + "元");
        hlStayCount.setValue("￥" + dataBean.getHotel() + "元");
        hlTotalCount.setValue("￥" + dataBean.getTotal() + "元");
        hlRemark.setValue(dataBean.getRemark());

        kvAccount.setValue(dataBean.getAccount());
        // Prefills the earlier opinion; whatever the box holds when accept or reject is tapped is
        // sent as the review text.
        etRemark2.setText(dataBean.getOpinion());

    }

    private void initToolbar() {
        toolbar.setTitle("报销详情");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The menu supplies the share-phrase item, and this activity handles it in
        // onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_kouling);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Entry point for posting to this screen. The message is dropped silently when no handler is
     * installed, for example before initHandler has run.
     */
    public static void sendHandlerMessage(int msgid, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(msgid, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created in onCreate on the main thread, so handleMessage runs there and may touch views.
        // Both fields get the same instance.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case MSG_SEND_REQUEST: {//发送请求
                        // The progress dialog is not shown on an activity that is already closing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                    }
                    break;
                    case MSG_REQ_FAIL: {// 请求失败
                        dismissProgressDialog();
                        // Shows the message held by DataHandle; the request code passed as obj is
                        // not used here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                    }
                    break;
                    case MSG_REQ_TIMEOUT: {//请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                    }
                    break;
                    case MSG_NETWORK_CONNECT: {//网络OK
                        // Only a change from disconnected to connected produces a toast, so
                        // repeated connect messages stay silent. The disconnect case below just
                        // records the state, without a toast.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                    }
                    break;
                    case MSG_NETWORK_DISCONNECT: {//网络故障
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                    }
                    break;


                    // Reply to accept or reject. On success it toasts the server message, posts
                    // message 161 to ReimburseListActivity's handler and closes this screen;
                    // otherwise it hands off to getCodeAnother. The progress dialog is dismissed
                    // in both branches.
                    case Constant.HTTP_TYPE.REIMBURSEADOPT:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            ReimburseListActivity.sendHandlerMessage(161, null);
                            finish();

                        } else {
                            getCodeAnother(TravelReimDetailActivity.this);
                        }
                        dismissProgressDialog();
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release gets the static handler and this instance's own one, and the static field takes
        // its result.
        handler = release(handler, ownHandler);
    }

    @Override
    public void onReqSuc(int reqCode) {
        // The request code becomes msg.what, so a successful accept or reject reaches the
        // REIMBURSEADOPT case.
        sendHandlerMessage(reqCode, null);
    }

    @Override
    public void onReqFail(int reqCode) {
        // Failures post MSG_REQ_FAIL with the request code attached as obj.
        sendHandlerMessage(MSG_REQ_FAIL, reqCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Any failed OkHttp call is reported to the user as a timeout, whatever the cause.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick({R.id.tvCopy, R.id.hlObj, R.id.btnAccept, R.id.btnRefuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.hlObj:
                LayoutUtil.toast("" + objhint);
                break;

            case R.id.btnAccept:
                // Accept and reject differ only in the second argument, "1" for accept and "0" for
                // reject; the third is "1" for both. They send the remark box text, and this
                // activity receives the callbacks. dataBean must already be loaded.
                MyRequestUtil.getIns().ReimburseAdopt(dataBean.getId(), "1", "1", etRemark2.getText().toString(), this);
                break;
            case R.id.btnRefuse:
                MyRequestUtil.getIns().ReimburseAdopt(dataBean.getId(), "0", "1", etRemark2.getText().toString(), this);
                break;
            case R.id.tvCopy:
                // Passes the whole loaded request to the create screen as the "dataBean" extra,
                // then finishes so back navigation does not return here.
                intent = new Intent(TravelReimDetailActivity.this, CreateTravelReimActivity.class);
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
                finish();
                break;
        }

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.kouling) {//口令
            copySuccess();
        }
        // Returns false for every item, including the share item.
        return false;
    }

    void copySuccess() {
        if (dataBean == null) {
            return;
        }
        // Share phrase layout: a fixed tag, "分享" (share), the creator's name and the form label.
        // Next comes the request id with the keystartword_reimb_travel resource on both sides, and
        // the keystartword resource at the end.
        String s = new StringBuilder().append("【蜂后行为】")
                .append("分享")
                .append(dataBean.getCreator())
                .append("的")
                .append("差旅报销单").append(getString(R.string.keystartword_reimb_travel)).append(dataBean.getId()).append(getString(R.string.keystartword_reimb_travel)).append(getString(R.string.keystartword)).toString();

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Overwrites whatever the user had on the clipboard with the phrase.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, s));
        if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.getPrimaryClip().getItemAt(0).getText();
        }

        AlertDialog dialog = new AlertDialog.Builder(TravelReimDetailActivity.this).setTitle("蜂后行为口令")
                .setIcon(R.mipmap.ic_httplogo1)
                .setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？")
                .setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the external app's launcher activity by explicit component in
                            // a new task. If that app is not installed, startActivity throws
                            // ActivityNotFoundException, which is caught and answered with an
                            // install hint.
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
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();

    }
}
