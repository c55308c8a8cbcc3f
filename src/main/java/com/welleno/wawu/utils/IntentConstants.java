/*
 * Sets distinct request codes, 150 to 155, that PermissionUtils passes to permission requests so
 * results can be told apart.
 */
package com.welleno.wawu.utils;

public class IntentConstants {

    /**
     * Used when requesting READ_PHONE_STATE.
     */
    public static int PHONE_STATE_CODE = 155;

    public static int CAMERA_REQUST_CODE = 150;//相机权限

    public static int STORAGE_REQUST_CODE = 151;//存储权限

    public static int VIDEO_REQUST_CODE = 152;//录像头权限

    public static int VOICE_REQUST_CODE = 153;//录音权限

    public static int TEXT_REQUST_CODE = 154;//发短信权限
}
