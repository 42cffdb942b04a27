// Stand-in for the Baidu location SDK's BDLocation: one location fix.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    private double latitude, longitude;
    private int locType = TypeServerError;
    private String addrStr;
    private List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy in metres; this device always reports a fix to the metre. */
    public float getRadius() {
        return 0;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    void set(int locType, String addrStr, List<Poi> poiList) {
        this.locType = locType;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }
}
