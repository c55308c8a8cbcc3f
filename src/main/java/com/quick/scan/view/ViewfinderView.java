package com.quick.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quick.scan.config.ScanConfig;

/**
 * The overlay over the camera preview: a dimmed mask around the scan frame, the frame's corners
 * and a moving scan line; after a decode, the decoded image in the frame.
 */
public class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 30L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap resultBitmap;
	private int scanLineTop = -1;

	public ViewfinderView(Context context) {
		super(context);
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The scan frame, centred: a share of the view's width (ScanConfig), kept between the minimum
	 * and maximum sizes; square when ScanConfig says so.
	 */
	public Rect getFramingRect() {
		int width = clamp((int) (getWidth() * ScanConfig.WIDTH_RADIO), ScanConfig.MIN_FRAME_WIDTH, ScanConfig.MAX_FRAME_WIDTH);
		int height = ScanConfig.isSquare ? width
				: clamp((int) (getHeight() * ScanConfig.HEIGHT_RADIO), ScanConfig.MIN_FRAME_HEIGHT, ScanConfig.MAX_FRAME_HEIGHT);
		width = Math.min(width, getWidth());
		height = Math.min(height, getHeight());
		int left = (getWidth() - width) / 2;
		int top = (getHeight() - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Back to scanning: drops the decoded image.
	 */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Shows a decoded image in the frame until drawViewfinder.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		int width = getWidth();
		int height = getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(resultBitmap != null ? ScanConfig.RESULT_COLOR : ScanConfig.MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			return;
		}

		int len = frame.width() / 10;
		int w = ScanConfig.CORNER_WIDTH;
		paint.setColor(ScanConfig.CORNER_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + w, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + w, frame.top + len, paint);
		canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + w, paint);
		canvas.drawRect(frame.right - w, frame.top, frame.right, frame.top + len, paint);
		canvas.drawRect(frame.left, frame.bottom - w, frame.left + len, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - len, frame.left + w, frame.bottom, paint);
		canvas.drawRect(frame.right - len, frame.bottom - w, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - w, frame.bottom - len, frame.right, frame.bottom, paint);

		if (scanLineTop < frame.top || scanLineTop > frame.bottom - w) {
			scanLineTop = frame.top;
		}
		paint.setColor(ScanConfig.POSSIBLE_RESULT_POINTS);
		canvas.drawRect(frame.left + w, scanLineTop, frame.right - w, scanLineTop + 2, paint);
		scanLineTop += 5;
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
