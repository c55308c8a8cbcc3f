package com.melvira.skin.core;

import android.content.Context;
import android.util.Log;

import com.melvira.skin.util.ZIPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/***
 * 皮肤加载器：
 *  将assets中的皮肤包复制到 pathToInstall/皮肤名/皮肤包文件名 并解压
 *
 */
public class SkinLoader {
	
	/***
	 * 从apk的Assets文件夹复制到皮肤存储目录
	 * @param context
	 * @param newSkinName		assets中的皮肤包文件名
	 * @param pathToInstall		皮肤存储目录
	 * @return 是否完成
	 */
	public static boolean install(Context context,String newSkinName, String pathToInstall)
	{
		boolean copyIsFinish = false;
		// newSkinName must contain a dot, or indexOf gives -1 and substring throws an exception
		// the IOException handler does not catch; "blue.skin" gives "blue".
		String newSkinNameNoSuffix = newSkinName.substring(0, newSkinName.indexOf(".")); 	// 皮肤包名，去掉后缀		
		try {
			//打开Assets文件夹下的资源文件
			InputStream is = context.getAssets().open(newSkinName); 						
			try {
            // pathToInstall is joined without a separator, so it must end with one: "/data/skins/"
            // and "blue.skin" give "/data/skins/blue/blue.skin".
            File file = new File(pathToInstall+ newSkinNameNoSuffix +"/"+newSkinName);
            boolean needCopy = true;
            if(file.exists()){//本地已经存在文件，则比较是否一致
            	InputStream oldIs = new FileInputStream(file);
            	try {
            	if (is.available() == oldIs.available()) {
            		needCopy = false;
            	}
            	} finally {
            		oldIs.close();
            	}
            }else{//本地没有文件,则创建该文件对应的文件夹
        		File oldPath = file.getParentFile();
        		if(!oldPath.exists()){
        			oldPath.mkdirs();
        		}
        		file.createNewFile();
            }
            
            if(needCopy){
            	Log.e("msg", "copy skin file " + newSkinName);
                FileOutputStream fos = new FileOutputStream(file); 							//得到输出流,准备复制皮肤
                try {
                byte[] temp = new byte[1024];
                int i = 0;
                while ((i = is.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
                } finally {
                	fos.close();
                }
                ZIPUtils.unzipSkin(file, file.getParentFile().getAbsolutePath()); 			// 移动之后解压
            }else{
            	Log.e("msg", "no need to copy plugin apk " + newSkinName);
            }
			} finally {
				is.close();
			}
            // Reached whether or not a copy happened; extraction errors are absorbed inside
            // ZIPUtils and do not change the result.
            copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return copyIsFinish;
	}

}
