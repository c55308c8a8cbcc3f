package com.welleno.wawu.utils;

/**
 * Error log under the app's own tag, or a given one; debug builds only (see LogUtil).
 */
public class LogUtils {

    private static final String TAG = "wawu";

    public static void e(String msg) {
        LogUtil.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
