/*
 * Tests DesignerActivity opened for inspiration id 1. The first test signs in, collects and then
 * un-collects the inspiration, and checks the count; the second books a design from a popup window
 * and watches the booking count rise. Each step waits on shown text, because the screen fills from
 * server answers after setup.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesignerActivityTest {

    @Test
    public void anInspirationIsShownWithItsPictures_andCollectedThenLetGo() {
        OlderScreens.login("13800000001", "123456");
        DesignerActivity designer = Robolectric.buildActivity(DesignerActivity.class, new Intent().putExtra("id", 1)).setup().get();
        final TextView title = (TextView) designer.findViewById(R.id.TitleTv);
        // The title arriving shows the detail has loaded; only then is the picture list checked.
        ScreensTestApp.waitFor(() -> "暖木北欧客厅".equals(title.getText().toString()));
        assertTrue(((ListView) designer.findViewById(R.id.L4S)).getAdapter().getCount() > 0);

        final TextView count = (TextView) designer.findViewById(R.id.PraiseNumTv);
        designer.findViewById(R.id.CollectionIv).performClick();
        ScreensTestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count read after collecting is the base, and un-collecting must lower it by one.
        final String collected = count.getText().toString();
        designer.findViewById(R.id.CollectionIv).performClick();
        ScreensTestApp.waitFor(() -> !collected.equals(count.getText().toString()));
        int after = Integer.parseInt(collected) - 1;
        // A count that drops to zero is shown as empty text rather than "0": with "1" collected,
        // the expected text is "".
        assertEquals(after == 0 ? "" : String.valueOf(after), count.getText().toString());
    }

    @Test
    public void aDesignIsBookedFromThePopup_andTheCountOfBookingsGrows() {
        // No sign-in here; the booking takes the name and phone typed into the popup.
        DesignerActivity designer = Robolectric.buildActivity(DesignerActivity.class, new Intent().putExtra("id", 1)).setup().get();
        final TextView booked = (TextView) designer.findViewById(R.id.BookCountTv);
        ScreensTestApp.waitFor(() -> "已有1人预约设计".equals(booked.getText().toString()));
        designer.findViewById(R.id.BookTv).performClick();
        // The popup is a window added through the window manager, not a view inside the activity,
        // so it is found among the manager's views, where the newest is last.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(designer.getWindowManager())).getViews();
        View pop = windows.get(windows.size() - 1); // the popup, shown over the screen
        ((EditText) pop.findViewById(R.id.NameEt)).setText("林先生");
        ((EditText) pop.findViewById(R.id.PhoneEt)).setText("13800000009");
        pop.findViewById(R.id.OrderTv).performClick();
        // One booking exists before this one, so the count must read "已有2人预约设计" afterwards.
        ScreensTestApp.waitFor(() -> "已有2人预约设计".equals(booked.getText().toString()));
    }
}
