/*
 * Checks the older main screen's home tab for a logged-in user. After login, the main activity is
 * built and the looper is run a second ahead. The fragment tagged 0 is then looked up to reach its
 * two grids. Once both grids hold items, a known site text must be on screen. Tapping the first
 * item of each grid must then start the live screen with a positive id.
 */
package com.welleno.wawu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.LiveActivity;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void theHomeTabShowsTheSitesOfTheUsersAreaAndThoseUnderWay_andOneOpensLive() {
        OlderScreens.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the main looper by a second lets work posted with a delay of up to a second
        // run before the grids are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        final GridView sameArea = (GridView) home.getView().findViewById(R.id.FirstGv);
        final GridView underWay = (GridView) home.getView().findViewById(R.id.SecondGv);
        // Both grids must be non-empty, because each one's first item is tapped below.
        ScreensTestApp.waitFor(() -> sameArea.getAdapter().getCount() > 0 && underWay.getAdapter().getCount() > 0);

        assertTrue(Screens.texts(main).contains("海景花园3-1201王先生"));

        sameArea.performItemClick(null, 0, 0);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getIntExtra("id", 0) > 0);
        underWay.performItemClick(null, 0, 0);
        // The second tap's intent is checked only for a positive id; its target is not asserted.
        assertTrue(shadowOf(main).getNextStartedActivity().getIntExtra("id", 0) > 0);
    }
}
