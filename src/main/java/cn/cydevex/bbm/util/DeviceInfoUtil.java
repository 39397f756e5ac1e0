package cn.cydevex.bbm.util;

import android.provider.Settings;

import cn.cydevex.bbm.base.AppApplication;

/**
 * Device id sent with every request as the device-code header.
 */
public class DeviceInfoUtil {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppApplication.mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
