// Stand-in for the iFlytek speech SDK's recogniser (com.iflytek.cloud.SpeechRecognizer), which no
// registry serves. Plain: it takes its parameters (nothing reads them here) and tells its
// InitListener it is ready; recognition itself runs through ui.RecognizerDialog.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private SpeechRecognizer(final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** No session runs outside the dialog, so there is none to stop. */
    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
