// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for markers (a drawable resource).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Nothing to free: the icon is a resource. */
    public void recycle() {
    }
}
