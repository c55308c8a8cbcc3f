// Stand-in for the Tencent map SDK's map (com.tencent.tencentmap.mapsdk.map.TencentMap), which no
// registry serves: it keeps its centre, zoom level and markers; it draws nothing.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private LatLng center = new LatLng(0, 0);
    private int zoom = 10;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    TencentMap() {
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** Without tiles there is nothing to animate: the map moves at once. */
    public void animateTo(LatLng center) {
        setCenter(center);
    }

    public LatLng getMapCenter() {
        return center;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }
}
