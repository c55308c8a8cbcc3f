package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.welleno.wawu.R;
import com.welleno.wawu.decorate.fragment.TimeLimitFragment;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class DecorateDetailsActivityTest {

    @Test
    public void theTimeLimitTabShowsTheFortyFiveDays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateDetailsActivity.class);
        intent.putExtra(DecorateDetailsActivity.KEY_POSITION, 3);
        DecorateDetailsActivity activity = Robolectric.buildActivity(DecorateDetailsActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_viewPager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("工期", pager.getAdapter().getPageTitle(3).toString());
        TimeLimitFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimeLimitFragment) {
                page = (TimeLimitFragment) f;
            }
        }
        GridView days = (GridView) page.getView().findViewById(R.id.id_gv);
        assertEquals(45, days.getAdapter().getCount());
    }
}
