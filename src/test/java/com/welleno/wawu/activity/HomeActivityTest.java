/*
 * Drives HomeActivity under Robolectric and checks each tab against the data the server returns.
 * Every test builds the screen through start(), which runs it to resumed and settles pending work,
 * and then reads every visible text through Screens.texts. showTab switches the TabHost by index
 * and settles again, so a tab's content is read only after its load has run. One test points the
 * static HttpApi.BaseUrl at a closed local port to force a failed call, and restores it afterwards
 * so later tests reach the server again.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.welleno.wawu.R;
import com.welleno.wawu.http.HttpApi;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * setup() runs create, start and resume; settling afterwards lets whatever the screen loads
     * after resuming reach the views before any text is read.
     */
    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle();
        return home;
    }

    /**
     * Tab indexes as the tests use them: 0 decorate, 1 sites under way, 2 inspirations, 3 the
     * signed-in user.
     */
    private static List<String> showTab(HomeActivity home, int tab) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        Screens.settle();
        return Screens.texts(home);
    }

    @Test
    public void startsOnTheDecorateTabFilledFromTheServer() {
        HomeActivity home = start();
        assertEquals(home.getString(R.string.decorate),
                ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.contains("水电改造的五个要点"));
        assertTrue(texts.toString(), texts.contains("莲前花园1-808"));
    }

    @Test
    public void theGuideOpensOnTheFirstStartOnly() {
        HomeActivity home = start();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // Leaving the guide records it as seen for this version.
        Robolectric.buildActivity(GuideActivity.class, guide).setup().destroy();

        // getNextStartedActivity already took the guide intent off the queue, so null here means
        // the second HomeActivity started nothing at all.
        HomeActivity again = start();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theSiteTabListsTheSitesUnderWay() {
        assertTrue(showTab(start(), 1).contains("海景花园3-1201"));
    }

    @Test
    public void thePicTabShowsTheInspirations() {
        assertTrue(showTab(start(), 2).contains("简约开放厨房"));
    }

    @Test
    public void theUserTabShowsTheSignedInUser() {
        OlderScreens.login("13800000001", "123456");
        List<String> texts = showTab(start(), 3);
        assertTrue(texts.toString(), texts.contains("王先生"));
        assertTrue(texts.toString(), texts.contains("ID:13800000001"));
    }

    @Test
    public void aTabWhoseCallFailsShowsItsErrorState() throws Exception {
        String base = HttpApi.BaseUrl;
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves that
        // port with no listener, so calls to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpApi.BaseUrl = "http://127.0.0.1:" + closedPort + "/api";
        try {
            HomeActivity home = start();
            List<String> texts = Screens.texts(home);
            assertTrue(texts.toString(), texts.contains(home.getString(R.string.msv_error)));
            assertFalse(texts.contains("水电改造的五个要点"));
        } finally {
            HttpApi.BaseUrl = base;
        }
    }

    @Test
    public void aTabLeftAndComeBackToIsAsItWasLeft() {
        // Going from tab 2 to tab 1 and back, then to tab 0, checks that a revisited tab still
        // shows what it loaded before.
        HomeActivity home = start();
        showTab(home, 2);
        showTab(home, 1);
        assertTrue(showTab(home, 2).contains("简约开放厨房"));
        assertTrue(showTab(home, 0).contains("莲前花园1-808"));
    }
}
