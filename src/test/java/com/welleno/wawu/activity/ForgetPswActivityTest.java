/*
 * Runs the two-screen password reset on ForgetPswFirstActivity and ForgetPswSecondActivity. The
 * test asks for an SMS code, types the code the server recorded for the phone and sets a new
 * password twice. It then signs in with that password and reads the stored user name, which shows
 * the new password was accepted.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    @Test
    public void theSmsCodeLetsTheUserSetANewPassword() {
        ForgetPswFirstActivity first = Robolectric.buildActivity(ForgetPswFirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.id_et_phone)).setText("13800000002");
        first.findViewById(R.id.id_get_code).performClick();
        // Reading the code back from the server is how the test gets what the SMS would bring.
        ScreensTestApp.waitFor(() -> ScreensTestApp.server.codeFor("13800000002") != null);
        ((EditText) first.findViewById(R.id.id_et_code)).setText(ScreensTestApp.server.codeFor("13800000002"));
        // head_right2 is the header's next button on both screens.
        first.findViewById(R.id.head_right2).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ForgetPswSecondActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the first screen started, so any extras it put on that intent
        // reach the second screen.
        ForgetPswSecondActivity second = Robolectric.buildActivity(ForgetPswSecondActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.id_et_psw1)).setText("newpass1");
        ((EditText) second.findViewById(R.id.id_et_psw2)).setText("newpass1");
        second.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(second::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // A bare Activity serves as the context for the login.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "newpass1");
        assertEquals("李女士", SharedPreferUtil.getInstance().getUserName());
    }
}
