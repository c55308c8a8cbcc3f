/*
 * Tests the older main screen's second tab, tagged 1, which holds a free measuring form and a
 * questions pane. The first test logs in and records the applicant count text. It then fills and
 * submits the form, waits for the text to change, and checks the toast and both counts. The second
 * test, without login, opens the questions pane, waits for its list and checks that the publish
 * button starts the asking screen.
 */
package com.welleno.wawu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.activity.PublishConsultActivity;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @Test
    public void aFreeMeasuringIsBooked_andTheCountOfApplicantsGrows() {
        OlderScreens.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        final View service = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        final TextView count = (TextView) service.findViewById(R.id.measureNum);
        // The count text is empty until the server answers, so before is read only once it has
        // some text.
        ScreensTestApp.waitFor(() -> count.getText().length() > 0);
        final String before = count.getText().toString();

        ((EditText) service.findViewById(R.id.nameMeasre)).setText("林先生");
        ((EditText) service.findViewById(R.id.phoneMeasure)).setText("13800000001");
        ((EditText) service.findViewById(R.id.areaMeasure)).setText("海景花园");
        service.findViewById(R.id.yuyueMeasure).performClick();
        // The wait is for any change; the exact before and after texts are asserted next, so a
        // wrong value fails with a clear message.
        ScreensTestApp.waitFor(() -> !before.equals(count.getText().toString()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已有1位业主申请", before);
        assertEquals("已有2位业主申请", count.getText().toString());
    }

    @Test
    public void theQuestionsPaneListsTheQuestions_andItsButtonOpensAsking() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        View service = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        service.findViewById(R.id.ConsultLL).performClick();
        assertEquals(View.VISIBLE, service.findViewById(R.id.ConsultDetailLL).getVisibility());
        // The pull-to-refresh view wraps a ListView, and the item count is read from that inner
        // list's adapter.
        final ListView questions = ((PullToRefreshListView) service.findViewById(R.id.ConsultLv)).getRefreshableView();
        // 3 + 2 counts three questions plus two further rows in the wrapped list's adapter.
        ScreensTestApp.waitFor(() -> questions.getAdapter().getCount() == 3 + 2);
        assertTrue(Screens.texts(main).contains("水电改造一般需要几天？"));

        service.findViewById(R.id.PublishTv).performClick();
        assertEquals(PublishConsultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
