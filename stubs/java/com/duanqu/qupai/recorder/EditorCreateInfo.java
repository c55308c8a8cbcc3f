// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves: where a recording
// goes (video file, thumbnail file and size) and what starts after it; putExtra hands these to
// the recorder screen (com.duanqu.qupai.VideoActivity).
package com.duanqu.qupai.recorder;

import android.content.Intent;
import android.net.Uri;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

import java.io.File;

public class EditorCreateInfo {

    public static final String EXTRA_OUTPUT_VIDEO_PATH = "qupai.output_video_path";
    public static final String EXTRA_OUTPUT_THUMBNAIL_PATH = "qupai.output_thumbnail_path";
    public static final String EXTRA_THUMBNAIL_WIDTH = "qupai.thumbnail_width";
    public static final String EXTRA_THUMBNAIL_HEIGHT = "qupai.thumbnail_height";
    public static final String EXTRA_NEXT_INTENT = "qupai.next_intent";

    private VideoSessionCreateInfo sessionCreateInfo;
    private long durationNano;
    private Intent nextIntent;
    private String outputVideoPath;
    private String outputThumbnailPath;
    private int thumbnailWidth;
    private int thumbnailHeight;

    /** Names the session client the recorder screen is set up with. */
    public static class SessionClientFactoryImpl {
    }

    public void setSessionCreateInfo(VideoSessionCreateInfo info) {
        this.sessionCreateInfo = info;
    }

    public VideoSessionCreateInfo get_SessionCreateInfo() {
        return sessionCreateInfo;
    }

    /** The default length of a recording, in nanoseconds; the stand-in records none. */
    public void setDurationNano(long durationNano) {
        this.durationNano = durationNano;
    }

    public void setNextIntent(Intent nextIntent) {
        this.nextIntent = nextIntent;
    }

    public void setOutputVideoPath(String path) {
        this.outputVideoPath = path;
    }

    public void setOutputThumbnailPath(String path) {
        this.outputThumbnailPath = path;
    }

    public void setOutputThumbnailSize(int width, int height) {
        this.thumbnailWidth = width;
        this.thumbnailHeight = height;
    }

    /** The folder the video goes to, or null when no video path is set. */
    public Uri getFileUri() {
        if (outputVideoPath == null) {
            return null;
        }
        File folder = new File(outputVideoPath).getAbsoluteFile().getParentFile();
        return folder == null ? null : Uri.fromFile(folder);
    }

    public void putExtra(Intent intent) {
        intent.putExtra(EXTRA_OUTPUT_VIDEO_PATH, outputVideoPath);
        intent.putExtra(EXTRA_OUTPUT_THUMBNAIL_PATH, outputThumbnailPath);
        intent.putExtra(EXTRA_THUMBNAIL_WIDTH, thumbnailWidth);
        intent.putExtra(EXTRA_THUMBNAIL_HEIGHT, thumbnailHeight);
        intent.putExtra(EXTRA_NEXT_INTENT, nextIntent);
    }
}
