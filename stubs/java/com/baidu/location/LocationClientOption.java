// Stand-in for the Baidu location SDK's LocationClientOption; only the address and nearby-place flags change what a fix holds.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress, needPoiList;

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }

    // The settings below tune how a real device finds a fix; the fix here comes from a setting.
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Every start gives one fix, as span 0 asks. */
    public void setScanSpan(int span) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
