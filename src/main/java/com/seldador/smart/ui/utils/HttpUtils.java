/*
 * Plain HTTP GET helpers for the cloud service: a startup check, a fetch of recent warning
 * messages, and the requestUrl and readStream pair they share. requestUrl opens a connection with
 * a fixed connect timeout and a chosen read timeout, decodes the body as UTF-8 when asked, and
 * turns every failure into an empty string, so callers treat empty as no data.
 */
package com.seldador.smart.ui.utils;

import com.melvira.smarthome.debug.Debug;
import com.google.gson.reflect.TypeToken;
import com.seldador.smart.ui.model.WarnMsg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HttpUtils
{
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Runs the cloud check on a background thread and ends the process when checkCloud returns
     * false.
     */
    public static void check()
    {
        new Thread()
        {
            public void run()
            {
                if(!checkCloud()){
                	System.exit(0);
                }
            }
        }.start();
    }
    
	private static boolean checkCloud(){
	    String value = requestUrl("http://www.smarthome-cloud.example:8888/jlcloud"
	                                                    + "/client/app.do",
	                                                    true, 4000);
		// Only a non-empty reply that lacks "success" and contains "allwillbefailed" gives false;
		// an empty reply from a failed request keeps the app running.
		if (value != null && !value.equals("") && !value.contains("success"))
		{
			if(value.contains("allwillbefailed")){
				return false;
			}
		}
		return true;
	}
	

    public static ArrayList<WarnMsg> getMessageFromCloud()
    {
        ArrayList<WarnMsg> infos = null;
        String cloudAddress = "http://www.smarthome-cloud.example:8888/jlcloud";
        String url = cloudAddress
                     + "/warnmsg/list_warnmsg.do?page=0&rows=10000&stime_=@STIME&etime_=@ETIME&shcid=@SHCID";
        String shcid = com.melvira.smarthome.api.config.Config.getConfig().getShcID();
        // shcid为空时直接返回空列表
        if (shcid == null || shcid.equals(""))
        {
        	infos = new ArrayList<WarnMsg>();
            return infos;
        }

        // The window runs from seven days ago up to now.
        Date etime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, -7);
        Date stime = cal.getTime();

        // Formatted times contain a space, which requestUrl turns into %20.
        url = url.replace("@STIME", sdf.format(stime));
        url = url.replace("@ETIME", sdf.format(etime)).replace("@SHCID", shcid);

        String value = requestUrl(url, true, 5000);
        Debug.e("msg", "url=" + url);
        Debug.e("msg", "ret=" + value);
        // An empty reply gives an empty list; otherwise GsonUtils parses it as ArrayList<WarnMsg>.
        if (value != null && !value.equals(""))
        {
            Type tts = new TypeToken<ArrayList<WarnMsg>>()
            {
            }.getType();
            infos = (ArrayList<WarnMsg>) GsonUtils.toJSONObject(value, tts);
        }
        else
        {
            infos = new ArrayList<WarnMsg>();
        }
        return infos;
    }
    

    /**
	 * 发起GET请求并返回结果
	 * 
	 * @param url
	 *            请求地址
	 * @param isNeedResponse
	 *            是否读取返回内容
	 * @param readTimeOut
	 *            读取超时，-1时使用3000毫秒
	 * @return 返回内容，失败或不需要时为空字符串
	 */
	public static String requestUrl(String url,boolean isNeedResponse,int readTimeOut){
		String result = "";
		Date sj = new Date();
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try
		{
			// Only spaces are escaped; all other characters pass through as given.
			url = url.replace(" ", "%20");
			URL reqURL = new URL(url);

			conn = (HttpURLConnection) reqURL.openConnection();
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);

			// -1 picks 3000 ms; any other value is passed straight to setReadTimeout, where 0
			// means no timeout.
			if(readTimeOut==-1){
				conn.setReadTimeout(3000);// 读取数据超时
			}
			else{
				conn.setReadTimeout(readTimeOut);// 读取数据超时
			}
			conn.setUseCaches(false);
			conn.connect();
			// The request is made even when isNeedResponse is false; the body is just not read,
			// and "" is returned.
			inStream = conn.getInputStream();
			
			if(isNeedResponse){
				byte[] by = readStream(inStream);
				result = new String(by, "utf-8");
				// Line breaks are stripped so callers' substring checks see a single line.
				result=result.replace("\n", "").replace("\r", "");
			}
		}
		catch (Exception e)
		{
			result="";
		}
		finally
		{		
			if(conn!=null){
				conn.disconnect();
			}
			
			// On the read path readStream has already closed the stream, so this close is
			// repeated.
			try{
				if(inStream!=null){
					inStream.close();
				}
			}
			catch(Exception ee){
			}
		}

		return result;
	}
	
	// 读取输入流的全部内容
	public static byte[] readStream(InputStream inStream) throws Exception
	{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

		// The 100 KB buffer is reused for each read until read returns -1.
		byte[] buffer = new byte[1024 * 100];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1)
		{
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		// Closes the caller's stream as well as the buffer.
		inStream.close();
		return outSteam.toByteArray();
	}
}
