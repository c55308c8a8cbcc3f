package com.seldador.smart.ui.speek;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeekAct extends Activity  {

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化识别无UI识别对象
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(this, mInitListener);
		
		// Must follow recognizer creation, since setParam dereferences mIat.
		setParam();
		
		mIatDialog.setListener(recognizerDialogListener);
		
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (mIatDialog != null && mIatDialog.isShowing()) {
            mIatDialog.dismiss();
        }
        mIat.cancel();
        mIat.destroy();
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
            // With asr_ptt at 1, results and corrections can arrive over several calls. Each call
            // produces its own toast.
            printResult(results);
        }
    
        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event is still passed to super, so the volume change also takes effect.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mIatDialog.show();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void setParam(){
		// 清空参数
		mIat.setParameter("params", null);
		
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		//设置语言区域
		String lang = "mandarin";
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
		mIat.setParameter("vad_eos", "1000");
		
		// 设置听写结果是否结果动态修正，为“1”则在听写过程中同时给出结果与修正结果，为“0”则只给出最后结果
		mIat.setParameter("asr_ptt", "1");
		
		// 设置音频保存路径
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/iflytek/wavaudio.pcm");
		
		mIat.setParameter("asr_dwa", "0");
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
        
        Message msg = handler.obtainMessage();
		msg.obj = text;
		msg.sendToTarget();	
    }
	/**
	 * Created during activity construction, so its messages are handled on the main thread, where
	 * Toast can be shown.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(SpeekAct.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
		};
	};
}
