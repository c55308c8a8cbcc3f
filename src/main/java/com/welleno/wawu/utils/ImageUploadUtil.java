package com.welleno.wawu.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Intents and files for taking or picking a picture to upload.
 */
public class ImageUploadUtil {

    /**
     * A new file name from the current time, e.g. "IMG_20160520_103000.jpg".
     */
    public static String createImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * The file dir/name; dir is made when missing.
     */
    public static File createImageFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * Opens the camera, which writes the picture into file.
     */
    public static Intent intentImageCapture(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * Opens the gallery to pick one picture; the result's data is its Uri.
     */
    public static Intent intentChooseImg() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
