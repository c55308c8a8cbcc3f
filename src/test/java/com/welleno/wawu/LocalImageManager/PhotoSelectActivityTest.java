/*
 * Publishes a photo picked from the device gallery. A small JPEG is written to the cache, and
 * Gallery is registered as the MediaStore provider so every query returns just that file. After a
 * login, the photo is ticked in PhotoSelectActivity, the intent it starts is followed into
 * PublishPostActivity, and the post is sent with text.
 */
package com.welleno.wawu.LocalImageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.welleno.wawu.R;
import com.welleno.wawu.neighborhood.PublishPostActivity;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    /** The device's gallery: one photo on the card. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; the test sets it before
         * any query runs.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row's three values, path, a fixed time and file size, fill the caller's
            // projection in order; a projection of any other length makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {photo, 1460000000L, new File(photo).length()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsPublished() throws Exception {
        // An 80×60 JPEG gives the file a real length for the size column.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "living_room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getPath();
        // External storage is reported mounted before the screen reads the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the screen's media queries to Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456");

        PhotoSelectActivity pick = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        final GridView grid = (GridView) pick.findViewById(R.id.gv_pic);
        // Waits for the grid to show exactly the one photo.
        ScreensTestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Ticking the cell's checkbox selects the photo; head_right2 confirms and starts the
        // publish screen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_chose).performClick();
        pick.findViewById(R.id.head_right2).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(PublishPostActivity.class.getName(), next.getComponent().getClassName());

        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class, next).setup().get();
        GridView pictures = (GridView) publish.findViewById(R.id.gv_pic);
        assertEquals(2, pictures.getAdapter().getCount()); // the photo and the add cell
        ((EditText) publish.findViewById(R.id.ContentEt)).setText("客厅完工");
        // Publishing finishes the screen once the post is accepted, and the success toast is
        // checked after that.
        publish.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
