/*
 * Lazily creates one process-wide wrapper over the SharedPreferences file CommonConstants.SP_NAME,
 * opened with the application context. getIns is synchronized, so concurrent first calls cannot
 * build two instances. Writes use apply: memory updates at once and the disk write happens in the
 * background, so an immediate read sees the new value.
 */
package cn.cydevex.bbm.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.constants.CommonConstants;

/**
 * The app's settings file (the same "config" file BaseActivity opens).
 */
public class MySharedPreferences {
    private static MySharedPreferences ins;
    private final SharedPreferences sp;

    private MySharedPreferences(Context context) {
        sp = context.getSharedPreferences(CommonConstants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MySharedPreferences getIns() {
        if (ins == null) {
            ins = new MySharedPreferences(AppApplication.mAppContext);
        }
        return ins;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
