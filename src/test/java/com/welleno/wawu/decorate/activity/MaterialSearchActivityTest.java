/*
 * Covers the material search screen opened from the materials grid. openSearch waits for the
 * grid's three materials, taps the search field and builds the search screen from the captured
 * intent, keeping the grid and intent in fields. backToMaterials checks that the search screen
 * finished itself, hands its result back to the materials screen, waits for one material and
 * returns that material's title. Two ways of picking a word are tested: tapping a suggested brand
 * and pressing the keyboard's search key.
 */
package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The materials' search screen, opened from the materials screen's search field. */
@RunWith(RobolectricTestRunner.class)
public class MaterialSearchActivityTest {

    /**
     * These three fields are set by openSearch and read by backToMaterials, so each test must call
     * openSearch first.
     */
    private MaterialActivity materials;
    private GridView grid;
    private Intent searchIntent;

    private MaterialSearchActivity openSearch() {
        materials = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        grid = (GridView) materials.findViewById(R.id.id_gv);
        ScreensTestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        materials.findViewById(R.id.id_tab_site_search).performClick();
        searchIntent = shadowOf(materials).getNextStartedActivity();
        return Robolectric.buildActivity(MaterialSearchActivity.class, searchIntent).setup().get();
    }

    private String backToMaterials(MaterialSearchActivity search) {
        // Picking a word must close the search screen on its own; its result is read only after
        // that.
        assertEquals(true, search.isFinishing());
        shadowOf(materials).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ScreensTestApp.waitFor(() -> grid.getAdapter().getCount() == 1);
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_material_title)).getText().toString();
    }

    @Test
    public void theServersBrandsAreOfferedOnTheFirstOpeningAndOneTappedNarrowsTheMaterials() {
        MaterialSearchActivity search = openSearch();
        final ListView hot = (ListView) search.findViewById(R.id.id_lv);
        ScreensTestApp.waitFor(() -> hot.getAdapter().getCount() == 1 + 3); // the "热门搜索" header, then the brands
        // Index 1 skips the header row at index 0.
        TextView first = (TextView) hot.getAdapter().getView(1, null, hot).findViewById(R.id.tv_word);
        assertEquals("青石瓷砖", first.getText().toString());

        ((android.view.View) first.getParent()).performClick();
        assertEquals("仿古砖600x600", backToMaterials(search));
    }

    @Test
    public void aTypedWordIsSearchedForOnTheKeyboardsSearchKey() {
        MaterialSearchActivity search = openSearch();
        EditText field = (EditText) search.findViewById(R.id.id_site_search_et);
        field.setText("卧室");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, with no
        // keyboard shown.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("环保乳胶漆", backToMaterials(search));
    }
}
