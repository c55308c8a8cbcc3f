// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): a point in a search result.
package com.tencent.lbssearch.object;

public class Location {

    public double lat;
    public double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
