// Stand-in for the Baidu map SDK's Marker: a map point with an icon and extra info, shown as a child ImageView.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final BaiduMap map;
    final LatLng position;
    final ImageView view;
    private Bundle extraInfo;

    Marker(BaiduMap map, LatLng position, ImageView view) {
        this.map = map;
        this.position = position;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void remove() {
        map.remove(this);
    }
}
