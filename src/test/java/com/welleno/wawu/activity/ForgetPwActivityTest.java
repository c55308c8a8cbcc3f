/*
 * Runs the same kind of reset on ForgetPwFirstActivity and ForgetPwSecondActivity, with different
 * ids and a different ending: after saving, the second screen opens LoginActivity. A fresh sign-in
 * with the new password must then leave a stored user. Each step waits on the next started
 * activity, because the server answers asynchronously.
 */
package com.welleno.wawu.activity;

import static com.welleno.wawu.testing.OlderScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwActivityTest {

    @Test
    public void aCodeSentToThePhoneSetsANewPassword_thatLogsIn() {
        ForgetPwFirstActivity first = Robolectric.buildActivity(ForgetPwFirstActivity.class).setup().get();
        type(first, R.id.PhoneEt, "13800000002");
        first.findViewById(R.id.GetCodeTv).performClick();
        ScreensTestApp.waitFor(() -> ScreensTestApp.server.codeFor("13800000002") != null);
        type(first, R.id.CodeEt, ScreensTestApp.server.codeFor("13800000002"));
        first.findViewById(R.id.NextTv).performClick();
        // The next screen starts only after the server's answer, so the test waits for the started
        // activity instead of reading it at once.
        ScreensTestApp.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();

        final ForgetPwSecondActivity second = Robolectric.buildActivity(ForgetPwSecondActivity.class, next).setup().get();
        // OlderPwEt takes the new password here, typed the same as on NewPwEt.
        type(second, R.id.OlderPwEt, "newpw1");
        type(second, R.id.NewPwEt, "newpw1");
        second.findViewById(R.id.SaveTv).performClick();
        ScreensTestApp.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // The code request's own toast may come later, so the toasts are searched, not the last one read.
        assertTrue(ShadowToast.showedToast("修改密码成功"));
        // Saving must end on the sign-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // Signing in with the new password must succeed, and a null stored user would fail the
        // assertion below.
        OlderScreens.login("13800000002", "newpw1");
        assertNotNull(MyApp.getInstance_2().readLoginUser());
    }
}
