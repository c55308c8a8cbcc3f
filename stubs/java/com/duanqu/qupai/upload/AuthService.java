// Stand-in for the Qupai video SDK's sign-in (com.duanqu.qupai.upload.AuthService), which no
// registry serves. Plain, without a network: an app key, secret and space given earn a fresh
// access token; a missing one is an auth error. Answers come on the main thread.
package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class AuthService {

    private static AuthService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QupaiAuthListener listener;

    private AuthService() {
    }

    public static synchronized AuthService getInstance() {
        if (instance == null) {
            instance = new AuthService();
        }
        return instance;
    }

    public void setQupaiAuthListener(QupaiAuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(Context context, final String appKey, final String appSecret, final String space) {
        final QupaiAuthListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(space)) {
                    target.onAuthError(401, "app key, secret and space are required");
                } else {
                    target.onAuthComplte(200, UUID.randomUUID().toString().replace("-", ""));
                }
            }
        });
    }
}
