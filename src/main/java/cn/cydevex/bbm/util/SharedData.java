/*
 * Keeps a first-launch flag in a private preferences file named after the same key. It reads that
 * file through AppApplication.mAppContext, which must be set before any call. The flag reads as
 * true until setFristOpenApp(false) is stored, and clearing the file makes it read true again.
 */
package cn.cydevex.bbm.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cydevex.bbm.base.AppApplication;

public class SharedData {
    private final static String FRIST_OPEN_APP = "FristOpenApp";

    public static void setFristOpenApp(boolean firstOpenApp) {
        SharedPreferences settings = AppApplication.mAppContext.getSharedPreferences(FRIST_OPEN_APP,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putBoolean(FRIST_OPEN_APP, firstOpenApp);
        // apply writes to disk in the background, but the new value is visible to isFristOpenApp
        // at once.
        sharedata.apply();
    }

    public static boolean isFristOpenApp() {
        SharedPreferences settings = AppApplication.mAppContext.getSharedPreferences(FRIST_OPEN_APP,
                Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install or a cleared file counts as a first open.
        return settings.getBoolean(FRIST_OPEN_APP, true);
    }

    public static void clearFristOpenApp() {
        SharedPreferences settings = AppApplication.mAppContext.getSharedPreferences(FRIST_OPEN_APP,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor sharedata = settings.edit();
        // clear removes every key in this file, not just the flag.
        sharedata.clear();
        sharedata.apply();

    }
}
