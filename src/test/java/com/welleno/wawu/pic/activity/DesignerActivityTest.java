/*
 * Exercises the designer atlas screen, which is opened with an int "id" extra. The booking test
 * fills and submits the popup form, then checks the toast and that the booking count changed. The
 * collect test first logs in through ScreensTestApp on a throwaway screen, then opens a fresh
 * screen so it loads as that user, and toggles the collect count. The last test checks the intent
 * that a tapped image starts. open builds the screen and waits until the collect view exists.
 */
package com.welleno.wawu.pic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class DesignerActivityTest {

    @Test
    public void bookingADesignFromTheAtlasCountsTheNewBooking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerActivity.class);
        intent.putExtra("id", 1);
        DesignerActivity activity = Robolectric.buildActivity(DesignerActivity.class, intent).setup().get();
        // the footer with the booking count is in the list, laid out once the atlas has loaded
        ScreensTestApp.waitFor(() -> activity.findViewById(R.id.id_subscribe_num) != null
                && ((TextView) activity.findViewById(R.id.id_subscribe_num)).getText().length() > 0);
        TextView count = (TextView) activity.findViewById(R.id.id_subscribe_num);
        // The count is kept as text so it can be compared after booking without knowing its value.
        String before = count.getText().toString();

        activity.findViewById(R.id.id_tv_subscribe).performClick();
        // The latest popup window recorded by the application's shadow is the booking form the
        // click just showed.
        final PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View form = pop.getContentView();
        ((EditText) form.findViewById(R.id.id_cet_name)).setText("周女士");
        ((EditText) form.findViewById(R.id.id_cet_phone)).setText("13900000000");
        form.findViewById(R.id.id_tv_commit).performClick();
        // The popup closing marks that the submission was answered, so the toast and the count are
        // read only after this wait.
        ScreensTestApp.waitFor(() -> !pop.isShowing());

        assertEquals("预约设计成功", ShadowToast.getTextOfLatestToast());
        // Only a change is asserted, so the test holds whatever the count was before.
        assertFalse(before.equals(count.getText().toString()));
    }

    /**
     * Builds the screen for the given atlas id and waits until the collect view has been laid out,
     * so callers can use it without waiting again.
     */
    private static DesignerActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerActivity.class);
        intent.putExtra("id", id);
        final DesignerActivity activity = Robolectric.buildActivity(DesignerActivity.class, intent).setup().get();
        ScreensTestApp.waitFor(() -> activity.findViewById(R.id.id_cb_prise) != null);
        return activity;
    }

    @Test
    public void anOwnerTakesBackHisCollect() {
        // Logging in on a throwaway screen means the second screen loads as this user, whose
        // collect on atlas 2 shows as a count of 1.
        ScreensTestApp.login(open(2), "13800000001", "123456"); // who has collected atlas 2
        DesignerActivity activity = open(2);
        TextView collects = (TextView) activity.findViewById(R.id.id_cb_prise);
        assertEquals("1", collects.getText().toString());

        // Each click toggles the collect: 1 drops to 0 when it is taken back, then returns to 1.
        // The waits cover each request's answer.
        collects.performClick();
        ScreensTestApp.waitFor(() -> "0".equals(collects.getText().toString()));
        collects.performClick();
        ScreensTestApp.waitFor(() -> "1".equals(collects.getText().toString()));
    }

    @Test
    public void aTappedPictureOpensThePagerOnItAmongAllTheAtlasPictures() {
        DesignerActivity activity = open(1);
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.id_xlv);
        // Header count plus 1 is the second picture row, and its image view carries the click.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.id_img).performClick();

        Intent pager = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // Index 1 out of both atlas addresses means the pager opens on the tapped picture, not on
        // the first one.
        assertEquals(1, pager.getIntExtra("image_index", -1));
        assertEquals(2, pager.getStringArrayListExtra("image_urls").size());
        assertTrue(pager.getStringArrayListExtra("image_urls").get(1).endsWith("/insp1_2.jpg"));
    }
}
