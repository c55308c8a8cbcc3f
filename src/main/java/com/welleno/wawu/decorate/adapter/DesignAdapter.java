/*
 * Supplies a cover-flow with one card per style, pairing STYLES[i] with PICS[i] by index. Each
 * card is a CustomGroup sized from a width fixed at construction, with a square image of that
 * width above the style name.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.FancyCoverFlowAdapter;

/**
 * 设计页的封面流：固定的几种设计风格，每项风格名在上、效果图在下
 */
public class DesignAdapter extends FancyCoverFlowAdapter {
    /**
     * Must stay the same length as PICS: getCount uses STYLES.length, and getCoverFlowItem indexes
     * PICS with the same position.
     */
    private static final String[] STYLES = {"现代简约", "北欧", "新中式", "美式", "欧式", "地中海"};
    private static final int[] PICS = {R.mipmap.design_01, R.mipmap.design_02, R.mipmap.design_03,
            R.mipmap.design_04, R.mipmap.design_05, R.mipmap.design_06};

    private Context mContext;
    private int mWidth;

    public DesignAdapter(Context context) {
        this.mContext = context;
        // 与首页百科封面流同样的尺寸：宽为屏宽的5/8，高为宽的5/4
        mWidth = Tools.getScreenWidth(mContext) * 5 / 8;
    }

    @Override
    public int getCount() {
        return STYLES.length;
    }

    @Override
    public String getItem(int i) {
        return STYLES[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        CustomGroup customViewGroup;
        // Reuses the passed view by casting it to CustomGroup, so only views this adapter produced
        // may be handed back.
        if (reuseableView != null) {
            customViewGroup = (CustomGroup) reuseableView;
        } else {
            customViewGroup = new CustomGroup(viewGroup.getContext());
            // Card size is set only on new cards; a reused card keeps its size. Example: at a
            // screen width of 1080 px, mWidth is 675 and the card is 675 by 843, since 675*5/4 is
            // cut to 843 by integer division.
            customViewGroup.setLayoutParams(new Gallery.LayoutParams(mWidth, mWidth * 5 / 4));
        }
        // Set on every bind, new or reused, so the image is always an mWidth square.
        customViewGroup.getImageView().setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
        customViewGroup.getImageView().setImageResource(PICS[i]);
        customViewGroup.getTextView().setText(STYLES[i]);
        return customViewGroup;
    }
}
