/*
 * Shows and stores an auto-login preference, and relays network request callbacks to the UI
 * thread. onCreate binds the views, sets up the toolbar, installs a Handler and then syncs the
 * switch with the stored credentials and the autologin_ flag. The request callbacks sendReq,
 * onReqSuc, onReqFail and onFailure post through the static sendHandlerMessage to that Handler.
 * The Handler shows or dismisses the progress dialog, opens MainActivity or toasts errors, and
 * onDestroy hands it to release.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import cn.cydevex.bbm.util.MySharedPreferences;
import cn.cydevex.bbm.util.StringUtil;

import okhttp3.Call;

public class AutoLoginActivity extends BaseActivity {
  /**
   * Static so that sendHandlerMessage, itself static, can post to it; a later onCreate of another
   * instance overwrites it.
   */
  private static Handler handler;
  /**
   * The handler this instance created, kept because the static field may by then hold another
   * instance's handler.
   */
  private Handler ownHandler;
  String usename = "";
  String usepwd = "";
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tvAuto) TextView tvAuto;
  @BindView(R.id.switchAuto) Switch switchAuto;
  @BindView(R.id.ll_autologin) LinearLayout llAutologin;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auto_login);
    ButterKnife.bind(this);
    initToolbar();
    initHandler();
    initView();
  }

  private void initToolbar() {
    toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private void initView() {
    usename = MySharedPreferences.getIns().getString("username_", "");
    usepwd = MySharedPreferences.getIns().getString("password_", "");

    // A missing credential forces the stored autologin_ flag to false as well as the switch. For
    // example, a saved username with an empty password turns off a previously enabled auto-login.
    if (StringUtil.isStringEmpty(usename) || StringUtil.isStringEmpty(usepwd)) {
      putMspBoolean("autologin_", false);
      switchAuto.setChecked(false);
    } else {
      if (getMspBoolean("autologin_")) {
        switchAuto.setChecked(true);
      } else {
        switchAuto.setChecked(false);
      }
    }
  }

  @OnClick(R.id.switchAuto)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.switchAuto:
        // A Switch toggles itself before click listeners run, so isChecked is already the new
        // state the user chose.
        if (switchAuto.isChecked()) {
          String storedName = MySharedPreferences.getIns().getString("username_", "");
          // The stored username and password are tested; when either is empty, switching on is
          // refused and the switch is reverted.
          if (StringUtil.isStringEmpty(storedName)
              || StringUtil.isStringEmpty(MySharedPreferences.getIns().getString("password_", ""))) {
            LayoutUtil.Snaketoast(switchAuto,
                "\u82e5\u8981\u5f00\u542f\u81ea\u52a8\u767b\u5f55\u529f\u80fd\uff0c\u8bf7\u5148\u5728\u767b\u5f55\u754c\u9762\u9009\u62e9\u2018\u8bb0\u4f4f\u5bc6\u7801\u2019");
            switchAuto.setChecked(false);
          } else {
            putMspBoolean("autologin_", true);
          }
        } else {
          putMspBoolean("autologin_", false);
        }
        break;
      default:
        break;
    }
  }

  public static void sendHandlerMessage(int what, Object obj) {
    // Messages sent while no handler is installed are dropped without error.
    if (null == handler) return;
    Message msg = handler.obtainMessage(what, obj);
    handler.sendMessage(msg);
  }

  @SuppressLint("HandlerLeak") private void initHandler() {
    // Created on the main thread during onCreate, so handleMessage runs there whichever thread the
    // request callbacks use.
    handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_SEND_REQUEST:
            // No dialog is shown for a finishing activity, whose window is going away.
            if (!AutoLoginActivity.this.isFinishing()) {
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
              getCodeAnother(AutoLoginActivity.this);
            }
            break;

          case MSG_REQ_FAIL:
            dismissProgressDialog();
            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
            LogUtil.log("=MSG_REQ_FAIL=");
            break;

          case MSG_REQ_TIMEOUT:
            dismissProgressDialog();
            LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
            LogUtil.log("=MSG_REQ_TIMEOUT=");
            break;

          case MSG_NETWORK_CONNECT:
            // The toast appears only on a change from disconnected to connected; repeated connect
            // messages find the flag already true.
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
    ownHandler = handler;
  }

  @Override protected void onDestroy() {
    // The value release returns is stored back into the static field; both the shared handler and
    // this instance's own are passed in.
    handler = release(handler, ownHandler);
    super.onDestroy();
  }
  @Override public void onReqSuc(int code) {
    // The response code itself becomes msg.what, so it selects the handler case. For example,
    // 10003 reaches the success branch, and a code matching no case falls to default and does
    // nothing.
    sendHandlerMessage(code, null);
  }

  @Override public void onReqFail(int code) {
    sendHandlerMessage(MSG_REQ_FAIL, code);
  }
  @Override public void sendReq() {
    sendHandlerMessage(MSG_SEND_REQUEST, null);
  }

  @Override public void onFailure(Call call) {
    sendHandlerMessage(MSG_REQ_TIMEOUT, null);
  }
}
