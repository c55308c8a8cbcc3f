// Stand-in for the Tencent map SDK (com.tencent.mapsdk), which no registry serves: a marker image;
// the plain map draws none.
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
