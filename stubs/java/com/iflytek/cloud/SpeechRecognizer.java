// Stand-in for the iFlytek speech SDK's recogniser (com.iflytek.cloud.SpeechRecognizer), which no
// registry serves. Plain: it keeps its parameters ("params" set to null clears them) and tells its
// InitListener it is ready; recognition itself runs through ui.RecognizerDialog.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<String, String>();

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
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** No session runs outside the dialog, so there is none to stop. */
    public void cancel() {
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }
}
