// Stand-in for the AMap location SDK's AMapLocationClientOption: a small working replacement written for this project.
package com.amap.api.location;

/** Location settings; only needAddress changes what the stand-in client reports. */
public class AMapLocationClientOption {
    boolean needAddress = true;

    public enum AMapLocationPurpose {
        SignIn
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    /** Each startLocation gives one fix in this stand-in, whatever is set here. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long millis) {
        return this;
    }
}
