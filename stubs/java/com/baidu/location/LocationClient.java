// Stand-in for the Baidu location SDK's LocationClient: a device whose fix comes from Java system properties
// stub.location.lat, stub.location.lng, stub.location.address and stub.location.pois (comma-separated place names).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client; each listener then gets one fix on the main thread. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(() -> {
            if (!started) {
                return;
            }
            BDLocation fix = fix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** The set fix, or a fix of type 167 (no location) when latitude or longitude is not set. */
    private BDLocation fix() {
        BDLocation loc = new BDLocation();
        String lat = System.getProperty("stub.location.lat"), lng = System.getProperty("stub.location.lng");
        if (lat == null || lng == null) {
            return loc;
        }
        loc.setLatitude(Double.parseDouble(lat));
        loc.setLongitude(Double.parseDouble(lng));
        List<Poi> pois = new ArrayList<>();
        String names = System.getProperty("stub.location.pois", "");
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                pois.add(new Poi(name.trim()));
            }
        }
        loc.set(BDLocation.TypeNetWorkLocation,
                option.needAddress ? System.getProperty("stub.location.address") : null,
                option.needPoiList ? pois : null);
        return loc;
    }
}
