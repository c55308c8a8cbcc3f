/*
 * Builds MainActivity with a user saved on the application singleton and walks its FragmentTabHost
 * through all four tabs, checking the fragment each tag holds and the name and account the fourth
 * tab shows. The user is saved before the activity is built so the fourth tab's fragment can read
 * it when its view is made.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.fragment.MainFragment;
import com.welleno.wawu.fragment.MyFragment;
import com.welleno.wawu.fragment.NeighborFragment;
import com.welleno.wawu.fragment.ServiceFragment;
import com.welleno.wawu.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void hostsTheFourTabFragments_andTheMyTabShowsTheUser() {
        User user = new User();
        user.setId(1);
        user.setName("林先生");
        user.setPhone("13800000001");
        MyApp.getInstance_2().saveUserInfo(user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up the activity is expected to register it with the application singleton.
        assertSame(main, MyApp.getInstance_2().getMainActivity());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Fragment tags are the tab indexes as strings; tab 0 exists after setup, the others are
        // added when their tab is selected.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof MainFragment);
        tabs.setCurrentTab(1);
        // Idling the main looper runs the fragment transaction the tab change queued; without it
        // findFragmentByTag would not yet find the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof ServiceFragment);
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof NeighborFragment);

        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("3");
        assertEquals("林先生", ((TextView) my.getView().findViewById(R.id.NameTv)).getText().toString());
        // The phone is shown after the 账号 prefix, so 13800000001 becomes 账号13800000001.
        assertEquals("账号13800000001", ((TextView) my.getView().findViewById(R.id.PhoneTv)).getText().toString());
    }
}
