package com.welleno.wawu.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and never puts their indicators on
 * the screen. Named in a test's shadows, these let the platform's TabHost and TabSpec run, so the
 * tab bar is laid out and drawn and its tabs are touched as on a device.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
