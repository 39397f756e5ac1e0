/*
 * Alternative login screen, prefilled from the stored username_ and password_ values. login
 * validates the input, saves it, and calls getLogin through RxHttpUtils with its own observer. On
 * a success code, the LoginBean goes to DataHandle and UserInfoKeeper before MainActivity opens
 * and this screen finishes; otherwise the server message is toasted. The BaseActivity request
 * callbacks are left empty because the observer handles the result.
 */
package cn.cydevex.bbm.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import okhttp3.Call;

/**
 * The second login layout, signing in through ApiService's login.
 */
public class Login2Activity extends BaseActivity {
    @BindView(R.id.username) AutoCompleteTextView username;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.sign_in_button) Button signInButton;
    @BindView(R.id.ll_loginview) LinearLayout llLoginview;
    @BindView(R.id.login_form) RelativeLayout loginForm;
    @BindView(R.id.cbRember) AppCompatCheckBox cbRember;
    @BindView(R.id.llVisitor) LinearLayout llVisitor;
    @BindView(R.id.rel) RelativeLayout rel;
    @BindView(R.id.ivLogo) ImageView ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);
        username.setText(getMspstring("username_"));
        password.setText(getMspstring("password_"));
        // Remember is shown as checked only if a password was stored; an unchecked login stores an
        // empty one.
        cbRember.setChecked(!StringUtil.isStringEmpty(getMspstring("password_")));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                login();
                break;
            default:
                break;
        }
    }

    void login() {
        // The name is trimmed and the password is not, so spaces in a password count.
        String name = username.getText().toString().trim();
        final String pwd = password.getText().toString();
        if (StringUtil.isStringEmpty(name) || StringUtil.isStringEmpty(pwd)) {
            LayoutUtil.toasty("请输入用户名和密码", 5);
            return;
        }
        // The credentials are stored before the request, so they stay saved even if the login then
        // fails.
        putMspstring("username_", name);
        // With remember unchecked, an empty string overwrites any previously remembered password.
        putMspstring("password_", cbRember.isChecked() ? pwd : "");
        RxHttpUtils.createApi(ApiService.class)
                .getLogin(name, pwd)
                .compose(Transformer.<LoginBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<LoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(LoginBean bean) {
                        // A response can arrive without error yet carry a failure code; that case
                        // shows the bean's own message.
                        if (isSuccessCode(bean.getCode())) {
                            DataHandle.getIns().setLoginBean(bean);
                            UserInfoKeeper.setCurrentUser(bean);
                            intent2Activity(MainActivity.class);
                            // Finishing keeps back from MainActivity from returning to this
                            // screen.
                            finish();
                        } else {
                            LayoutUtil.toasty(bean.getMessage(), 5);
                        }
                    }
                });
    }

    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int messageType) {
    }

    @Override
    public void onReqFail(int messageType) {
    }

    @Override
    public void onFailure(Call call) {
    }
}
