package com.welleno.wawu.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.List;

/**
 * Screen sizes and list checks for the site screens.
 */
public class NewUtils {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * dp to px at the screen's density, e.g. 20dp at density 3.0 gives 60px.
     */
    public static float dipToPx(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A null list counts as empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
