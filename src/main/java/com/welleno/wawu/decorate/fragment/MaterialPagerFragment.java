/*
 * Shows one material item on a page: newInstance stores the item in the fragment arguments,
 * onCreate reads it back into mData, and onCreateView inflates the layout and then runs initView
 * and fillData. initView finds the views and sizes the image carousel, and fillData writes the
 * item's pictures, name, package state and remark into those views. Tapping the share area opens a
 * bottom popup, built on the first tap and reused after that. Its buttons close it and then start
 * a one-key share to QQ, SMS or WeChat, built from the item's name and remark.
 */
package com.welleno.wawu.decorate.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.ImageCycleViewForMaterial;
import com.welleno.wawu.view.ImageCycleViewListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 材料展示
 */
public class MaterialPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the item and onCreate reads it back.
     */
    public static final String KEY_OBJ = "obj";

    /**
     * The item on display, read by fillData and by each share method; it is null when the fragment
     * has no arguments.
     */
    private BeanMaterial.MaterialMessage.MaterialData mData;

    /**
     * Root of the inflated layout; showPopupWindow also uses it as the anchor for the share popup.
     */
    private View mParent;

    // 点击分享弹出框
    private PopupWindow mShareWindow;

    /**
     * Picture carousel whose width and height initView sets from the screen width.
     */
    private ImageCycleViewForMaterial mImg;
    private TextView mTvName;
    private ImageView mImgPackage;
    private TextView mTvPackage;
    private TextView mTvSpread;
    private TextView mTvContent;

    /**
     * Putting the item in the arguments, and not in a field, lets the system restore it when it
     * re-creates the fragment; the item must be Serializable.
     */
    public static MaterialPagerFragment newInstance(BeanMaterial.MaterialMessage.MaterialData obj) {
        MaterialPagerFragment f = new MaterialPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_OBJ, obj);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Casts the Serializable back to the item type; with no arguments mData stays null.
        mData = (getArguments() != null ? (BeanMaterial.MaterialMessage.MaterialData) getArguments().getSerializable(KEY_OBJ) : null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the framework
        // attaches the returned view itself.
        mParent = inflater.inflate(R.layout.fragment_material_pager, container, false);

        // Must run before fillData, because fillData writes into the view fields that initView
        // assigns.
        initView();

        fillData();

        return mParent;
    }

    // 设置值
    private void fillData() {

        // 设置图片地址
        String pictures = mData.getPictures();
        // Only a non-empty pictures value fills the carousel; otherwise it stays without images.
        if (!Tools.isEmpty(pictures)) {
            // pictures holds comma-separated file names, and each one gets the image host path put
            // in front; for example "a.jpg,b.jpg" gives two full URLs in that order.
            String[] urlPics = pictures.split(",");

            List<String> list = new ArrayList<>();

            list.clear();

            for (int i = 0; i < urlPics.length; i++) {
                list.add("http://img.homeapp.example/app/images/" + urlPics[i]);
            }

            // The listener loads each URL through the shared image loader, and a tap passes the
            // tapped index and the same URL list to the image pager, so the positions match.
            mImg.setImageResources(list, new ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    ImageLoaderUtil.getInstance().display(imageURL, imageView);
                }

                @Override
                public void onImageClick(int position, View imageView) {
                    Tools.gotoImagePagerAct(mActivity, position, list);
                }
            });
        }


        mTvName.setText(mData.getName());

        // 是否套餐
        int whetherSetmeal = mData.getWhetherSetmeal();
        // 包
        if (whetherSetmeal == 0) {
            // A value of 0 means the item is inside the package: it gets the in-package icon and
            // green text, and no extra-cost line is shown.
            mImgPackage.setImageResource(R.mipmap.in_package);
            mTvPackage.setTextColor(getResources().getColor(R.color.color_green));

            mTvSpread.setVisibility(View.GONE);
        } else if (whetherSetmeal == 1) {
            // A value of 1 means outside the package: it gets the red styling and shows the extra
            // cost per square metre, so a spread of 30 reads "需补差价30/㎡". Any other value leaves
            // these views as the layout defines them.
            mImgPackage.setImageResource(R.mipmap.out_package);
            mTvPackage.setTextColor(getResources().getColor(R.color.color_red));

            mTvSpread.setVisibility(View.VISIBLE);
            mTvSpread.setText("需补差价" + mData.getSpread() + "/㎡");
        }

        // The remark is rendered as HTML, and the scrolling movement method lets the TextView
        // scroll long text inside its own bounds.
        mTvContent.setText(Html.fromHtml(mData.getMaterialRemark()));
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initView() {
        mImg = (ImageCycleViewForMaterial) mParent.findViewById(R.id.img);
        // The width is the screen width minus 20dp, and the height is 3/4 of that width, using
        // integer division; for example, a 1080px screen at density 3 gives 1020 × 765.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (Tools.getScreenWidth(mActivity) - Tools.dp2px(mActivity, 20),
                        (Tools.getScreenWidth(mActivity) - Tools.dp2px(mActivity, 20)) * 3 / 4);
        mImg.setLayoutParams(lp);

        mTvName = (TextView) mParent.findViewById(R.id.tv_name);

        mImgPackage = (ImageView) mParent.findViewById(R.id.img_package);
        mTvPackage = (TextView) mParent.findViewById(R.id.tv_package);
        mTvSpread = (TextView) mParent.findViewById(R.id.tv_spread);

        mTvContent = (TextView) mParent.findViewById(R.id.tv_content);

        // This is the only view wired to onClick, which dispatches by view id.
        mParent.findViewById(R.id.layout_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share:
                showPopupWindow();
                break;
        }
    }

    // 分享信息
    private void showPopupWindow() {
        // The popup and its button listeners are built only on the first tap, and later taps
        // re-show the same window.
        if (mShareWindow == null) {
            View pushPic = LayoutInflater.from(mActivity).inflate(R.layout.pop_share, null);
            pushPic.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each share button first dismisses the popup, then starts its share.
                    if (mShareWindow != null && mShareWindow.isShowing()) {
                        mShareWindow.dismiss();
                    }
                    shareQQ();
                }
            });
            pushPic.findViewById(R.id.share_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareWindow != null && mShareWindow.isShowing()) {
                        mShareWindow.dismiss();
                    }
                    shareSMS();
                }
            });
            pushPic.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareWindow != null && mShareWindow.isShowing()) {
                        mShareWindow.dismiss();
                    }
                    shareWX();
                }
            });
            pushPic.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareWindow != null && mShareWindow.isShowing()) {
                        mShareWindow.dismiss();
                    }
                }
            });
            // The popup is sized to fill the whole window.
            mShareWindow = new PopupWindow(pushPic, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Focus plus a non-null background drawable let PopupWindow close on an outside touch or
        // the back key.
        mShareWindow.setFocusable(true);
        mShareWindow.setBackgroundDrawable(new BitmapDrawable());
        mShareWindow.setOutsideTouchable(true);
        mShareWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window that holds mParent, with no offset.
        mShareWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        mShareWindow.setAnimationStyle(R.style.xunleiDialogAnimation);
    }

    /**
     * Shares to QQ with the title, a title link, the logo from the local image directory, and
     * "name-remark" as the text.
     */
    private void shareQQ() {
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on for authorization, so the client app is not used to authorize.
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("哇屋,To be a home");
        // 标题的超链接
        oks.setTitleUrl("http://m.homeapp.example");
        // 图片路径
        oks.setImagePath(Constants.DIR_IMAGE + "logo.png");
        // The remark is passed as stored, HTML included, not as the rendered text.
        oks.setText(mData.getName() + "-" + mData.getMaterialRemark());
        // 启动分享
        oks.setPlatform(QQ.NAME);
        oks.show(mActivity);
    }

    /**
     * For SMS there is no image; the site link is appended straight after the remark with no
     * separator.
     */
    private void shareSMS() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("哇屋,To be a home");
        oks.setText(mData.getName() + "-" + mData.getMaterialRemark() + "http://m.homeapp.example");
        // 启动分享
        oks.setPlatform(ShortMessage.NAME);
        oks.show(mActivity);
    }

    /**
     * For WeChat the text has the link appended, and the logo and a separate URL are also
     * attached.
     */
    private void shareWX() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("哇屋,To be a home");
        oks.setText(mData.getName() + "-" + mData.getMaterialRemark() + "http://m.homeapp.example");
        // 图片路径
        oks.setImagePath(Constants.DIR_IMAGE + "logo.png");
        oks.setUrl("http://m.homeapp.example");
        // 启动分享
        oks.setPlatform(Wechat.NAME);
        oks.show(mActivity);
    }
}
