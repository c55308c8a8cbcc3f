package com.welleno.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files and intents for taking a photo or picking an image to upload.
 */
public class ImageUploadUtil {

	/** Where photos from the camera are saved. */
	public static final String CAMERA_SAVEDIR = Environment.getExternalStorageDirectory() + "/wawu/camera/";

	/** A new name from the time: IMG_yyyyMMdd_HHmmssSSS.jpg. */
	public static String createImageName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
	}

	/** An empty file name in dir (made if missing); null if it can't be made. */
	public static File createImageFile(String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return null;
		}
		File file = new File(folder, name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	/** The camera, writing its photo into file. */
	public static Intent intentImageCapture(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/** The gallery, to pick one image. */
	public static Intent intentChooseImg() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}
}
