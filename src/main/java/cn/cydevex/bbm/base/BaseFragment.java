/*
 * Gives fragments shared helpers: a ProgressDialog and an HttpDialog created in onCreate, toasts,
 * logs, resource and SharedPreferences access, a watermark background, and handling of response
 * codes that DataHandle holds or that callers pass in. onCreate must run before the resource
 * getters, showToast and intent2Activity, because it fills resources and activity.
 * setUserVisibleHint and onViewCreated share isFragmentVisible and hasCreateView to report
 * visibility changes to onFragmentVisibleChange, whichever of the two callbacks first sees a
 * usable view.
 */
package cn.cydevex.bbm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.listener.ResponseCallback;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.util.HttpDialog;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.MySharedPreferences;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.WaterMarkBg;
import cn.cydevex.mlibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements ResponseCallback {
    /**
     * Created in onCreate; showProgressDialog creates a new one only if a subclass has set this to
     * null.
     */
    public ProgressDialog progressDialog;

    protected Context baseContext;

    /**
     * Simple class name of the concrete subclass, set in onCreate and used as the log tag by
     * showLog.
     */
    protected String TAG;

    private Resources resources;
    // Fragment当前是否对用户可见
    private boolean isFragmentVisible;
    // 是否已处理过可见性回调
    private boolean hasCreateView;
    /**
     * 加载中对话框
     */

    public HttpDialog httpDialog;

    /**
     * Cast from getActivity in onCreate, so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    protected BaseActivity activity;

    /**
     * Left null here; setUserVisibleHint ignores every hint change until a subclass assigns it.
     */
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getActivity();
        progressDialog = new ProgressDialog(getContext());
        // Resources come from the host activity, so getStringResouce, getColorResouce and
        // getDrawableResouce throw NullPointerException if called before onCreate.
        resources = baseContext.getResources();
        TAG = this.getClass().getSimpleName();
        httpDialog = new HttpDialog(getContext());
        activity = (BaseActivity) getActivity();
    }

    /**
     * 跳转
     */
    protected void intent2Activity(Class<? extends Activity> clz) {
        startActivity(new Intent(activity, clz));
    }

    /**
     * 提示
     */
    protected void showToast(String str) {

        ToastUtils.showToast(activity, str, Toast.LENGTH_SHORT);
    }

    /**
     * 日志
     */
    protected void showLog(String str) {
        Log.i(TAG, str);
    }


    /**
     * 加载中效果
     */


    public void showProgressDialog(Object htmlText) {

        // Works as a toggle: a dialog that is already showing is dismissed and the call returns
        // without showing the new message. Any exception thrown here is swallowed.
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            } else if (progressDialog.isShowing()) {

                progressDialog.dismiss();
                return;
            }

            // A String is shown as is and an Integer is read as a string resource id; any other
            // type, including null, keeps the previous message.
            if (htmlText instanceof String)
                progressDialog.setMessage((String) htmlText);
            else if (htmlText instanceof Integer)
                progressDialog.setMessage(getString((Integer) htmlText));
            progressDialog.show();
        } catch (Exception e) {

        }
    }


    /**
     * Same toggle as the variant above, but the dialog keeps whatever message it last had.
     */
    public void showProgressDialog() {

        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            } else if (progressDialog.isShowing()) {

                progressDialog.dismiss();
                return;
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 关闭提示框
     */

    public void dismissProgressDialog() {
        // Does nothing when no dialog is showing, so it can be called after every response.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 添加水印
     */
    public void setWaterMark(TextView view) {
        // The watermark has two lines: the current user's name followed directly by the id, then
        // today's date. Any exception while reading the user or building the background leaves the
        // view's background unchanged.
        try {
            List<String> list = new ArrayList<>();
            list.add("用户：" + UserInfoKeeper.getCurrentUser().getData().getName() + UserInfoKeeper.getCurrentUser().getData().getId());
            list.add("日期：" + StringUtil.getNowDate());
            view.setBackgroundDrawable(new WaterMarkBg(getContext(), list,
                    -30, 12));
        } catch (Exception e) {

        }
    }



    /**
     * Reads the code that DataHandle holds from the last response; true only for exactly "1", and
     * false for null.
     */
    public static boolean isSuccessCodeNomal() {
        String code = DataHandle.getIns().getCode();
        return code != null && code.equals("1");
    }

    public static boolean isSuccessCode(String code) {
        return code != null && code.equals("1");
    }


    /**
     * 获取sp中的数据
     *
     * @param key key
     * @return
     */
    public String getMspstring(String key) {
        // A missing key gives "" rather than null.
        return MySharedPreferences.getIns().getString(key, "");
    }

    /**
     * 将数据存储到sp
     *
     * @param key   key
     * @param value value
     */
    public void putMspstring(String key, String value) {
        MySharedPreferences.getIns().putString(key, value);
    }

    /**
     * 将数据存储到sp
     *
     * @param key   key
     * @param value value
     */
    public void putMspBoolean(String key, boolean value) {
        MySharedPreferences.getIns().putBoolean(key, value);
    }


    /**
     * 获取sp中的数据
     *
     * @param key key
     */

    public boolean getMspBoolean(String key) {
        // A missing key gives false.
        return MySharedPreferences.getIns().getBoolean(key, false);
    }


    public void getCodeAnother(Context mContext) {
        // The progress dialog is closed first so it does not stay over the toast or the login
        // screen.
        dismissProgressDialog();
        String code = DataHandle.getIns().getCode();
        LayoutUtil.toast(DataHandle.getIns().getMsg());
        // "0" and unmatched codes end after the toast. "1000" clears DataHandle and opens the
        // login screen. A null code matches none of the codes below.
        if (!"0".equals(code)) {
            if ("1000".equals(code)) {
                DataHandle.getIns().clear();
                intent2Activity(LoginActivity.class);
            } else if ("1000".equals(code)) {
                UserInfoKeeper.logout();
                intent2Activity(LoginActivity.class);


            } else if ("1001".equals(code)) {

            }
        }
    }

    /**
     * Behaves exactly like getCodeAnother(Context); the branches depend only on DataHandle's code.
     */
    public void getCodeAnother() {
        dismissProgressDialog();
        String code = DataHandle.getIns().getCode();
        LayoutUtil.toast(DataHandle.getIns().getMsg());
        if (!"0".equals(code)) {
            if ("1000".equals(code)) {
                DataHandle.getIns().clear();
                intent2Activity(LoginActivity.class);
            } else if ("1000".equals(code)) {
                UserInfoKeeper.logout();
                intent2Activity(LoginActivity.class);


            } else if ("1001".equals(code)) {

            }
        }


    }

    /**
     * Uses the given code and message instead of DataHandle's. "0" and codes other than "1000" end
     * after the toast; "1000" clears DataHandle and opens LoginActivity. A null code matches none
     * of the branches.
     */
    public void getCodeAnother(String code, String msg) {
        dismissProgressDialog();

        LayoutUtil.toast(msg);
        if (!"0".equals(code)) {
            if ("1000".equals(code)) {
                DataHandle.getIns().clear();
                intent2Activity(LoginActivity.class);
            } else if ("1000".equals(code)) {
                UserInfoKeeper.logout();
                intent2Activity(LoginActivity.class);


            } else if ("1001".equals(code)) {

            }
        }

    }

    /**
     * Behaves exactly like getCodeAnother(String, String).
     */
    public void getCodeAnother(String code, String msg, Context mContext) {
        dismissProgressDialog();
        LayoutUtil.toast(msg);
        if (!"0".equals(code)) {
            if ("1000".equals(code)) {
                DataHandle.getIns().clear();
                intent2Activity(LoginActivity.class);
            } else if ("1000".equals(code)) {
                UserInfoKeeper.logout();
                intent2Activity(LoginActivity.class);


            } else if ("1001".equals(code)) {

            }
        }
    }

    protected String getStringResouce(int resid) {
        return resources.getString(resid);
    }

    protected int getColorResouce(int id) {
        return resources.getColor(id);
    }

    protected Drawable getDrawableResouce(int id) {
        return resources.getDrawable(id);
    }

    /**
     * Both null and a size of zero count as empty.
     */
    protected boolean isEmpty(List mData) {
        if (mData == null) {
            return true;
        }
        return mData.size() == 0 ? true : false;
    }

    protected boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that arrive before rootView is set are dropped and leave hasCreateView false, so
        // onViewCreated can still report the first visible state.
        if (rootView == null){
            return;
        }

        hasCreateView = true;

        // Reports true on every visible hint, even when already visible; the hidden case reports
        // false only after a visible report has set isFragmentVisible.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }

        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers a fragment whose visible hint was set before rootView existed, which
        // setUserVisibleHint therefore did not report.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    /**
     * Puts both visibility flags back to the values of a new instance.
     */
    private void initVariable() {
        isFragmentVisible = false;
        hasCreateView = false;

    }

    /**
     * 当Fragment对用户可见或者不可见时触发该方法
     *
     * @param isVisible true -> 用户可见， false -> 用户不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

}
