/*
 * Personal-center screen: it shows the current user's name, the app version and the avatar, and
 * opens related screens when its rows are tapped. Network results arrive as messages. The request
 * callbacks call sendHandlerMessage, which posts to the static handler built in initHandler, so
 * every outcome runs in handleMessage, from the progress dialog to the logout navigation. onCreate
 * must call initHandler before anything sends, and onDestroy passes the handler to release.
 * Because the field is static, sendHandlerMessage reaches whichever instance assigned it last.
 */
package cn.cydevex.bbm.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.ui.plan.MyTaskListActivity;
import cn.cydevex.bbm.ui.system.SettingActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import okhttp3.Call;

public class MyCenterActivity extends BaseActivity {
    private View view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.sgLocation)
    SetGroup sgLocation;
    @BindView(R.id.sgMyEvent)
    SetGroup sgMyEvent;
    @BindView(R.id.sgTimeLine)
    SetGroup sgTimeLine;
    @BindView(R.id.sgSet)
    SetGroup sgSet;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Shared by all instances and by the static sendHandlerMessage; while it is null, posted
     * messages are dropped.
     */
    private static Handler handler;
    /**
     * Keeps the handler this instance created, so onDestroy can pass both it and the shared field
     * to release.
     */
    private Handler ownHandler;
    Context context;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);
        ButterKnife.bind(this);
        context = this;
        initHandler();
        initToolbar();
        initView();
        initData();
    }

    private void initData() {
        try {
            // The name is set first; if the current-user lookup throws, the version lookup is
            // skipped and the catch blanks the version text.
            tvName.setText(UserInfoKeeper.getCurrentUser().getData().getName());
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // For example, versionName "1.2" and versionCode 5 give "版本：1.2（Build 5）";
            // Locale.CHINA fixes how the number is formatted.
            tvVersion.setText(String.format(Locale.CHINA, "版本：%s（Build %d）", versionName, versionCode));
        } catch (Exception e) {
            e.printStackTrace();
            tvVersion.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Read on every resume, not once in onCreate; with no logged-in user the avatar is
            // left as it is.
            final LoginBean loginBean = UserInfoKeeper.getCurrentUser();
            if (loginBean == null) {
                return;
            }
            // The load runs 100 ms later through the shared handler; Glide shows the headimg
            // drawable if the photo fails to load, and any exception in this block is ignored.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(loginBean.getData().getPhotoAbs()).error(R.mipmap.headimg).into(ivHead);
                }
            }, 100);
        } catch (Exception e) {

        }
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle("个人中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds a message whose what field selects the case in handleMessage and whose obj is the
     * payload, then queues it.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null)
            return;
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created without a Looper argument, so it binds to the thread running onCreate, the main
        // thread, and may update views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case MSG_SEND_REQUEST:
                        // request sent, show the progress dialog
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        // request failed
                        dismissProgressDialog();
                        // The obj carrying the failure code is not read; the toast text comes from
                        // the message stored in DataHandle.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        // request timed out
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case Constant.HTTP_TYPE.UPDATEUSERINFOREAD:
                        // request succeeded; re-check the user if the code is not normal
                        if (!isSuccessCodeNomal()) {
                            getCodeAnother(MyCenterActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // Only the flag changes; unlike the reconnect case, no toast is shown.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            // network disconnected
                            DataHandle.getIns().setNetworkConnect(false);
                        }

                        break;
                    case MSG_NETWORK_CONNECT:
                        // Toasts only on the change from disconnected to connected, so repeated
                        // connect messages stay silent.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }

                        break;
                    case Constant.HTTP_TYPE.LOGOUT:
                        // logout response
                        dismissProgressDialog();
                        // MainActivity is opened on both outcomes; on success the stored user is
                        // cleared before LoginActivity is opened on top.
                        intent2Activity(MainActivity.class);
                        if (isSuccessCodeNomal()) {
                            UserInfoKeeper.logout();
                            intent2Activity(LoginActivity.class);
                        } else {
                            getCodeAnother(MyCenterActivity.this);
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

    @Override
    protected void onDestroy() {
        // Passes the shared field together with the handler this instance created; the returned
        // value becomes the new shared handler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int code) {
        // The response code itself becomes the message type, which matches the HTTP_TYPE cases in
        // handleMessage.
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int code) {
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // The call is not inspected; every failure reported here is shown as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    private void initView() {
    }

    /**
     * The listeners are attached by MyCenterActivity_ViewBinding, and all of them land here;
     * ivHead, tvName and tvdesc share one destination.
     */
    @OnClick({R.id.ivHead, R.id.tvName, R.id.tvdesc, R.id.sgLocation, R.id.sgTimeLine, R.id.sgMyEvent, R.id.sgSet, R.id.sgMyTask, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
            case R.id.tvName:
            case R.id.tvdesc:
                intent2Activity(UserInfoActivity.class);

                break;
            case R.id.sgLocation:
                intent = new Intent(context, LocationListActivity.class);
                intent.putExtra("isMine", true);
                startActivity(intent);
                break;
            case R.id.sgMyTask:
                intent = new Intent(context, MyTaskListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.sgTimeLine:
                intent = new Intent(context, WorkerDetailActivity.class);
                // The id and name are read from UserInfoKeeper at click time rather than cached.
                intent.putExtra("id", UserInfoKeeper.getCurrentUser().getData().getId());
                intent.putExtra("name", UserInfoKeeper.getCurrentUser().getData().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                context.startActivity(intent);
                break;
            case R.id.sgMyEvent:
                intent = new Intent(context, SeeDailyListActivity.class);
                intent.putExtra("title", "我的日报");
                intent.putExtra("canDelete", true);
                // The current user's id is sent as collegeId, and deletion is enabled in the
                // opened list.
                intent.putExtra("collegeId", UserInfoKeeper.getCurrentUser().getData().getId());
                startActivity(intent);
                break;
            case R.id.sgSet:
                intent2Activity(SettingActivity.class);
                break;
            case R.id.btn_logout:
                // The response is handled in case LOGOUT once it reaches onReqSuc.
                MyRequestUtil.getIns().Logout(this);
                break;
        }
    }
}
