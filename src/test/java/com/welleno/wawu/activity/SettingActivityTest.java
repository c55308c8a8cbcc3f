/*
 * Checks the settings screen's two actions. Clearing the cache removes files under the app's cache
 * folder, and logout forgets the saved user, starts the login screen and finishes settings.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.testing.OlderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearingTheCacheEmptiesTheAppsCacheFolder() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The file sits in a subfolder, so the test shows that clearing reaches below the top
        // level of the cache folder.
        File cached = new File(new File(setting.getCacheDir(), "images"), "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1});
        setting.findViewById(R.id.ClearLL).performClick();
        // This is checked right after the click with no waiting, so the clearing and its toast
        // must both happen during the click.
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        // Logging in first means the null read after logout shows that the saved user was actually
        // removed.
        OlderScreens.login("13800000001", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ExitTv).performClick();
        assertNull(MyApp.getInstance_2().readLoginUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
