package cn.cydevex.bbm.util;

import android.util.Log;

/**
 * App log output, all under one tag.
 */
public class LogUtil {
    private static final String TAG = "bbm";

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }
}
