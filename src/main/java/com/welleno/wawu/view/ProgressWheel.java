/*
 * Draws a circular progress indicator with a centred label. The constructor reads sizes, colours
 * and the label from styled attributes into five anti-aliased paints. setProgress and setText
 * store clamped state and request a redraw. onDraw centres a square in the padded area and insets
 * one oval from it by half the thicker stroke. The fill, rim, optional contour and progress arc
 * all share that oval, so the strokes stay inside the view.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welleno.wawu.R;

/**
 * A ring showing progress in degrees (0 to 360, clockwise from the top) with a text in its
 * middle. Colours and sizes come from the ProgressWheel attributes.
 */
public class ProgressWheel extends View {
    /**
     * Arc sweep in degrees, clamped to 0..360 by setProgress.
     */
    private int mProgress;
    private String mText = "";

    private int mBarWidth;
    private int mRimWidth;
    private int mContourSize;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mContourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used to turn the defaults into pixels: at density 2 the bar and rim
        // default to 8 px and the text to 28 px.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        mBarWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_barWidth, (int) (4 * dp));
        mRimWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_rimWidth, (int) (4 * dp));
        // A contour size of 0 makes onDraw skip the contour oval.
        mContourSize = a.getDimensionPixelSize(R.styleable.ProgressWheel_contourSize, 0);
        mBarPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor,
                getResources().getColor(R.color.view_accent)));
        mRimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor,
                getResources().getColor(R.color.view_line)));
        // Fully transparent defaults, so the inner fill and the contour draw nothing unless the
        // layout sets a colour.
        mCirclePaint.setColor(a.getColor(R.styleable.ProgressWheel_circleColor, 0x00000000));
        mContourPaint.setColor(a.getColor(R.styleable.ProgressWheel_contourColor, 0x00000000));
        mTextPaint.setColor(a.getColor(R.styleable.ProgressWheel_mytextColor,
                getResources().getColor(R.color.view_text_dark)));
        mTextPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_mytextSize, 14 * dp));
        String text = a.getString(R.styleable.ProgressWheel_text);
        // The TypedArray is released only after every value, including the label read into a
        // local, has been taken from it.
        a.recycle();
        if (text != null) {
            mText = text;
        }
        // Bar, rim and contour are stroked outlines of the oval, with the widths read above.
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mRimWidth);
        mContourPaint.setStyle(Paint.Style.STROKE);
        mContourPaint.setStrokeWidth(mContourSize);
        // Centre alignment makes the x passed to drawText the middle of the label.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Degrees of the ring filled, kept within 0..360 (e.g. day 30 of 90 is 120). */
    public void setProgress(int degrees) {
        // For example, 400 becomes 360 and -5 becomes 0; invalidate then schedules onDraw with the
        // new sweep.
        mProgress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    public void setText(String text) {
        // Null becomes an empty label, so drawText always gets a string.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset uses the wider of bar and rim, so neither of those strokes is cut at the
        // square's edge.
        int stroke = Math.max(mBarWidth, mRimWidth);
        // Side of the largest square inside the padding: a 200x120 px view with 10 px padding on
        // each side leaves 180x100, so size is 100.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the padded area; with the numbers above, left = 10 + (180 - 100) /
        // 2 = 50 and top = 10.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Strokes are centred on their path, so insetting by half the stroke keeps their outer
        // edge on the square; with an 8 px stroke the oval spans x 54..146 and y 14..106.
        mBounds.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);
        // Fill first, then rim and contour, and the progress arc last so it lies on top.
        canvas.drawOval(mBounds, mCirclePaint);
        canvas.drawOval(mBounds, mRimPaint);
        if (mContourSize > 0) {
            canvas.drawOval(mBounds, mContourPaint);
        }
        // -90 starts at twelve o'clock and a positive sweep runs clockwise, so 90 fills the
        // top-right quarter.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs' vertical middle sits at the oval's centre.
        float y = mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, mBounds.centerX(), y, mTextPaint);
    }
}
