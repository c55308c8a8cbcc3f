// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: an image for the
// map (a resource or a view); the plain map draws none.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
