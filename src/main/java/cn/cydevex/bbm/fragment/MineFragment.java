/*
 * Builds the profile tab. onCreateView inflates the layout, binds its views, creates a main-thread
 * Handler, titles the toolbar and shows the app version. Request callbacks from the base fragment
 * (sendReq, onReqSuc, onReqFail, onFailure) become Handler messages through the static
 * sendHandlerMessage, and the handler shows or closes a progress dialog and shows toasts. Each
 * time the tab becomes visible, the current user's avatar is loaded after a short delay on that
 * handler. Taps on the avatar and the settings rows open other screens, and attaching throws
 * unless the host activity implements OnMineFragmentInteractionListener.
 */
package cn.cydevex.bbm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.ui.doc.DocListActivity;
import cn.cydevex.bbm.ui.mine.SeeDailyListActivity;
import cn.cydevex.bbm.ui.mine.UserInfoActivity;
import cn.cydevex.bbm.ui.system.About2Activity;
import cn.cydevex.bbm.ui.system.ChangePwdActivity;
import cn.cydevex.bbm.ui.system.SettingActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import okhttp3.Call;

public class MineFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.sgPwd)
    SetGroup sgPwd;
    @BindView(R.id.sgSet)
    SetGroup sgSet;
    @BindView(R.id.sgAbout)
    SetGroup sgAbout;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.sgLocation)
    SetGroup sgLocation;
    @BindView(R.id.sgMyEvent)
    SetGroup sgMyEvent;
    @BindView(R.id.sgPersonal)
    SetGroup sgPersonal;

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null outside that
     * span.
     */
    private OnMineFragmentInteractionListener mListener;
    Unbinder unbinder;
    Context context;
    /**
     * Static so sendHandlerMessage can reach it without an instance. Each onCreateView replaces it
     * with a new one, and it is null while no view exists.
     */
    private static Handler handler;
    private View view;
    /**
     * Reused by each launch built in onViewClicked; it holds the last Intent started.
     */
    Intent intent;

    public MineFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding follows inflation directly because initToolbar and initData below write to bound
        // views, which stay null until ButterKnife.bind returns.
        view = View.inflate(activity, R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);

        // Each call replaces any handler left from an earlier view, and until it runs
        // sendHandlerMessage drops every message.
        initHandler();
        context = getContext();
        initToolbar();
        initView();
        initData();
        return view;
    }

    private void initData() {
        try {
            //读取应用版本和编译
            PackageInfo pi = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            // Example: versionName 1.2 and versionCode 5 give 版本：1.2（Build 5）; the explicit Locale
            // fixes how %d is formatted.
            String info = String.format(Locale.CHINA, "版本：%s（Build %d）", pi.versionName, pi.versionCode);
            tvVersion.setText(info);
        } catch (Exception e) {
            e.printStackTrace();
            tvVersion.setText("");
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("=MineFragment=isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            //每一次切换都会有一次回调，isVisibleToUser为true表示可见。
            try {
                // The user is read now, but the image load runs 100 ms later on the main-thread
                // handler. Any exception from reading the user or posting the task is caught and
                // ignored, so the avatar is simply left unchanged.
                final LoginBean loginBean = UserInfoKeeper.getCurrentUser();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the load fails, R.mipmap.headimg is shown in its place.
                        Glide.with(MineFragment.this).load(loginBean.getData().getPhotoAbs())
                                .error(R.mipmap.headimg)
                                .into(ivHead);
                    }
                }, 100);
            } catch (Exception e){

            }
        }
    }

    /**
     * Does nothing once detached, because mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onMineFragmentInteraction(uri);
        }
    }

    private void initToolbar() {
        toolbar.setTitle("我的");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener makes attach throw a RuntimeException.
        if (context instanceof OnMineFragmentInteractionListener) {
            mListener = (OnMineFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnMineFragmentInteractionListener {
        void onMineFragmentInteraction(Uri uri);
    }

    public static void sendHandlerMessage(int what, Object obj) {
        // Copying the static field into a local means the null check and the send use the same
        // Handler. While no view exists, the message is dropped silently.
        Handler h = handler;
        if (h == null) return;
        Message msg = h.obtainMessage(what, obj);
        h.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created during onCreateView on the main thread, so handleMessage runs there and can
        // touch dialogs and views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                // 16 and 10008 are success messages and only close the dialog below
                if (what != Constant.VIEW_REFRESH.REFRESH && what != Constant.HTTP_TYPE.CATEGORYHUGE) {
                    switch (what) {
                        case Constant.VIEW_REFRESH.MSG_SEND_REQUEST:
                            showProgressDialog(getString(R.string.sendpost));
                            LogUtil.log("=MSG_SEND_REQUEST=");
                            break;
                        case Constant.VIEW_REFRESH.MSG_REQ_FAIL:
                            dismissProgressDialog();
                            // The toast text comes from the shared DataHandle; msg.obj is not read
                            // here.
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                            LogUtil.log("=MSG_REQ_FAIL=");
                            break;
                        case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT:
                            dismissProgressDialog();
                            LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                            LogUtil.log("=MSG_REQ_TIMEOUT=");
                            break;
                        case 13:
                            // 13 shows the R.string.disNet toast only when the shared flag was
                            // false, then sets the flag true, so a run of 13s shows a single toast
                            // until a 14 clears the flag.
                            if (!DataHandle.getIns().isNetworkConnect()) {
                                DataHandle.getIns().setNetworkConnect(true);
                                LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                            }
                            break;
                        case 14:
                            // 14 clears the flag, which re-arms the toast for the next 13.
                            if (DataHandle.getIns().isNetworkConnect()) {
                                DataHandle.getIns().setNetworkConnect(false);
                            }
                            break;
                        // Codes not listed fall through here and only trigger the dismissal below.
                        default:
                            break;
                    }
                }
                super.handleMessage(msg);
                // Every message except MSG_SEND_REQUEST closes the dialog. For example, sendReq
                // opens the dialog, and a later onReqSuc with any code closes it.
                if (what != Constant.VIEW_REFRESH.MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    @Override
    public void onReqSuc(int what) {
        // A success code is passed straight through as the message's what.
        MineFragment.sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int what) {
        // Failures always arrive as MSG_REQ_FAIL, with the original code carried in obj.
        MineFragment.sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, what);
    }

    @Override
    public void sendReq() {
        MineFragment.sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Every OkHttp failure callback is reported to the user as a timeout.
        MineFragment.sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages and the delayed avatar load are removed before the field is nulled, so
        // none of them runs after unbind has cleared ivHead and the other bound views.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ivHead, R.id.sgMyEvent, R.id.sgPersonal, R.id.sgLocation, R.id.sgPwd, R.id.sgSet, R.id.sgAbout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
                intent2Activity(UserInfoActivity.class);
                break;
            case R.id.sgPwd:
                intent2Activity(ChangePwdActivity.class);
                break;
            case R.id.sgSet:
                intent2Activity(SettingActivity.class);
                break;
            case R.id.sgAbout:
                intent2Activity(About2Activity.class);
                break;
            case R.id.sgLocation:
                intent = new Intent(getActivity(), LocationListActivity.class);
                // isMine set to true is the only extra the location list receives.
                intent.putExtra("isMine", true);
                startActivity(intent);
                break;
            case R.id.sgMyEvent:
                intent = new Intent(getActivity(), SeeDailyListActivity.class);
                intent.putExtra("title", "我的日报");
                // Passes the current user's id under the key collegeId, read from the stored login
                // at tap time.
                intent.putExtra("collegeId", UserInfoKeeper.getCurrentUser().getData().getId());
                startActivity(intent);
                break;
            case R.id.sgPersonal:
                intent = new Intent(getActivity(), DocListActivity.class);
                // pageTab is sent as the String "3", not as an int.
                intent.putExtra("pageTab", "3");
                intent.putExtra("title", "私有库");
                startActivity(intent);
                break;
        }
    }

    private void initView() {
    }

}
