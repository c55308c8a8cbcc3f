/*
 * Saves the guide page's first-launch flag and a version string in the private "guide" preferences
 * file. There is one eager singleton, and init must run with a Context before any getter or
 * setter, since those use the preferences and editor it creates.
 */
package com.welleno.wawu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 安装引导页相关的配置信息存取
 */
public class GuideUtil {
    private static final String SP_NAME = "guide";
    private static final String KEY_FIRST = "first";
    private static final String KEY_VERSION = "version";
    private static GuideUtil sInstance = new GuideUtil();
    private SharedPreferences mSp;
    private SharedPreferences.Editor mEditor;

    public static GuideUtil getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Creates one editor that every setter reuses, each time followed by commit.
        mEditor = mSp.edit();
    }

    public void setVersion(String version) {
        mEditor.putString(KEY_VERSION, version);
        // commit writes the change synchronously before returning.
        mEditor.commit();
    }

    public String getVersion() {
        return mSp.getString(KEY_VERSION, "");
    }

    public void setFirst(boolean first) {
        mEditor.putBoolean(KEY_FIRST, first);
        mEditor.commit();
    }

    public boolean isFirst() {
        // Returns true until setFirst(false) is saved, so a fresh install counts as a first
        // launch.
        return mSp.getBoolean(KEY_FIRST, true);
    }

}
