/*
 * Checks that FlipTextView holds one line per evaluation, flips to the next line after a delay,
 * and reports the index of the line shown when the block passed to setData is tapped.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.bean.BeanHomeEva;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlipTextViewTest {

    /**
     * Builds an evaluation with only a user name and content set.
     */
    private static BeanHomeEva.EvaData eva(String name, String content) {
        BeanHomeEva.EvaData data = new BeanHomeEva.EvaData();
        data.setUserName(name);
        data.setContent(content);
        return data;
    }

    @Test
    public void evaluationsRollByAndATapOpensTheOneShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout block = new LinearLayout(activity);
        FlipTextView flip = new FlipTextView(activity);
        block.addView(flip, new LinearLayout.LayoutParams(400, 60));
        activity.setContentView(block);

        List<BeanHomeEva.EvaData> list = new ArrayList<BeanHomeEva.EvaData>();
        list.add(eva("张先生", "水电做得很规范"));
        // With an empty name, the line is the content alone with no name prefix.
        list.add(eva("", "工期准时"));
        final List<Integer> opened = new ArrayList<Integer>();
        // opened::add records each index the tap callback receives.
        flip.setData(list, opened::add, block);

        assertEquals("张先生：水电做得很规范", ((TextView) flip.getChildAt(0)).getText().toString());
        assertEquals("工期准时", ((TextView) flip.getChildAt(1)).getText().toString());
        // The first tap comes while child 0 is shown, so it reports 0.
        block.performClick();

        // Advancing the main looper by 3100 ms lets the timed flip to child 1 run.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, flip.getDisplayedChild());
        block.performClick();
        // The second tap reports 1, so the taps follow the line shown, not a fixed index.
        assertEquals(List.of(0, 1), opened);
    }
}
