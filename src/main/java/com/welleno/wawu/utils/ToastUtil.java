package com.welleno.wawu.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.welleno.wawu.application.WawuApplication;

/**
 * Short toasts from anywhere on the main thread, shown with the application as context.
 */
public class ToastUtil {

    private static Toast sToast;

    /**
     * A new message replaces the one still showing. Empty messages are not shown.
     */
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(WawuApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
