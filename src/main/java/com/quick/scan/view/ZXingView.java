/*
 * The camera opens only when both resumed and hasSurface are true, from whichever of onResume or
 * surfaceCreated comes second. It closes on pause, on surface loss or on destroy. Frames are
 * requested one at a time, and a new request is made only after a miss or after the rescan delay
 * that follows a hit, so at most one frame waits for decoding. Decoding runs on its own
 * HandlerThread, while camera, viewfinder and listener calls are all posted back to the main
 * thread.
 */
package com.quick.scan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quick.scan.impl.OnResultListerner;
import com.quick.scan.impl.ScanListener;

/**
 * A QR/bar code scanner view: the camera's preview with the viewfinder over it. While resumed it
 * takes one preview frame at a time and decodes it with ZXing on a worker thread; a decoded code
 * shows in the viewfinder for a moment and its text goes to the OnResultListerner, then scanning
 * goes on. The host activity passes on its onResume, onPause and onDestroy.
 */
public class ZXingView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback, ScanListener {

	private static final String TAG = "ZXingView";

	/**
	 * How long a decoded code stays shown before scanning goes on.
	 */
	private static final long RESCAN_DELAY = 1500L;

	private final SurfaceView surfaceView;
	private final ViewfinderView viewfinderView;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Used only on the decode thread and reset after every attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Created on the first onResume and kept across pauses; onDestroy quits it, and a later
	 * onResume starts a new one.
	 */
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private Camera camera;
	private boolean hasSurface;
	private boolean resumed;
	private OnResultListerner resultListener;

	public ZXingView(Context context) {
		this(context, null);
	}

	public ZXingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		viewfinderView = new ViewfinderView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		surfaceView.getHolder().addCallback(this);
	}

	public void setOnResultListerner(OnResultListerner listener) {
		resultListener = listener;
	}

	public void onResume() {
		resumed = true;
		if (decodeThread == null) {
			decodeThread = new HandlerThread("zxing-decode");
			decodeThread.start();
			decodeHandler = new Handler(decodeThread.getLooper());
		}
		if (hasSurface) {
			openCamera(surfaceView.getHolder());
		}
	}

	public void onPause() {
		resumed = false;
		// Only the camera is released here; the decode thread keeps running.
		closeCamera();
	}

	public void onDestroy() {
		closeCamera();
		if (decodeThread != null) {
			// Quitting drops queued decode work, and frames arriving afterwards find decodeHandler
			// null and are ignored.
			decodeThread.quit();
			decodeThread = null;
			decodeHandler = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (resumed) {
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}

	private void openCamera(SurfaceHolder holder) {
		// Prevents a second open when onResume and surfaceCreated both arrive.
		if (camera != null) {
			return;
		}
		try {
			// Opens the first back-facing camera and returns null when the device has none.
			camera = Camera.open();
			if (camera == null) {
				Log.e(TAG, "no camera");
				return;
			}
			// Rotates only the shown preview; the frames passed to onPreviewFrame keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			drawViewfinder();
			requestFrame();
		} catch (Exception e) {
			Log.e(TAG, "camera failed", e);
			// Releases a camera left half set up by the failure.
			closeCamera();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Cancels any pending one-shot request before the camera is released.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void requestFrame() {
		// A late decode result posted after onPause finds the camera null or resumed false, so no
		// new frame is requested.
		if (camera != null && resumed) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decodeHandler == null || data == null) {
			return;
		}
		// The size is read here, since the camera may already be released by the time the worker
		// runs.
		Camera.Size size = cam.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				decode(data, width, height);
			}
		});
	}

	/**
	 * Decodes one preview frame (its luminance plane is what ZXing reads); on a miss asks for the
	 * next frame.
	 */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		PlanarYUVLuminanceSource source = null;
		try {
			// The crop is the whole frame, not just the viewfinder rectangle, for example 640×480
			// from 0,0.
			source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
		} catch (IllegalArgumentException e) {
		} finally {
			// Runs on success and on a miss alike, so every frame starts with a fresh reader.
			reader.reset();
		}
		if (result != null) {
			final Result found = result;
			// renderThumbnail scales down by two in each direction, for example 640×480 to
			// 320×240.
			int[] pixels = source.renderThumbnail();
			final Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handleDecode(found, barcode);
				}
			});
		} else {
			// The next frame is requested from the main thread, where the camera was opened.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					requestFrame();
				}
			});
		}
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		viewfinderView.drawResultBitmap(barcode);
		if (resultListener != null) {
			resultListener.onResult(result.getText());
		}
		// the host may keep the screen (e.g. an empty result): scan again
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The camera is null if a pause or surface loss came during the delay; in that
				// case scanning restarts only with the next open.
				if (camera != null) {
					drawViewfinder();
					requestFrame();
				}
			}
		}, RESCAN_DELAY);
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public void startActivity(Intent intent) {
		getContext().startActivity(intent);
	}

	@Override
	public void setResult(int resultCode, Intent intent) {
		// Has an effect only when the view's context is an Activity; otherwise the call is
		// ignored.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).setResult(resultCode, intent);
		}
	}

	@Override
	public void finish() {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}
}
