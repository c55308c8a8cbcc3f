// Stand-in for the Tencent map SDK's view (com.tencent.tencentmap.mapsdk.map.MapView), which no
// registry serves. The map view is a plain View that draws no tiles; its TencentMap keeps where
// the map looks and its markers.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE6E4DC);
    }

    public TencentMap getMap() {
        return map;
    }
}
