/*
 * Builds a circle path from the current view size on every draw, clips the image to it, then
 * strokes the ring on top of the picture. The ring's width and colour are read once, in the
 * constructor, from XML attributes, and the width is fixed as the stroke width there.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welleno.wawu.R;

/**
 * 圆形头像: the picture cut to the largest centred circle, with an optional ring
 * ({@code border_width}, {@code border_color}).
 */
public class CircleImageView extends ImageView {
    private final Path mClip = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // Center crop is set only when the layout gives no android:scaleType, so a scale type set
        // in XML is kept. With center crop, a wide picture fills the whole circle instead of
        // leaving empty bands above and below it.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is undone before the ring is drawn, so the ring is not cut by the clip.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the view. For example, a 100px view with a 4px ring strokes at
            // radius 48 and covers 46 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
