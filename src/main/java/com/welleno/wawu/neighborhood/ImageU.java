package com.welleno.wawu.neighborhood;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageU {

    /**
     * Root folder on external storage; the image and cache folders are built from it.
     */
    public static final String APPDIR = Environment
                             .getExternalStorageDirectory() + "/cloudlife/";
    
    public static final String DIR_IMAGE = APPDIR + "images/";
    public static final String DIR_IMAGE_CACHE = DIR_IMAGE + "cache/";
    
    
    /**
     * 
     * @param localPath 图片路径
     * @param context 上下文
     * @return 压缩完成的文件
     */
	public static File getImageFileFromPath(String localPath,
	        						Context context) {
		
		File fileImageCacheResult = null;
		BufferedInputStream in_file = null;
		String filename;
		File imageFile;

		// Null or empty paths return before any folder is created.
		if (TextUtils.isEmpty(localPath)){
			return null;
		}else{

		    imageFile = new File(localPath);			    
		    filename = imageFile.getName();
		}
		
		File floders = new File(DIR_IMAGE_CACHE);
		if (!floders.exists()) {
			floders.mkdirs();// 生成多级目录
		}
		
		// The cache is keyed by the whole source path, so two sources with the same file name
		// get cached files of their own.
		fileImageCacheResult = new File(DIR_IMAGE_CACHE, new Md5FileNameGenerator().generate(localPath) + "_" + filename);
		// An existing cache file is returned as is, even if the source has since changed.
		if (null != fileImageCacheResult && fileImageCacheResult.exists()) {
			return fileImageCacheResult;
		}

		try {
		    
		    if (context != null){
		        try {
		            // With a context, localPath names an asset; an IOException leaves in_file
		            // null.
		            in_file = new BufferedInputStream(context
		                            .getAssets().open(localPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
		    }else{
		        File file = imageFile;
		        // A URL is read from the file that ImageLoader's disc cache keeps for it.
		        if (localPath.contains("http://")){
		            file = ImageLoader.getInstance()
		                            .getDiscCache().get(localPath);
		            in_file = new BufferedInputStream(new FileInputStream(
		                    file));
		        }else{
		            in_file = new BufferedInputStream(
		                    new FileInputStream(new File(localPath)));
		        }
		      
		        // 不超过150KB的图片直接返回原文件
		        int i = in_file.available();
                if (i / 1024 <= 150) {
                    in_file.close();
                    fileImageCacheResult = file;
                    Log.e("size", "小于150");
                    return fileImageCacheResult;
                }
		    }

			BitmapFactory.Options options = new BitmapFactory.Options();
			// This pass only reads width and height without allocating pixels; it uses up the
			// stream, which is why the source is opened again below.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in_file, null, options);

			// 关闭流
			if (in_file != null) {
				in_file.close();
				in_file = null;
			}

			// Sample size is the larger side over 1024, rounded up. Example: 4000x3000 gives
			// ceil(3.906) = 4; anything up to 1024 px gives 1. BitmapFactory rounds values that
			// are not powers of two down, so 3 acts as 2.
			options.inSampleSize = (int) Math.ceil(Math.max(
			        options.outWidth * 1.0 / 1024, options.outHeight * 1.0 / 1024));

			options.inJustDecodeBounds = false;
			
			if (context != null){
                try {
                    in_file = new BufferedInputStream(context
                                            .getAssets().open(localPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
			}else{
			    File file = null;
		        if (localPath.contains("http://")){
		            file = ImageLoader.getInstance()
		                    .getDiscCache().get(localPath).getAbsoluteFile();
		            in_file = new BufferedInputStream(new FileInputStream(
		                    file));
		        }else{		            
		            in_file = new BufferedInputStream(
		                    new FileInputStream(new File(localPath)));
		        }	        
			}
		
			Bitmap bm = BitmapFactory.decodeStream(in_file, null, options);
			
            // A failed decode writes nothing to the cache.
            if (bm == null) {
                if (in_file != null) {
                    in_file.close();
                }
                return null;
            }
            
            if (in_file != null) {
                in_file.close();
            }
            int degree = 0;
            try {
                // EXIF is read from localPath itself. An IOException here leaves the decoded
                // bitmap unrotated.
                ExifInterface exifInterface = new ExifInterface(localPath);
                // 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                // Only the three plain rotations turn the image; other orientation values leave it
                // as decoded.
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                default:
                    break;
                }
            } catch (IOException e) {
                degree = 0;
            }

            if (degree > 0) { // 原图需要旋转角度
                // 把图片旋转为正的方向
                Matrix m = new Matrix();
                m.postRotate(degree);
                // The rotated copy replaces bm before it is written to the cache file.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                        bm.getHeight(), m, true);
                return compressImageFileSize(bm, fileImageCacheResult) ;
            }
            
            return compressImageFileSize(bm, fileImageCacheResult);
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}

	}
	
	/** 压缩图片文件大小 */
    public static File compressImageFileSize(Bitmap image, File compFile){
        try {
            FileOutputStream outStream = new FileOutputStream(compFile);
            //读取图片后将图片压缩为jpg格式
            image.compress(Bitmap.CompressFormat.JPEG, 90, outStream);            
            outStream.close();
            //回收Bitmap对象
            if (image != null && !image.isRecycled()) {
                image.recycle();
            }
        } catch (FileNotFoundException e) {
            Log.e("myUtils", "compressImageFileSize---FileNotFoundException");
            compFile = null;
        } catch (IOException e) {
            Log.e("myUtils", "compressImageFileSize---IOException");
        }
        
        return compFile;     
    }
}
