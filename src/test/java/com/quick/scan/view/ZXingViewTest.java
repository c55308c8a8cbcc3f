/*
 * Tests the scanning loop of ZXingView. The view is resumed and its surface created by hand, then
 * frames are pushed through the shadow camera's preview callback. A blank frame must give no
 * result, while a frame carrying a QR code drawn with ZXing's encoder must be decoded and
 * delivered to the result listener. waitForDecode polls by sleeping and idling the main looper, so
 * the check works whether the result comes from another thread or from posted main-thread work.
 */
package com.quick.scan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZXingViewTest {

    @Test
    public void scansOnUntilAFrameHoldsACodeAndReportsItsText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZXingView view = new ZXingView(activity);
        activity.setContentView(view);
        final String[] scanned = {null};
        view.setOnResultListerner(result -> scanned[0] = result);
        view.onResume();
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        // The camera field is read right after this call, so the camera is expected to be open by
        // then.
        view.surfaceCreated(surface.getHolder());

        // The camera is private, so it is read by reflection to reach its shadow and its preview
        // size.
        Field field = ZXingView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a frame with nothing in it: no result, the next frame is asked for
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 200);
        shadowOf(camera).invokePreviewCallback(blank);
        // A condition that never turns true makes this wait the full 100 rounds of 20 ms, about 2
        // s, giving the decoder time to report a result if it wrongly would.
        waitForDecode(() -> false);
        assertNull(scanned[0]);

        shadowOf(camera).invokePreviewCallback(frameWithQr("0123456789ABCDEF", size.width, size.height));
        waitForDecode(() -> scanned[0] != null);
        assertEquals("0123456789ABCDEF", scanned[0]);
        view.onPause();
        view.onDestroy();
    }

    /** An NV21 preview frame: the QR code's modules dark on a light luminance plane. */
    private static byte[] frameWithQr(String text, int width, int height) throws Exception {
        // Leaves a 20 px light margin around the code. For example, a 640 × 480 frame gives a 460
        // px code placed at left 90, top 10.
        int side = Math.min(width, height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // Only the luminance plane is redrawn below, so 128 leaves the chroma bytes neutral.
        Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 10 : 240);
            }
        }
        return frame;
    }

    private static void waitForDecode(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops as soon as the condition holds, or after 100 rounds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
