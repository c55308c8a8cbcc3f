// Stand-in for the Tencent place search SDK (com.tencent.lbssearch.TencentSearch), which Maven
// Central serves only in a later form, inside the vector map SDK
// (com.tencent.map:tencent-map-vector-sdk), with other answer listeners than the app's calls; it
// can't run here: it asks Tencent's web service, which can't be reached, and the map SDK around it
// needs a native engine (libtxmapengine.so) that doesn't load on this host. The stand-in answers
// from the gazetteer (stubs.geo.Gazetteer) instead of the web service, on the main thread. A
// keyword search finds the places of the region whose name or address holds the keyword (data null
// when none does); an address lookup that finds nothing fails with status 347.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import cz.msebera.android.httpclient.Header;
import stubs.geo.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class TencentSearch {

    private static final int NOT_FOUND = 347;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, final HttpResponseListener listener) {
        final SearchResultObject answer = new SearchResultObject();
        List<SearchResultObject.SearchResultData> data = new ArrayList<SearchResultObject.SearchResultData>();
        for (Gazetteer.Place place : Gazetteer.search(param.getKeyword(), param.getRegionName())) {
            SearchResultObject.SearchResultData item = new SearchResultObject.SearchResultData();
            item.title = place.name;
            item.address = place.address;
            item.location = new Location(place.lat, place.lng);
            data.add(item);
        }
        answer.data = data.isEmpty() ? null : data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, new Header[0], answer);
            }
        });
    }

    public void address2geo(Address2GeoParam param, final HttpResponseListener listener) {
        final Gazetteer.Place place = Gazetteer.geocode(param.getAddress(), param.getRegion());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (place == null) {
                    listener.onFailure(NOT_FOUND, new Header[0], "查询无结果", null);
                    return;
                }
                Address2GeoResultObject answer = new Address2GeoResultObject();
                        answer.result = new Address2GeoResultObject.Address2GeoResult();
                answer.result.location = new Location(place.lat, place.lng);
                listener.onSuccess(200, new Header[0], answer);
            }
        });
    }
}
