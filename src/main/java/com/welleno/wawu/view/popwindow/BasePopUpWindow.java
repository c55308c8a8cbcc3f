/*
 * Gives the app's popup windows a shared setup. Every constructor overload leads into the
 * four-argument form. That form stores the activity and its inflater, calls the subclass's
 * initView, applies the size, makes the window focusable and dismissible by outside touches on a
 * transparent background, and then applies an optional animation style. Subclasses supply their
 * content in initView, either through setView or by calling setContentView themselves. Dismissal
 * is skipped once the activity is finishing.
 */
package com.welleno.wawu.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopUpWindow extends PopupWindow{
    public View mContentView;
    public Activity mContext;
    public LayoutInflater mInflater;

    public BasePopUpWindow(Activity context){
        this(context,0,0);
    }

    public BasePopUpWindow(Activity context, int width, int height) {
        this(context, width,height, 0);
    }

    /**
     * initView runs inside this constructor, before any subclass constructor body or field
     * initializer, so subclass state assigned after super(...) is not yet set when initView runs.
     */
    public BasePopUpWindow(Activity context, int width, int height, int style) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initView();
        setViewSize(width, height);
        setCommonConfig();
        setAnimation(style);
    }

    abstract void initView();
    public void setView(int id) {
        // With a null root, the layout's own root layout_* attributes are not applied, so the
        // popup's size comes only from setViewSize.
        mContentView = mInflater.inflate(id, null, false);
        setContentView(mContentView);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 设置宽和高，不设置或者0则为wrap_content
     *
     * @param width
     * @param height
     */
    public void setViewSize(int width, int height) {
        // Zero means the size was not given. ChooseMorePopUpWindow passes height 0, which becomes
        // WRAP_CONTENT, while its computed width such as 378 is used as is.
        if (width == 0) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(width);
        }
        if (height == 0) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(height);
        }
    }

    private void setCommonConfig() {
        // 设置可获得焦点
        this.setFocusable(true);
        // 设置点击外围响应dismiss
        this.setOutsideTouchable(true);
        this.update();
        // The background is a fully transparent colour, so only the content view's own drawing is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * 设置动画
     *
     * @param style 0不设置动画，style@android:style/Animation
     */
    public void setAnimation(int style) {
        if (style != 0) {
            setAnimationStyle(style);
        }
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, or if it is null, the call does nothing and the window
        // is left as it is.
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

    }
}
