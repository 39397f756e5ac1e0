/*
 * Collects the old, new and confirmation passwords and submits them through
 * MyRequestUtil.UpdatePwd. The activity passes itself, so the request reports back through
 * sendReq, onReqSuc, onReqFail and onFailure. Each of these posts to the static Handler installed
 * in onCreate. That Handler shows the progress dialog, toasts the server message, and finishes the
 * screen when the update succeeds with a normal code. onDestroy passes the handler to release.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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

import okhttp3.Call;

public class ChangePwdActivity extends BaseActivity {
  /**
   * Static so sendHandlerMessage can post to it; ownHandler keeps this instance's own handler
   * because a later onCreate may overwrite the static one.
   */
  private static Handler handler;
  private Handler ownHandler;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.et_pwd) EditText etPwd;
  @BindView(R.id.et_newpassword) EditText etNewpassword;
  @BindView(R.id.et_confirmpassword) EditText etConfirmpassword;
  @BindView(R.id.btnChange) Button btnChange;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_pwd);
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

  }
  @OnClick({ R.id.btnChange })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnChange:
        // The texts are passed exactly as typed, empty ones included.
        String oldpwd = etPwd.getText().toString();
        String newpwd = etNewpassword.getText().toString();
        String confpwd = etConfirmpassword.getText().toString();
        // Passing this activity as the callback makes the progress and result messages come back
        // to this screen's handler.
        MyRequestUtil.getIns().UpdatePwd(oldpwd, newpwd, confpwd, ChangePwdActivity.this);
        break;
    }
  }
  public static void sendHandlerMessage(int what, Object obj) {
    // Calls while no handler is installed are ignored.
    if (null == handler) return;
    Message msg = handler.obtainMessage(what, obj);
    handler.sendMessage(msg);
  }

  @SuppressLint("HandlerLeak") private void initHandler() {
    handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_SEND_REQUEST:
            // No dialog is opened for a finishing activity, whose window is going away.
            if (!ChangePwdActivity.this.isFinishing()){
              showProgressDialog(getString(R.string.sendpost));
            }
            LogUtil.log("=MSG_SEND_REQUEST=");
            break;
          // password change request succeeded
          case Constant.HTTP_TYPE.UPDATEPASSWORD:
            // A normal code toasts the server message and closes the screen, while any other code
            // goes to getCodeAnother; the dialog is dismissed on both paths.
            if (isSuccessCodeNomal()) {
              LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
              finish();
            } else {
              getCodeAnother(ChangePwdActivity.this);
            }
            dismissProgressDialog();
            break;

          case MSG_REQ_FAIL:
            dismissProgressDialog();
            // The failure code carried in msg.obj is not read; the message text comes from
            // DataHandle.
            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
            LogUtil.log("=MSG_REQ_FAIL=");
            break;

          case MSG_REQ_TIMEOUT:
            dismissProgressDialog();
            LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
            LogUtil.log("=MSG_REQ_TIMEOUT=");
            break;

          case MSG_NETWORK_CONNECT:
            // Toasts only when the flag changes from disconnected to connected.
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
  @Override public void onReqSuc(int code) {
    // The response code becomes msg.what, so UPDATEPASSWORD reaches the success case, and codes
    // matching no case do nothing.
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

  @Override protected void onDestroy() {
    // The static field takes whatever release returns for the shared and own handler.
    handler = release(handler, ownHandler);
    super.onDestroy();
  }
}
