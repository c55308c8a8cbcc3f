package com.welleno.wawu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TabHost;

import com.welleno.wawu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * does the host's part. It starts the manifest's launcher with the backend stand-in up (see
 * testing.ScreensTestApp), opens each home tab as a user's tap would, and prints what each screen
 * shows, and the dialog shown over them (the newer version's offer).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = start(launch);
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // The home screen's four tabs; the first is shown at start.
        for (int i = 1; i < 4; i++) {
            tabs.setCurrentTab(i);
            print(home, tabs.getCurrentTabTag());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog", Screens.texts(dialog.getWindow().getDecorView()));
        }
        if (opened != null) {
            start(opened);
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity, null);
        return activity;
    }

    private static void print(Activity activity, String tab) {
        Screens.settle();
        print(activity.getClass().getSimpleName() + (tab == null ? "" : " · " + tab), Screens.texts(activity));
    }

    private static void print(String title, List<String> texts) {
        System.out.println("== " + title);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
