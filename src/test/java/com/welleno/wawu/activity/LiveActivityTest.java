package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Before
    public void loggedOut() {
        MyApp.getInstance_2().saveUserInfo(null);
    }

    @Test
    public void aLoggedInUserSeesTheSiteAndAsksAboutIt() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.PhoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.PassWordEt)).setText("123456");
        login.findViewById(R.id.LoginTv).performClick();
        ScreensTestApp.waitFor(login::isFinishing);

        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", 1)).setup().get();
        final TextView designer = (TextView) live.findViewById(R.id.desingerName);
        ScreensTestApp.waitFor(() -> designer.getText().length() > 0);
        assertTrue(designer.getText().length() > 0);
        // the order being looked at is handed on to the evaluation screen
        assertEquals(1, MyApp.getInstance_2().getDetailVo().getId());

        final ExpandableListView problems = (ExpandableListView) live.findViewById(R.id.ExpandableListView01);
        final int before = problems.getExpandableListAdapter().getGroupCount();
        ((EditText) live.findViewById(R.id.CommentEt)).setText("水管什么时候改好?");
        live.findViewById(R.id.PublishTv).performClick();
        ScreensTestApp.waitFor(() -> problems.getExpandableListAdapter().getGroupCount() == before + 1);
        assertEquals(before + 1, problems.getExpandableListAdapter().getGroupCount());
        assertEquals("评论(" + (before + 1) + ")", ((TextView) live.findViewById(R.id.commenttv)).getText().toString());
    }
}
