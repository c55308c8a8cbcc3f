/*
 * Checks a server for a newer app version, offers it in a dialog, downloads the package to
 * external storage and launches the system installer for it. checkUpdateAndUpdate starts a worker
 * thread that reads version.json and then either queues a prompt or notifies the listener. A
 * 5-second delayed message on the same handler acts as a timeout for that worker. Toasts, the
 * prompt dialog and the progress bar are all reached through ProHandle messages or posted
 * runnables, so the background threads never touch views directly. On the check path,
 * markAfterDismissDo keeps the worker and the timeout from both calling the listener.
 */
package com.seldador.smart.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldador.smart.MyApp;
import com.seldador.smart.R;
import com.seldador.smart.ui.dialog.CommonTwoBtnMsgDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdater {

    /**
     * ProHandle runs its messages and posted runnables on the looper of the thread that builds
     * this object, so an AppUpdater must be created on a thread that has a looper, normally the UI
     * thread.
     */
    private Handler handler;
    /**
     * Stays null until the user accepts the update; downFile and UpdateProgress both dereference
     * it.
     */
    public ProgressDialog pBar;
    private Dialog dialog;
    private Activity act;
    /**
     * Stays 0 if version.json holds an empty array, and 0 never exceeds an installed code, so that
     * case is reported as "already latest".
     */
    private int newVerCode = 0;// 最新的版本号
    private String newVerName = "";// 最新的版本名称
    private AfterOperationListener adListener = null;// 操作结束后的监听
    /**
     * The worker sets this only when it ends; the timeout handler reads it to decide whether the
     * worker still needs interrupting.
     */
    private boolean getServerVerCodeRet = false;// 获取最新版本号时的线程是否执行完毕
    /**
     * Once true, markAfterDismissDo refuses every later call, so the listener fires at most once
     * per check.
     */
    private boolean isAfterDismissDo = false;// afterDismiss是否已经执行过

    public AppUpdater(Activity act){
        this.act = act;
        handler = new ProHandle(act);// 创建处理消息的handler
    }

    public void setAdListener(AfterOperationListener adListener) {
        this.adListener = adListener;
    }

    /*************************************************************************************************
     * 进行更新
     *
     * @param type 1 代表手动更新，0代表自动更新
     */
    public void checkUpdateAndUpdate(final int type) {
        // Reset so that each new check can notify the listener again.
        isAfterDismissDo = false;
        Thread th = new Thread() {
            @Override
            public void run() {
                // Cleared first so that a timeout arriving mid-request sees the worker as still
                // running.
                getServerVerCodeRet = false;
                if (getServerVerCode()) {
                    // 服务器版本请求成功才进行比较
                    int vercode = Config.getVerCode(act);
                    // Example: a server code of 12 against an installed code of 11 queues the
                    // prompt, while 11 against 11 goes to the "latest" branch.
                    if (newVerCode > vercode) {
                        doNewVersionUpdate();
                        // Marks the check as handled so that a later timeout skips the listener;
                        // on this path the listener is instead called by the cancel button or by a
                        // failed download.
                        isAfterDismissDo = true;
                    } else {
                        // 通知监听并取消超时消息
                        if (adListener != null && markAfterDismissDo()) {
                            adListener.afterDismiss();
                            // Drops the pending timeout message, because the outcome has already
                            // been reported.
                            handler.removeMessages(4);
                        }
                        if (type == 1) {
                            // 手动检查提示最新版本
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                        // Set even when there is no listener, so that a later timeout finds
                        // nothing left to do.
                        isAfterDismissDo = true;
                    }
                } else {
                    // 通知监听并取消超时消息
                    if (adListener != null && markAfterDismissDo()) {
                        adListener.afterDismiss();
                        handler.removeMessages(4);
                    }
                }
                getServerVerCodeRet = true;
            }
        };
        // 超时处理
        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.obj = th;
        handler.sendMessageDelayed(msg, 5 * 1000);

        th.start();
    }

    /*************************************************************************************************
     * 获取服务器的版本号
     */
    private boolean getServerVerCode() {
        // Fetches version.json from the update server base URL and reads only the first object of
        // the JSON array. It returns false on a network or parse error or on a bad verCode. It
        // returns true otherwise, including for an empty array, which leaves the fields unchanged.
        boolean ret = false;
        try {
            String verjson = NetworkTool.getContent(Config.getUpdateSvr()
                    + "version.json");
            JSONArray array = new JSONArray(verjson);
            if (array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                try {
                    // verCode is read as a string and then parsed, so "12" becomes 12; a
                    // non-numeric value lands in the catch below.
                    newVerCode = Integer.parseInt(obj.getString("verCode"));
                    newVerName = obj.getString("verName");
                    Config.UPDATE_APKNAME=obj.getString("appName");
                    // String.replace swaps every "." literally, so "app.apk" is saved as
                    // "app_.apk", while the unchanged name is still used for the download URL.
                    Config.UPDATE_SAVENAME= obj.getString("appName").replace(".","_.");//保存的文件名中加了个_
                } catch (Exception e) {
                    // Clears the half-read values and reports failure, so the worker does not
                    // compare against a bad code.
                    newVerCode = -1;
                    newVerName = "";
                    return ret;
                }
            }
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    /*************************************************************************************************
     * 弹出提示框，提示新版本的更新
     */
    public void doNewVersionUpdate() {
        Config.getVerCode(act);
        String verName = Config.getVerName(act);
        // Builds the prompt from the current-version label, the installed name, the new-version
        // label, the server's name and the update message. It is sent as what 2 so that the dialog
        // is built on the handler's thread.
        StringBuffer sb = new StringBuffer();
        sb.append(MyApp.getAppContext().getResources().getString(R.string.about_app_currentversion));
        sb.append(verName);
        sb.append(", " + MyApp.getAppContext().getResources().getString(R.string.has_new_version));
        sb.append(newVerName);
        sb.append("," + MyApp.getAppContext().getResources().getString(R.string.about_app_updatemsg));
        Message msg = new Message();
        msg.what = 2;
        msg.obj = sb.toString();
        handler.sendMessage(msg);
    }

    /*************************************************************************************************
     * 下载文件
     */
    void downFile(final String url) {
        // Runs on the handler thread from the prompt's confirm button, after pBar has been built
        // there.
        pBar.show();
        pBar.setMax(100);
        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = client.execute(get);
                    // Turns a non-200 status into an IOException, so it takes the same failure
                    // path as a network error.
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
                    }
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    is = entity.getContent();
                    if (is != null) {
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                Config.UPDATE_SAVENAME);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        long count = 0;
                        int progress = 0;
                        // A single runnable is reused, so a queued run may show a newer percentage
                        // than the one set when it was posted.
                        UpdateProgress updateProgress = new UpdateProgress();
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            // Multiplies before dividing in long arithmetic. For example,
                            // 1,000,000 bytes read of 2,000,000 gives 50. A post is made only when
                            // the whole percentage changes.
                            int pro = (int) (100 * count / length);
                            if (pro != progress) {
                                updateProgress.progress = pro;
                                handler.post(updateProgress);
                                progress = pro;
                            }
                        }

                    }
                    if (fileOutputStream != null) {
                        // Flushed and closed before down() so that the installer opens a complete
                        // file.
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    downFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    downFailed();
                } finally {
                    // The finally block closes both streams on the exception paths too; closing an
                    // already closed FileOutputStream again has no effect.
                    closeQuietly(is);
                    closeQuietly(fileOutputStream);
                }

            }
        }.start();
    }

    /**
     * Posted to the handler so that the progress bar is only updated on the UI thread.
     */
    class UpdateProgress implements Runnable {
        public int progress = 0;

        @Override
        public void run() {
            pBar.setProgress(progress);
        }
    }

    /*************************************************************************************************
     * 下载完成时的操作
     */
    private void down() {
        // Closes the progress dialog and then opens the installer, both on the handler thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();
                update();
            }
        });

    }

    /**
     * Calls the listener directly rather than through markAfterDismissDo, whose flag is normally
     * already set once the prompt exists, so the failure still reaches it.
     */
    private void downFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();
                if (adListener != null) {
                    adListener.afterDismiss();
                }
            }
        });
    }

    /**
     * Logs instead of throwing, so that a failure closing the first stream still lets the second
     * one be closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A synchronized test-and-set: only the first caller after a reset gets true. This matters
     * because the worker and the timeout handler run on different threads.
     */
    private synchronized boolean markAfterDismissDo() {
        if (isAfterDismissDo) {
            return false;
        }
        isAfterDismissDo = true;
        return true;
    }

    /*************************************************************************************************
     * 更新操作，进行安装
     */
    private void update() {
        // Opens the file downFile wrote, at the same external-storage path and save name, with the
        // package-archive MIME type, then finishes the activity.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        Config.UPDATE_SAVENAME)),
                "application/vnd.android.package-archive");
        act.startActivity(intent);
        act.finish();
    }

    /********************************************************************************************************
     * 为AppUpdater提供handler类
     */
    class ProHandle extends Handler {
        /**
         * Context used for the toast and both dialogs.
         */
        private Context act;

        public ProHandle(Context act) {
            this.act = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //提示已是最新版本
                    Toast.makeText(act, MyApp.getAppContext().getResources().getString(R.string.no_new_version),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    //提示有更新
                    CommonTwoBtnMsgDialog btnMsgDialog = new CommonTwoBtnMsgDialog(act);
                    btnMsgDialog.setTitle(R.string.about_app_updatetitle);
                    btnMsgDialog.setMsg(msg.obj.toString());
                    // A touch outside the prompt does not dismiss it, so the user leaves through
                    // one of its two buttons.
                    btnMsgDialog.setCanceledOnTouchOutside(false);
                    btnMsgDialog.setOnSureClickListener(new CommonTwoBtnMsgDialog.onSureClickListener() {
                        @Override
                        public void sureClick() {
                            // pBar is built here before downFile runs, because downFile shows it
                            // at once.
                            pBar = new ProgressDialog(act);
                            pBar.setTitle(MyApp.getAppContext().getResources().getString(R.string.about_app_updatetitle));
                            pBar.setMessage(MyApp.getAppContext().getResources().getString(R.string.about_app_updatefromserver));
                            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            pBar.setCanceledOnTouchOutside(false);
                            // The download URL is the server base plus the unmodified appName
                            // taken from version.json.
                            downFile(Config.getUpdateSvr() + Config.UPDATE_APKNAME);
                        }
                    });
                    btnMsgDialog.setOnCancleClickListener(new CommonTwoBtnMsgDialog.onCancleClickListener() {
                        @Override
                        public void cancleClick() {
                            if (adListener != null) {
                                adListener.afterDismiss();
                            }
                        }
                    });
                    btnMsgDialog.show();

                    break;
                // On timeout the listener is called if the check has not been reported yet. A
                // worker that later finishes may still show the prompt or toast, but
                // markAfterDismissDo stops it from calling the listener a second time.
                case 4:
                    if (adListener != null && markAfterDismissDo()) {
                        adListener.afterDismiss();
                    }
                    Thread th = (Thread) msg.obj;
                    if (th != null && !getServerVerCodeRet) {
                        // 这个线程在执行中且未执行完,要结束并判断超时
                        th.interrupt();
                    }
                    break;
            }
        }
    }

}
