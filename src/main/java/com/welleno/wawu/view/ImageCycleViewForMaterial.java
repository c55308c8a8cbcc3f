/*
 * Reuses the ImageCycleView pager and swaps its hooks: no dots are built, a corner label shows the
 * page as "current/total", and cycles() returning false keeps scheduleCycle from posting any turn,
 * so pages move only by hand.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * The material pictures' pager: like {@link ImageCycleView}, but it turns only by hand and marks
 * the page as "2/5" in a corner.
 */
public class ImageCycleViewForMaterial extends ImageCycleView {
    private final TextView mIndex;

    public ImageCycleViewForMaterial(Context context) {
        this(context, null);
    }

    public ImageCycleViewForMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndex = new TextView(context);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        // A wide, low label: 12 dp left and right and 3 dp top and bottom from the 6 dp base.
        mIndex.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        mIndex.setTextColor(getResources().getColor(R.color.view_white));
        mIndex.setBackgroundResource(R.color.view_dim);
        mIndex.setTextSize(12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(pad, pad, pad, pad);
        addView(mIndex, lp);
    }

    @Override
    protected void buildIndicator() {
        // Hidden only when there are no pictures; a single picture still shows "1/1".
        mIndex.setVisibility(mUrls.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void showPage(int position) {
        // The position is 0-based, so the second of five pictures reads "2/5".
        mIndex.setText((position + 1) + "/" + mUrls.size());
    }

    @Override
    protected boolean cycles() {
        return false;
    }
}
