package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesignerActivityTest {

    @Test
    public void anInspirationIsShownWithItsPictures_andCollectedThenLetGo() {
        OlderScreens.login("13800000001", "123456");
        DesignerActivity designer = Robolectric.buildActivity(DesignerActivity.class, new Intent().putExtra("id", 1)).setup().get();
        final TextView title = (TextView) designer.findViewById(R.id.TitleTv);
        ScreensTestApp.waitFor(() -> "暖木北欧客厅".equals(title.getText().toString()));
        assertTrue(((ListView) designer.findViewById(R.id.L4S)).getAdapter().getCount() > 0);

        final TextView count = (TextView) designer.findViewById(R.id.PraiseNumTv);
        designer.findViewById(R.id.CollectionIv).performClick();
        ScreensTestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        final String collected = count.getText().toString();
        designer.findViewById(R.id.CollectionIv).performClick();
        ScreensTestApp.waitFor(() -> !collected.equals(count.getText().toString()));
        int after = Integer.parseInt(collected) - 1;
        assertEquals(after == 0 ? "" : String.valueOf(after), count.getText().toString());
    }
}
