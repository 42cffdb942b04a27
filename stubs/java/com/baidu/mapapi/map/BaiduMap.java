// Stand-in for the Baidu map SDK's BaiduMap: markers and the "my location" icon drawn as child ImageViews of the map view.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its centre and zoom in a MapStatus and re-places every marker icon and the "my location"
 * icon after each change; place() runs again on layout. A map tap only reaches onMapClick, never
 * onMapPoiClick.
 */
public class BaiduMap {
    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final ImageView myLocationView;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfig;

    BaiduMap(TextureMapView view) {
        this.view = view;
        myLocationView = new ImageView(view.getContext());
        myLocationView.setVisibility(View.GONE);
        view.addView(myLocationView, wrap());
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status, view.getWidth(), view.getHeight());
        place();
    }

    /** No animation: the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public Marker addOverlay(OverlayOptions options) {
        // Any overlay other than MarkerOptions fails this cast with a ClassCastException, unlike
        // the Baidu SDK, which also draws other overlay types.
        MarkerOptions o = (MarkerOptions) options;
        ImageView icon = new ImageView(view.getContext());
        icon.setImageResource(o.icon.resId);
        final Marker marker = new Marker(this, o.position, icon);
        icon.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        markers.add(marker);
        view.addView(icon, wrap());
        place();
        return marker;
    }

    void remove(Marker marker) {
        markers.remove(marker);
        view.removeView(marker.view);
    }

    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            remove(m);
        }
    }

    /** This map shows no info windows. */
    public void hideInfoWindow() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        place();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        myLocationConfig = config;
        place();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        place();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on the map at view pixel (x, y), off every marker. */
    void onTap(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(x, y));
        }
    }

    /** Puts each icon's bottom centre on its projected point. */
    void place() {
        Projection p = getProjection();
        for (Marker m : markers) {
            put(m.view, m.position, p);
        }
        // The "my location" icon shows only with a custom marker set; the Baidu SDK draws a
        // default icon without one.
        boolean showMe = myLocationEnabled && myLocationData != null && myLocationConfig != null
                && myLocationConfig.customMarker != null;
        myLocationView.setVisibility(showMe ? View.VISIBLE : View.GONE);
        if (showMe) {
            myLocationView.setImageResource(myLocationConfig.customMarker.resId);
            put(myLocationView, new LatLng(myLocationData.latitude, myLocationData.longitude), p);
        }
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    private static void put(View icon, LatLng ll, Projection p) {
        Point pt = p.toScreenLocation(ll);
        icon.setTranslationX(pt.x - icon.getWidth() / 2f);
        icon.setTranslationY(pt.y - icon.getHeight());
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
