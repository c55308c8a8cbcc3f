/*
 * Clips the image to a circle and draws an optional ring over its edge. The constructor reads the
 * border width and colour from the layout's attributes, with 0 and white as defaults. onDraw clips
 * the canvas to the largest circle centred in the view, lets ImageView draw the image inside that
 * clip, and then strokes the ring.
 */
package com.welleno.custom;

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
 * An image shown in a circle, with a border of border_width in border_color.
 */
public class CircleImageView extends ImageView {

	/**
	 * Reused on every draw, so onDraw allocates no new Path.
	 */
	private final Path clip = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The TypedArray must be recycled once read, which the constructor does right after taking
		// both values.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		// CENTER_CROP fills the whole view with the image, so the circle never shows empty
		// corners.
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius comes from the shorter side, so a 200x100 view gets a circle of radius 50
		// centred at (100, 50).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore keep the clip to the image alone, so drawing after this is not clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its path, so pulling the ring in by half its width keeps it
			// inside the circle: radius 50 and width 4 draw at 48 and cover 46 to 50.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
		}
	}
}
