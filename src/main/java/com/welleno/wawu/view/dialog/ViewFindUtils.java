package com.welleno.wawu.view.dialog;

import android.view.View;

/**
 * Finds views by id.
 */
public class ViewFindUtils {

    /** The view with this id in the tree under view (view itself included), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
