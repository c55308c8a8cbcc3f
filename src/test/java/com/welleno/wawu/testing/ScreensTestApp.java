package com.welleno.wawu.testing;

import android.app.Activity;
import android.os.Looper;

import com.seldador.smart.ui.utils.SPUtils;
import com.welleno.stubserver.CloudServer;
import com.welleno.stubserver.StubServer;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.BeanLogin;
import com.welleno.wawu.http.HttpApi;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.CacheUtils;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The app as it starts on a device whose server setting names the backend stand-in (started once,
 * with stubs/server/data.json): the setting is stored before WawuApplication.onCreate reads it.
 * The smart module's cloud setting names the cloud stand-in (127.0.0.1:8888, started once, with
 * stubs/server/cloud.json), and its gateway search asks this machine, where the stand-in gateway
 * answers.
 */
public class ScreensTestApp extends WawuApplication {
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = StubServer.start(0, Paths.get("stubs/server/data.json"));
            } else {
                server.reset();
            }
            // A test with its own Robolectric config runs in a sandbox of its own, with its own
            // copy of this class: the cloud stand-in that an earlier sandbox started still serves.
            if (System.getProperty("stubserver.cloud") == null) {
                CloudServer.start(Paths.get("stubs/server/cloud.json"));
                System.setProperty("stubserver.cloud", "127.0.0.1:8888");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CacheUtils.setServerIp(this, server.address());
        SPUtils.setApplicationStringValue(this, "config", "cloud_ip", "127.0.0.1");
        SPUtils.setApplicationStringValue(this, "config", "shc_search_ip", "127.0.0.1");
        super.onCreate();
        reenableButterKnifeClicks();
    }

    /**
     * ButterKnife takes one click per frame: a click clears a static flag and posts its reset to
     * the main looper. A test that ends right after such a click leaves the reset unrun (each test
     * gets a fresh looper), and every later test's ButterKnife clicks would be dropped.
     */
    private static void reenableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in at the server with the app's own request and keeps the user as the login screen
     * would: id, name, token, token id and the logged-in flag.
     */
    public static void login(Activity activity, String phone, String password) {
        final AtomicReference<Object> answer = new AtomicReference<>();
        HttpApi.getInstance().postLogin(activity, phone, password, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                answer.set(object);
            }

            @Override
            public void onNg(String errMsg) {
                answer.set(errMsg);
            }
        });
        waitFor(() -> answer.get() != null);
        BeanLogin.User user = ((BeanLogin) answer.get()).getUser();
        SharedPreferUtil sp = SharedPreferUtil.getInstance();
        sp.setUserId(user.getId());
        sp.setUserName(user.getName());
        sp.setUserPhone(user.getPhone());
        sp.setUserToken(user.getToken());
        sp.setUserTokenId(user.getTokenId());
        sp.setIsLogin(true);
    }
}
