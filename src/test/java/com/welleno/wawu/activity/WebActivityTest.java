/*
 * Checks that WebActivity.go turns a server path and a title into a page loaded from the test
 * server and shown under that title.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class WebActivityTest {

    @Test
    public void aServerPathOpensOnTheServerUnderTheGivenTitle() {
        // A bare Activity is enough as the caller, since go only starts an intent from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.go(caller, "/order/priceList?id=3", "价格清单");
        Intent started = shadowOf(caller).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webview);
        // The path gains http, the server's address and an /api prefix, while its query string is
        // kept as given.
        assertEquals("http://" + ScreensTestApp.server.address() + "/api/order/priceList?id=3",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals("价格清单", ((TextView) web.findViewById(R.id.head_mid)).getText().toString());
    }
}
