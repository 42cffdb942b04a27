// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the "my location" icon is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final BitmapDescriptor customMarker;

    /** Mode and direction only change how a real map follows the user; this map shows the icon alone. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL
    }
}
