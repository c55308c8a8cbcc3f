// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which no
// registry serves. Location is a device: the client reports the device's position (see
// stubs.geo.DeviceLocation: a test or run sets it) with the address of the nearest place in the
// gazetteer; with no position set, each report is a failed fix (TypeServerError). Reports come
// on the main thread: once after start() and requestLocation(), then every scan span if one of
// at least 1000 ms is set.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import stubs.geo.DeviceLocation;
import stubs.geo.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            report();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(once);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix: 0 when it will come, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(once);
        return 0;
    }

    private void report() {
        Location fix = DeviceLocation.get(context);
        BDLocation location;
        if (fix == null) {
            location = new BDLocation(BDLocation.TypeServerError, 0, 0, null);
        } else {
            Gazetteer.Place place = Gazetteer.nearest(fix.getLatitude(), fix.getLongitude());
            location = new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(), fix.getLongitude(),
                    place == null ? null : place.address);
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
