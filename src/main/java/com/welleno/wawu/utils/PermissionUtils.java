/*
 * Checks and requests runtime permissions for phone state, camera, audio recording and external
 * storage reads. The has methods return true only when the permission is granted. The request
 * methods pass IntentConstants codes, and the answer comes back in the calling Activity's or
 * Fragment's onRequestPermissionsResult with that code.
 */
package com.welleno.wawu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Android6.0系统权限获取
 */
public class PermissionUtils {




    /**
     * 检测是否有手机信息权限
     *
     */
    public static boolean hasIMEIPermission(Activity act) {

        // Any result other than PERMISSION_GRANTED, including denied, returns false.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return false;

        }

        return true;
    }

    /**
     * 检测是否有拍照权限
     */
    public static boolean hasCameraPermission(Activity act) {

        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            return false;

        }

        return true;
    }


    /**
     * 检测是否有录音权限
     */
    public static boolean hasVoicePermission(Activity act) {

        if (ContextCompat.checkSelfPermission(act, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            return false;

        }

        return true;
    }

    /**
     * ACTIVITY 获取相机权限
     *
     */
    public static void getCameraPermissionForActivity(Activity act) {

        // The answer arrives in the activity's onRequestPermissionsResult with CAMERA_REQUST_CODE
        // (150).
        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, IntentConstants.CAMERA_REQUST_CODE);

    }

    /**
     * ACTIVITY 获取手机信息权限
     *
     */
    public static void getIMEIPermissionForActivity(Activity act) {
        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_PHONE_STATE}, IntentConstants.PHONE_STATE_CODE);

    }


    /**
     * FRAGMENT 获取相机权限
     *
     * @param fragment
     */
    public static void getCameraPermissionForFragment(Fragment fragment) {
        // Asking through the fragment sends the result to the fragment's own
        // onRequestPermissionsResult.
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, IntentConstants.CAMERA_REQUST_CODE);
    }


    /**
     * 检测是否有SD卡权限
     */
    public static boolean hasStoragePermission(Activity act) {

        // Checks only READ_EXTERNAL_STORAGE, not the write permission.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            return false;

        }

        return true;
    }

    /**
     * ACTIVITY 获取SD卡权限
     *
     */
    public static void getStoragePermissionForActivity(Activity act) {

        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, IntentConstants.STORAGE_REQUST_CODE);

    }


    /**
     * ACTIVITY 获取录像头权限
     *
     */
    public static void getVideoPermissionForFragment(Activity act) {

        // Asks for the same CAMERA permission as the camera request, but with VIDEO_REQUST_CODE
        // (152), so the result handler can tell video use from photo use. The method takes an
        // Activity despite its name.
        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, IntentConstants.VIDEO_REQUST_CODE);

    }

    /**
     * ACTIVITY 获取录音权限
     *
     */
    public static void getVoicePermissionForFragment(Activity act) {

        // Results arrive with VOICE_REQUST_CODE (153).
        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.RECORD_AUDIO}, IntentConstants.VOICE_REQUST_CODE);

    }

    /**
     * FRAGMENT 获取SD卡权限
     *
     * @param fragment
     */
    public static void getStoragePermissionForFragment(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, IntentConstants.STORAGE_REQUST_CODE);
    }
}
