/*
 * Supplies article cards to a cover-flow gallery. Each card shows the article's mobile picture and
 * title. A card is five eighths of the screen wide and five quarters as tall as it is wide. This
 * leaves room for the title above a square image as wide as the card.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.welleno.wawu.bean.BeanArticle;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.FancyCoverFlowAdapter;

import java.util.List;

public class HomeWikiAdapter extends FancyCoverFlowAdapter {
    private Context mContext;
    private List<BeanArticle.ArticleData> mDatas;
    private int mWidth;

    public HomeWikiAdapter(Context context, List<BeanArticle.ArticleData> datas) {
        this.mContext = context;
        this.mDatas = datas;
        // For example, a 1080 px screen gives 675 px. New cards are then 675 x 843 px (675 * 5 / 4
        // truncates), with a 675 px square image.
        mWidth = Tools.getScreenWidth(mContext) * 5 / 8;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BeanArticle.ArticleData getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        CustomGroup customViewGroup = null;

        // A reused view is cast to the card type this method creates. It keeps the size it was
        // given when it was first built.
        if (reuseableView != null) {
            customViewGroup = (CustomGroup) reuseableView;
        } else {
            customViewGroup = new CustomGroup(viewGroup.getContext());
            customViewGroup.setLayoutParams(new Gallery.LayoutParams(mWidth, mWidth * 5 / 4));
        }

        // The image size is set again on every bind, so a reused card always shows a square image
        // as wide as the card.
        customViewGroup.getImageView().setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
        ImageLoaderUtil.getInstance().display("http://img.decor.example/app/images/" + getItem(i).getMobilePic(), customViewGroup.getImageView());
        customViewGroup.getTextView().setText(getItem(i).getTitle());
        return customViewGroup;
    }

}
