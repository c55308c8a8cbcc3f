/*
 * Opens the day picker at day 2 of 5, then checks the row count, which row is ticked, and the
 * index a tap returns.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseOrderDayActivityTest {

    @Test
    public void listsTheDaysTicksTheCurrentOneAndReturnsTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseOrderDayActivity.class);
        intent.putExtra(ChooseOrderDayActivity.KEY_INDEX, 2);
        intent.putExtra(ChooseOrderDayActivity.KEY_TOTAL, 5);
        ChooseOrderDayActivity days = Robolectric.buildActivity(ChooseOrderDayActivity.class, intent).setup().get();
        ListView list = (ListView) days.findViewById(R.id.id_listview);
        // There is one row per day, taken from KEY_TOTAL.
        assertEquals(5, list.getAdapter().getCount());
        // KEY_INDEX counts from one, so index 2 ticks row position 1 and row 0 stays unticked.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.img_choose).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_choose).getVisibility());

        // Tapping row position 3 returns index 4, the position plus one, together with RESULT_OK.
        list.getAdapter().getView(3, null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
        assertEquals(4, shadowOf(days).getResultIntent().getIntExtra(ChooseOrderDayActivity.KEY_INDEX, 0));
    }
}
