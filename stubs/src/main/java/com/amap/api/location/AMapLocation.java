// Stand-in for the AMap location SDK's AMapLocation: a small working replacement written for this project.
package com.amap.api.location;

/** One position fix; error code 0 means success. */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String address;

    AMapLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
