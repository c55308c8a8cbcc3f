/*
 * Covers picking a place on ChooseAddressMapActivity by keyword search, where "鼓浪" gives exactly
 * one match. The first test opens the map from the profile editor, hands the result back by hand
 * through receiveResult, because Robolectric does not carry a finished activity's result to its
 * caller, and then saves the profile. The second test checks only the full address that the result
 * carries.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressMapActivityTest {

    @Test
    public void aPlaceFoundByKeywordBecomesTheUsersDistrict() {
        OlderScreens.login("13800000001", "123456");
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        edit.findViewById(R.id.DistrictLL).performClick();
        // The intent the editor started is reused both to build the map screen and to route the
        // result back.
        Intent asked = shadowOf(edit).getNextStartedActivity();
        ChooseAddressMapActivity map = Robolectric.buildActivity(ChooseAddressMapActivity.class, asked).setup().get();
        Screens.settle();
        // The map opens on the signed-in user's city.
        assertEquals("厦门", ((TextView) map.findViewById(R.id.cityTv)).getText().toString());

        ((EditText) map.findViewById(R.id.inputArea)).setText("鼓浪");
        // Typing the keyword alone starts the search; no button is pressed.
        final ListView found = (ListView) map.findViewById(R.id.listview);
        ScreensTestApp.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Picking the only row sets the chosen place's title.
        found.performItemClick(null, 0, 0);
        assertEquals("鼓浪屿", ((TextView) map.findViewById(R.id.addressTitleTe)).getText().toString());
        map.findViewById(R.id.sure).performClick();
        // The result is delivered under the same request intent, so the editor's onActivityResult
        // matches it.
        shadowOf(edit).receiveResult(asked, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("鼓浪屿", ((TextView) edit.findViewById(R.id.DistrictTv)).getText().toString());

        // Saving sends the place; afterwards the stored user carries the place's name as area
        // title and its latitude.
        edit.findViewById(R.id.SaveTv).performClick();
        ScreensTestApp.waitFor(() -> "鼓浪屿".equals(MyApp.getInstance_2().readLoginUser().getAreaTitle()));
        // The latitude is compared as the string that readLoginUser returns.
        assertEquals("24.447", MyApp.getInstance_2().readLoginUser().getLat());
    }

    @Test
    public void theChosenPlaceIsReturnedWithItsAddress() {
        OlderScreens.login("13800000001", "123456");
        // Built with no intent, unlike the first test, so only the returned data is under test.
        ChooseAddressMapActivity map = Robolectric.buildActivity(ChooseAddressMapActivity.class).setup().get();
        ((EditText) map.findViewById(R.id.inputArea)).setText("鼓浪");
        final ListView found = (ListView) map.findViewById(R.id.listview);
        ScreensTestApp.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        map.findViewById(R.id.sure).performClick();
        // The "area" extra joins province, city, district and place name into one string.
        assertEquals("福建省厦门市思明区鼓浪屿", shadowOf(map).getResultIntent().getStringExtra("area"));
    }
}
