package com.welleno.wawu.qupai;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where recorded videos go.
 */
public class FileUtils {

    /**
     * A new path for a video to record, in the app's video folder (made when missing), named by
     * the time, e.g. ".../video/VID_20160520_103000.mp4".
     */
    public static String newOutgoingFilePath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        return new File(dir, name).getPath();
    }
}
