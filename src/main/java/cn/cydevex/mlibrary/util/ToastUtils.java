/*
 * Shows a toast with the given text and length at once.
 */
package cn.cydevex.mlibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
