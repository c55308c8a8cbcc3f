/*
 * Opens the decoration topic screen either directly at a tab position or from a home-screen entry,
 * as a user does. It then reaches into the tab fragments through the fragment managers. Each test
 * checks one tab: the 45-day time limit grid, the controls tab's stage buttons moving its day
 * pager, the materials tab's part lists loaded per server category, and the standard tab's trade
 * choice deciding which pictures open.
 */
package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.decorate.fragment.AdvocateMaterialFragment;
import com.welleno.wawu.decorate.fragment.ControlsFragment;
import com.welleno.wawu.decorate.fragment.StandardFragment;
import com.welleno.wawu.decorate.fragment.TimeLimitFragment;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class DecorateDetailsActivityTest {

    @Test
    public void theTimeLimitTabShowsTheFortyFiveDays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateDetailsActivity.class);
        // Position 3 opens the screen already on the fourth tab.
        intent.putExtra(DecorateDetailsActivity.KEY_POSITION, 3);
        DecorateDetailsActivity activity = Robolectric.buildActivity(DecorateDetailsActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_viewPager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("工期", pager.getAdapter().getPageTitle(3).toString());
        TimeLimitFragment page = page(activity, TimeLimitFragment.class);
        GridView days = (GridView) page.getView().findViewById(R.id.id_gv);
        // There is one grid cell for each of the 45 days.
        assertEquals(45, days.getAdapter().getCount());
    }

    /** Opened from the home tab's entry of that topic, as a user does. */
    private static ActivityController<DecorateDetailsActivity> fromHome(int entry) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(); // the step names, which the stage buttons show
        shadowOf(home).getNextStartedActivity(); // the guide
        // The entry id chooses the topic, and the intent it starts is built into a controller so
        // that a test can also end the screen's lifecycle.
        home.findViewById(entry).performClick();
        return Robolectric.buildActivity(DecorateDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * Returns the first attached fragment of the given class, failing the test when none is found.
     */
    private static <T extends Fragment> T page(DecorateDetailsActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aStageButtonOfTheControlsTabJumpsToThatStagesFirstDay() {
        ActivityController<DecorateDetailsActivity> screen = fromHome(R.id.click_9);
        DecorateDetailsActivity details = screen.get();
        View controls = page(details, ControlsFragment.class).getView();
        final ViewPager days = (ViewPager) controls.findViewById(R.id.id_viewPager);
        // The day pager gets its adapter only after loading, so the test waits for it.
        ScreensTestApp.waitFor(() -> days.getAdapter() != null);

        TextView mudStage = (TextView) controls.findViewById(R.id.rb_step2);
        assertEquals("泥水阶段", mudStage.getText().toString());
        mudStage.performClick();
        // The second stage button moves the pager to that stage's first day, whose title is
        // checked here.
        assertEquals("第3天", days.getAdapter().getPageTitle(days.getCurrentItem()).toString());
        controls.findViewById(R.id.rb_step1).performClick();
        // The first stage button moves the pager back to day page 0.
        assertEquals(0, days.getCurrentItem());
        screen.pause().stop().destroy(); // the tab marks the site pages as live while it is there
    }

    @Test
    public void eachPartsTabOfTheMaterialsTopicListsItsParts() {
        DecorateDetailsActivity details = fromHome(R.id.click_1).get();
        final AdvocateMaterialFragment materials = page(details, AdvocateMaterialFragment.class);
        final ViewPager tabs = (ViewPager) materials.getView().findViewById(R.id.id_cViewPager);
        // The server gives two part categories, so a count of two means the tabs are loaded.
        ScreensTestApp.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        assertEquals("水龙头", tabs.getAdapter().getPageTitle(1).toString());

        tabs.setCurrentItem(1);
        Fragment taps = null;
        // The part pages are children of the materials fragment, so its child fragment manager
        // holds them rather than the activity's manager.
        for (Fragment f : materials.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == 2) { // the server's id of 水龙头
                taps = f;
            }
        }
        final ListView parts = (ListView) taps.getView().findViewById(R.id.id_listview);
        // The list is filled only after the page loads its parts, so the test waits for the
        // adapter.
        ScreensTestApp.waitFor(() -> parts.getAdapter() != null);
        assertEquals(1, parts.getAdapter().getCount());
        // The row is built from the adapter so that its project name view can be read.
        assertEquals("厨房冷热龙头", ((TextView) parts.getAdapter().getView(0, null, parts)
                .findViewById(R.id.tv_project)).getText().toString());
    }

    @Test
    public void theStandardTabSwapsToTheChosenTradesPictures() {
        DecorateDetailsActivity details = fromHome(R.id.click_3).get();
        View standard = page(details, StandardFragment.class).getView();
        // Choosing a trade swaps the nine-picture grid, and clicking its first cell opens the
        // picture viewer with the image list.
        standard.findViewById(R.id.radio_mud).performClick();
        ((ViewGroup) standard.findViewById(R.id.nine_layout)).getChildAt(0).performClick();

        Intent pictures = shadowOf(details).getNextStartedActivity();
        assertEquals("drawable://2130903171", pictures.getStringArrayListExtra("image_urls").get(0));
        assertTrue(details.getResources().getResourceName(2130903171).endsWith("mipmap/standard_mud_01"));
    }
}
