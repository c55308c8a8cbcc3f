// Stand-in for the Tencent location SDK's manager (com.tencent.map.geolocation), which Maven
// Central serves (com.tencent.map.geolocation:TencentLocationSdk-openplatform) but which can't run
// here: it locates through a native Android library (libtencentloc.so) that doesn't load on this
// host, and through Tencent's location service, which can't be reached. Location is a device: each
// listener gets the device's position (see stubs.geo.DeviceLocation: a test or run sets it) with
// the nearest gazetteer place's name and address, at once and then every interval, on the main
// thread, until removeUpdates. With no position set, each report is ERROR_UNKNOWN with no location.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import stubs.geo.DeviceLocation;
import stubs.geo.Gazetteer;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** 0 = WGS84, 1 = GCJ-02; the stand-in's positions are given as they were set, whatever the type. */
    public void setCoordinateType(int coordinateType) {
    }

    /** Returns 0: the updates are registered. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final long interval = Math.max(1000, request.interval);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                report(listener);
                handler.postDelayed(this, interval);
            }
        };
        updates.put(listener, update);
        handler.post(update);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable update = updates.remove(listener);
        if (update != null) {
            handler.removeCallbacks(update);
        }
    }

    private void report(TencentLocationListener listener) {
        Location fix = DeviceLocation.get(context);
        if (fix == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no fix");
            return;
        }
        Gazetteer.Place place = Gazetteer.nearest(fix.getLatitude(), fix.getLongitude());
        listener.onLocationChanged(new TencentLocation(fix.getLatitude(), fix.getLongitude(),
                place == null ? null : place.name, place == null ? null : place.address),
                TencentLocation.ERROR_OK, "OK");
    }
}
