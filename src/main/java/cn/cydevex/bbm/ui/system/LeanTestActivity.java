/*
 * Shows a title bar labelled "leanCloud" and relays request callbacks to the UI. sendReq,
 * onReqSuc, onReqFail and onFailure post through the static sendHandlerMessage to a Handler made
 * in onCreate. A 10003 result opens MainActivity when the code is normal. Only the left title bar
 * icon acts on a click, closing the screen.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import okhttp3.Call;

public class LeanTestActivity extends BaseActivity {
  /**
   * Static so the static sendHandlerMessage can reach it; each onCreate replaces it, and that
   * instance's onDestroy clears it.
   */
  private static Handler handler;
  /**
   * The handler this instance created, passed to release together with the static field in
   * onDestroy.
   */
  private Handler ownHandler;
  @BindView(R.id.titlebar_iv_left) ImageView titlebarIvLeft;
  @BindView(R.id.titlebar_tv_left) TextView titlebarTvLeft;
  @BindView(R.id.titlebar_tv) TextView titlebarTv;
  @BindView(R.id.titlebar_iv_right) ImageView titlebarIvRight;
  @BindView(R.id.titlebar_tv_right) TextView titlebarTvRight;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lean_test);
    ButterKnife.bind(this);
    initHandler();
    initView();
  }
  private void initView() {
    titlebarTv.setText("leanCloud");
  }
  public static void sendHandlerMessage(int what, Object obj) {
    // Calls arriving while no handler is installed are dropped.
    if (null == handler) return;
    Message msg = handler.obtainMessage(what, obj);
    handler.sendMessage(msg);
  }
  @SuppressLint("HandlerLeak") private void initHandler() {
    // One Handler object is stored in both fields; it is created on the main thread in onCreate,
    // so handleMessage runs there.
    handler = ownHandler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_SEND_REQUEST:
            // Skips the dialog once the activity is finishing, since its window is going away.
            if (!LeanTestActivity.this.isFinishing()) {
              showProgressDialog(getString(R.string.sendpost));
            }
            LogUtil.log("=MSG_SEND_REQUEST=");
            break;
          // request succeeded
          case 10003:
            dismissProgressDialog();
            // MainActivity opens for a normal code; getCodeAnother runs instead for a
            // non-normal code.
            if (isSuccessCodeNomal()) {
              intent2Activity(MainActivity.class);
            } else {
              getCodeAnother(LeanTestActivity.this);
            }
            break;
          case MSG_REQ_FAIL:
            dismissProgressDialog();
            // msg.obj holds the failure code but is not used; the toast shows DataHandle's
            // message.
            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
            LogUtil.log("=MSG_REQ_FAIL=");
            break;

          case MSG_REQ_TIMEOUT:
            dismissProgressDialog();
            LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
            LogUtil.log("=MSG_REQ_TIMEOUT=");
            break;

          case MSG_NETWORK_CONNECT:
            // Toasts only on a change from disconnected to connected.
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
  @Override public void onReqSuc(int code) {
    // The response code becomes msg.what, so 10003 reaches the success case.
    sendHandlerMessage(code, null);
  }
  @Override public void onReqFail(int code) {
    sendHandlerMessage(MSG_REQ_FAIL, code);
  }
  @Override public void sendReq() {
    sendHandlerMessage(MSG_SEND_REQUEST, null);
  }
  @Override public void onFailure(Call call) {
    // Any okhttp failure is shown to the user as a timeout.
    sendHandlerMessage(MSG_REQ_TIMEOUT, null);
  }
  @Override protected void onDestroy() {
    handler = release(handler, ownHandler);
    super.onDestroy();
  }
  /**
   * Four title bar views are routed here, but only the left icon has an action; the others reach
   * default.
   */
  @OnClick({R.id.titlebar_iv_left, R.id.titlebar_tv, R.id.titlebar_iv_right, R.id.titlebar_tv_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.titlebar_iv_left:
        finish();
        break;
      default:
        break;
    }
  }
}
