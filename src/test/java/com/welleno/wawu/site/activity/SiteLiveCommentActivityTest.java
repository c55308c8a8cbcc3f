/*
 * Logs in, opens the comments for refer id 104 and sends one. It checks that the new comment
 * becomes the first row and that the input is cleared. rows counts data rows by subtracting the
 * list's header and footer views from the adapter count. The waits use it: 2 comments at first, 3
 * after sending.
 */
package com.welleno.wawu.site.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteLiveCommentActivityTest {

    @Test
    public void aSentCommentHeadsTheDaysComments() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteLiveCommentActivity.class);
        intent.putExtra(SiteLiveCommentActivity.KEY_REFER_ID, 104);
        SiteLiveCommentActivity activity = Robolectric.buildActivity(SiteLiveCommentActivity.class, intent).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.id_xlv);
        ScreensTestApp.waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        // The send button starts disabled while the input is empty.
        assertFalse(activity.findViewById(R.id.id_tv_commit).isEnabled());

        ((EditText) activity.findViewById(R.id.id_et_comment)).setText("进度不错");
        activity.findViewById(R.id.id_tv_commit).performClick();
        // Waiting on the row count covers both the request's answer and the list refresh. The
        // newest comment is then expected at the header-count position, ahead of the two older
        // ones.
        ScreensTestApp.waitFor(() -> rows(list) == 3);
        TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_content);
        assertEquals("进度不错", first.getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.id_et_comment)).getText().toString());
    }

    /**
     * For example, a count of 4 with one header and one footer gives 2 rows.
     */
    private static int rows(XListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
