// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
// serves: page-time analytics. A plain stand-in: it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Called from a screen's onResume. Records nothing. */
    public static void onResume(Context context) {
    }

    /** Called from a screen's onPause. Records nothing. */
    public static void onPause(Context context) {
    }
}
