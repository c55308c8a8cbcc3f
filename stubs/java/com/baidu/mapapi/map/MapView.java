// Stand-in for the Baidu map SDK's view (com.baidu.mapapi.map.MapView), which no registry serves.
// The map view is a plain View that draws no tiles; its BaiduMap keeps where the map is and what
// is on it. A tap on the view is a tap on the info window it shows, if any.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE6E4DC);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        InfoWindow window = map.getInfoWindow();
        if (window != null && window.listener != null) {
            window.listener.onInfoWindowClick();
            return true;
        }
        return handled;
    }

    /** A plain view has no tiles to load or free: resume and pause change nothing. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
