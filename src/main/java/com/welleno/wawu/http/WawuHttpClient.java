/*
 * Sends GET and POST requests through one shared AsyncHttpClient. Each request's URL is
 * HttpApi.BaseUrl plus the given path, and the request is tagged with the calling Activity so
 * cancelTagRequest can drop it later. A text response handler ignores callbacks once that Activity
 * is finishing or destroyed, and parses successful bodies as JSON on a cached thread pool. It then
 * posts an OK or NG message to a Handler made by getJsonParseHandler, which calls the
 * ResponseListener on the thread that called get or post. Network, parse and business failures all
 * reach the listener only as an error text through onNg.
 */
package com.welleno.wawu.http;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Abstract with a protected constructor, so requests are issued by a subclass calling get and
 * post.
 */
public abstract class WawuHttpClient {

    private static final String TAG = "wawu";

    /**
     * Error codes chosen inside the response handler; they pick the text sent to onNg and appear
     * in the log, but the listener sees only that text.
     */
    public static final int ERR_CODE_NET = -10000;
    public static final int ERR_CODE_JSON_PARSE = -10001;
    public static final int ERR_CODE_TIMEOUT = -10002;
    public static final int ERR_CODE_OTHER = -10003;

    /**
     * Message.what values telling the Handler whether msg.obj holds a parsed response object or an
     * error string.
     */
    private static final int MSG_OK = 1;
    private static final int MSG_NG = -1;

    private AsyncHttpClient mClient;
    /**
     * Runs JSON parsing of success bodies off the callback thread; a cached pool starts a thread
     * per concurrent parse and reuses idle ones.
     */
    private ExecutorService mJsonParseThreadPool;

    protected WawuHttpClient(){
        mClient = new AsyncHttpClient();
        // Values are milliseconds: 60 s to connect, 60 s socket timeout, and 600 s, i.e. ten
        // minutes, for the whole response.
        mClient.setConnectTimeout(60 * 1000);
        mClient.setTimeout(60 * 1000);
        mClient.setResponseTimeout(600 * 1000);
        mClient.setLoggingEnabled(true);
        mJsonParseThreadPool = Executors.newCachedThreadPool();

    }

    /**
     * Cancels, with interruption allowed, every request started with this Activity as context; a
     * null Activity does nothing.
     */
    public void cancelTagRequest(Activity activity) {
        if (activity != null) {
            mClient.cancelRequests(activity, true);
            LogUtils.e("cancelTagRequest ,by activity "
                    + activity.getClass().getName());
        }
    }
    /**
     * Cancels by the Activity, not the Fragment, so all requests started with that Activity stop;
     * the Fragment must be non-null and only names the log line.
     */
    public void cancelTagRequest(Fragment fragment,Activity activity) {
        if (fragment != null && activity != null) {
            mClient.cancelRequests(activity ,true);
            LogUtils.e("cancelTagRequest ,by fragment "
                    + fragment.getClass().getName());
        }
    }

    public void init() {
    }

    /**
     * 利用get方式获取数据
     */
    protected void get(Activity activity,String url, RequestParams params,
                          ResponseListener listener, Class<?> classT) {
        // params must be non-null here, since its toString() is logged unconditionally.
        LogUtil.i(TAG, "GET URL:\n" + HttpApi.BaseUrl + url);
        LogUtil.i(TAG, "PARAMS:\n" + params.toString());

        // The Handler is created on the caller's thread, so that thread needs a Looper, and the
        // listener's callbacks are delivered there.
        RequestHandle h = mClient.get(activity,HttpApi.BaseUrl + url, params,
                getResponseHandler(activity,getJsonParseHandler(listener),
                        classT));
        h.setTag(activity);
    }

    /**
     * 利用post方式发送请求
     */
    protected void post(Activity activity,String url,  RequestParams params, ResponseListener l,
                        Class<?> classT){
        LogUtil.e(TAG, "POST URL:\n" + HttpApi.BaseUrl + url);
        if (params != null) {
            LogUtil.e(TAG, "PARAMS:\n" + params.toString());
        }

        // Same handler chain as get; a null activity is allowed here and simply leaves the request
        // untagged.
        RequestHandle h = mClient.post(activity,HttpApi.BaseUrl + url, params,
                getResponseHandler(activity,getJsonParseHandler(l), classT));
        if(activity!= null){
            h.setTag(activity);
        }
    }

    /**
     * 返回响应处理器
     */
    private AsyncHttpResponseHandler getResponseHandler(final Activity context, final Handler handler,
                                                        final Class<?> classT) {

        // handler is the Looper-bound Handler from getJsonParseHandler; both callbacks below end
        // by posting one message to it, unless they return early.
        return new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if(context!= null) {
                    // isDestroyed exists only from API 17, hence the version guard; below 17, or
                    // when not destroyed, isFinishing is checked. Returning here means the
                    // listener gets no callback at all.
                    if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
                        LogUtils.e("取消请求callback onFailure, "
                                + context.getClass().getName());
                        return;
                    } else if (context.isFinishing()) {
                        LogUtils.e("取消请求callback onFailure, "
                                + context.getClass().getName());
                        return;
                    }
                }

                LogUtil.e(TAG, "onFailure(): statusCode=" + statusCode + ", responseString=" + responseString);
                LogUtil.e(TAG, "throwable:");
                LogUtil.e(TAG, throwable+"");

                // The listener gets the raw response text if there is one, else the text for
                // errCode. A throwable whose class simple name contains "timeout", e.g.
                // SocketTimeoutException, is mapped to ERR_CODE_TIMEOUT. Locale.ENGLISH keeps the
                // lower-casing independent of the device locale.
                int errCode = ERR_CODE_NET;
                if (throwable != null) {
                    String exName = throwable.getClass().getSimpleName();
                    if (exName.toLowerCase(Locale.ENGLISH).contains("timeout")) {
                        errCode = ERR_CODE_TIMEOUT;
                    }
                }
                if (Tools.isEmpty(responseString)) {
                    sendNgMsg(handler, errCode);
                } else {
                    sendNgMsg(handler, errCode, responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  final String responseString) {
                if(context!= null) {
                    if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
                        LogUtils.e("取消请求callback onSuccess, "
                                + context.getClass().getName());
                        return;
                    } else if (context.isFinishing()) {
                        LogUtils.e("取消请求callback onSuccess, "
                                + context.getClass().getName());
                        return;
                    }
                }

                LogUtil.e(TAG, "onSuccess(): statusCode=" + statusCode);
                LogUtil.e(TAG, "responseString:" + responseString);
                List<String> strs = Tools.split(responseString, 4000);
                for (String string : strs) {
                    LogUtil.d(TAG, string);
                }

                // JSON在线程池中解析
                mJsonParseThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        // 处理通信错误
                        if (Tools.isEmpty(responseString)) {
                            sendNgMsg(handler, ERR_CODE_OTHER);
                        }
                        // 肯定有数据
                        else {
                            // 检查业务是否处理成功
                            BeanBase b;
                            try {
                                // The body is parsed twice: first into BeanBase only to read the
                                // success flag and info, then, if successful, into classT for the
                                // listener.
                                b = JSON.parseObject(responseString, BeanBase.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure of either parse reports ERR_CODE_JSON_PARSE and stops,
                                // so the listener gets onNg with the parse-error text.
                                sendNgMsg(handler, ERR_CODE_JSON_PARSE);
                                return;
                            }
                            // 业务处理成功
                            if (b.isSuccess()) {
                                Object responseObj;
                                try {
                                    responseObj = (Object) JSON.parseObject(
                                            responseString, classT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    sendNgMsg(handler, ERR_CODE_JSON_PARSE);
                                    return;
                                }
                                sendOkMsg(handler, responseObj);
                                // 业务处理出错
                            } else {
                                String info = b.getInfo();
                                // The second argument is only logged; the message still goes out
                                // with what=MSG_NG and the server's info text as obj.
                                sendNgMsg(handler, MSG_NG, info);
                            }
                        }
                    }
                });
            }
        };
    }

    private Handler getJsonParseHandler(final ResponseListener listener) {
        // Handler(Callback) binds to the current thread's Looper. MSG_NG shows the text as a toast
        // before onNg is called; returning false lets Handler.handleMessage run as well.
        return new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_OK:
                        listener.onOK(msg.obj);
                        break;
                    case MSG_NG:
                        String errMsg = (String) msg.obj;
                        ToastUtil.show(errMsg);
                        listener.onNg(errMsg);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Both senders skip silently when handler is null.
     */
    private void sendOkMsg(Handler handler, Object object) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_OK;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    /**
     * errCode is used only for the log line; the message carries MSG_NG and errMsg.
     */
    private void sendNgMsg(Handler handler, int errCode, String errMsg) {
        if (handler != null) {
            LogUtil.e(TAG, "errCode=" + errCode + ", errMsg=" + errMsg);
            Message msg = handler.obtainMessage();
            msg.what = MSG_NG;
            msg.obj = errMsg;
            handler.sendMessage(msg);
        }
    }

    private void sendNgMsg(Handler handler, int errCode) {
        // Each known code maps to its own display text; any other code keeps the generic default
        // text.
        String errMsg = "未知错误";
        switch (errCode) {
            case ERR_CODE_NET:
                errMsg = "网络出错";
                break;
            case ERR_CODE_JSON_PARSE:
                errMsg = "JSON解析出错";
                break;
            case ERR_CODE_TIMEOUT:
                errMsg = "网络连接超时";
                break;
            case ERR_CODE_OTHER:
                errMsg = "JSON返回数据为空";
                break;

            default:
                break;
        }
        sendNgMsg(handler, errCode, errMsg);
    }

    /**
     * Callbacks run on the thread whose Looper the request's Handler uses; onOK gets an instance
     * of the classT passed to get or post, which the caller casts.
     */
    public static interface ResponseListener {
        public void onOK(Object object);

        public void onNg(String errMsg);
    }

}
