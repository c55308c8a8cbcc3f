/*
 * Manages the app's image cache folder on external storage and loads the device's photo paths. The
 * static lists are shared across the app for photos taken, photos picked and local photos.
 * getLocalPics reads MediaStore on a pool thread and passes the path list back through a Handler,
 * newest first.
 */
package com.welleno.wawu.utils;

import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.welleno.wawu.application.WawuApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ImageUtils {
    /**
     * Built from the external storage root when the class loads, with "wawu/" added.
     */
    public static final String APPDIR = Environment.getExternalStorageDirectory() + "/wawu/";//存放的地址
    public static final String FILE_CACHE = APPDIR + "cache/";
    public static final int RESULT_OK = 1001;
    public static final int TAKE_PIC_CAMERA = 1002;
    public static List<String> current_pic = new ArrayList<String>();//用来保存拍照上传时候的照片
    //选择好的图片知识库的
    public static List<String> publish_pic = new ArrayList<String>();
    //本地最新图片
    public static List<String> local_pic = new ArrayList<String>();

    /******** 如果SD卡存在，就将路径传入 *************/
    public static String getCacheImageDir() {
        // Keeps its initial value when Tools.hasSdCard() is false, so callers must check the
        // result before using it as a directory.
        String cacheImageDir = "";
        if (Tools.hasSdCard()) {
            File file = new File(FILE_CACHE);
            // Creates the folder and any missing parents on first use, so the path returned points
            // at an existing directory unless mkdirs fails.
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            cacheImageDir = FILE_CACHE;
        }
        return cacheImageDir;
    }


    /**
     * 获取本地图片，按添加时间从新到旧排列
     */
    public static void getLocalPics(final Handler handler) {
        // Without an SD card nothing runs and the handler gets no message.
        if (Tools.hasSdCard()) {
            //开启子线程查询本地sd卡的图片信息
            ExecutorService threedPool = Tools.getThreedPool();
            threedPool.execute(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = WawuApplication.getInstance().getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 图片
                                    new String[]{
                                            MediaStore.Images.Media.DATA, //路径
                                            MediaStore.Images.Media.DATE_ADDED,//添加时间
                                            MediaStore.Images.Media.SIZE//图片大小
                                    },
                                    null, null,
                                    MediaStore.Images.Media.DATE_ADDED); //默认升序排列
                    // moveToNext on a new cursor checks that at least one row exists; an empty
                    // result closes the cursor and returns without messaging the handler.
                    if (cursor == null || !cursor.moveToNext()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    List<String> photos = new ArrayList<String>();
                    // The query sorts by date added, oldest first, so walking from the last row
                    // back yields newest first: rows at times 10, 20 and 30 give the paths for 30,
                    // 20, 10.
                    cursor.moveToLast();//将光标移至最后
                    do {
                        String str = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        photos.add(str);
                    } while (cursor.moveToPrevious());
                    cursor.close();
                    Message message = new Message();
                    // arg1 set to 1 marks a finished load, and obj holds the List of paths; the
                    // handler's own thread receives it, not the pool thread.
                    message.arg1 = 1;
                    message.obj = photos;
                    handler.sendMessage(message);
                }
            });


        }
    }


}
