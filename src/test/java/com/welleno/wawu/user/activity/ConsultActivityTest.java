/*
 * Signs in, loads the consult list, and publishes a question through PublishConsultActivity. The
 * publish screen's result is handed back, and the test waits until the list's first row shows the
 * new question. The publish screen's length counter is also checked along the way.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class ConsultActivityTest {

    @Test
    public void aPublishedQuestionComesFirstInTheConsultList() {
        // The list and the publish request need a signed-in user.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class).setup().get();
        final XListView list = (XListView) consult.findViewById(R.id.id_xlv);
        // Waits for a data row past the headers and footers, so the later first-row check compares
        // against a loaded list.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        consult.findViewById(R.id.bt_fb).performClick();
        Intent ask = shadowOf(consult).getNextStartedActivity();
        PublishConsultActivity publish = Robolectric.buildActivity(PublishConsultActivity.class, ask).setup().get();
        ((EditText) publish.findViewById(R.id.ConsultEt)).setText("地暖和空调哪个先装？");
        // The counter shows the typed length over a limit of 100, and the question is ten
        // characters long.
        assertEquals("10/100", ((TextView) publish.findViewById(R.id.LengthTv)).getText().toString());
        publish.findViewById(R.id.PublishBtn).performClick();
        ScreensTestApp.waitFor(publish::isFinishing);

        // The result is passed back by hand, and the list should reload on it and put the new
        // question first.
        shadowOf(consult).receiveResult(ask, shadowOf(publish).getResultCode(), null);
        ScreensTestApp.waitFor(() -> "地暖和空调哪个先装？".equals(firstQuestion(list)));
    }

    /**
     * Reads the content text of the first row after the list's headers.
     */
    private static String firstQuestion(XListView list) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_content)).getText().toString();
    }
}
