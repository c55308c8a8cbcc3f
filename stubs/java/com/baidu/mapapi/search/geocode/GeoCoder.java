// Stand-in for the Baidu search SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which
// no registry serves: it answers from the gazetteer (stubs.geo.Gazetteer), on the main thread as
// the SDK does. A miss comes back as RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import stubs.geo.Gazetteer;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        Gazetteer.Place place = Gazetteer.geocode(option.address, option.city);
        if (place == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setFound(new LatLng(place.lat, place.lng), place.address);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Frees the search: results still on their way are no longer delivered. */
    public void destroy() {
        listener = null;
    }
}
