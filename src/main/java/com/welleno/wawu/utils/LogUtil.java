/*
 * Wraps android.util.Log so each call writes nothing unless Constants.Debug is true.
 */
package com.welleno.wawu.utils;

import android.util.Log;

import com.welleno.wawu.constant.Constants;

/**
 * Log output with a tag, written only in debug builds (Constants.Debug).
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (Constants.Debug) {
            // String.valueOf turns a null msg into the text "null" before it is logged.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Constants.Debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (Constants.Debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
