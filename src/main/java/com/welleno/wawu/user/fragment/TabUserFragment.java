/*
 * Builds the user tab: it inflates fragment_tab_user, binds its views through ButterKnife and sets
 * up the header, whose right button opens SettingActivity. Each onResume reads the stored login
 * state from mSp and shows either the login entry or the user's name, phone-based ID and avatar.
 * onClick routes taps on the login entry and the menu rows to their screens. Most rows go through
 * gotoNextActivity, which starts nothing unless Tools.isLogin() is true. The unbind row asks for
 * confirmation before calling mSp.clearHouseId and mSp.clearSmartPwd.
 */
package com.welleno.wawu.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.SettingActivity;
import com.welleno.wawu.user.activity.ConsultActivity;
import com.welleno.wawu.user.activity.LoanActivity;
import com.welleno.wawu.user.activity.MyCollectionActivity;
import com.welleno.wawu.user.activity.MyMessageActivity;
import com.welleno.wawu.user.activity.MyPostActivity;
import com.welleno.wawu.user.activity.NewDecorateOrderActivity;
import com.welleno.wawu.user.activity.UserDataActivity;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.dialog.MyAlertDialog;

/**
 * 用户Fragment
 *
 */
public class TabUserFragment extends BaseFragment {
    /**
     * These fields are set by ButterKnife.bind in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView, so they are valid only between those two calls.
     */
    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_login)
    TextView mLogin;
    @Bind(R.id.id_img_user)
    CircleImageView mImgUser;
    @Bind(R.id.id_tv_name)
    TextView mTvName;
    @Bind(R.id.id_tv_account)
    TextView mTvAccount;
    @Bind(R.id.layout_user_info)
    RelativeLayout mLayout;
    @Bind(R.id.id_num_post)
    TextView mNumPost;
    @Bind(R.id.id_num_msg)
    TextView mNumMsg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_user, container, false);
        // Must come before initView, which already uses mHeadLayout.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mHeadLayout.hideLeftLayout();
        mHeadLayout.setMidTextView(R.string.user);
        mHeadLayout.setRight2Drawable(R.mipmap.setting);
        mHeadLayout.setHeadClickListener(false, false, true);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // The click code is ignored, so any enabled header click opens the settings
                // screen.
                mActivity.startActivity(new Intent(mActivity,SettingActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to the tab, so a login or logout done on another screen shows up
        // here.
        super.onResume();
        // Needs both the login flag and a non-zero user id; a stored flag with id 0 still shows
        // the login entry.
        if (mSp.isLogin()&&mSp.getUserId()!=0) {
            mLogin.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
            mTvName.setText(mSp.getUserName());
            mTvAccount.setText("ID:" + mSp.getUserPhone());
            String userPic = mSp.getUserPic();
            // The stored picture name is appended to a fixed image base address. When it is empty,
            // no load starts and the image view keeps whatever it showed before.
            if (!Tools.isEmpty(userPic)) {
                ImageLoaderUtil.getInstance().display("http://img.house-app.example/app/images/" + userPic, mImgUser);
            }
        } else {
            mLogin.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields read null from here on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.id_login, R.id.layout_collection, R.id.layout_consult, R.id.layout_user_info, R.id.layout_decorate, R.id.layout_post, R.id.layout_msg, R.id.layout_loan, R.id.layout_unbind})
    public void onClick(View view) {
        // Dispatches on the tapped view's id; the ids match the @OnClick list and the binder's
        // listeners.
        switch (view.getId()) {
            case R.id.id_login://注册登录
                // Login opens directly, without the login check the other rows use.
                Intent intent = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.layout_collection://收藏
                gotoNextActivity(MyCollectionActivity.class);
                break;
            case R.id.layout_consult://咨询
                gotoNextActivity(ConsultActivity.class);
                break;
            case R.id.layout_user_info://用户信息
               gotoNextActivity(UserDataActivity.class);
                break;
            case R.id.layout_decorate://我的装修
                gotoNextActivity(NewDecorateOrderActivity.class);
                break;
            case R.id.layout_loan://借款
                gotoNextActivity(LoanActivity.class);
                break;
            case R.id.layout_post://我的帖子
                gotoNextActivity(MyPostActivity.class);
                break;
            case R.id.layout_msg://消息
                gotoNextActivity(MyMessageActivity.class);
                break;
            case  R.id.layout_unbind:
                // The dialog is offered only when logged in. Its confirm button clears the stored
                // house id and smart password in mSp, and its cancel button is given no listener
                // of its own.
                if(Tools.isLogin()){
                    MyAlertDialog dialog=new MyAlertDialog(mActivity).builder();
                    dialog.setTitle("提示");
                    dialog.setMsg("是否解绑智能家居主机号？");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSp.clearHouseId();
                            mSp.clearSmartPwd();
                        }
                    });
                    dialog.setNegativeButton("取消",null);
                    dialog.show();
                }
                break;
        }
    }


    /**
     * Starts clazz through the fragment's startActivity only when Tools.isLogin() is true;
     * otherwise the tap does nothing here. This check uses Tools.isLogin, not the mSp test in
     * onResume.
     */
    private void gotoNextActivity(Class<?> clazz) {
        if(Tools.isLogin()){
            Intent intent = new Intent(mActivity, clazz);
            startActivity(intent);
        }
    }
}
