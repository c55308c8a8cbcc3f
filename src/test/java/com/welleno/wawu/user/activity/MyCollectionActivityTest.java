/*
 * Signs in, waits until the collection list holds its single collected inspiration, and checks
 * that item's title. It then clicks the row and expects DesignerActivity to be started with that
 * item's id.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.pic.activity.DesignerActivity;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void aCollectedInspirationOpensItsDesign() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final XListView list = (XListView) mine.findViewById(R.id.id_xlv);
        // Waits for exactly one data row, because the signed-in user has one collected
        // inspiration.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        int first = list.getHeaderViewsCount();
        assertEquals("新中式书房", ((TextView) list.getAdapter().getView(first, null, list)
                .findViewById(R.id.title)).getText().toString());

        // Clicks through the list so that its item listener runs, passing the row's adapter
        // position as both the position and the id.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent design = shadowOf(mine).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), design.getComponent().getClassName());
        // The design screen should receive the collected item's id, 2.
        assertEquals(2, design.getIntExtra(DesignerActivity.KEY_ID, 0));
    }
}
