/*
 * Exercises the site tab of the home screen against the server's site list. It covers searching,
 * the grid and list row layouts, the city header and the address prompt for a signed-in user. Each
 * test switches the TabHost to tab 1 and polls names until more than one site has loaded. Started
 * activities are popped in launch order with getNextStartedActivity, and their results are handed
 * back by hand with receiveResult.
 */
package com.welleno.wawu.site.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ChooseActivity;
import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.user.activity.UserDataActivity;
import com.welleno.wawu.site.activity.TabSiteSearchActivity;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabSiteXListViewFragmentTest {

    @Test
    public void aSearchNarrowsTheSitesToTheMatchingOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Waiting for more than one name makes sure the server's list has arrived, not just an
        // empty adapter.
        ScreensTestApp.waitFor(() -> names(home).size() > 1);
        // Started intents are popped in order, so removing the first one leaves the search page's
        // intent next in line.
        shadowOf(home).getNextStartedActivity(); // the guide

        home.findViewById(R.id.id_tab_site_search).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        TabSiteSearchActivity search = Robolectric.buildActivity(TabSiteSearchActivity.class, ask).setup().get();
        EditText word = (EditText) search.findViewById(R.id.id_site_search_et);
        word.setText("观音山");
        // Firing the search IME action acts as the keyboard's search key, after which the search
        // page sets its result.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric does not carry results between activities, so the search page's result is
        // delivered to the home screen by hand, against the same intent that launched it.
        shadowOf(home).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        ScreensTestApp.waitFor(() -> names(home).size() == 1);
        assertEquals("观音山7号楼502", names(home).get(0));
    }

    @Test
    public void theSearchPageListsTheHotWordsOnAFirstOpen() {
        TabSiteSearchActivity search = Robolectric.buildActivity(TabSiteSearchActivity.class).setup().get();
        final ListView words = (ListView) search.findViewById(R.id.id_lv);
        // Passes once the hot-word list holds at least one row besides its headers, whenever the
        // adapter gets attached.
        ScreensTestApp.waitFor(() -> words.getAdapter() != null && words.getAdapter().getCount() > words.getHeaderViewsCount());
    }

    @Test
    public void everyGridRowShowsASite() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ScreensTestApp.waitFor(() -> names(home).size() > 1);
        XListView list = (XListView) home.findViewById(R.id.id_tab_site_xl);
        // Positions run from the first row after the headers to the last row before the footers,
        // so only site rows are checked.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(View.VISIBLE, row.findViewById(R.id.id_site_layout_grid_left).getVisibility());
        }
    }

    @Test
    public void untickingTheGridShowsOneSitePerRow() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ScreensTestApp.waitFor(() -> names(home).size() > 1);
        XListView list = (XListView) home.findViewById(R.id.id_tab_site_xl);
        CheckBox grid = (CheckBox) home.findViewById(R.id.id_tab_site_mode);
        assertTrue(grid.isChecked());
        // Read from the grid before the switch, to show that the list keeps the same first site.
        String first = names(home).get(0);

        // No wait follows: the very next getView is expected to use the list layout already.
        grid.setChecked(false);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_site_layout_list).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.id_site_layout_grid).getVisibility());
        assertEquals(first, ((TextView) row.findViewById(R.id.id_tab_site_item_area)).getText().toString());
    }

    @Test
    public void aChosenCityLabelsTheHeader() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the guide
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ScreensTestApp.waitFor(() -> names(home).size() > 1);
        // Every tab has a head bar: the site tab's own.
        home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.site)).getView()
                .findViewById(R.id.head_left).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        // Hands back the chosen city as the city_name and city_id extras, and the header should
        // then show that name.
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("city_name", "福州").putExtra("city_id", 2));
        assertTrue(Screens.texts(home).contains("福州"));
    }

    @Test
    public void aSignedInUserWithoutAnAddressIsAskedForIt() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the guide
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ScreensTestApp.waitFor(() -> names(home).size() > 1);
        // The signed-in sample user has no address on file, so the tab shows this prompt row.
        View prompt = home.findViewById(R.id.layout_areaInfo);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertEquals(UserDataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Cancelling dismisses the prompt without an address being entered.
        home.findViewById(R.id.id_cancel).performClick();
        assertEquals(View.GONE, prompt.getVisibility());
    }

    /** The site names the list shows (grid mode: two to a row). */
    private static List<String> names(HomeActivity home) {
        // Reads the left and right cell of every data row. A name is kept only where the cell's
        // parent is visible and its text is non-empty, so three sites in two grid rows give three
        // names. Before the list or its adapter exists, the result is an empty list, which lets
        // waitFor poll it from the start.
        List<String> out = new ArrayList<>();
        XListView list = (XListView) home.findViewById(R.id.id_tab_site_xl);
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.id_tab_site_item_area_left, R.id.id_tab_site_item_area_right}) {
                TextView t = (TextView) row.findViewById(id);
                if (((android.view.View) t.getParent()).getVisibility() == android.view.View.VISIBLE
                        && t.getText().length() > 0) {
                    out.add(t.getText().toString());
                }
            }
        }
        return out;
    }
}
