// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
package com.iflytek.cloud;

public interface InitListener {

    /** 0 when the engine is ready. */
    void onInit(int code);
}
