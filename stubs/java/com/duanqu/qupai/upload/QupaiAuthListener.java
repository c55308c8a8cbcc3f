// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves.
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {

    void onAuthError(int errorCode, String message);

    /** responseMessage is the access token. */
    void onAuthComplte(int responseCode, String responseMessage);
}
