/*
 * Publishes a question from the consult screen, then follows its MoreTv link to the list of the
 * user's questions, where the new text has to appear.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PublishConsultActivityTest {

    @Test
    public void aQuestionIsAsked_andIsAmongMyQuestions() {
        OlderScreens.login("13800000001", "123456");
        PublishConsultActivity ask = Robolectric.buildActivity(PublishConsultActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.ConsultEt)).setText("吊顶用什么材料好？");
        // The counter shows typed characters over the 100 limit and updates as the text is set, so
        // the nine-character question gives 9/100.
        assertEquals("9/100", ((TextView) ask.findViewById(R.id.LengthTv)).getText().toString());
        ask.findViewById(R.id.PublishBtn).performClick();
        // Waits for the exact success text rather than for any toast at all.
        ScreensTestApp.waitFor(() -> "发布咨询成功".equals(ShadowToast.getTextOfLatestToast()));

        ask.findViewById(R.id.MoreTv).performClick();
        // Robolectric only records the started intent, so the list screen is built from that
        // intent here.
        Intent more = shadowOf(ask).getNextStartedActivity();
        final MoreConsultActivity mine = Robolectric.buildActivity(MoreConsultActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ScreensTestApp.waitFor(() -> Screens.texts(mine).contains("吊顶用什么材料好？"));
    }
}
