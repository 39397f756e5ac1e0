// Stand-in for the Bugly upgrade SDK's Beta: a small working replacement written for this project.
// The real SDK asks its vendor's server for a newer version; here there is never one.
package com.tencent.bugly.beta;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Beta {

    /** A manual, non-silent check tells the user that this is the newest version. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (!isManual || isSilence) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(currentApplication(), "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
