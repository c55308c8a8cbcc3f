// Stand-in for the Qupai video SDK's upload (com.duanqu.qupai.upload.UploadService), which no
// registry serves. Plain, without a network: an upload reports its whole size as sent, then
// success with the video's key, its file name (the app makes the video URL from it). createTask
// refuses (IllegalArgumentException) a task missing its video file, token or space. Answers come
// on the main thread.
package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duanqu.qupai.bean.QupaiUploadTask;

import java.io.File;

public class UploadService {

    private static UploadService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QupaiUploadListener listener;

    private UploadService() {
    }

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public void setQupaiUploadListener(QupaiUploadListener listener) {
        this.listener = listener;
    }

    /** shareType: 0 public, 1 private; tags and description go with the video. */
    public QupaiUploadTask createTask(Context context, String uuid, File videoFile, File thumbnailFile,
            String accessToken, String space, int shareType, String tags, String description) {
        if (videoFile == null || !videoFile.isFile()) {
            throw new IllegalArgumentException("video file missing: " + videoFile);
        }
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("access token missing");
        }
        if (TextUtils.isEmpty(space)) {
            throw new IllegalArgumentException("space missing");
        }
        return new QupaiUploadTask(uuid, videoFile, thumbnailFile);
    }

    public void startUpload(final QupaiUploadTask task) {
        final QupaiUploadListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                File video = task.getVideoFile();
                if (!video.isFile()) {
                    target.onUploadError(task.getUuid(), 404, "video file missing: " + video);
                    return;
                }
                target.onUploadProgress(task.getUuid(), video.length(), video.length());
                target.onUploadComplte(task.getUuid(), 200, video.getName());
            }
        });
    }
}
