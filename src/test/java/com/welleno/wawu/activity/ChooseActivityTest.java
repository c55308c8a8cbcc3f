/*
 * Checks that ChooseActivity lists the cities the server returns and, on a tap, hands the picked
 * city back as its result and finishes. It runs under ScreensTestApp, so the list is filled from
 * that application's server.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class ChooseActivityTest {

    @Test
    public void listsTheServersCitiesAndReturnsThePickedOne() {
        ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.id_listview);
        // The adapter fills asynchronously, so the list stays empty until the server's answer
        // arrives.
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("福州", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.id_city_tv)).getText().toString());

        // Row 1 is a fresh view from the adapter, not one laid out in the list; clicking it must
        // set the result to 福州 with id 2.
        list.getAdapter().getView(1, null, list).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("福州", result.getStringExtra("city_name"));
        assertEquals(2, result.getIntExtra("city_id", 0));
        assertTrue(activity.isFinishing());
    }
}
