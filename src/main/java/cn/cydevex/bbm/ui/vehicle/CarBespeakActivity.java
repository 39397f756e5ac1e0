/*
 * Lets the user pick a start and an end date-time plus a remark for booking one car, and submits
 * them with the toolbar's save item. The car's id and name arrive as intent extras: the name goes
 * into the title and the id into the request. Request callbacks are turned into messages on a
 * Handler built in onCreate, and handleMessage shows progress, toasts results and, after a
 * successful booking, tells CarDetailActivity to reload before closing. sendHandlerMessage drops
 * messages while the static handler is still null, so initHandler must have run before any request
 * is sent.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.mlibrary.view.ItemGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

public class CarBespeakActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igStartTime)
    ItemGroup igStartTime;
    @BindView(R.id.igEndTime)
    ItemGroup igEndTime;
    @BindView(R.id.etRemark)
    EditText etRemark;
    /**
     * Both default to empty and keep that value when the intent carries no extras at all.
     */
    String carname="";
    String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bespeak);
        ButterKnife.bind(this);
        // getExtras is null when no extras were put, so the check skips reading them in that case.
        if(getIntent().getExtras()!=null){
            carname=getIntent().getStringExtra("carname");
            id=getIntent().getStringExtra("id");
        }
        initToolbar();
        initHandler();
    }

    @Override
    protected void onDestroy() {
        // Passes both the shared static handler and this instance's own one, and stores the result
        // back into the static field for other callers of sendHandlerMessage.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }
    private void initToolbar() {
        toolbar.setTitle("预约"+carname);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The menu's save item is the only one onMenuItemClick reacts to.
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnMenuItemClickListener(this);
    }
    /**
     * Static, so it is shared by every instance and can be reached from other classes through
     * sendHandlerMessage.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler;
    /**
     * Kept per instance so onDestroy can tell release which handler belongs to this activity.
     */
    private Handler ownHandler;

    /**
     * Callable from anywhere. It only queues a message and never handles it directly, so every
     * reaction happens in handleMessage on the handler's thread.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // A Handler built without a Looper binds to the creating thread's looper. That is the main
        // thread here, so handleMessage may touch views even when the callbacks below fire on
        // another thread.
        handler = ownHandler = new Handler() {
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_SEND_REQUEST: // request sent
                        // Showing a dialog on an activity that is already finishing is skipped.
                        // The log line still runs.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT: // request timed out
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;

                    case MSG_REQ_FAIL: // request failed
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;

                    // The message's what is the request type that onReqSuc received, so only the
                    // booking request's answer lands here.
                    case Constant.HTTP_TYPE.CARBESPEAKAPPLY: // booking request answered
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // let the detail page reload its data
                            CarDetailActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);

                            finish();
                        } else {
                            // 其他错误代码处理
                            getCodeAnother(CarBespeakActivity.this);
                        }
                        break;

                    // The toast shows only when the stored flag changes from disconnected to
                    // connected. A repeated connect message does nothing.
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
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Both times are taken as the text the items show. Each is only set by the picker
            // below, so one is empty if the user never picked it.
            String startTime= igStartTime.getText().toString(),endTime=igEndTime.getText().toString();
            MyRequestUtil.getIns().CarBespeakApply(id,startTime,endTime,etRemark.getText().toString(),this);
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onReqSuc(int msgID) {
        sendHandlerMessage(msgID, null);
    }

    @Override
    public void onReqFail(int errCode) {
        sendHandlerMessage(MSG_REQ_FAIL, errCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }
    @OnClick({R.id.igStartTime, R.id.igEndTime})
    public void onViewClicked(View view) {
        // The current time presets the date dialog.
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.igStartTime:
                // Picking is two-step: choosing a date opens a time dialog, and only choosing the
                // time writes the text. The result is the date as yyyy-MM-dd, a space, then HH:mm.
                // Cancelling either dialog leaves the old text.
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        String date="";
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        date=sdf.format(result.getTime());
                        // date is reassigned above, so the inner listener needs this final copy to
                        // capture it.
                        final String pickedDate = date;
                        // A fresh Calendar, so the time dialog starts at the current time rather
                        // than at the picked date.
                        Calendar calendar = Calendar.getInstance();
                        DialogFragmentHelper.showTimeDialog(getSupportFragmentManager(), "请选择时间", calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                // HOUR_OF_DAY gives 0–23. Both parts are zero-padded, so 9:05 is
                                // written as "09:05".
                                int h=result.get(Calendar.HOUR_OF_DAY);
                                int m=result.get(Calendar.MINUTE);
                                String hm=String.format("%02d:%02d", h, m);
                                igStartTime.setText(pickedDate+" "+hm);
                            }
                        },false);

                    }
                },true);
                break;
            // Same chain as the start time, writing into igEndTime instead.
            case R.id.igEndTime:
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        String date="";
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        date=sdf.format(result.getTime());
                        final String pickedDate = date;
                        Calendar calendar = Calendar.getInstance();
                        DialogFragmentHelper.showTimeDialog(getSupportFragmentManager(), "请选择时间", calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                int h=result.get(Calendar.HOUR_OF_DAY);
                                int m=result.get(Calendar.MINUTE);
                                String hm=String.format("%02d:%02d", h, m);
                                igEndTime.setText(pickedDate+" "+hm);
                            }
                        },false);
                    }
                },true);
                break;
        }
    }
}
