package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class MaterialSortActivityTest {

    @Test
    public void listsAllThenTheServersBrandsAndHandsThePickBack() {
        MaterialSortActivity activity = Robolectric.buildActivity(MaterialSortActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.id_lv);
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() > 1);

        assertEquals("全部", title(list, 0));
        assertEquals("青石瓷砖", title(list, 1));

        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("青石瓷砖", shadowOf(activity).getResultIntent().getStringExtra(MaterialActivity.KEY));
        assertTrue(activity.isFinishing());
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title))
                .getText().toString();
    }
}
