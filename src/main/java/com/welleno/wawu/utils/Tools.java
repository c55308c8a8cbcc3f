package com.welleno.wawu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.welleno.wawu.bean.PraiserBean;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.view.XListView;
import com.welleno.wawu.view.XScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工具类: text and numbers, screen and keyboard, login state, the pull lists, pictures and maps.
 */
public class Tools {

    /**
     * Screens started by class name: they come with the login and viewer screens, and Tools stays
     * usable without them.
     */
    private static final String LOGIN_ACTIVITY = "com.welleno.wawu.activity.LoginActivity";
    private static final String IMAGE_PAGER_ACTIVITY = "com.welleno.wawu.activity.ImagePagerActivity";
    private static final String USER_POSTS_ACTIVITY = "com.welleno.wawu.neighborhood.UserAllPostActivity";

    private static ExecutorService sThreadPool;

    // ---------------- 文字和数字 ----------------

    /**
     * Null or "" is empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Cuts text into pieces of at most size characters, e.g. for a log that takes 4000 at a
     * time. Null gives no pieces.
     */
    public static List<String> split(String str, int size) {
        List<String> list = new ArrayList<String>();
        if (str == null) {
            return list;
        }
        for (int i = 0; i < str.length(); i += size) {
            list.add(str.substring(i, Math.min(str.length(), i + size)));
        }
        return list;
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * A number from text; 0 for null or text that is no number.
     */
    public static double toDoublle(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Thousands separators: "66325" gives "66,325", "1234.5" gives "1,234.5". Text that is no
     * number comes back as it is.
     */
    public static String addComma(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            double value = Double.parseDouble(str.trim());
            return new DecimalFormat("#,##0.##").format(value);
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * The date of a "yyyy-MM-dd HH:mm:ss" time, e.g. "2016-05-20". Shorter text comes back as it
     * is, null as "".
     */
    public static String subData(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /**
     * A money amount without a zero fraction: "66325.0" gives "66325", "66325.5" gives "66325.5".
     */
    public static String subString(String money) {
        if (isEmpty(money)) {
            return "";
        }
        try {
            return new DecimalFormat("0.##").format(Double.parseDouble(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * True when the password breaks the rule: 6 to 15 characters.
     */
    public static boolean checkPsw(String psw) {
        return psw == null || psw.length() < 6 || psw.length() > 15;
    }

    /**
     * Shows text that the server keeps URL-encoded (posts, comments); text that isn't encoded is
     * shown as it is.
     */
    public static void setDecodeText(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
            return;
        }
        try {
            textView.setText(URLDecoder.decode(text, "UTF-8"));
        } catch (Exception e) {
            textView.setText(text);
        }
    }

    /**
     * The praisers' names, comma-separated; a tap on a name opens that user's posts. Needs a
     * link movement method on the TextView.
     */
    public static CharSequence getClickText(List<PraiserBean> praisers, final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (praisers == null) {
            return builder;
        }
        for (int i = 0; i < praisers.size(); i++) {
            final PraiserBean praiser = praisers.get(i);
            if (i > 0) {
                builder.append(", ");
            }
            String name = praiser.getUserName() == null ? "" : praiser.getUserName();
            int start = builder.length();
            builder.append(name);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClassName(context, USER_POSTS_ACTIVITY);
                    intent.putExtra("UserId", praiser.getUserId());
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#5C6BC0"));
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    // ---------------- 屏幕和键盘 ----------------

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void openInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---------------- 登录 ----------------

    /**
     * Whether a user is logged in; tells the user to log in first when not.
     */
    public static boolean isLogin() {
        if (isLoginNoHint()) {
            return true;
        }
        ToastUtil.show("请先登录");
        return false;
    }

    public static boolean isLoginNoHint() {
        return SharedPreferUtil.getInstance().isLogin();
    }

    /**
     * Whether a user is logged in; opens the login screen when not.
     */
    public static boolean isLoginWithToLogin(Activity activity) {
        if (isLoginNoHint()) {
            return true;
        }
        ToastUtil.show("请先登录");
        Intent intent = new Intent();
        intent.setClassName(activity, LOGIN_ACTIVITY);
        activity.startActivity(intent);
        return false;
    }

    // ---------------- 下拉刷新和上拉加载 ----------------

    /**
     * Pull to refresh on, loading more as given.
     */
    public static void setXListView(XListView listView, boolean loadMore) {
        setXListView(listView, true, loadMore);
    }

    public static void setXListView(XListView listView, boolean refresh, boolean loadMore) {
        listView.setPullRefreshEnable(refresh);
        listView.setPullLoadEnable(loadMore);
    }

    /**
     * Ends a refresh or a load, whichever is running.
     */
    public static void stopXListView(XListView listView) {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public static void setXScrollView(XScrollView scrollView, boolean loadMore) {
        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(loadMore);
    }

    public static void stopXScrollView(XScrollView scrollView) {
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
    }

    // ---------------- 跳转 ----------------

    /**
     * Shows the pictures full screen, starting at index.
     */
    public static void gotoImagePagerAct(Context context, int index, List<String> urls) {
        Intent intent = new Intent();
        intent.setClassName(context, IMAGE_PAGER_ACTIVITY);
        intent.putStringArrayListExtra("image_urls", new ArrayList<String>(urls));
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callTo(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static void toBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    // ---------------- 文件和图片 ----------------

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * One pool for the app's background work.
     */
    public static synchronized ExecutorService getThreedPool() {
        if (sThreadPool == null) {
            sThreadPool = Executors.newFixedThreadPool(3);
        }
        return sThreadPool;
    }

    /**
     * Saves the picture at url as Constants.DIR_IMAGE + name; tells handler 1 when saved, -1 when
     * not. Runs on the caller's thread, which must not be the main one.
     */
    public static void downloadImageView(Activity activity, String url, String name, Handler handler) {
        HttpURLConnection conn = null;
        try {
            File dir = new File(Constants.DIR_IMAGE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(-1);
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, name));
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            LogUtils.e("downloadImageView: " + e);
            handler.sendEmptyMessage(-1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A copy of the picture at path for upload: scaled down to fit width x height, turned upright
     * by its EXIF orientation and written as JPEG into the cache. Null when it can't be read.
     */
    public static File createimagefile(Context context, String path, int width, int height) {
        if (isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // e.g. 3000x4000 into 1080x1920 gives ceil(max(2.78, 2.08)) = 3.
        int sample = (int) Math.ceil(Math.max(options.outWidth * 1.0 / Math.max(width, 1),
                options.outHeight * 1.0 / Math.max(height, 1)));
        options.inSampleSize = Integer.highestOneBit(Math.max(sample, 1) * 2 - 1);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "upload_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    /**
     * As createimagefile, for a picture picked from the gallery.
     */
    public static File createimagefile2(Activity activity, Uri uri, int width, int height) {
        File picked = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(picked);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            return createimagefile(activity, picked.getPath(), width, height);
        } catch (IOException e) {
            return null;
        } finally {
            picked.delete();
        }
    }

    /**
     * Shrinks a photo the camera has just written to the screen's size, in place.
     */
    public static void paizhaocreateImagefile(Activity activity, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File scaled = createimagefile(activity, file.getPath(), getScreenWidth(activity), getScreenHeight(activity));
        if (scaled != null) {
            file.delete();
            if (!scaled.renameTo(file)) {
                try {
                    InputStream in = new java.io.FileInputStream(scaled);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (IOException e) {
                    LogUtils.e("paizhaocreateImagefile: " + e);
                }
                scaled.delete();
            }
        }
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    // ---------------- 地图 ----------------

    /**
     * Moves the map's centre to the point.
     */
    public static void mapToMove(BaiduMap map, double lat, double lng) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }
}
