/*
 * Launcher screen that prefills stored credentials; login validates them, saves them and starts
 * the request through MyRequestUtil with this activity as the callback. sendReq, onReqSuc,
 * onReqFail and onFailure only post messages to a static Handler, so all UI work runs in
 * handleMessage on the main thread. That work is showing the progress dialog, then either
 * recording the sign-in and opening a fresh MainActivity task, or logging out. The handler is
 * installed in onCreate and released in onDestroy; while none is installed, sendHandlerMessage
 * drops its messages.
 */
package cn.cydevex.bbm.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.DeviceInfoUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.button.SuperButton;
import cn.cydevex.mlibrary.util.AppUtils;
import okhttp3.Call;

/**
 * The launcher: signs in with username and password (remembered when asked), or by itself on
 * start when automatic login is on, then opens MainActivity.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Static so sendHandlerMessage can post without a reference to the activity. loginHandler
     * remembers which handler this instance installed, and is passed to release in onDestroy.
     */
    private static Handler handler;
    private Handler loginHandler;
    @BindView(R.id.llParent) FrameLayout llParent;
    @BindView(R.id.fllogoview) FrameLayout fllogoview;
    @BindView(R.id.username) AutoCompleteTextView username;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.sign_in_button) SuperButton signInButton;
    @BindView(R.id.ll_loginview) LinearLayout llLoginview;
    @BindView(R.id.login_form) LinearLayout loginForm;
    @BindView(R.id.cbRember) AppCompatCheckBox cbRember;
    @BindView(R.id.llVisitor) LinearLayout llVisitor;
    @BindView(R.id.version) TextView version;
    @BindView(R.id.copyright) TextView copyright;
    @BindView(R.id.tv_forgot) TextView tvForgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must run before the automatic login below, so the handler exists when the request
        // callbacks start posting.
        initHandler();
        version.setText("V" + AppUtils.getAppVersionName(this));
        String name = getMspstring("username_");
        String pwd = getMspstring("password_");
        // The dropdown offers the one stored name as a suggestion.
        username.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, new String[]{name}));
        username.setText(name);
        password.setText(pwd);
        cbRember.setChecked(!StringUtil.isStringEmpty(pwd));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Automatic login only on a start from the launcher, not when a logout opens this screen.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && getMspBoolean("autologin_")
                && !StringUtil.isStringEmpty(name) && !StringUtil.isStringEmpty(pwd)) {
            // Both stored values must be non-empty, which for the password means remember was
            // checked at the last login.
            login();
        }
    }

    void login() {
        String name = username.getText().toString().trim();
        String pwd = password.getText().toString();
        if (StringUtil.isStringEmpty(name)) {
            LayoutUtil.toasty("请输入用户名", 5);
            return;
        }
        if (StringUtil.isStringEmpty(pwd)) {
            LayoutUtil.toasty("请输入密码", 5);
            return;
        }
        // Saved before the result arrives, so a failed login still keeps the typed name.
        putMspstring("username_", name);
        putMspstring("password_", cbRember.isChecked() ? pwd : "");
        // The outcome comes back through sendReq, onReqSuc, onReqFail and onFailure on this
        // activity.
        MyRequestUtil.getIns().Login(name, pwd, this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot:
                intent2Activity(ForgotPsdActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the sign-in to the "bbmUser" log that LoginHisActivity lists.
     */
    private void logSignIn(LoginBean bean) {
        // One record per successful sign-in, with the user's name and id, device model, OS release
        // and SDK level, device id and app version.
        AVObject obj = new AVObject("bbmUser");
        obj.put("Name", bean.getData().getName());
        obj.put("DeviceType", Build.MODEL);
        obj.put("DeviceVer", Build.VERSION.RELEASE);
        obj.put("DeviceSDK", String.valueOf(Build.VERSION.SDK_INT));
        obj.put("IMEI", DeviceInfoUtil.getDeviceId());
        obj.put("Version", AppUtils.getAppVersionName(this));
        obj.put("PID", bean.getData().getId());
        // No callback is passed, so the outcome of the save does not affect the login flow.
        obj.saveInBackground();
    }

    public static void sendHandlerMessage(int what, Object obj) {
        // The static handler is null while no LoginActivity is alive, and the message is then
        // dropped.
        if (null == handler) return;
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        // Skips the dialog for an activity that is already on its way out.
                        if (!LoginActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        break;
                    case Constant.HTTP_TYPE.LOGIN:
                        dismissProgressDialog();
                        LoginBean bean = DataHandle.getIns().getLoginBean();
                        // Besides the base success check, the bean and its data must be present,
                        // because logSignIn reads the data's name and id.
                        if (isSuccessCodeNomal() && bean != null && bean.getData() != null) {
                            logSignIn(bean);
                            // A new home for this sign-in: the home is single-task, so one left from an
                            // earlier user (switch account) would come back with that user's data.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        } else {
                            // A failed login clears the current user before getCodeAnother handles
                            // the response.
                            UserInfoKeeper.logout();
                            getCodeAnother(LoginActivity.this);
                        }
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        UserInfoKeeper.logout();
                        // The text shown comes from DataHandle; the code carried in msg.obj by
                        // onReqFail is not read here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onReqSuc(int code) {
        // The response type itself becomes the message's what, which is how a login result reaches
        // the LOGIN case.
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int code) {
        // The failing code travels as the message's obj.
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        // Stores release's result into the static handler, passing along the instance this
        // activity installed.
        handler = release(handler, loginHandler);
        super.onDestroy();
    }
}
