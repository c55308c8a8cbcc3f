/*
 * Collects static helpers for opening the smart-house module, screen size, list checks, dp
 * conversion, the keyboard, the app version and pausing image loading while lists scroll.
 * goSmartHouse is the only one that chooses between screens. The list-scroll helpers share the
 * ImageLoaderUtil singleton with BaseActivity's resume and pause hooks.
 */
package com.welleno.wawu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.seldador.smart.MyApp;
import com.welleno.wawu.activity.HouseIdActivity;

import java.util.List;

/**
 * 工具类
 */
public class MyUtils {



    /**
     * 进入智能家居
     * @param houseId
     * @param pwd
     */
    public static void goSmartHouse(Activity activity, String houseId, String pwd) {
        // Does nothing when activity is null or Tools.isLoginWithToLogin returns false.
        if (activity != null && Tools.isLoginWithToLogin(activity)) {
            if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(pwd)) {
                try {
                    Intent intent = new Intent();
                    // Targets the activity by class name within this app's package, so a missing
                    // class only shows up as an exception at launch.
                    intent.setClassName(activity.getPackageName(), "com.seldador.smart.ui.LoginActivity");

                    intent.putExtra("GateWayID", houseId);
                    intent.putExtra("PassWord",pwd);
                    intent.putExtra("UserName", "admin");//用户名

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The module's context is set and its onCreate called before the activity
                    // starts.
                    MyApp.setContext(activity.getApplicationContext());//把application传过去
                    MyApp.getInstance().onCreate();
                    activity.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("目前对于x86 cpu手机暂不支持");
                }

            } else {
                //去设置Activity
                Intent intent = new Intent(activity, HouseIdActivity.class);
                activity.startActivity(intent);
            }
        }
    }



    /**
     * 获取屏幕最小边的数值为宽度的值
     */
    public static int getScreenWidth(Context context){
        final WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics=new DisplayMetrics();
        display.getMetrics(metrics);

        // Returns the shorter side, so orientation doesn't matter: 1080x1920 and 1920x1080 both
        // give 1080.
        final boolean flag = metrics.widthPixels < metrics.heightPixels;
        return flag ? metrics.widthPixels : metrics.heightPixels;
    }

    /**
     * 判空
     */
    public static <T> boolean isListEmpty(List<T> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * dip转换成px
     */
    public static float dipToPx(final Context context, final float dipValue) {
        // Scales by screen density: 10 dip on a 3.0 density screen gives 30.0 px; the result is a
        // float that callers cast to int.
        float fpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
        return fpx;
    }

    public static  int getListSize(List list) {
        // Returns 0 for null, so callers can skip a separate null check.
        return list == null ? 0 : list.size();
    }

    /**
     * 打开键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the field, then toggles forced input; mEditText should already
        // have focus.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭键盘
     */
    public static void closeKeybord(View view, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view attached to the window, since its window token identifies which keyboard to
        // hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

/**
   * [获取应用程序版本名称信息] 默认返回1.0的版本号
   */
 public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();

      // Fallback returned when the package lookup throws NameNotFoundException.
      String version = "1.0";
      try
        {
           PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
           version = packageInfo.versionName;

        }
        catch (PackageManager.NameNotFoundException e)
       {

       }

       return version;
 }


    /**
     * 在listView添加图片加载控制
     */
    public static void  addImgLoadControl(@NonNull AbsListView listview) {
        // Sets the list's single scroll listener, so it replaces any listener set earlier.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads images only while the list is idle; touch scrolling and flinging both
                // pause them.
                if (scrollState == SCROLL_STATE_IDLE) {
                    ImageLoaderUtil.getInstance().resume();
                } else {
                    ImageLoaderUtil.getInstance().pause();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * @param scrollState 添加图片控制 每个自己处理，主要用于 更复杂的时候
     */
    public static void addImageControl(int scrollState) {
        // Same rule as addImgLoadControl, for callers that already have their own scroll listener
        // and pass the state in.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageLoaderUtil.getInstance().resume();
        } else {
            ImageLoaderUtil.getInstance().pause();
        }
    }

}
