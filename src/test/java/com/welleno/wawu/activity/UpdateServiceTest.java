/*
 * Follows an update from offer to install. The home screen offers the server's newer version,
 * accepting the offer starts UpdateService, and the service ends by asking to install the
 * downloaded package.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void theLauncherOffersTheNewVersionWhichIsDownloadedAndOfferedForInstall() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The offer depends on the server's version being known first, hence the wait.
        ScreensTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("发现新版本2.0.0"));
        offer.findViewById(R.id.btn_alert_pos).performClick();

        // Robolectric only records the service start, so the service is built from that intent and
        // onStart is called by hand with start id 1.
        Intent start = shadowOf(home).getNextStartedService();
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStart(start, 1);

        Application app = RuntimeEnvironment.getApplication();
        // The install screen is started through the application, so the application's shadow
        // records it; peek leaves the intent in place for the get below.
        ScreensTestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file's name ends with the offered version.
        assertTrue(new File(install.getData().getPath()).getName().endsWith("v2.0.0.apk"));
    }
}
