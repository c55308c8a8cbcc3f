// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves: one upload of a
// video (the thumbnail that the caller gives is not uploaded).
package com.duanqu.qupai.bean;

import java.io.File;

public class QupaiUploadTask {

    private final String uuid;
    private final File videoFile;

    public QupaiUploadTask(String uuid, File videoFile, File thumbnailFile) {
        this.uuid = uuid;
        this.videoFile = videoFile;
    }

    public String getUuid() {
        return uuid;
    }

    public File getVideoFile() {
        return videoFile;
    }
}
