// Stand-in for the Qupai video SDK's recorder screen (com.duanqu.qupai.VideoActivity), which no
// registry serves. Plain, with no camera: a test or run names the file that "is recorded" with
// setRecording(file); the screen copies it to the video path of its EditorCreateInfo extras,
// writes a plain thumbnail image at the thumbnail path, returns RESULT_OK with the video's Uri,
// starts the next intent if one was given, and closes. With no file named (or one that isn't
// there) it returns RESULT_CANCELED and writes nothing.
package com.duanqu.qupai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.duanqu.qupai.recorder.EditorCreateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoActivity extends Activity {

    private static File recording;

    /** The file each later recording returns; null for none. */
    public static void setRecording(File video) {
        recording = video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String videoPath = intent.getStringExtra(EditorCreateInfo.EXTRA_OUTPUT_VIDEO_PATH);
        String thumbnailPath = intent.getStringExtra(EditorCreateInfo.EXTRA_OUTPUT_THUMBNAIL_PATH);
        File source = recording;
        if (source == null || !source.isFile() || videoPath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File video = new File(videoPath);
        try {
            if (video.getParentFile() != null) {
                video.getParentFile().mkdirs();
            }
            Files.copy(source.toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (thumbnailPath != null) {
                writeThumbnail(new File(thumbnailPath),
                        intent.getIntExtra(EditorCreateInfo.EXTRA_THUMBNAIL_WIDTH, 0),
                        intent.getIntExtra(EditorCreateInfo.EXTRA_THUMBNAIL_HEIGHT, 0));
            }
        } catch (IOException e) {
            video.delete();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent next = intent.getParcelableExtra(EditorCreateInfo.EXTRA_NEXT_INTENT);
        if (next != null) {
            startActivity(next);
        }
        finish();
    }

    private static void writeThumbnail(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 240, height > 0 ? height : 427,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF607D8B);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bitmap.recycle();
    }
}
