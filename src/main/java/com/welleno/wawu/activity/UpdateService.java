/*
 * Downloads an update APK from a URL into the external cache, shows progress in a notification,
 * and then opens the package installer or shows a failure notice. startUpdate passes the url and
 * version in an Intent. onStart builds the file path from the version, starts a one-second Timer
 * that posts progress messages, and spawns a thread that streams the response into the file.
 * mHandler runs the progress and completion work; completion cancels the timer, checks the file
 * length against the expected size and stops the service. The download thread and the handler
 * share size and filePath.
 */
package com.welleno.wawu.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.welleno.wawu.R;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService extends Service {
    private String url;
    private String version;

    private Notification notification = null;
    private NotificationManager manager = null;
    /**
     * Stays true until the first progress notification, so only that one plays the default sound.
     */
    private boolean tag = true;
    private String filePath;

    static final int BUF_SIZE = 2048;
    static final int HANDLER_LAODING = 0;
    static final int HANDLER_LOADED = 2;
    /**
     * No size extra is set here, so onStart reads 0 until the download thread replaces it with the
     * server's content length.
     */
    public static void startUpdate(Context context, String url,String version){
        Intent i = new Intent(context, UpdateService.class);
        i.putExtra("url",url);
        i.putExtra("versionCode",version);
        context.startService(i);
    }
    private long size;
    private Timer mTimer;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the service. A message with what 0 refreshes progress; what 2 finishes and
     * stops the service.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_LAODING)
                sendLoadingProgress();
            else if (msg.what == HANDLER_LOADED) {

                sendLoadedState();
                stopSelf();
            }
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendLoadingProgress() {
        long downloadedSize = 0;
        File downloadedFile = new File(filePath);
        if (downloadedFile.exists())
            downloadedSize = downloadedFile.length();

        notification = new Notification(R.mipmap.ic_launcher, "开始下载"
                + getString(R.string.app_name), System.currentTimeMillis());
        if (tag) {
            notification.defaults = Notification.DEFAULT_SOUND;
            tag = false;
        }
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        RemoteViews rv = new RemoteViews(getPackageName(),
                R.layout.update_notification_view);
        // Progress is the file's current length divided by size. For example, 512000 of 2048000
        // bytes gives 0.25, shown as a bar at 25 and the text 25%.
        float per = (float) downloadedSize / (float) size;
        LogUtils.e("progress:" + per + ",downloadedSize:"
                + downloadedSize + ",size:" + size);
        rv.setProgressBar(R.id.progressbar, 100, (int) (per * 100), false);
        rv.setTextViewText(R.id.status, (int) (per * 100) + "%");
        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        // Reusing the same notification id replaces the previous progress notice instead of adding
        // a new one.
        manager.notify(R.mipmap.ic_launcher, notification);
    }

    private boolean isDownloaded(long size) {
        File f = new File(filePath);
        if (f.exists()) {
            // A negative size, which URLConnection reports when the length is unknown, counts any
            // existing file as complete. A file longer than expected is deleted and counts as
            // failed.
            if (f.length() == size || size < 0)
                return true;
            else if (f.length() > size) {
                f.delete();
            }
        }
        return false;
    }

    private void sendLoadedState() {
        // Cancelling first means the timer posts no new progress updates after the result.
        mTimer.cancel();
        boolean downflag = isDownloaded(size);
        if (downflag) {
            // 提示安装
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
            // NEW_TASK is required because the installer is started from the application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WawuApplication.getInstance().startActivity(intent);
        } else {// 下载失败
            notification = new Notification(R.mipmap.ic_launcher,
                    getString(R.string.app_name)
                            + "下载失败", System.currentTimeMillis());
            notification.defaults = Notification.DEFAULT_SOUND;
            final RemoteViews upview = new RemoteViews(
                    getPackageName(), R.layout.update_notification_view);
            upview.setProgressBar(R.id.progressbar, 100, 100, false);
            upview.setTextViewText(R.id.status, "下载失败！");
            notification.contentView = upview;
            notification.contentIntent = null;
            // Uses the same id as the progress notice, so the failure notice replaces it.
            // ONLY_ALERT_ONCE keeps repeat updates from sounding again.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            manager.notify(R.mipmap.ic_launcher, notification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if(intent!=null){
            url = intent.getStringExtra("url");
            version = intent.getStringExtra("versionCode");
            LogUtils.e("UpdateService url:"+url+", version:"+version);
            size = intent.getLongExtra("size", 0);
            filePath = getExternalCacheDir().getAbsolutePath()
                    + File.separator + getString(R.string.app_name) + "v"
                    + version + ".apk";
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mTimer = new Timer();
            // Fires at once and then every 1000 ms; 0 is HANDLER_LAODING.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(0);
                }
            }, 0, 1000);

            new Thread() {
                public void run() {
                    super.run();
                    // Without a URL nothing is downloaded, and completion is reported immediately.
                    if(url==null){
                        mHandler.sendEmptyMessage(UpdateService.HANDLER_LOADED);
                        return;
                    }
                    File file = new File(filePath);
                    // Any earlier file for this version is removed, so the stream starts with an
                    // empty file.
                    if (file.exists())
                        file.delete();
                    FileOutputStream fos = null;
                    InputStream is = null;
                    byte[] buf = new byte[BUF_SIZE];
                    try {
                        URL u = new URL(url);
                        URLConnection conn = u.openConnection();

                        // The content length, or -1 when unknown, replaces the size used by the
                        // progress and completion checks.
                        size = conn.getContentLength();
                        if(isDownloaded(size)==true){
                            mHandler.sendEmptyMessage(HANDLER_LOADED);
                            return;
                        }
                        is = conn.getInputStream();
                        fos = new FileOutputStream(
                                filePath);
                        int count = -1;
                        while ((count = is.read(buf)) != -1) {
                            fos.write(buf, 0, count);
                        }

                    } catch (Exception e) {
                        if (file.exists())
                            file.delete();
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The finally block posts completion on every exit from the try, including
                        // the early return above.
                        mHandler.sendEmptyMessage(UpdateService.HANDLER_LOADED);
                    }
                }
            }.start();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
