// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves.
package com.duanqu.qupai.upload;

public interface QupaiUploadListener {

    void onUploadProgress(String uuid, long uploadedBytes, long totalBytes);

    void onUploadError(String uuid, int errorCode, String message);

    /** responseMessage is the uploaded video's key: its file name. */
    void onUploadComplte(String uuid, int responseCode, String responseMessage);
}
