/*
 * Callbacks a host screen provides so scanning code can start activities, use its handler, redraw
 * the viewfinder, receive decoded results, and set results or finish.
 */
package com.quick.scan.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.quick.scan.view.ViewfinderView;

public interface ScanListener {
    void startActivity(Intent intent);

    Handler getHandler();
    void drawViewfinder();
    ViewfinderView getViewfinderView();

    void handleDecode(Result result,Bitmap barcode);


    void setResult(int RESULT_OK, Intent intent);

    void finish();
}
