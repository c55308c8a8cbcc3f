/*
 * Zip helpers: zip packs files into ./temp.gz, and the unzipApk and unzipSkin families each
 * extract only two named assets entries from an archive into a directory, flattening assets/x to
 * x. The public overloads take a File or an InputStream and delegate to a private worker that does
 * the extraction. They absorb any IOException, so callers get no failure signal.
 */
package com.melvira.skin.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/***
 * 解压缩工具类
 *
 */
public class ZIPUtils {

	/**********压缩************/
	public static String zip(File[] inFiles)	//压缩
	{ 
		// The path is relative to the process working directory and is returned even if writing
		// failed.
		String outFilename  = "./temp.gz";
	    BufferedOutputStream out = null;
	    try 
	    {
	    	FileOutputStream f = new FileOutputStream(outFilename);
	    	CheckedOutputStream csum = new CheckedOutputStream(f, new Adler32());
	    	ZipOutputStream zos = new ZipOutputStream(csum);
	    	out = new BufferedOutputStream(zos);
	    	for(File file : inFiles)
	    	{
	    		System.out.println("zip file " + file.getAbsolutePath());
	    		BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));
	    		try
	    		{
	    		// Bytes go through out, the buffer wrapping zos, so the out.flush after each file
	    		// moves that entry's data into zos before the next putNextEntry starts a new
	    		// entry.
	    		zos.putNextEntry(new ZipEntry(file.getName()));
	    		int c;
	    		while((c = bin.read()) != -1)
	    			out.write(c);
	    		}
	    		finally
	    		{
	    		bin.close();
	    		}
	    		out.flush();
	    	}
	    	out.close();
	    } 
	    catch (FileNotFoundException e)
	    {
	    	e.printStackTrace();
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	    }
	    finally
	    {
	    	if(out != null)
	    	{
	    		try
	    		{
	    			out.close();
	    		}
	    		catch (IOException e)
	    		{
	    		}
	    	}
	    }
	    return outFilename;
	}

	public static void unzipApk(File zip, String unZipedPath)
	{
		try 
		{
			// No close here: the worker's ZipInputStream wraps this stream, and closing it closes
			// the file too.
			InputStream is = new FileInputStream(zip);
			unzipApk(unZipedPath, is);
		} 
		catch (IOException e) 
		{
		}
	}

	public static void unzipApk(InputStream is, String unZipedPath)
	{   
		try 
		{
			unzipApk(unZipedPath, is);
		} 
		catch (IOException e)
		{
		}
	}

	/**
	 * 只解压 assets/plugin.xml 和 assets/ic_launcher.png
	 * @param unZipedPath 		解压后的文件路径
	 * @param is 				文件输入流
	 */
	private static void unzipApk(String unZipedPath, InputStream is)
			throws IOException, FileNotFoundException
	{
		ZipInputStream zis = new ZipInputStream(is);
		try
		{
		// The target directory is created before the loop; if that fails, a RuntimeException is
		// thrown, which the public overloads do not catch.
		ZipEntry ze = zis.getNextEntry();
		File f = new File(unZipedPath);
		if(!f.exists() && !f.mkdirs())
			throw new RuntimeException("创建解压目录 \"" +
					f.getAbsolutePath() + "\" 失败");
		while(ze != null)
		{
			String entryName = ze.getName();
			if (!entryName.equals("assets/plugin.xml")
					&& !entryName.equals("assets/ic_launcher.png")) 
			{
				ze = zis.getNextEntry();
				continue;
			}
			// Everything up to the first slash is cut, so assets/plugin.xml is written as
			// unZipedPath/plugin.xml, replacing any existing file.
			FileOutputStream fout = new FileOutputStream(f.getAbsoluteFile() 
					+ "/" + entryName.substring(entryName.indexOf("/") + 1));
			try
			{
			byte[] _byte = new byte[10240];
			int b;
			// zis.read returns only the current entry's data and stops at its end, so each file
			// gets just its own entry's bytes.
			while((b=zis.read(_byte)) > 0)
			{
				fout.write(_byte, 0 , b);
			}
			fout.flush();  //有些输出流有缓冲区,需要特殊刷新或者关闭。顺带把缓冲区的数据输出到目的地
			}
			finally
			{
			fout.close();
			}
			ze = zis.getNextEntry();
		}
		}
		finally
		{
		zis.close();
		}
	}
	
	public static void unzipSkin(File zip, String unZipedPath)
	{
		try 
		{
			InputStream is = new FileInputStream(zip);
			unzipSkin(unZipedPath, is);
		} 
		catch (IOException e) 
		{
		}
	}

	public static void unzipSkin(InputStream is, String unZipedPath)
	{   
		try 
		{
			unzipSkin(unZipedPath, is);
		} 
		catch (IOException e)
		{
		}
	}

	/**
	 * 只解压 assets/skin.xml 和 assets/skin.png
	 * @param unZipedPath 		解压后的文件路径
	 * @param is 				文件输入流
	 */
	private static void unzipSkin(String unZipedPath, InputStream is)
			throws IOException, FileNotFoundException
	{
		ZipInputStream zis = new ZipInputStream(is);
		try
		{
		ZipEntry ze = zis.getNextEntry();
		File f = new File(unZipedPath);
		if(!f.exists() && !f.mkdirs())
			throw new RuntimeException("创建解压目录 \"" +
					f.getAbsolutePath() + "\" 失败");
		while(ze != null)
		{
			String entryName = ze.getName();
			if (!entryName.equals("assets/skin.xml")
					&& !entryName.equals("assets/skin.png")) 
			{
				ze = zis.getNextEntry();
				continue;
			}
			// As in unzipApk, assets/skin.xml lands at unZipedPath/skin.xml; SkinLoader passes the
			// skin file's own folder here.
			FileOutputStream fout = new FileOutputStream(f.getAbsoluteFile() 
					+ "/" + entryName.substring(entryName.indexOf("/") + 1));
			try
			{
			byte[] _byte = new byte[10240];
			int b;
			while((b=zis.read(_byte)) > 0)
			{
				fout.write(_byte, 0 , b);
			}
			fout.flush();  //有些输出流有缓冲区,需要特殊刷新或者关闭。顺带把缓冲区的数据输出到目的地
			}
			finally
			{
			fout.close();
			}
			ze = zis.getNextEntry();
		}
		}
		finally
		{
		zis.close();
		}
	}
}
