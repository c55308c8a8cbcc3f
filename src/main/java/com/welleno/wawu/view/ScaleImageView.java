package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that keeps a picture's proportions before the picture has loaded: given the
 * picture's width and height, its height follows its measured width at that ratio.
 */
public class ScaleImageView extends ImageView {
    private int mImageWidth;
    private int mImageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int width) {
        mImageWidth = width;
        requestLayout();
    }

    public void setImageHeight(int height) {
        mImageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mImageWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) ((long) width * mImageHeight / mImageWidth));
    }
}
