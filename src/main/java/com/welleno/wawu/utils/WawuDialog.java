package com.welleno.wawu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given theme whose whole content is the given view.
 */
public class WawuDialog extends Dialog {

    public WawuDialog(Context context, int theme, View view) {
        super(context, theme);
        setContentView(view);
    }
}
