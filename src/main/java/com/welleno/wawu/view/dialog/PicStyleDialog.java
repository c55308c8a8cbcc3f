/*
 * Bottom dialog titled 所有风格 that shows the given SearchData entries as a ListView backed by
 * TextViewAdapter, reporting taps through an OnPicItemClickListener. onCreateView builds the
 * adapter from the fields as they are at that moment, so the list and
 * setOnPicStyleItemClickListener must be in place before the dialog creates its view.
 */
package com.welleno.wawu.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.SearchData;

import java.util.List;

/**
 * 图片风格DIALOG
 */
public class PicStyleDialog extends BottomBaseDialog<PicStyleDialog> {

    private LayoutInflater mInflater;
    private Context mContext;
    private TextView mTvTitle;
    private List<SearchData> mList;
    private ListView mListView;
    private OnPicItemClickListener mItemClickListener;

    /**
     * Stores the context and the caller's list reference, which are what the adapter later
     * receives.
     */
    public PicStyleDialog(Context context, View animateView, List<SearchData> list) {
        super(context, animateView);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        init();
    }

    /**
     * Does not set mContext or mList, so both reach the adapter as null.
     */
    public PicStyleDialog(Context context) {
        super(context);
        init();
    }



    private void init() {
        widthScale(1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 6,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(350);
        translateAnimation.setStartOffset(150);
    }

    @Override
    public View onCreateView() {
        dismissAnim(null);
        View inflate = View.inflate(context, R.layout.pic_dialog_style, null);
        // Views are looked up in the freshly inflated layout rather than the dialog window, since
        // the view is not attached yet.
        mListView = (ListView) ViewFindUtils.find(inflate,R.id.id_lv);
        mTvTitle = (TextView) ViewFindUtils.find(inflate,R.id.tv_title);
        mTvTitle.setText("所有风格");
        mListView.setAdapter(new TextViewAdapter(mContext,mList,mItemClickListener));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public void setOnPicStyleItemClickListener(OnPicItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
