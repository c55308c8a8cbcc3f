package com.welleno.wawu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.testing.PlatformTabHost;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.view.XListViewFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A user's first way in on a phone of 360 by 740 dp, drawn with native graphics: from the
 * launcher, past the update offer, through the four tabs and one step further from each (the
 * smart-home entry, a site, the style filter, sign-in). On every screen and dialog on the way,
 * each control that takes a touch must have room, lie on the screen (or in a list or scroller
 * that brings it there) and be what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = {PlatformTabHost.class, PlatformTabHost.Spec.class})
public class WalkFromTheStartTest {

    @Test
    public void everyControlOnTheWayInHasRoomIsOnTheScreenAndTakesATouch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(home).getNextStartedActivity();
        settle();
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check(offer);
        touch(offer, withText(offer, "以后再说"));

        View screen = home.getWindow().getDecorView();
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        String[] wayIn = {"智能家居", "海景花园3-1201", "风格", "注册/登录"};
        for (int i = 0; i < tabs.getTabCount(); i++) {
            touch(screen, tabs.getChildTabViewAt(i));
            check(screen);
            touch(screen, withText(screen, wayIn[i]));
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) {
                Activity opened = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                settle();
                check(opened.getWindow().getDecorView());
            } else {
                Dialog dialog = ShadowDialog.getLatestDialog();
                check(dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
        }
    }

    private static void settle() {
        Screens.settle();
        // Lets dialogs' and pagers' animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Touches the centre of control, after checking that the touch reaches it. */
    private static void touch(View root, View control) {
        check(root, control);
        float[] centre = centre(control);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        settle();
    }

    /** Checks every shown control under root. */
    private static void check(View root) {
        check(root, root);
    }

    private static void check(View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A list is no control itself, its rows are; its pull-to-refresh footer lies folded to
        // 0 px until it is pulled.
        if (view.isClickable() && !(view instanceof AbsListView)
                && !(view instanceof XListViewFooter && view.getHeight() == 0)) {
            String name = describe(view);
            float[] centre = centre(view);
            boolean onScreen = centre[0] >= 0 && centre[1] >= 0
                    && centre[0] < root.getWidth() && centre[1] < root.getHeight();
            if (onScreen || !scrolled(view)) {
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    fail(name + " is 0 px");
                }
                if (!onScreen) {
                    fail(name + " is off the screen");
                }
                View reached = reached(root, centre[0], centre[1]);
                if (reached == null || !within(reached, view)) {
                    fail(name + " is not reached by a touch: " + (reached == null ? "nothing" : describe(reached)) + " takes it");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(root, group.getChildAt(i));
            }
        }
    }

    /** The view that takes a touch at (x, y): the topmost clickable one there. */
    private static View reached(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = reached(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean contains(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** In a list, scroller or pager, which brings it onto the screen. */
    private static boolean scrolled(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof HorizontalScrollView
                    || p instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** The control that holds the shown text: the view itself or its nearest clickable parent. */
    private static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no shown \"" + text + "\"", found);
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String describe(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + id + text + " on " + Screens.texts(view.getRootView());
    }
}
