/*
 * Drives the login and register screens through their views against the shared StubServer. It then
 * checks what each screen leaves behind: the latest toast, whether the screen is finishing, and
 * the user that MyApp.getInstance_2() reads back. The type helper fills a field by view id, and
 * ScreensTestApp.waitFor polls a condition wherever the outcome depends on a server reply.
 */
package com.welleno.wawu.activity;

import static com.welleno.wawu.testing.OlderScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welleno.stubserver.StubServer;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's login and registration against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {

    /**
     * This is the same server object the test app holds, so a code it hands out for a phone can be
     * read back here with codeFor.
     */
    private final StubServer server = ScreensTestApp.server;

    @Test
    public void loginSavesTheUserAndCloses_aWrongPasswordStays() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.PhoneEt, "13800000001");
        type(login, R.id.PassWordEt, "wrong1");
        login.findViewById(R.id.LoginTv).performClick();
        // The latest toast text stays null until some toast is shown, so this waits for the reply
        // to the click.
        ScreensTestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApp.getInstance_2().readLoginUser());

        // The same screen is reused and only the password is retyped, so the phone number typed
        // above still stands.
        type(login, R.id.PassWordEt, "123456");
        login.findViewById(R.id.LoginTv).performClick();
        ScreensTestApp.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        User user = MyApp.getInstance_2().readLoginUser();
        assertEquals("13800000001", user.getPhone());
        // The server assigns the id and the token, so they are only checked for being set.
        assertTrue(user.getId() > 0);
        assertTrue(user.getToken() != null && !user.getToken().isEmpty());
    }

    @Test
    public void registerAcceptsAPasswordOfLettersAndDigits() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.PhoneEt, "13912345678");
        // Asking for a code makes the server keep one for this phone, and the test reads that code
        // from the server instead of from any message.
        register.findViewById(R.id.GetCodeTv).performClick();
        ScreensTestApp.waitFor(() -> server.codeFor("13912345678") != null);
        type(register, R.id.CodeEt, server.codeFor("13912345678"));
        // Six characters mixing letters and digits, which is the shortest password the rule shown
        // in the next test allows.
        type(register, R.id.PassWordEt, "abc123");
        register.findViewById(R.id.NextTv).performClick();
        ScreensTestApp.waitFor(register::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals("13912345678", MyApp.getInstance_2().readLoginUser().getPhone());
        assertEquals(EditPersonalInfoActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesAShortPasswordBeforeAskingTheServer() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.PhoneEt, "13912345678");
        // Any code will do here, since the password is turned down before the code matters.
        type(register, R.id.CodeEt, "1234");
        type(register, R.id.PassWordEt, "ab1");
        // There is no waiting after the click: the refusal must already be on screen, so the check
        // runs before any request is made.
        register.findViewById(R.id.NextTv).performClick();
        assertEquals("请确保密码长度请在6~15位，且由英文和数字组成", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertNull(MyApp.getInstance_2().readLoginUser());
    }
}
