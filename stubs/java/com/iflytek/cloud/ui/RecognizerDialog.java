// Stand-in for the iFlytek speech SDK's dictation dialog (com.iflytek.cloud.ui.RecognizerDialog),
// which no registry serves. Plain, with no microphone: a test or run says what the user speaks
// with setSpokenText(text); the next show() hands that text to the listener as one final result
// in the SDK's dictation JSON (see RecognizerResult) and closes, or, when no text was given,
// reports error 10118 (no speech). Results come on the main thread.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {

    public static final int ERROR_NO_SPEECH = 10118;

    private static String spokenText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;
    private boolean showing;

    private final Runnable recognize = new Runnable() {
        @Override
        public void run() {
            if (!showing) {
                return;
            }
            showing = false;
            String text = spokenText;
            spokenText = null;
            if (listener == null) {
                return;
            }
            if (text == null) {
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            } else {
                listener.onResult(new RecognizerResult(toResultJson(text)), true);
            }
        }
    };

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    /** What the user says into the next dialog shown; null for silence. */
    public static void setSpokenText(String text) {
        spokenText = text;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!showing) {
            showing = true;
            handler.post(recognize);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
        handler.removeCallbacks(recognize);
    }

    private static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
