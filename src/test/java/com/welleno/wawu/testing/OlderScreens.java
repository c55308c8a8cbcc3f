package com.welleno.wawu.testing;

import android.app.Activity;
import android.widget.EditText;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.LoginActivity;

import org.robolectric.Robolectric;

/** Steps of the older version's screens that several tests take. */
public final class OlderScreens {

    private OlderScreens() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the older login screen, as a user does. */
    public static void login(String phone, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.PhoneEt, phone);
        type(login, R.id.PassWordEt, password);
        login.findViewById(R.id.LoginTv).performClick();
        ScreensTestApp.waitFor(login::isFinishing);
    }
}
