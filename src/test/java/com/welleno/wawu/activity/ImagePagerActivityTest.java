/*
 * Starts ImagePagerActivity with three image URLs and a starting index, and checks the pager's
 * count and position and the indicator that shows the 1-based page over the count.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class ImagePagerActivityTest {

    @Test
    public void pagesTheUrlsFromTheGivenIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra("image_urls", new ArrayList<>(Arrays.asList(
                "http://img.example/a.jpg", "http://img.example/b.jpg", "http://img.example/c.jpg")));
        intent.putExtra("image_index", 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.pager);
        TextView indicator = (TextView) activity.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is the second URL, so the indicator reads 2/3: current item plus one over the
        // adapter count of 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        // Moving to item 2, the last page, turns the indicator to 3/3, and it is read with no
        // looper idling in between.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }
}
