package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.SettingAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.SettingItem;
import cn.cydevex.bbm.bean.UserDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.util.HintTextActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.CommonDialogFragment;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.mlibrary.util.AppUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.beta.Beta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 设置界面
 */
public class SettingActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Rows are added in initView in a fixed order, and the click switch there picks the action by
     * row index, so reordering the rows means changing the cases too.
     */
    List<SettingItem> settingItemList = new ArrayList<>();
    SettingAdapter settingAdapter;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Static so that sendHandlerMessage can reach it without an instance; initHandler points it at
     * this activity's handler, and onDestroy replaces it with whatever release returns.
     */
    private static Handler handler;
    /**
     * Holds this instance's own handler so that onDestroy can pass it to release alongside the
     * shared static one.
     */
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initToolbar and initView, because both dereference the bound
        // views, which stay null until bind runs.
        ButterKnife.bind(this);
        initToolbar();
        // The handler is set up before the list and click listeners exist, so requests started
        // from this screen find a handler to post to.
        initHandler();
        initView();
        toContentActivity();
    }

    @Override
    protected void onDestroy() {
        // Both the static handler and this instance's handler go to release, and the result
        // becomes the new static value; this happens before super.onDestroy.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The listener is this activity, whose onMenuItemClick returns false for every item.
        toolbar.setOnMenuItemClickListener(this);
    }

    //初始化视图
    private void initView() {
        settingItemList.add(new SettingItem(R.mipmap.ic_pwd, "修改密码", null, R.mipmap.ic_chevron_right_grey600_24dp));
        // Only the update row has secondary text, the current app version name; the other rows
        // pass null.
        settingItemList.add(new SettingItem(R.mipmap.ic_checkupdate, "检查更新", AppUtils.getAppVersionName(this), R.mipmap.ic_chevron_right_grey600_24dp));
        settingItemList.add(new SettingItem(R.mipmap.ic_push, "消息推送", null, R.mipmap.ic_chevron_right_grey600_24dp));
        settingItemList.add(new SettingItem(R.mipmap.ic_feedback, "反馈", null, R.mipmap.ic_chevron_right_grey600_24dp));
        settingItemList.add(new SettingItem(R.mipmap.ic_identity, "自动登录", null, R.mipmap.ic_chevron_right_grey600_24dp));
        settingItemList.add(new SettingItem(R.mipmap.ic_about, "关于", null, R.mipmap.ic_chevron_right_grey600_24dp));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSetting.setLayoutManager(layoutManager);
        settingAdapter = new SettingAdapter(R.layout.item_setting, settingItemList);
        // Positions 0 to 5 match the six rows added above one-to-one; the switch has no default,
        // so any other position does nothing.
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        //修改密码
                        intent2Activity(ChangePwdActivity.class);
                        break;
                    case 1:
                        //检查更新
                        Beta.checkUpgrade(true, false);
                        break;
                    case 2:
                        //消息推送
                        intent2Activity(PushSetActivity.class);
                        break;
                    case 3:
                        //反馈
                        LayoutUtil.toasty("敬请期待", 5);
                        break;
                    case 4:
                        //自动登录
                        intent2Activity(AutoLoginActivity.class);
                        break;
                    case 5:
                        //about
                        intent2Activity(About2Activity.class);
                        break;
                }
            }
        });
        rvSetting.setAdapter(settingAdapter);
    }

    /*
     * 生日提示
     */
    public void BirthdayHint() {

        // Requests the detail for the logged-in user's id, so UserInfoKeeper must hold a current
        // user with data; otherwise the call chain throws before any request is sent.
        RxHttpUtils.createApi(ApiService.class).UserDetail(UserInfoKeeper.getCurrentUser().getData().getId())
                .compose(Transformer.<UserDetailBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<UserDetailBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(UserDetailBean beanR1) {

                        // This pattern must fit both the entry date from the response and the
                        // string form of StringUtil.getNowDate(); a parse failure of either is
                        // caught below and no dialog is shown.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        String entryDateStr = beanR1.getData().getEntryDate();//入职日期
                        String date = StringUtil.getNowDate().toString(); //当前日期
                        try {
                            Date entryDate = sdf.parse(entryDateStr);

                            Calendar ca = Calendar.getInstance();
                            ca.setTime(entryDate);
                            // Calendar.MONTH counts from zero, so month index 2 becomes 3 and is
                            // padded to "03"; day 7 likewise becomes "07".
                            int xmonth = ca.get(Calendar.MONTH) + 1;
                            String xmonthstr;
                            if (xmonth < 10) {
                                xmonthstr = "0" + xmonth;
                            } else {
                                xmonthstr = xmonth + "";
                            }
                            int nday = ca.get(Calendar.DAY_OF_MONTH);
                            String ndaystr;
                            if (nday < 10) {
                                ndaystr = "0" + nday;
                            } else {
                                ndaystr = nday + "";
                            }

                            Date nowDate = sdf.parse(date); //当前日期
                            Calendar ca1 = Calendar.getInstance();
                            ca1.setTime(nowDate);
                            int xmonth1 = ca1.get(Calendar.MONTH) + 1;
                            String xmonthstr1;
                            if (xmonth1 < 10) {
                                xmonthstr1 = "0" + xmonth1;
                            } else {
                                xmonthstr1 = xmonth1 + "";
                            }
                            int nday1 = ca1.get(Calendar.DAY_OF_MONTH);
                            String ndaystr1;
                            if (nday1 < 10) {
                                ndaystr1 = "0" + nday1;
                            } else {
                                ndaystr1 = nday1 + "";
                            }
                            // The day count runs from the entry date to today; the message then
                            // embeds the user's name, the raw entry date string, the enterprise
                            // name and this count.
                            int days = StringUtil.differentDaysByMillisecond(entryDate, nowDate);//相差
                            String message = "尊敬的" + beanR1.getData().getName() + "，您好！\n" + entryDateStr + "您加入" + beanR1.getData().getEnterprise().getName() + "大家庭，\n这是您加入公司的第" + days + "天，在这个值得纪念的日子里，我们真诚地感谢您对公司的热爱与付出，未来让我们继续风雨同路，共创辉煌！";
                            // The cancel callback is empty, so closing the dialog triggers nothing
                            // further.
                            DialogFragmentHelper.showBirthdayDialog(SettingActivity.this, getSupportFragmentManager(), message, new CommonDialogFragment.OnDialogCancelListener() {
                                @Override
                                public void onCancel() {
                                    //取消
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //发送handler通知，一般是子线程中发送消息，在主线程中进行消息处理
    public static void sendHandlerMessage(int key, Object value) {
        // While the static handler is null, messages are dropped without error.
        if (null == handler) return;
        // key becomes the message's what and value its obj.
        Message msg = handler.obtainMessage(key, value);
        handler.sendMessage(msg);
    }

    //消息处理
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Both fields get the same instance; the no-argument Handler is tied to the looper of the
        // thread running initHandler, which is onCreate's thread.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQ_FAIL:// 请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_SEND_REQUEST://发送请求中
                        // The progress dialog is shown only while the activity is not finishing,
                        // so it never goes up on a closing window.
                        if (!isFinishing())// 发送中
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT:// 请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT://网络畅通
                        // The flag is flipped and the toast shown only when the stored state was
                        // disconnected, so repeated connect messages toast once per
                        // disconnect-then-connect cycle.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT://网络断开
                        // A disconnect only clears the flag and shows nothing.
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;
                    case Constant.HTTP_TYPE.LOGOUT:  //退出登录成功
                        dismissProgressDialog();
                        // MainActivity is started in both branches; on a normal success code the
                        // stored user is logged out and LoginActivity is started after it, and any
                        // other code goes to getCodeAnother.
                        intent2Activity(MainActivity.class);
                        if (isSuccessCodeNomal()) {
                            UserInfoKeeper.logout();
                            intent2Activity(LoginActivity.class);
                        } else {
                            getCodeAnother(SettingActivity.this);
                        }
                        break;
                }
                // The superclass handler runs for every message, including those whose what
                // matches no case.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 处理受到的数据
     *
     * @param code
     */
    @Override
    public void onReqSuc(final int code) {
        // The success code itself becomes the message's what, so only codes that match a case in
        // the handler, such as LOGOUT, have any effect.
        sendHandlerMessage(code, null);
    }

    /**
     * 请求失败
     *
     * @param code
     */
    @Override
    public void onReqFail(int code) {
        // The failure code travels as obj, but the MSG_REQ_FAIL case takes its toast text from
        // DataHandle instead.
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    /**
     * 请求发送中
     */
    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    /**
     * 请求超时
     */
    @Override
    public void onFailure(Call call) {
        // Any failure reported with a Call is shown to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    long waitTime = 2000;
    long touchTime = 0;
    @OnClick({R.id.btn_logout, R.id.copyright})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // This only sends the logout request with this activity as callback; the follow-up
                // runs in the handler's LOGOUT case.
                MyRequestUtil.getIns().Logout(this);
                break;
            case R.id.copyright:
                long currentTime = System.currentTimeMillis();
                // If the first tap comes at time t, it stores t; a tap at t+1500 opens the
                // password dialog, while one at t+2500 only restarts the window. touchTime is not
                // reset after the dialog opens, so another quick tap opens it again.
                if ((currentTime - touchTime) >= waitTime) {
                    touchTime = currentTime;
                } else {
                    DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "请输入管理密码", "", "管理员调试使用", new IDialogResultListener<String>() {
                        @Override
                        public void onDataResult(String result) {
                            // Only an exact, case-sensitive match with this fixed literal opens
                            // LoginHisActivity; any other input, empty included, shows an error
                            // toast.
                            if ("ADMIN_PASSWORD_PLACEHOLDER".equals(result)) {
                                intent2Activity(LoginHisActivity.class);
                            } else {
                                LayoutUtil.toast("密码错误");
                            }
                        }
                    }, true);
                }
                break;
        }
    }

    //跳转到文本内容
    private void toContentActivity() {
        findViewById(R.id.tv_ys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, HintTextActivity.class);
                // Both links open the same HintTextActivity and differ only in the "type" extra: 1
                // for tv_ys and 2 for tv_xy.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, HintTextActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves every menu click unconsumed.
        return false;
    }
}
