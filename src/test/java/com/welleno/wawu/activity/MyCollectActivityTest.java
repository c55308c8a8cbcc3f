/*
 * Checks MyCollectActivity for two signed-in accounts: one with a single collected inspiration,
 * whose row opens DesignerActivity, and one with none, for which the list is filled with
 * recommendations and two tip labels are visible. Each test advances the looper and then waits on
 * the adapter count, since the list fills after setup returns.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void listsTheUsersCollectedInspirations_andOneOpensItsDesign() {
        OlderScreens.login("13800000001", "123456");
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // Advancing the looper clock two seconds lets delayed main-thread work run before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView list = (ListView) collect.findViewById(R.id.L4S);
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(Screens.texts(collect).contains("新中式书房"));
        // Clicking position 0 with id 0 calls the item listener for the only row, which starts the
        // designer screen with that inspiration's id 2.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void aUserWhoCollectedNothingIsShownTheMostWelcomed() {
        OlderScreens.login("13800000003", "abc123");
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView list = (ListView) collect.findViewById(R.id.L4S);
        // Any row at all is enough here, since what gets recommended is not fixed by the test.
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.TipRecommendTv).getVisibility());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.TipNoTv).getVisibility());
    }
}
