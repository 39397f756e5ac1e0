/*
 * Shows an about screen with a header image and version labels. It offers two rows that launch
 * other apps by explicit component, falling back to an app-store prompt, and it hides an admin
 * entry behind a quick double tap on the version text and a password dialog. Network callbacks
 * from BaseActivity become messages on a static handler. That handler's handleMessage runs on the
 * main thread and shows progress dialogs, shows toasts, or updates the shared network flag in
 * DataHandle. initHandler has to run in onCreate before any callback, because sendHandlerMessage
 * silently drops messages while the static handler is null.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.bumptech.glide.Glide;

import java.util.Locale;

import okhttp3.Call;
import okio.ByteString;

/**
 * Bound by About2Activity_ViewBinding when ButterKnife.bind runs in onCreate.
 */
public class About2Activity extends BaseActivity {
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.about_header_img)
    ImageView aboutHeaderImg;
    @BindView(R.id.version_name_text)
    TextView versionNameText;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestScrollView;
    /**
     * Static so request callbacks can post without holding an instance. It is shared by every
     * instance of this activity.
     */
    private static Handler handler;
    /**
     * This instance's own handler, passed to release together with the static one in onDestroy.
     */
    private Handler ownHandler;
    /**
     * Window in milliseconds for the second tap on the version text. Taps at 10.0 s and 11.5 s
     * open the dialog; taps at 10.0 s and 12.0 s only restart the window.
     */
    long waitTime = 2000;
    /**
     * Time of the last tap that opened a window. It starts at 0, so the first tap only records its
     * time.
     */
    long touchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        setContentView(R.layout.activity_about2);
        // Binding has to follow setContentView so the views exist, and precede the Glide load and
        // the version labels, which use bound fields.
        ButterKnife.bind(this);
        initializeToolbar();
        initHandler();
        Glide.with(About2Activity.this)
                .load(R.mipmap.ic_aboutback)
                .into(aboutHeaderImg);

        // Reads the app's own package info. If that throws, both version labels are set to empty
        // text instead.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Formats with a fixed locale. For example, versionName 1.2 with versionCode 15 yields
            // a label containing "1.2" and "Build 15", which is shown in both text views.
            String appVerStr = String.format(Locale.CHINA, "版本：%s（Build %d）", info.versionName, info.versionCode);
            versionNameText.setText(appVerStr);
            tvVersion.setText(appVerStr);
        } catch (Exception e) {
            e.printStackTrace();
            versionNameText.setText("");
            tvVersion.setText("");
        }
    }

    /**
     * 发送Handler消息
     *
     * @param what Handler类型
     * @param obj  传递对象
     */
    public static void sendHandlerMessage(int what, Object obj) {
        // While handler is null, whether before initHandler or when release has left it null, the
        // message is dropped without error.
        if (handler == null) {
            return;
        }
        // obtainMessage takes a pooled Message carrying what and obj, and sendMessage queues it on
        // the looper the handler was created on.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);

    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that calls initHandler, here
        // the main thread from onCreate. Assigning both fields the same object gives onDestroy the
        // pair it passes to release.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST: // 发送请求
                        // Skips the progress dialog when the activity is finishing, so no dialog
                        // is opened on a closing screen. The log line still runs.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL: // 请求失败
                        dismissProgressDialog();
                        // The toast text comes from DataHandle's stored message, not from msg.obj,
                        // which carries the action id.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT: // 请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT: // 网络已连接
                        // Only a change from disconnected to connected sets the flag and shows a
                        // toast, so repeated connect messages stay silent.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT: // 网络断开连接
                        // A disconnect only clears the flag and shows nothing.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    default:
                        break;
                }
                // The base Handler is still called after each case, including the default one.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // release receives both the static handler and this instance's handler, and its result
        // replaces the static field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int actionId) {
        // The action id of a successful request is used as the message code itself. It triggers a
        // case only if it equals one of the MSG_ constants; otherwise the default branch ignores
        // it.
        sendHandlerMessage(actionId, null);
    }

    @Override
    public void onReqFail(int actionId) {
        // Failures use a fixed code and carry the action id as the message object.
        sendHandlerMessage(MSG_REQ_FAIL, actionId);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    /**
     * Any failure of an OkHttp call is reported to the user as a timeout.
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }


    /**
     * A single handler serves three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.rlAiorder, R.id.rlTuan, R.id.version_name_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlAiorder:
                try {
                    // Starts the other app's login activity by explicit component. If that app
                    // isn't installed, startActivity throws and the catch offers a store lookup
                    // for its package.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName("com.yg.aiorder", "com.yg.aiorder.ui.LoginActivity");
                    intent.setComponent(cn);
                    startActivity(intent);
                } catch (Exception e) {
                    // The positive choice opens that package's store page through goToMarket; the
                    // negative choice only dismisses the dialog.
                    DialogUtils.showHintDialog(About2Activity.this, "提示",
                            "未安装该应用，是否去应用市场查看？", (dialogInterface, i) -> goToMarket(About2Activity.this, "com.yg.aiorder"),
                            (dialogInterface, i) -> dialogInterface.dismiss());
                }
                break;
            // Same launch-or-store pattern for the second app and its package.
            case R.id.rlTuan:
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName("com.sl.aiyetuan", "com.sl.aiyetuan.view.Login.LoginActivity");
                    intent.setComponent(cn);
                    startActivity(intent);
                } catch (Exception e) {
                    DialogUtils.showHintDialog(About2Activity.this, "提示",
                            "未安装该应用，是否去应用市场查看？", (dialogInterface, i) -> goToMarket(About2Activity.this, "com.sl.aiyetuan"),
                            (dialogInterface, i) -> dialogInterface.dismiss());
                }
                break;
            case R.id.version_name_text:
                // A second tap within waitTime opens the admin password dialog
                long currentTime = System.currentTimeMillis();
                // A first tap, or a tap after the window has expired, only records its time.
                // Reaching the else branch needs two taps less than waitTime apart.
                if ((currentTime - touchTime) >= waitTime) {
                    touchTime = currentTime;
                } else {
                    DialogFragmentHelper.showInsertDialog(About2Activity.this
                            , getSupportFragmentManager(), "请输入管理密码", "", "管理员调试使用", new IDialogResultListener<String>() {
                                @Override
                                public void onDataResult(String data) {
                                    // Only the password's SHA-256 is kept in the app.
                                    if ("bb4528485fd2a592054099bf84c948f3933f2e7d74051e4505c39109f6f0aa10".equals(ByteString.encodeUtf8(data).sha256().hex())) {
                                        // A match opens LogHis2Activity; anything else only shows
                                        // an error toast.
                                        intent2Activity(LogHis2Activity.class);
                                    } else {
                                        LayoutUtil.toast("密码错误");
                                    }
                                }
                            }, true);
                }
                break;
        }
    }

    /**
     * Builds a market URI with the package name as its id parameter and starts a view intent for
     * it. If no store app can handle it, the ActivityNotFoundException is only printed, so the tap
     * has no visible effect.
     */
    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
