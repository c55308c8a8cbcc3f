/*
 * Checks the older main screen's fourth tab, the one tagged 3. Signed out, it shows the login row.
 * After logging in and pausing and resuming the activity, it shows the user's name. Each of five
 * rows, paired by index with a screen class, must then start that screen when clicked.
 */
package com.welleno.wawu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.EditPersonalInfoActivity;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.activity.MyMessageActivity;
import com.welleno.wawu.activity.MyPostActivity;
import com.welleno.wawu.activity.ServiceOrderActivity;
import com.welleno.wawu.activity.SettingActivity;
import com.welleno.wawu.testing.OlderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void theRowsOfTheMyTabOpenTheirScreens() {
        // The controller is kept so the activity can be paused and resumed after login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        View my = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.LoginLL).getVisibility());
        OlderScreens.login("13800000001", "123456");
        // The view in my was taken before login, so the name check below passes only if this pause
        // and resume cycle refreshes that same view in place.
        controller.pause().resume();
        assertEquals("王先生", ((TextView) my.findViewById(R.id.NameTv)).getText().toString());
        // rows and screens are parallel arrays, so entry i of one must match entry i of the other,
        // and both must stay the same length.
        int[] rows = {R.id.ToEditInfoLL, R.id.ServiceOrderLL, R.id.MyPosterLL, R.id.MyMessageLL, R.id.SettingTv};
        Class<?>[] screens = {EditPersonalInfoActivity.class, ServiceOrderActivity.class, MyPostActivity.class,
                MyMessageActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
