/*
 * Shows two pages in a ViewPager synced with two radio buttons, and routes comment, delete and
 * praise actions for both. Other code reaches the live activity through the static getInstance.
 * openInput stores the intent that comment later reads. comment and delComment post to the server
 * and, on success, pass the result to both page fragments, so a post shown on both pages stays
 * consistent. The fragment fields are filled in instantiateItem, and each is null until its page
 * has been created.
 */
package com.welleno.wawu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.user.fragment.PostFragment;
import com.welleno.wawu.user.fragment.ReplyPostFragment;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.view.WawuHeadLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子：两页，"我的帖子"（PostFragment）和 "我评论的"（ReplyPostFragment）。列表项的评论、点赞、
 * 删除评论经 getInstance() 交到这里，结果再分发给两页。
 */
public class MyPostActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy. It may be null, so callers of getInstance must
     * check it.
     */
    private static MyPostActivity instance;

    private ViewPager mPager;
    private RadioButton mRbPost, mRbReply;
    /**
     * Null until the pager instantiates that page. Every dispatch below skips a null fragment.
     */
    private PostFragment mPostFragment;
    private ReplyPostFragment mReplyPostFragment;
    /**
     * openInput 传来的意图，发送时从中读取 referId、userId、userName、parentid 等；回调读发送时的那一份
     */
    private Intent intent;

    public static MyPostActivity getInstance() {
        return instance;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when it still points here, so an older activity being destroyed
        // does not clear a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        WawuHeadLayout headLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        headLayout.setMidTextView(R.string.tab_user_post);
        headLayout.setHeadClickListener(true, false, false);
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        mRbPost = (RadioButton) findViewById(R.id.rb_post);
        mRbReply = (RadioButton) findViewById(R.id.rb_reply);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new PostPagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? mRbPost : mRbReply).setChecked(true);
            }
        });
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mPager.setCurrentItem(checkedId == R.id.rb_post ? 0 : 1);
            }
        });
        mRbPost.setChecked(true);
    }

    /**
     * 打开当前页的评论输入框
     */
    public void openInput(Intent intent) {
        // Stored before the input opens so that a later comment call sends with this intent.
        // comment needs openInput to have run first, since it reads this field directly.
        this.intent = intent;
        // Only the page now shown opens its input; the other page is left alone.
        if (mPager.getCurrentItem() == 0) {
            if (mPostFragment != null) {
                mPostFragment.openInput();
            }
        } else if (mReplyPostFragment != null) {
            mReplyPostFragment.openInput();
        }
    }

    /**
     * 发表评论（或回复），成功后加到两页中同一帖子的评论里
     */
    public void comment(final String content) {
        final Intent commentIntent = intent;
        RequestParams params = new RequestParams();
        // A missing referId is sent as 0.
        params.put("referId", intent.getIntExtra("referId", 0));
        try {
            // Content is sent URL-encoded. If encoding fails, a toast is shown and no request is
            // made.
            params.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            ToastUtil.show("内容不合法请重新输入");
            return;
        }
        // 回复某条评论时才带 replyUserId
        if (intent.getBooleanExtra("isComment", false)) {
            params.put("replyUserId", intent.getIntExtra("userId", 0));
        }
        // User id and token values come from the saved session in mSp, not from the intent.
        params.put("userId", mSp.getUserId());
        params.put("tokenId", mSp.getUserTokenId());
        params.put("token", mSp.getUserToken());
        // A missing neighUserId is sent as 0.
        params.put("neighUserId", intent.getIntExtra("neighUserId", 0));

        // The request is asynchronous. onOK receives the raw response text and onNg receives an
        // error message.
        HttpApi2.getInstance().postComment(mActivity, params, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                try {
                    // A response that is not JSON, or that lacks success, id or info, throws
                    // JSONException and shows the failure toast.
                    JSONObject json = new JSONObject(object.toString());
                    if (json.getBoolean("success")) {
                        ToastUtil.show("评论成功");
                        CommentBean comment = new CommentBean();
                        // The new comment takes the id the server returned; every other field is
                        // built locally.
                        comment.setId(json.getInt("id"));
                        comment.setReferId(commentIntent.getIntExtra("referId", 0));
                        comment.setUserId(mSp.getUserId());
                        comment.setUserName(mSp.getUserName());
                        try {
                            // Stores the same encoded form that was sent. For example, "a b"
                            // becomes "a+b".
                            comment.setContent(URLEncoder.encode(content, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // For a reply, the target user id and name come from the intent; for a
                        // plain comment they are 0 and an empty string.
                        if (commentIntent.getBooleanExtra("isComment", false)) {
                            comment.setReplyUserId(commentIntent.getIntExtra("userId", 0));
                            comment.setReferName(commentIntent.getStringExtra("userName"));
                        } else {
                            comment.setReplyUserId(0);
                            comment.setReferName("");
                        }
                        // parentid selects the post that receives the comment on each page; it
                        // defaults to 0 when missing.
                        int parentId = commentIntent.getIntExtra("parentid", 0);
                        // Both pages get the same CommentBean object, so the two lists share that
                        // instance.
                        if (mPostFragment != null) {
                            mPostFragment.refreshListData(parentId, comment);
                        }
                        if (mReplyPostFragment != null) {
                            mReplyPostFragment.refreshListData(parentId, comment);
                        }
                    } else {
                        // On success false, the server's info text is shown and no page changes.
                        ToastUtil.show(json.getString("info"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("获取数据失败");
                }
            }

            @Override
            public void onNg(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * 删除评论，成功后从两页中同一帖子的评论里移除
     */
    public void delComment(final Intent intentdel) {
        RequestParams params = new RequestParams();
        params.put("token", mSp.getUserToken());
        params.put("tokenId", mSp.getUserTokenId());
        // The key is "id" but the value is the current user's id.
        params.put("id", mSp.getUserId());
        // A missing deletecommentId is sent as 0.
        params.put("commentId", intentdel.getIntExtra("deletecommentId", 0));
        params.put("neighUserId", intentdel.getIntExtra("deleteneighUserId", 0));

        HttpApi2.getInstance().postDelComm(mActivity, params, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    if (json.getBoolean("success")) {
                        // Values are read from intentdel, which is kept final for the callback, so
                        // the removal matches what was requested.
                        int parentId = intentdel.getIntExtra("parentid", 0);
                        int commentId = intentdel.getIntExtra("deletecommentId", 0);
                        // Removal is applied on each page that exists; a page not yet created is
                        // skipped.
                        if (mPostFragment != null) {
                            mPostFragment.refreshListDataByDelComm(parentId, commentId);
                        }
                        if (mReplyPostFragment != null) {
                            mReplyPostFragment.refreshListDataByDelComm(parentId, commentId);
                        }
                    } else {
                        ToastUtil.show(json.getString("info"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("获取数据失败");
                }
            }

            @Override
            public void onNg(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * 点赞或取消后，两页中同一帖子的点赞状态和数目一起更新
     */
    public void refreshAllAdapterPraise(Integer parentId, boolean isPraise) {
        // Updates praise state on both pages without any request; null fragments are skipped.
        if (mPostFragment != null) {
            mPostFragment.refreshListDataParise(parentId, isPraise);
        }
        if (mReplyPostFragment != null) {
            mReplyPostFragment.refreshListDataParise(parentId, isPraise);
        }
    }

    /**
     * Not static, because instantiateItem writes the activity's fragment fields.
     */
    private class PostPagerAdapter extends FragmentPagerAdapter {

        PostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is always PostFragment, which makes the casts in instantiateItem valid.
            return position == 0 ? new PostFragment() : new ReplyPostFragment();
        }

        /**
         * 新建或恢复的页都记下来，评论和点赞的结果要分发给它们
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position, or a
            // new one from getItem. Either way the fields point at the fragments actually shown,
            // including after the activity is recreated.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                mPostFragment = (PostFragment) fragment;
            } else {
                mReplyPostFragment = (ReplyPostFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
