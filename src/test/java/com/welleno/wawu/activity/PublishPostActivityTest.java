/*
 * Checks that a post without a photo is refused at once. It then adds a photo through the camera
 * path, using a file the test writes itself, and publishes.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PublishPostActivityTest {

    @Test
    public void aPostNeedsAPhoto_oneTakenWithTheCameraIsUploadedAndThePostPublished() throws Exception {
        OlderScreens.login("13800000001", "123456");
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.ContentEt)).setText("客厅刷好了");
        publish.findViewById(R.id.PublishTv).performClick();
        // The refusal comes straight after the click, while the text is filled in but no photo has
        // been chosen.
        assertEquals("请拍几张照片~~~~", ShadowToast.getTextOfLatestToast());

        final GridView photos = (GridView) publish.findViewById(R.id.PhotoGv);
        // Clicking cell 0 opens a dialog whose first item starts the camera, as the action check
        // below confirms.
        photos.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(publish).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs here, so a few bytes go into the file the app named as its output before
        // RESULT_OK is handed back.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(shot.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // A count of two means the returned photo has been added to the grid.
        ScreensTestApp.waitFor(() -> photos.getAdapter().getCount() == 2);

        publish.findViewById(R.id.PublishTv).performClick();
        ScreensTestApp.waitFor(publish::isFinishing);
        assertEquals("帖子发布成功", ShadowToast.getTextOfLatestToast());
    }
}
