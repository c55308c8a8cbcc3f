/*
 * Collects device and app details into one text block and sends it, with crash-log files, to a
 * cloud endpoint over HTTP. getPhoneInfo builds that block from Build fields, the screen size, the
 * first lines of /proc/cpuinfo and /proc/meminfo, and available memory. addDebugInfo and upload
 * each fill the same JSON template with it and hand files to HttpImg.uploadImg. addDebugInfo scans
 * the log directory for pending files, while upload sends paths the caller gives. The Activity
 * passed to the constructor supplies the package manager, system services and window manager, and
 * the shared formatter stamps times.
 */
package com.seldador.smart.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.seldador.smart.MyApp;
import com.seldador.smart.update.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BugfreeInfo
{
	private Activity context;
	/**
	 * Gives the time_ stamp used when no time comes from a log file.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
															"yyyy-MM-dd HH:mm:ss");

	public BugfreeInfo(Activity _context)
	{
		context = _context;
	}

	/**
	 * 上传日志目录中以"_.txt"结尾的日志文件，上传成功后去掉文件名中的下划线
	 * 
	 * @return
	 */
	public boolean addDebugInfo()
	{
		try
		{
			// Port 8888 and the jlcloud path differ from the endpoint used by upload.
			String cloudUrl = "http://" + MyApp.CLOUD_IP + ":8888/jlcloud/app/add_crashinfo.do";
			Log.e("add debug info", cloudUrl);

			String phoneInfo = getPhoneInfo();

			// Placeholders @P1 to @P4 are filled by plain string replacement: shcid stays empty,
			// descriptor gets the phone info, and time_ (@P4) is filled per file below.
			String json = "{\"shcid\":\"@P1\",\"descriptor\":\"@P2\",\"os\":\"@P3\",\"time_\":\"@P4\",\"info\":\"\"}";
			json = json.replace("@P1", "");
			json = json.replace("@P2", phoneInfo);
			json = json.replace("@P3", "Android");
			
			// Falls back to "/sdcard/" when external storage isn't mounted; either way the fixed
			// log subdirectory is appended.
			String crashpath = "/sdcard/";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
				crashpath = Environment.getExternalStorageDirectory().getPath();
			}
			crashpath += "/jianlang/log/";
			
			File crashdir = new File(crashpath);
			// Creating the directory gives listFiles something to list, so a fresh install simply
			// finds no files to upload.
			if(!crashdir.exists()){
				crashdir.mkdirs();
			}
			
			// If listing fails and returns null, the loop throws, and the outer catch makes the
			// method return false.
			File[] files = crashdir.listFiles();

			

			for (File f : files)
			{
				BufferedReader br= null;
				try
				{
					Map<String, String> par = new HashMap<String, String>();
					// Each file starts from the untouched template so one file's time never
					// carries into the next.
					String tmpjson = json;
					// 只处理尚未上传的日志文件
					if (!f.getName().endsWith("_.txt"))
					{
						continue;
					}
					br = new BufferedReader(new FileReader(f));
					String line = br.readLine();
					while (line != null)
					{
						if (line.contains("="))
						{
							// Only lines that split into exactly two parts count, so a value with
							// another "=" is ignored; the first replacement removes @P4, so the
							// first opdatetime line wins.
							String[] lines = line.split("=");
							if (lines.length == 2)
							{
								String name = lines[0];
								String value = lines[1];
								if (name.equals("opdatetime"))
								{
									tmpjson = tmpjson.replace("@P4", value);
								}
							}
						}
						line = br.readLine();
					}
					// 文件中没有时间时使用当前时间
					if (tmpjson.contains("@P4"))
					{
						tmpjson = tmpjson.replace("@P4", sdf.format(new Date()));
					}

					par.put("data", tmpjson);
					String results = HttpImg.uploadImg(cloudUrl, par,
									new File[] { f });

					// Success means the substring "success" appears anywhere in the reply.
					if (results.contains("success"))
					{

						// Every underscore is dropped, e.g. "app_err_.txt" becomes "apperr.txt",
						// so the file no longer ends in "_.txt" and is skipped on the next run;
						// renameTo's result is not checked.
						f.renameTo(new File(crashpath + f.getName().replace("_", "")));
					}

				}
				catch (Exception ee)
				{
					// A failure on one file is only logged; the loop goes on and the method still
					// returns true.
					Log.e("add debug info", f.getName() + " upload file!");
				}
				finally
				{
					if (br != null)
					{
						try
						{
							br.close();
						}
						catch (Exception eee)
						{
						}
					}
				}
			}
			// true means the scan finished, not that any file was uploaded.
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * 
	 * @param msg
	 * @param path
	 *            要上传的文件路径
	 * @return
	 */
	public boolean upload(String msg, List<String> path)
	{
		try
		{
			// Unlike addDebugInfo, this uses no port and the shcloud path, and stamps the current
			// time instead of reading one from files.
			String cloudUrl = "http://" + MyApp.CLOUD_IP + "/shcloud/app/add_crashinfo.do";
			Log.e("bugfree", cloudUrl);

			String phoneInfo = getPhoneInfo();

			String json = "{\"shcid\":\"@P1\",\"descriptor\":\"@P2\",\"os\":\"@P3\",\"time_\":\"@P4\",\"info\":\"\"}";
			json = json.replace("@P1", "");
			json = json.replace("@P2", phoneInfo);
			json = json.replace("@P3", "Android");
			json = json.replace("@P4", sdf.format(new Date()));

			Map<String, String> par = new HashMap<String, String>();

			par.put("data", json);

			String results = "";
			// With a null or empty list no request is made and false is returned.
			if (path != null && path.size() > 0)
			{
				File[] files = new File[path.size()];

				for (int i = 0; i < path.size(); i++)
				{
					files[i] = new File(path.get(i));
				}
				results = HttpImg.uploadImg(cloudUrl, par, files);
			}
			else
			{
				return false;
			}

			if (results.contains("success"))
			{
				return true;
			}

			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public String getPhoneInfo()
	{
		String info = "";

		// Each entry is "key:value" followed by a "<BR/>" marker, e.g. "MODEL:xyz<BR/>".
		info += "package:" + context.getPackageName() + "<BR/>";

		info += "MANUFACTURER:" + Build.MANUFACTURER + "<BR/>";

		info += "BRAND:" + Build.BRAND + "<BR/>";

		info += "MODEL:" + Build.MODEL + "<BR/>";

		info += "VERSION.SDK:" + Build.VERSION.SDK + "<BR/>";

		info += "VERSION.RELEASE:" + Build.VERSION.RELEASE + "<BR/>";
		info += "resolution:" + getHeightAndWidth() + "<BR/>";
		info += "cpu:" + getCpuInfo() + "<BR/>";
		// Shows available over total, each formatted as a readable size by
		// Formatter.formatFileSize.
		info += "memory:" + getAvailMemory() + "/" + getTotalMemory() + "<BR/>";
		info += "AppVersion:" + Config.getVerCode(context) + "<BR/>";
		// The meta-data lookup is optional: if it throws, e.g. when there is no meta-data bundle,
		// that line is left out and the rest is still returned.
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
																					context.getPackageName(),
																					PackageManager.GET_META_DATA);
			info += "appinnerver:"
							+ appInfo.metaData.getString("netvox_version") + "<BR/>";
		}
		catch (Exception e)
		{

		}
		return info;
	}

	/**
	 * 可用内存
	 * 
	 * @return
	 */
	private String getAvailMemory()
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(context, mi.availMem);
	}

	/**
	 * 总内存
	 * 
	 * @return
	 */
	private String getTotalMemory()
	{
		long initial_memory = 0;
		// 第一行形如 "MemTotal: 376320 kB"
		String path = "/proc/meminfo";
		FileReader fr;
		try
		{
			fr = new FileReader(path);

			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			String content = localBufferedReader.readLine();
			// Splitting "MemTotal: 376320 kB" on whitespace gives [MemTotal:, 376320, kB]; 376320
			// * 1024L = 385351680 bytes, and the long factor keeps the product from overflowing
			// int.
			String[] valueArray = content.split("\\s+");
			for (String num : valueArray)
			{
				// Logs each token with the whole line as the tag.
				Log.i(content, num + "\t");
			}
			// valueArray[1] 为总内存，单位为kB
			initial_memory = Integer.valueOf(valueArray[1]).intValue() * 1024L;
			localBufferedReader.close();
		}
		catch (IOException e)
		{
		}
		// On IOException the total stays 0, so a zero size is returned.
		return Formatter.formatFileSize(context, initial_memory);
	}

	/**
	 * 屏幕分辨率
	 * 
	 * @return
	 */
	public String getHeightAndWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// Result is width*height in pixels of the default display, e.g. "720*1280".
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		return screenWidth + "*" + screenHeight;
	}

	/**
	 * CPU信息
	 * 
	 * @return
	 */
	private String getCpuInfo()
	{
		String str1 = "/proc/cpuinfo";
		String[] cpuInfo =
		{ "", "" }; // 0-cpu型号 1-第二行的取值
		String[] arrayOfString;
		try
		{
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			// Tokens from index 2 on are joined, skipping a leading "name :" pair, e.g. "Processor
			// : ARMv7 rev 1" gives "ARMv7 rev 1 " with a trailing space.
			arrayOfString = localBufferedReader.readLine().split("\\s+");
			for (int i = 2; i < arrayOfString.length; i++)
			{
				cpuInfo[0] += arrayOfString[i] + " ";
			}
			arrayOfString = localBufferedReader.readLine().split("\\s+");
			// From the second line only the third token is taken.
			cpuInfo[1] += arrayOfString[2];
			localBufferedReader.close();
		}
		catch (IOException e)
		{
		}
		// On IOException the parts read so far are kept, so the result can be as little as "-".
		return cpuInfo[0] + "-" + cpuInfo[1];
	}
}
