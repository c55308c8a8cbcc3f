/*
 * Opens the home screen on its user tab and checks it for a signed-in account, for a guest, and
 * for unbinding a smart-home host. userTab builds HomeActivity, drops the first started intent,
 * switches the TabHost to index 3, and waits for the login view to exist. The tests then tap views
 * and read the next started activity or the stored session.
 */
package com.welleno.wawu.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.user.activity.NewDecorateOrderActivity;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabUserFragmentTest {

    private static HomeActivity userTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the guide
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The login view exists only once the tab's content has been created.
        ScreensTestApp.waitFor(() -> home.findViewById(R.id.id_login) != null);
        return home;
    }

    @Test
    public void aSignedInUserSeesHisAccountAndOpensHisDecoration() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        HomeActivity home = userTab();
        // A signed-in account gets no login entry.
        assertEquals(View.GONE, home.findViewById(R.id.id_login).getVisibility());
        assertEquals("王先生", ((TextView) home.findViewById(R.id.id_tv_name)).getText().toString());
        // The account line is "ID:" followed by the login phone number.
        assertEquals("ID:13800000001", ((TextView) home.findViewById(R.id.id_tv_account)).getText().toString());

        home.findViewById(R.id.layout_decorate).performClick();
        assertEquals(NewDecorateOrderActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsOfferedTheLoginAndNothingElse() {
        HomeActivity home = userTab();
        // A guest gets no user-info block.
        assertEquals(View.GONE, home.findViewById(R.id.layout_user_info).getVisibility());
        home.findViewById(R.id.layout_decorate).performClick();
        // Tapping the decoration row as a guest starts nothing, so no intent is pending.
        assertNull(shadowOf(home).getNextStartedActivity());
        ScreensTestApp.waitFor(() -> true); // one frame between taps
        home.findViewById(R.id.id_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindingForgetsTheSmartHomeHost() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        SharedPreferUtil sp = SharedPreferUtil.getInstance();
        // A host id and password are stored before the tab opens, so there is something to unbind.
        sp.setHouseId("00124B0001A2B3C4");
        sp.setSmartPwd("123456");
        HomeActivity home = userTab();
        home.findViewById(R.id.layout_unbind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button confirms, and both stored values become empty strings.
        dialog.findViewById(R.id.btn_alert_pos).performClick();
        assertEquals("", sp.getHouseId());
        assertEquals("", sp.getSmartPwd());
    }
}
