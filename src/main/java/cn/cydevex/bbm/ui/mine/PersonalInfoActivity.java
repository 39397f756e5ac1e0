/*
 * Shows a toolbar-and-list screen that asks for a password as soon as it opens and turns network
 * callbacks into messages handled on the main thread. onCreate builds the handler before the
 * dialog appears. The callback methods post message codes through the static sendHandlerMessage to
 * that handler. The handler shows or dismisses a progress dialog, shows toasts and updates
 * DataHandle's network-connected flag. onDestroy passes this instance's handler to release and
 * stores the result in the shared static field.
 */
package cn.cydevex.bbm.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import okhttp3.Call;

public class PersonalInfoActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);

        initHandler();
        initializeToolbar();
        showPasswordInsertDialog();
    }

    private void showPasswordInsertDialog() {
        DialogFragmentHelper.showPasswordInsertDialog(this, getSupportFragmentManager(), "请输入密码", new IDialogResultListener<String>() {
            @Override
            public void onDataResult(String result) {

            }
        }, true);
    }

    /* 定义处理的handler */
    private static Handler handler;
    /**
     * Keeps this instance's own handler so onDestroy can pass it to release alongside the shared
     * static field.
     */
    private Handler ownHandler;

    /**
     * 向handler发送消息
     */
    public static void sendHandlerMessage(int id, Object msg) {
        // Static so code without a reference to the activity can post; while the field is null,
        // for example before initHandler runs, the message is dropped.
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(id, msg);
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler uses the looper of the thread that creates it, here the main
        // thread in onCreate, so handleMessage can safely touch dialogs and toasts.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 网络请求失败
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_SEND_REQUEST:
                        // Avoids showing a dialog on an activity that is already finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;

                    // 网络请求超时
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(
                                R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;

                    // 无法连接网络
                    case MSG_NETWORK_DISCONNECT:
                        // The flag changes only when the state actually changes, so the toast in
                        // the connect case appears only on a move from disconnected to connected.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(
                                    R.string.disNet), 5);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int id) {
        // The request id itself is used as the message code, so the handler reacts only if the id
        // equals one of its listed codes.
        sendHandlerMessage(id, null);
    }

    @Override
    public void onReqFail(int id) {
        // The failed id travels as the message object, but the MSG_REQ_FAIL case takes its toast
        // text from DataHandle instead.
        sendHandlerMessage(MSG_REQ_FAIL, id);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Any call failure is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the menu click unconsumed.
        return false;
    }
}
