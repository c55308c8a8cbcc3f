/*
 * Opens the comparison list for site id 101, passed under KEY_ID, and waits for data rows. It taps
 * the first row and builds the detail screen from the intent that tap started. The detail is
 * expected to show position "1/1", the standard's text and what the site did. text reads a
 * TextView's string by id.
 */
package com.welleno.wawu.site.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {

    @Test
    public void aTappedStandardOpensBesideWhatTheSiteDid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompareActivity.class);
        intent.putExtra(CompareActivity.KEY_ID, 101);
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, intent).setup().get();
        final XListView list = (XListView) compare.findViewById(R.id.id_xlv);
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The header count is the position of the first data row, and the click is made on the row
        // view the adapter built.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // Robolectric records the next activity but does not start it, so the detail screen is
        // built from that intent.
        CompareDetailActivity detail = Robolectric.buildActivity(CompareDetailActivity.class,
                shadowOf(compare).getNextStartedActivity()).setup().get();
        assertEquals("1/1", text(detail, R.id.id_tv_num));
        assertEquals("线管开槽深度为管径加10mm", text(detail, R.id.id_tv_standard));
        assertEquals("开槽深度达标", text(detail, R.id.id_tv_live));
    }

    private static String text(CompareDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
