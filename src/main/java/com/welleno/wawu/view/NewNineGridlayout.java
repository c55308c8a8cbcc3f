package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pictures of a stage or a standard in square cells, always three to a row (a single
 * picture too), otherwise as {@link NineGridlayout}.
 */
public class NewNineGridlayout extends NineGridlayout {

    public NewNineGridlayout(Context context) {
        super(context);
    }

    public NewNineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int columns(int count) {
        return 3;
    }

    @Override
    protected int cellWidth(int count, int width) {
        return super.cellWidth(3, width);
    }

    @Override
    protected int cellHeight(int count, int cellWidth) {
        return cellWidth;
    }
}
