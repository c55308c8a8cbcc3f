/*
 * Clips the image to the view's bounds with round corners before ImageView draws it.
 */
package com.welleno.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a rectangle with round corners (a tenth of its shorter side).
 */
public class XXNCircleRectImageView extends ImageView {

	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public XXNCircleRectImageView(Context context) {
		super(context);
	}

	public XXNCircleRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XXNCircleRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is a tenth of the shorter side: a 300x200 view gets corners of radius
		// 20.
		float radius = Math.min(getWidth(), getHeight()) / 10f;
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to the image drawn by super.onDraw.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
