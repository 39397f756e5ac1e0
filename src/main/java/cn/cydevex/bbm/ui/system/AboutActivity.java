/*
 * Shows a plain about screen. It displays "V" followed by the app version name, gives the toolbar
 * a back arrow, and routes BaseActivity's request callbacks through a static handler to progress
 * dialogs, toasts and the shared network flag in DataHandle. Callbacks post through
 * sendHandlerMessage, and handleMessage acts on them on the thread that created the handler in
 * onCreate. Messages are dropped while the static handler is null.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.mlibrary.util.AppUtils;

import okhttp3.Call;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Static so callbacks can post without an instance, and shared by every AboutActivity.
     */
    private static Handler handler;
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // With a version name of 1.2 the label reads V1.2. The name is looked up through the
        // application instance.
        tvVersion.setText("V" + AppUtils.getAppVersionName(AppApplication.getIns()));
        initToolbar();
        initHandler();
    }

    private void initToolbar() {
        // Tapping the navigation icon behaves like pressing the back key.
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 发送Handler消息
     *
     * @param what Handler类型
     * @param obj  传递对象
     */
    public static void sendHandlerMessage(int what, Object obj) {
        // Covers calls made before initHandler has run, or after release has left the field null.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);

    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created on the main thread during onCreate, so handleMessage runs there and may touch
        // views and dialogs.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST: // 发送请求
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL: // 请求失败
                        dismissProgressDialog();
                        // The toast text comes from DataHandle's stored message rather than from
                        // msg.obj.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT: // 请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT: // 网络已连接
                        // The flag flips and the toast shows only on a real change from
                        // disconnected to connected.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT: // 网络断开连接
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
    protected void onDestroy() {
        // release gets the static handler and this instance's handler, and its result becomes the
        // static field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int actionId) {
        // The action id serves as the message code and has an effect only if it equals a handled
        // MSG_ constant.
        sendHandlerMessage(actionId, null);
    }

    @Override
    public void onReqFail(int actionId) {
        sendHandlerMessage(MSG_REQ_FAIL, actionId);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Every call failure is shown as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }
}
