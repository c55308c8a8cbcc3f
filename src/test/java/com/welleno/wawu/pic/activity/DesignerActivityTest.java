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
        String before = count.getText().toString();

        activity.findViewById(R.id.id_tv_subscribe).performClick();
        final PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View form = pop.getContentView();
        ((EditText) form.findViewById(R.id.id_cet_name)).setText("周女士");
        ((EditText) form.findViewById(R.id.id_cet_phone)).setText("13900000000");
        form.findViewById(R.id.id_tv_commit).performClick();
        ScreensTestApp.waitFor(() -> !pop.isShowing());

        assertEquals("预约设计成功", ShadowToast.getTextOfLatestToast());
        assertFalse(before.equals(count.getText().toString()));
    }
}
