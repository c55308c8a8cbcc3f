package com.seldador.smart.ui.speek;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.seldador.smart.ui.MainActivity;
import com.seldador.smart.ui.adv.DeviceListActivity;
import com.seldador.smart.ui.adv.ModeListActivity;
import com.seldador.smart.ui.adv.VideoListActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LatObject {
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    private static LatObject latObject;
    
    /**
     * Lazily created on first call. There is no locking, so the first call should come from a
     * single thread.
     */
    public static LatObject getInstance() {
    	if (latObject == null) {
			latObject = new LatObject();
		}
		return latObject;
	}
    private Context context;
    public void init(Context context){
    	this.context=context;
    	// Releases any recognizer and dialog from an earlier init before creating new ones, so
    	// repeated init calls do not leak them.
    	unInit();
    	// 初始化识别无UI识别对象
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(context, mInitListener);
		
		// Must run after mIat is created, because setParam calls straight into it.
		setParam();
		
		mIatDialog.setListener(recognizerDialogListener);
    }
    
    public void unInit(){
    	// 退出时释放连接
		if( null != mIat ){
			mIat.cancel();
			mIat.destroy();
		}
		mIat=null;
		if(mIatDialog!=null){
			mIatDialog.dismiss();
		}
		mIatDialog=null;
    }
    
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                Log.e("speek","初始化失败，错误码："+code);
            }
        }
    };
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener(){
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }
    
        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    
    };
    
    public void setParam(){
		// 清空参数
		mIat.setParameter("params", null);
		
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		//设置语言区域
		String lang = "mandarin";
		// lang is fixed to "mandarin", so the zh_cn branch with an accent is the one that runs.
		if(lang.equals("en_us")){
			// 设置语言
			mIat.setParameter("language", "en_us");
		}else{
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent",lang);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");
		
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", "2500");
		
		// 设置听写结果是否结果动态修正，为“1”则在听写过程中同时给出结果与修正结果，为“0”则只给出最后结果
		mIat.setParameter("asr_ptt", "0");
		
		// 设置音频保存路径
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/iflytek/wavaudio.pcm");
		
		mIat.setParameter("asr_dwa", "0");
	}
    
	public void start(){
		// Requires init first. Before it, mIatDialog is null.
		mIatDialog.show();
	}
	private void showTip(String lag) {
		Log.e("speek", lag);
	}
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        showTip("我说的是:" +text);
        
        // The handler was created without a Looper argument, so HandlerVoice runs on the thread
        // that first created LatObject. That thread must have a Looper.
        Message msg = handler.obtainMessage();
		msg.obj = text;
		msg.sendToTarget();	
    }
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String fx=msg.obj.toString();
			HandlerVoice(fx);
		};
	};
	
	//对语音识别内容解析
	
	private void HandlerVoice(String fxString){
		
		// Navigation keywords are checked in order and the first match wins. Device and mode
		// commands are tried only when none match.
		if (fxString.contains("设备列表")) {
			Intent intent = new Intent(context,DeviceListActivity.class);
			context.startActivity(intent);
			
		} else if (fxString.contains("情景模式")) {
			Intent intent = new Intent(context,ModeListActivity.class);
			context.startActivity(intent);
		} else if (fxString.contains("视频")) {
			Intent intent = new Intent(context,VideoListActivity.class);
			context.startActivity(intent);
		} else if (fxString.contains("主页")||fxString.contains("首页")) {
			Intent intent = new Intent(context,MainActivity.class);
			context.startActivity(intent);
		}else {
		
			
			String msg=fxString;
			// msg is reset to the raw text for every device. 这 and 在 become Z, 等 becomes 灯, and
			// the text is uppercased. The device name is uppercased too, so Latin letters match
			// whatever case the name is stored in.
			ArrayList<Device> devs = MemoryCache.getDeviceList(-2);
			for (Device dev : devs) {
				msg=fxString;
				String name=dev.getName().toUpperCase();
				msg=msg.replace("这", "Z").replace("在", "Z").replace("等", "灯").toUpperCase();
				if (msg.contains(name)) {
					// The device name is removed before looking for 开 or 关, so a name containing
					// either character does not trigger a command. If both characters remain, on
					// and then off are sent.
					msg=msg.replace(name, "");
					if (msg.contains("开")) {// 打开
						APIImpl.getInstance().on(dev);
					}
					if (msg.contains("关")) {// 关闭
						APIImpl.getInstance().off(dev);
					}
				} 
			}
			// This reads msg as left by the last device pass, or the raw text when the device list
			// is empty.
			if (msg.contains("执行")) {
				ArrayList<Mode> modes = MemoryCache.getModeList(-2);
				for (Mode mode : modes) {
					msg=fxString;
					String name=mode.getName().toUpperCase();
					// Unlike the device pass, 等 is not rewritten here. Every mode whose name
					// appears is applied.
					msg=msg.replace("这", "Z").replace("在", "Z").toUpperCase();
					if (msg.contains(name)) {
						APIImpl.getInstance().applyMode(mode);
					}
				}
			}
		
		}
	}
	
}
