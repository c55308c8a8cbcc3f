/*
 * Opens LiveActivity for order 1 as a signed-in user, checks that the order detail it loads is
 * kept on the application singleton and shown, then publishes a question and waits for the problem
 * list to gain one group.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void aLoggedInUserSeesTheSiteAndAsksAboutIt() throws Exception {
        OlderScreens.login("13800000001", "123456");

        // The id extra selects the order; the loaded detail is expected to carry the same id.
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // the order being looked at is handed on to the evaluation screen
        ScreensTestApp.waitFor(() -> MyApp.getInstance_2().getDetailVo() != null);
        assertEquals(1, MyApp.getInstance_2().getDetailVo().getId());
        assertEquals(MyApp.getInstance_2().getDetailVo().getDesignName(),
                ((TextView) live.findViewById(R.id.desingerName)).getText().toString());

        final ExpandableListView problems = (ExpandableListView) live.findViewById(R.id.ExpandableListView01);
        // Reading the count before publishing keeps the check independent of how many problems the
        // order already has, for example 3 before and 4 after.
        final int before = problems.getExpandableListAdapter().getGroupCount();
        ((EditText) live.findViewById(R.id.CommentEt)).setText("水管什么时候改好?");
        live.findViewById(R.id.PublishTv).performClick();
        ScreensTestApp.waitFor(() -> problems.getExpandableListAdapter().getGroupCount() == before + 1);
        assertEquals(before + 1, problems.getExpandableListAdapter().getGroupCount());
        // The comment heading follows the same count, so with 3 groups before it must then read
        // 评论(4).
        assertEquals("评论(" + (before + 1) + ")", ((TextView) live.findViewById(R.id.commenttv)).getText().toString());
    }
}
