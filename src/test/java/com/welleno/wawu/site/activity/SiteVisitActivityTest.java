/*
 * Follows a logged-in user from the live site page's address to the visit map, then books a visit
 * twice. The address is clicked once its text has loaded, and the intent it starts carries the
 * latitude as a string under KEY_LAT. On the map, tapping the map view shows the booking popup
 * with the user's phone already filled in. The first commit closes it with a success toast; the
 * second leaves it open with a toast saying the visit is already booked.
 */
package com.welleno.wawu.site.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiteVisitActivityTest {

    @Test
    public void theSitesAddressLeadsToBookingAVisitOnce() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScreensTestApp.login(caller, "13800000002", "123456");
        SiteLiveActivity.go(caller, 1);
        final SiteLiveActivity live = Robolectric.buildActivity(SiteLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView address = (TextView) live.findViewById(R.id.tv_site_address);
        ScreensTestApp.waitFor(() -> address.getText().toString().startsWith("厦门市思明区海景花园"));
        address.performClick();
        Intent visit = shadowOf(live).getNextStartedActivity();
        assertEquals("24.4500", visit.getStringExtra(SiteVisitActivity.KEY_LAT));
        SiteVisitActivity map = Robolectric.buildActivity(SiteVisitActivity.class, visit).setup().get();

        map.findViewById(R.id.mapView).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView phone = (TextView) pop.getContentView().findViewById(R.id.id_cet_phone);
        assertEquals("13800000002", phone.getText().toString());
        pop.getContentView().findViewById(R.id.id_tv_commit).performClick();
        // The popup closes only when a booking succeeds, so its closing marks the answer.
        ScreensTestApp.waitFor(() -> !pop.isShowing());
        assertEquals("您已预约成功", ShadowToast.getTextOfLatestToast());

        // The same popup reference is used again, so the test relies on the map showing the popup
        // it created before.
        map.findViewById(R.id.mapView).performClick();
        pop.getContentView().findViewById(R.id.id_tv_commit).performClick();
        ScreensTestApp.waitFor(() -> "您已预约过参观该工地".equals(ShadowToast.getTextOfLatestToast()));
        // A repeated booking keeps the form showing.
        assertTrue(pop.isShowing());
    }
}
