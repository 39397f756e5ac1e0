/*
 * Base for fragments that load their data once, the first time they are both prepared and visible
 * to the user. onActivityCreated marks the fragment prepared and creates the HttpDialog.
 * setUserVisibleHint records visibility and calls lazyLoad or onInvisible, and onResume replays a
 * visible hint so that a fragment made visible before being prepared still loads. onCreateView
 * inflates the getLayoutId layout once per instance and binds it with ButterKnife, and
 * onDestroyView unbinds it. Toast, log, preference, resource and response-code helpers sit
 * alongside an optional FABRevealMenu that onBackPressed closes.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.util.HttpDialog;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.MySharedPreferences;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.util.ToastUtils;

import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.List;

public abstract class BaseLazyFragment extends Fragment {
    protected String TAG;
    protected View mRootView;
    protected Context mContext;
    private Unbinder mUnBinder;
    /**
     * Mirrors the latest visible hint; lazyLoad needs it to be true.
     */
    protected boolean isVisible;
    private ProgressDialog progressDialog;
    /**
     * Set in onActivityCreated; until then lazyLoad does nothing.
     */
    private boolean isPrepared;
    private Resources resources;
    /**
     * Cleared once initData has run and not set back here, so initData runs at most once per
     * instance, even when the view is recreated.
     */
    private boolean isFirst = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be true before initPrepare runs and before onResume replays the hint, or lazyLoad
        // returns early.
        isPrepared = true;
        TAG = getClass().getSimpleName();
        // httpDialog is null until this line, so a showProgressDialog() call before it throws an
        // exception that is swallowed.
        httpDialog = new HttpDialog(getContext());
        initPrepare(savedInstanceState);
    }

    protected abstract void initPrepare(@Nullable Bundle savedInstanceState);

    /**
     * 懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Can be called before the fragment is attached, so lazyLoad and onInvisible may run
        // before onActivityCreated; lazyLoad then returns because isPrepared is still false.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Replays the hint after onActivityCreated so that a fragment made visible before being
        // prepared gets its first load; isFirst prevents a reload on later resumes.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        resources = getResources();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so a recreated view reuses it with its
        // earlier state, while ButterKnife binds it again on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        mUnBinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected void lazyLoad() {
        // Example: a visible hint before onActivityCreated returns here on isPrepared; the replay
        // in onResume then finds all three conditions met and runs initData.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }

        initData();
        // Set only after initData returns, so an exception from initData leaves isFirst true and a
        // later visible hint tries again.
        isFirst = false;
    }

    protected abstract void initData();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * activity跳转
     */
    protected void intent2Activity(Class<? extends Activity> clz) {
        startActivity(new Intent(mContext, clz));
    }

    /**
     * 带1个参数String类型的activity跳转
     */
    protected void intent2ActivityWith1String(Class<? extends Activity> clz, String name, String value) {
        // Passes one String extra under the given name.
        Intent intent = new Intent(mContext, clz);
        intent.putExtra(name, value);
        startActivity(intent);
    }

    /**
     * 提示
     */
    protected void showToast(String str) {
        ToastUtils.showToast(mContext, str, Toast.LENGTH_SHORT);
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

        // Same toggle as the other base fragment: a ProgressDialog that is already showing is
        // dismissed and the call returns.
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            } else if (progressDialog.isShowing()) {

                progressDialog.dismiss();
                return;
            }

            if (htmlText instanceof String)
                progressDialog.setMessage((String) htmlText);
            else if (htmlText instanceof Integer)
                progressDialog.setMessage(getString((Integer) htmlText));
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    public HttpDialog httpDialog;


    /**
     * Shows the HttpDialog, not the ProgressDialog used by showProgressDialog(Object).
     */
    public void showProgressDialog() {
        try {
            httpDialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * 关闭loading
     */
    public void dismissProgressDialog() {

        // Only the HttpDialog is closed; a ProgressDialog from showProgressDialog(Object) stays
        // until that method is called again.
        try {
            if (httpDialog != null) {
                httpDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 判断返回码是否表示成功
     */
    public static boolean isSuccessCodeNomal() {
        // True only when DataHandle's code is exactly "1"; false for null.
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
        // A missing key gives "".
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
        dismissProgressDialog();
        // Uses the code and message DataHandle holds from the last response. "1000" clears it and
        // opens the login screen. A null code matches none of the codes below.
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
     * Same code handling as getCodeAnother(String, String), but the message goes through
     * LayoutUtil.toasty.
     */
    public void getCodeAnother(String code, String msg, Context mContext) {
        dismissProgressDialog();
        LayoutUtil.toasty(msg, 4);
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
     * resources is set in onCreate, so calling this earlier throws NullPointerException.
     */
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
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView was never reached.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * Called on every hidden hint, possibly before the view is created or bound, so
     * implementations cannot assume bound views.
     */
    protected abstract void onInvisible();

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean onBackPressed() {
        if (fabMenu != null && fabMenu.isShowing()) {
            fabMenu.closeMenu();
            return false;
        }
        return true;
    }




    /**
     * "0" and codes other than "1000" end after the loading dialog is dismissed and msg is
     * toasted; "1000" clears DataHandle and opens LoginActivity.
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
     * Null until setFabMenu is called; onBackPressed then just returns true.
     */
    private FABRevealMenu fabMenu;

    public FABRevealMenu getFabMenu() {
        return fabMenu;
    }

    public void setFabMenu(FABRevealMenu fabMenu) {
        this.fabMenu = fabMenu;
    }
}
