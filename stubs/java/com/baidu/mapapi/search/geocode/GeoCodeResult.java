// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the point
// an address names.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    void setFound(LatLng location, String address) {
        this.location = location;
        this.address = address;
    }
}
