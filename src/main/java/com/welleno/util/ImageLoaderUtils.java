package com.welleno.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads network images into views with Universal Image Loader.
 */
public class ImageLoaderUtils {

	/**
	 * Shows the image at url in imageView: loadingRes while it loads, emptyRes for an empty url,
	 * failRes when it can't be had. Caches in memory and on disk.
	 */
	public static void initImage(Context context, String url, ImageView imageView, int loadingRes,
			int emptyRes, int failRes) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		loader.displayImage(url, imageView, options);
	}
}
