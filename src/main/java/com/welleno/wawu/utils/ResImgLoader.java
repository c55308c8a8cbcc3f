/*
 * Decodes drawable resources into bitmaps at their native size and caches them in memory by name.
 * The singleton's LRU cache is sized by bytes, so evictions happen once the decoded bitmaps pass
 * an eighth of the heap limit. clearAll empties it.
 */
package com.welleno.wawu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

/**
 *  资源图片的加载处理，使用最大内存的八分之一做缓存，
 *  解码时不缩放，图片不会出现模糊的情况
 */
public class ResImgLoader {
    private LruCache<String,Bitmap> mMemoryCache;
    private static ResImgLoader instance;

    /**
     * The synchronized method already locks each call, so the inner block only repeats that guard.
     */
    public synchronized static ResImgLoader getInstance() {
        if (instance == null) {

            synchronized (ResImgLoader.class) {
                if (instance == null) {
                    instance = new ResImgLoader();
                }
            }

        }
        return instance;
    }

    private ResImgLoader() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The limit is in bytes, matching sizeOf: a 256 MB heap limit gives a 32 MB cache.
        int mCacheSize = maxMemory / 8;

        LogUtil.e("ResImgLoader","max size : "+mCacheSize);

        mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each bitmap's bytes: a 100x100 RGB_565 image has 200-byte rows, so it
                // counts 20,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public Bitmap getBitmap(Context context, String name, int rid) {
        // Looks up by name only, so the first resource decoded under a name is returned later even
        // when another rid is passed.
        Bitmap bitmap = mMemoryCache.get(name);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
            options.inTargetDensity= DisplayMetrics.DENSITY_MEDIUM;
            // With scaling off and equal densities, the bitmap keeps the resource file's pixel
            // size on any screen.
            options.inScaled=false;
            // RGB_565 uses 2 bytes per pixel and keeps no alpha, so transparent areas do not stay
            // transparent.
            options.inPreferredConfig= Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeResource(context.getResources(), rid, options);
            LogUtil.e("ResImgLoader", name+"----->bitmap width:"+bitmap.getWidth()+",height:"+bitmap.getHeight());
            mMemoryCache.put(name, bitmap);
        }
        return bitmap;
    }

    public void clearAll() {

        if (mMemoryCache != null) {
            // Drops every entry, so the next getBitmap decodes the resource again.
            mMemoryCache.evictAll();
        }
    }


}
