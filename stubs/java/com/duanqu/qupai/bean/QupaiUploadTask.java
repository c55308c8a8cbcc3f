// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves: one upload of a
// video and its thumbnail.
package com.duanqu.qupai.bean;

import java.io.File;

public class QupaiUploadTask {

    private final String uuid;
    private final File videoFile;
    private final File thumbnailFile;

    public QupaiUploadTask(String uuid, File videoFile, File thumbnailFile) {
        this.uuid = uuid;
        this.videoFile = videoFile;
        this.thumbnailFile = thumbnailFile;
    }

    public String getUuid() {
        return uuid;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public File getThumbnailFile() {
        return thumbnailFile;
    }
}
