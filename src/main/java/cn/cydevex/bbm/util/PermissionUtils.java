/*
 * Thin static wrappers over the support library's runtime permission calls, which apply from API
 * 23 as isNeedRequestPermission reports.
 */
package cn.cydevex.bbm.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public PermissionUtils() {

    }

    public static boolean isNeedRequestPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Inverted on purpose: true means the permission is not granted yet and a request is still
     * needed.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED);
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissiomRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
