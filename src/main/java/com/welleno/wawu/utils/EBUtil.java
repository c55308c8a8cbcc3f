/*
 * Builds and recognizes broadcast Intents for app events: login, logout, post deletion, post
 * publishing, comments and views. Each get method reuses one lazily created static Intent, sets
 * the event's action and any extras on it, and returns it. The matching is method checks a
 * received Intent's action against the same string.
 */
package com.welleno.wawu.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.welleno.wawu.bean.CommentBean;

public class EBUtil {
    /**
     * One Intent object shared by every getter; each call overwrites its action, so callers get
     * the same instance back each time.
     */
    private static Intent intent;
    private static String action_login_success = "com.seldador.loginSuccess";
    private static String action_unlogin_success = "com.seldador.unloginSuccess";//取消登陆
    private static String action_delpost = "com.seldador.delpost";
    private static String action_publishpost = "com.seldador.publishpost";

    //评论相关
    private static String action_comment = "com.seldador.comment";
    private static String action_view = "com.seldador.view";

    private static void getIntentInstance() {
        if (intent == null) {
            intent = new Intent();
        }
    }

    public static Intent getLoginIntent() {
        getIntentInstance();
        intent.setAction(action_login_success);
        return intent;
    }

    public static boolean isLoginSuccess(Intent intent) {
        // Calls getAction directly, so the Intent passed in must not be null; the comment and view
        // checks below return false for null instead.
        return action_login_success.equals(intent.getAction());
    }

    public static Intent getUnLoginIntent() {
        getIntentInstance();
        intent.setAction(action_unlogin_success);
        return intent;
    }

    public static boolean isUnLoginSuccess(Intent intent) {
        return action_unlogin_success.equals(intent.getAction());
    }

    //删除帖子
    public static Intent getDelPostIntent(int id) {
        getIntentInstance();
        intent.setAction(action_delpost);
        // The post id is stored under the key "id", which the comment and view intents also use.
        intent.putExtra("id", id);
        return intent;
    }

    public static boolean isDelPostSuccess(Intent intent) {
        return action_delpost.equals(intent.getAction());
    }

    //发布帖

    public static Intent getPublishPostIntent() {
        getIntentInstance();
        intent.setAction(action_publishpost);
        return intent;
    }

    public static boolean isPublishPostSuccess(Intent intent) {
        return action_publishpost.equals(intent.getAction());
    }

    /**
     * 评论相关
     */
    public static Intent getCommentIntent(CommentBean comment, int id) {
        getIntentInstance();
        intent.setAction(action_comment);
        // CommentBean goes into the Intent as an extra, so it must be a type putExtra accepts,
        // such as Serializable or Parcelable.
        intent.putExtra("comment", comment);
        intent.putExtra("id", id);
        return intent;
    }

    public static boolean isCommentIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // TextUtils.equals also treats a null action as a mismatch, so an Intent with no
            // action returns false.
            return TextUtils.equals(action_comment, action);
        }
        return false;
    }

    /**
     *
     * @param id 浏览、收藏的帖子或者图片的id
     */
    public static Intent getViewIntent(int id) {
        getIntentInstance();
        intent.setAction(action_view);
        intent.putExtra("id", id);
        return intent;
    }

    public static boolean isViewIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            return TextUtils.equals(action_view, action);
        }
        return false;
    }

}
