/*
 * Resets a password in three steps on one screen. Tapping send posts the phone number with
 * "FIND_PASSWORD", and on success stores the returned user and starts a 60-second countdown on the
 * send button. Its label doubles as the cooldown flag. Tapping next posts the code, and only on
 * success swaps the first panel for the second. Tapping edit posts both passwords, and on success
 * clears the stored user and closes the screen. Each request reports through its own
 * CommonObserver, so the four callback overrides at the end do nothing.
 */
package cn.cydevex.bbm.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import okhttp3.Call;

public class ForgotPsdActivity extends BaseActivity {
    //UI-----------------------------------------------------------

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_frist)
    LinearLayout llFrist;
    @BindView(R.id.ll_than)
    LinearLayout llThan;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_psd1)
    EditText etPsd1;
    @BindView(R.id.et_psd2)
    EditText etPsd2;
    //  其他-----------------------------------------------------------
    private Unbinder unbinder;
    /**
     * One timer per activity, shared by getCode and onDestroy: 60000 ms total with a tick every
     * 500 ms.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 500) {
        //第一个参数，表示总时间，第二个是表示间隔时间，都是以毫秒为单位
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows "59 秒"; ticking every half second
            // keeps the shown second from lagging by more than half a second.
            tvSend.setText(String.valueOf(millisUntilFinished / 1000).concat(" 秒"));
        }

        @Override
        public void onFinish() {
            // Restoring the exact label "获取验证码" is what lets getCode send again; the layout's
            // initial text must match it too, or the first request is refused.
            tvSend.setBackground(getResources().getDrawable(R.drawable.stoken_black_bg_app));
            tvSend.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_psd);
        // Binding must come before the next two lines, which use the bound panel fields.
        unbinder = ButterKnife.bind(this);
        // The screen always starts on the phone-and-code panel; the password panel appears only
        // after nextEdit succeeds.
        llFrist.setVisibility(View.VISIBLE);
        llThan.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields, so the timer is cancelled here to stop later
        // ticks from writing to tvSend.
        unbinder.unbind();
        timer.cancel();
        super.onDestroy();
    }

    //点击事件----------------------------------------------------------
    @OnClick({R.id.img_back, R.id.tv_edit, R.id.tv_next, R.id.tv_send})
    public void onViewClicked(View view) {

        // Each branch reads and trims its own input fields before calling, so leading or trailing
        // spaces never reach the server.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                nextEdit(etCode.getText().toString().trim());
                break;
            case R.id.tv_edit:
                editPsd(etPsd1.getText().toString().trim(), etPsd2.getText().toString().trim());
                break;
            case R.id.tv_send:
                getCode(etNum.getText().toString().trim());
                //获倒计时验证码
                break;
        }

    }

    //方法，连接
    private void getCode(String phone) {
        // The button label is the cooldown gate: any text other than "获取验证码", such as "42 秒",
        // means a countdown is running.
        if (!tvSend.getText().toString().trim().equals("获取验证码")) {
            // Shows the current label plus "后重试", for example "42 秒后重试", and sends nothing.
            LayoutUtil.toast(tvSend.getText().toString().concat("后重试"));
            return;
        }
        // The phone is sent as typed after trimming, even when empty; the second argument names
        // the code's purpose.
        RxHttpUtils.createApi(ApiService.class).getPSDcode(phone, "FIND_PASSWORD")
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<LoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toasty(errorMsg, 3);
                    }

                    @Override
                    protected void onSuccess(LoginBean result) {
                        // Only a success code stores the returned user, greys the button and
                        // starts the cooldown; any other code shows the server message and leaves
                        // the button usable.
                        if (isSuccessCode(result.getCode())) {
                            LayoutUtil.toasty(result.getMessage(), 1);
                            UserInfoKeeper.setCurrentUser(result);
                            tvSend.setBackground(getResources().getDrawable(R.drawable.stoken_bg_gray));
                            // Cancelling first drops any running countdown, so start runs one
                            // fresh 60-second count.
                            timer.cancel();
                            timer.start();
                        } else
                            LayoutUtil.toasty(result.getMessage(), 3);
                    }
                });

    }

    //方法，连接
    private void nextEdit(String code) {
        // Only the code is sent; the phone number is not resent with it.
        RxHttpUtils.createApi(ApiService.class).codeLogin(code)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<LoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toasty(errorMsg, 3);
                    }

                    @Override
                    protected void onSuccess(LoginBean result) {
                        // A failed check keeps the first panel visible, so the user can correct
                        // the code and tap next again.
                        if (isSuccessCode(result.getCode())) {
                            UserInfoKeeper.setCurrentUser(result);
                            llFrist.setVisibility(View.GONE);
                            llThan.setVisibility(View.VISIBLE);
                        } else
                            LayoutUtil.toasty(result.getMessage(), 3);
                    }
                });

    }

    //方法，连接，更改密码
    private void editPsd(String psd1, String psd2) {
        // Either field empty returns silently with no message; the two values are not compared
        // here, both go to the server.
        if (psd1.isEmpty() || psd2.isEmpty()) return;
        RxHttpUtils.createApi(ApiService.class).changePsd(psd1, psd2)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toasty(errorMsg, 3);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean result) {
                        // On success the stored user is cleared before finish, so no user from the
                        // reset steps stays stored.
                        if (isSuccessCode(result.getCode())) {
                            LayoutUtil.toasty(result.getMessage(), 1);
                            UserInfoKeeper.clearCurrentUser();
                            finish();
                        } else
                            LayoutUtil.toasty(result.getMessage(), 3);
                    }
                });

    }

    //http回调
    @Override
    public void sendReq() {

    }

    /**
     * These callback overrides are empty; this screen's results are handled in the CommonObserver
     * callbacks above.
     */
    @Override
    public void onReqSuc(int messageType) {

    }

    @Override
    public void onReqFail(int type) {

    }

    @Override
    public void onFailure(Call call) {

    }
}
