/*
 * Checks that WawuHeadLayout shows the title and right-hand texts it is given. It reports a click
 * on the left part as code 1 and on the second right part as code 3, to a single listener, but
 * only for parts enabled through setHeadClickListener. The listener appends each code to a list,
 * so the assertions read the exact order of clicks. The second half changes the flags on the same
 * head after hiding its left part.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WawuHeadLayoutTest {

    @Test
    public void enabledPartsReportTheirCodesAndDisabledOnesStaySilent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WawuHeadLayout head = new WawuHeadLayout(activity);
        activity.setContentView(head);
        final List<Integer> codes = new ArrayList<Integer>();

        // as a screen with a "save" button does it
        head.setMidTextView("修改资料");
        head.setRight2TextView("保存");
        // The three flags follow left, middle and right. With the middle one off, its click adds
        // nothing, which gives [1, 3] below.
        head.setHeadClickListener(true, false, true);
        head.setOnHeadClickListener(codes::add);

        TextView left = (TextView) head.findViewById(R.id.head_left);
        TextView mid = (TextView) head.findViewById(R.id.head_mid);
        TextView right = (TextView) head.findViewById(R.id.head_right2);
        // getRightView is expected to return the second right text view, the one setRight2TextView
        // filled.
        assertSame(right, head.getRightView());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("保存", right.getText().toString());
        assertEquals("修改资料", mid.getText().toString());

        left.performClick();
        mid.performClick();
        right.performClick();
        assertEquals(List.of(1, 3), codes);

        // a tab screen: no back part, only the right one answers
        codes.clear();
        head.hideLeftLayout();
        head.setHeadClickListener(false, false, true);
        // The left part is hidden and disabled, so clicking it must add no code.
        left.performClick();
        right.performClick();
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(List.of(3), codes);
    }
}
