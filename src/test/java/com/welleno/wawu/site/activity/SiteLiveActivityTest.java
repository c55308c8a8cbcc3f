package com.welleno.wawu.site.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiteLiveActivityTest {

    @Test
    public void theLivePageShowsTheSitesTeamAndDaysAndCardsTheTappedOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SiteLiveActivity.go(caller, 1);
        SiteLiveActivity live = Robolectric.buildActivity(SiteLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final ViewPager days = (ViewPager) live.findViewById(R.id.id_viewPager);
        ScreensTestApp.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);

        assertEquals("刘师傅", text(live, R.id.tv_manager));
        assertEquals("张设计", text(live, R.id.tv_designer));
        assertEquals("姓名：刘师傅", text(live, R.id.tv_managers_name));
        assertEquals("第1天", days.getAdapter().getPageTitle(0).toString());

        live.findViewById(R.id.ll_designer).performClick();
        assertEquals("姓名：张设计", text(live, R.id.tv_managers_name));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
