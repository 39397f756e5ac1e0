/*
 * Lets the user pick an end date and time and a remark for the vehicle given by the "id" extra,
 * then submits them with MyRequestUtil.CarStartApply from the toolbar's save item. Every request
 * callback posts a message to the static handler, so all UI work happens later in handleMessage on
 * the main looper. On a successful apply, the two cabinet extras decide the next step. If both are
 * non-empty, a dialog asks whether the cabinet opened. Otherwise CarDetailActivity is told to
 * refresh and this screen finishes. initHandler must run in onCreate before any request, because
 * sendHandlerMessage drops messages while the handler is null.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.car.CloseHintActivity;
import cn.cydevex.bbm.ui.dialog.DialogCallBack;
import cn.cydevex.bbm.ui.dialog.ShowDialog;
import cn.cydevex.bbm.ui.dialog.WaitResetDialog;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.mlibrary.view.ItemGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

/**
 * 用车申请
 */

public class CarStartActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igEndTime)
    ItemGroup igEndTime;
    /**
     * Both start as empty strings, but when extras exist and lack a key, getStringExtra returns
     * null and replaces them.
     */
    String carname = "";
    String id = "";
    @BindView(R.id.etRemark)
    EditText etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_start);
        ButterKnife.bind(this);
        // Without extras, carname stays "" and the title is only the prefix. The cabinet fields
        // also stay null, so a successful apply goes straight to refresh-and-finish.
        if (getIntent().getExtras() != null) {
            carname = getIntent().getStringExtra("carname");
            id = getIntent().getStringExtra("id");
            cabinetNum = getIntent().getStringExtra("cabinetNum");
            cabinetCode = getIntent().getStringExtra("cabinetCode");
        }
        // initToolbar builds the title from carname, so it has to run after the extras are read.
        initToolbar();
        initHandler();
    }

    private void initToolbar() {
        toolbar.setTitle("开始" + carname);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Menu clicks go to this activity's onMenuItemClick, which handles only the save item.
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Static so other screens can post here without holding the activity. Until initHandler runs
     * it is null and messages are silently dropped; once set, it points at the most recently
     * created instance until that instance is destroyed.
     */
    private static Handler handler;
    private Handler ownHandler;

    /**
     * Fills a Message whose what is msg and whose obj is obj, then queues it. handleMessage runs
     * afterwards on the handler's looper, never inside the caller's stack.
     */
    public static void sendHandlerMessage(int msg, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(msg, obj);
        handler.sendMessage(message);
    }


    /**
     * null or empty means there is no cabinet step. Both must hold text for the success path to
     * reach doAfterOpen.
     */
    String cabinetNum = null;
    String cabinetCode = null;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The static field lets static callers reach the current instance. ownHandler remembers
        // the handler this instance created, so onDestroy can pass both to release.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what is either a MSG_* code or an HTTP_TYPE request code forwarded by onReqSuc.
                // Codes with no case only reach super.handleMessage.
                switch (msg.what) {

                    case MSG_SEND_REQUEST://请求
                        // Skips the progress dialog when the activity is already finishing, since
                        // a dialog cannot be shown on a closing window.
                        if (!CarStartActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;

                    case MSG_REQ_FAIL://请求失败
                        dismissProgressDialog();
                        // The toast text comes from the DataHandle singleton; msg.obj, which holds
                        // the error int from onReqFail, is not read.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;

                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Arrives through onReqSuc, which uses the request type as the message code.
                    case Constant.HTTP_TYPE.CARSTARTAPPLY://申请结果
                        dismissProgressDialog();
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // Example: cabinetCode "A1" with cabinetNum "" still takes this
                            // branch, because one empty value is enough to skip the cabinet
                            // dialog.
                            if (cabinetCode == null || cabinetCode.isEmpty()
                                    || cabinetNum == null || cabinetNum.isEmpty()) {
                                // Posts REFRESH through CarDetailActivity's static
                                // sendHandlerMessage before this screen closes.
                                CarDetailActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                                finish();
                            }else {
                                doAfterOpen();
                            }
                        } else {
                            getCodeAnother(CarStartActivity.this);
                        }
                        break;

                    //=============== 网络监听 =================
                    case MSG_NETWORK_DISCONNECT://没有网络

                        // The flag flips only on a real state change. A toast appears only when
                        // the connection comes back, not when it drops.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT://有网络

                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.save:
                // Sends whatever the field shows, including nothing if the user never finished
                // both pickers. The outcome comes back as CARSTARTAPPLY or a failure message.
                String enddate=igEndTime.getText().toString();
                String remark=etRemark.getText().toString();
               MyRequestUtil.getIns().CarStartApply(id,enddate, remark,this);
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Handed to release before super.onDestroy while both references are still set, so a newer
        // instance's handler can be told apart from this one.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int code) {
        // The code must match a case in handleMessage to have any effect.
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int error) {
        sendHandlerMessage(MSG_REQ_FAIL, error);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Any transport-level failure from OkHttp is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick(R.id.igEndTime)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.igEndTime:
                // The pickers are chained. The date dialog opens at today, its result opens the
                // time dialog, and the field is written only after both are confirmed. Cancelling
                // either one leaves the old text.
                Calendar selectedDate = Calendar.getInstance();

                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期", selectedDate, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        // Formatted as yyyy-MM-dd and kept final so the nested time listener can
                        // capture it.
                        final String date=simpleDateFormat.format(result.getTime());
                        Calendar selectedTime = Calendar.getInstance();
                        DialogFragmentHelper.showTimeDialog(getSupportFragmentManager(), "请选择时间", selectedTime, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                // Hour and minute are zero-padded, so 9:05 stays "09:05" and
                                // the field reads "yyyy-MM-dd 09:05".
                                String time=String.format("%02d:%02d", result.get(Calendar.HOUR_OF_DAY), result.get(Calendar.MINUTE));
                                igEndTime.setText(date+" "+time);
                            }
                        }, false);
                    }
                }, true);


                break;
        }
    }

    /**
     * Two-button dialog with the cabinet number in a custom layout. Confirming moves on to
     * CloseHintActivity. Denying opens WaitResetDialog for cabinetCode, and this screen finishes
     * only when that dialog's callback fires.
     */
    private void doAfterOpen() {
        ShowDialog showDialog=new ShowDialog(this,false);
        showDialog.customs("提示","已打开","未打开", R.layout.custom_cabinet_dialog, new DialogCallBack.CustomTwoBtn() {
            @Override
            public void bindView(ShowDialog shootDialog, View view) {
                TextView tvCabinet=view.findViewById(R.id.tv_cabinet);
                tvCabinet.setText(cabinetNum);
            }

            @Override
            public void clickTrue(ShowDialog shootDialog, View v) {
                shootDialog.dismiss();
                Intent intent=new Intent(CarStartActivity.this, CloseHintActivity.class);
                intent.putExtra("num",cabinetNum);
                startActivity(intent);
                // Finishing right after startActivity removes this screen from the back stack, so
                // Back from CloseHintActivity does not return here.
                finish();
            }

            @Override
            public void clickFalse(ShowDialog shootDialog, View v) {
                shootDialog.dismiss();
                // finish waits until the WaitResetDialog callback has dismissed that dialog.
                new WaitResetDialog(CarStartActivity.this, cabinetCode, customTwoBtn -> {
                    customTwoBtn.dismiss();
                    finish();
                }).show();
            }
        });
        showDialog.show();
    }
}
