// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    private static final float MAX_ZOOM = 21;
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The status after this change on a map of w x h pixels showing current. */
    MapStatus apply(MapStatus current, int w, int h) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target,
                    Float.isNaN(status.zoom) ? current.zoom : status.zoom);
        }
        if (bounds == null) {
            return current;
        }
        LatLng ne = bounds.northeast, sw = bounds.southwest;
        LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
        if (w <= 0 || h <= 0) {
            return new MapStatus(centre, current.zoom);
        }
        // zoom at which the box just fits the view
        double spanX = Projection.worldX(ne) - Projection.worldX(sw);
        double spanY = Projection.worldY(sw) - Projection.worldY(ne);
        double fit = Math.min(w / Math.max(spanX, 1e-12), h / Math.max(spanY, 1e-12)) / Projection.TILE;
        return new MapStatus(centre, (float) Math.min(MAX_ZOOM, Math.log(fit) / Math.log(2)));
    }
}
