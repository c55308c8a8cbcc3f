package com.welleno.wawu.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welleno.wawu.R;

/**
 * Loads network pictures into image views through Universal Image Loader, which WawuApplication
 * configures at start. Pictures are kept in memory and on disk.
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil sInstance;

    private final DisplayImageOptions mOptions;
    private final DisplayImageOptions mAvatarOptions;
    private final DisplayImageOptions mNoLoadingOptions;

    private ImageLoaderUtil() {
        mOptions = base()
                .showImageOnLoading(R.mipmap.img_placeholder_loading)
                .showImageForEmptyUri(R.mipmap.img_placeholder_failed)
                .showImageOnFail(R.mipmap.img_placeholder_failed)
                .build();
        mAvatarOptions = base()
                .showImageOnLoading(R.mipmap.img_placeholder_avatar)
                .showImageForEmptyUri(R.mipmap.img_placeholder_avatar)
                .showImageOnFail(R.mipmap.img_placeholder_avatar)
                .build();
        // Keeps what the view shows until the picture is there, e.g. the big picture of a post
        // while its thumbnails are tapped through.
        mNoLoadingOptions = base()
                .resetViewBeforeLoading(false)
                .showImageForEmptyUri(R.mipmap.img_placeholder_failed)
                .showImageOnFail(R.mipmap.img_placeholder_failed)
                .build();
    }

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static ImageLoaderUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoaderUtil();
        }
        return sInstance;
    }

    /**
     * A picture, with a placeholder while it loads and when it fails.
     */
    public void display(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, mOptions);
    }

    /**
     * A user's head picture, with the default head while it loads and when it fails.
     */
    public void displayAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, mAvatarOptions);
    }

    /**
     * A picture with no loading placeholder: the view keeps its picture until the new one is
     * there.
     */
    public void displayNoLodingPic(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, mNoLoadingOptions);
    }

    /**
     * Stops loading while a list scrolls fast or a screen is in the background.
     */
    public void pause() {
        ImageLoader.getInstance().pause();
    }

    public void resume() {
        ImageLoader.getInstance().resume();
    }
}
