/*
 * Checks that PicArrangeDialog lists the given SearchData orders under a fixed title. On a tapped
 * row it calls the listener with the row's position, name and id. The listener here records those
 * values and closes the dialog itself. The second constructor argument is passed as null.
 */
package com.welleno.wawu.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.SearchData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicFilterDialogTest {

    /**
     * Builds an order entry with only an id and a name set.
     */
    private static SearchData choice(int id, String name) {
        SearchData data = new SearchData();
        data.setId(id);
        data.setName(name);
        return data;
    }

    @Test
    public void pickingAnOrderPassesItsNameAndIdThenTheSheetCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SearchData> orders = new ArrayList<SearchData>();
        orders.add(choice(1, "最新"));
        orders.add(choice(2, "最热"));
        final PicArrangeDialog dialog = new PicArrangeDialog(activity, null, orders);
        final List<String> picked = new ArrayList<String>();
        dialog.setOnArrangeItemClickListener((position, title, id) -> {
            picked.add(position + ":" + title + ":" + id);
            dialog.dismiss();
        });
        dialog.show();
        assertTrue(dialog.isShowing());

        assertEquals("排序顺序", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ListView choices = (ListView) dialog.findViewById(R.id.id_lv);
        assertEquals(2, choices.getAdapter().getCount());
        // The row view is taken from the adapter and clicked directly, without laying out the
        // list. Row 1 is the second order, which gives "1:最热:2".
        choices.getAdapter().getView(1, null, choices).performClick();
        assertEquals(List.of("1:最热:2"), picked);
        assertFalse(dialog.isShowing());
    }
}
