/*
 * Clips the drawn image to a rounded rectangle covering the whole view, with a 4dp corner radius,
 * and defaults to centre-crop scaling unless the layout sets android:scaleType itself.
 */
package com.welleno.wawu.view.RoundedImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture with rounded corners (4dp), cropped to fill its bounds.
 */
public class RoundedImageView extends ImageView {
    private static final float CORNER_DP = 4;

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius in pixels; at density 3 it is 12 px.
        mRadius = CORNER_DP * getResources().getDisplayMetrics().density;
        // Only an explicit scaleType attribute keeps the parent's scaling; views built in code
        // have no attributes and get centre crop.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip limits it to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
