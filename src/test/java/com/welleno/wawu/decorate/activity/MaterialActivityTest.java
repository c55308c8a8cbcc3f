/*
 * Drives the materials grid and its sort screen under Robolectric. The grid first loads three
 * materials, and the sort button's captured intent is used to build the sort screen. A brand row
 * is tapped there, and the sort screen's result is fed back to the materials screen, whose grid
 * must then shrink to one item. The system never launches or returns from the sort screen here, so
 * the test does both by hand, and the steps must run in this order.
 */
package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

    @Test
    public void aBrandPickedInTheSortScreenNarrowsTheMaterials() {
        MaterialActivity materials = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        final GridView grid = (GridView) materials.findViewById(R.id.id_gv);
        // The null check runs first, so getCount is never called before the grid has an adapter.
        ScreensTestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        materials.findViewById(R.id.head_right2).performClick();
        Intent sortIntent = shadowOf(materials).getNextStartedActivity();
        MaterialSortActivity sort = Robolectric.buildActivity(MaterialSortActivity.class, sortIntent).setup().get();
        final ListView brands = (ListView) sort.findViewById(R.id.id_lv);
        ScreensTestApp.waitFor(() -> brands.getAdapter().getCount() > 2);
        // "全部" first, then the server's brands
        assertEquals("全部", ((TextView) brands.getAdapter().getView(0, null, brands)
                .findViewById(R.id.tv_title)).getText().toString());
        // Index 0 is the all-brands entry, so index 2 is the second brand the server sent.
        brands.getAdapter().getView(2, null, brands).performClick();

        assertEquals("彩虹涂料", shadowOf(sort).getResultIntent().getStringExtra(MaterialActivity.KEY));
        // receiveResult delivers the sort screen's result code and intent to the materials screen,
        // as returning from it would; the grid narrows only after this call.
        shadowOf(materials).receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        ScreensTestApp.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("环保乳胶漆", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.id_material_title)).getText().toString());
    }
}
