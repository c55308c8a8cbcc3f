package com.welleno.wawu.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * The app's one location client (WawuApplication holds it). Screens register a listener, start,
 * and stop and unregister when they go; each start brings a fix to the listeners.
 */
public class LocationService {

    private final LocationClient mClient;

    public LocationService(Context context) {
        mClient = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            mClient.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * Starts locating; when it already runs (another screen started it), asks for a new fix.
     */
    public void start() {
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public void stop() {
        mClient.stop();
    }
}
