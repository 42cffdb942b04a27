// Stand-in for the Baidu map SDK's Projection: maps coordinates to view pixels (Web Mercator).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    static final double TILE = 256;
    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng ll) {
        double scale = scale();
        return new Point((int) Math.round(width / 2.0 + (worldX(ll) - worldX(status.target)) * scale),
                (int) Math.round(height / 2.0 + (worldY(ll) - worldY(status.target)) * scale));
    }

    LatLng fromScreenLocation(float x, float y) {
        double scale = scale();
        double wx = worldX(status.target) + (x - width / 2.0) / scale;
        double wy = worldY(status.target) + (y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }

    private double scale() {
        return TILE * Math.pow(2, status.zoom);
    }

    /** Position on a world of width 1, west to east. */
    static double worldX(LatLng ll) {
        return (ll.longitude + 180) / 360;
    }

    /** Position on a world of height 1, north to south. */
    static double worldY(LatLng ll) {
        double lat = Math.toRadians(ll.latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
