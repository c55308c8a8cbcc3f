// Stand-in for the Baidu map SDK's map (com.baidu.mapapi.map.BaiduMap), which no registry serves:
// it keeps where the map looks, the overlays and the info window; it draws nothing, the device
// position dot included.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private InfoWindow infoWindow;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /** Without tiles there is nothing to animate: the map moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Nothing is drawn, so the dot is not kept. */
    public void setMyLocationData(MyLocationData data) {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** Removes the overlays and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }
}
