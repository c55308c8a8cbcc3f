package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void theNewVersionIsDownloadedAndOfferedForInstall() throws Exception {
        final byte[] apk = new byte[10000];
        Arrays.fill(apk, (byte) 7);
        // the download host
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/app/wawu-2.0.0.apk", x -> {
            x.sendResponseHeaders(200, apk.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(apk);
            }
        });
        host.start();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            UpdateService.startUpdate(caller, "http://127.0.0.1:" + host.getAddress().getPort() + "/app/wawu-2.0.0.apk", "2.0.0");
            Intent start = shadowOf(caller).getNextStartedService();
            UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
            service.onStart(start, 1);

            Application app = RuntimeEnvironment.getApplication();
            ScreensTestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk.length, new File(install.getData().getPath()).length());
        } finally {
            host.stop(0);
        }
    }
}
