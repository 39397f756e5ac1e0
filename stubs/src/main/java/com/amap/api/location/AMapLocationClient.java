// Stand-in for the AMap location SDK's AMapLocationClient: a small working replacement written for this project.
// The real SDK needs its vendor's servers and a device; this one reports the position set in the
// system properties bbm.location.latitude / bbm.location.longitude / bbm.location.address.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            double latitude = Double.parseDouble(System.getProperty("bbm.location.latitude", "39.908722"));
            double longitude = Double.parseDouble(System.getProperty("bbm.location.longitude", "116.397499"));
            String address = option.needAddress
                    ? System.getProperty("bbm.location.address", "北京市东城区东长安街") : "";
            listener.onLocationChanged(new AMapLocation(latitude, longitude, address));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports one fix on the main thread. */
    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    /** Stops and lets go of the listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
