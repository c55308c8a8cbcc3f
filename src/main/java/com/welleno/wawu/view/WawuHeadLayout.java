package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * 标题栏：左边返回（箭头和文字）、中间标题、右边文字或图标。
 * Clicks reach {@link HeadClickListener#clickHead(int)} with 1 = left, 2 = mid, 3 = right, and
 * only for the parts enabled by {@link #setHeadClickListener(boolean, boolean, boolean)}.
 */
public class WawuHeadLayout extends RelativeLayout {
    private static final int CODE_LEFT = 1;
    private static final int CODE_MID = 2;
    private static final int CODE_RIGHT = 3;

    private TextView mLeft;
    private TextView mMid;
    private TextView mRight2;
    private HeadClickListener mListener;

    public interface HeadClickListener {
        void clickHead(int code);
    }

    public WawuHeadLayout(Context context) {
        this(context, null);
    }

    public WawuHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_wawu_head, this, true);
        mLeft = (TextView) findViewById(R.id.head_left);
        mMid = (TextView) findViewById(R.id.head_mid);
        mRight2 = (TextView) findViewById(R.id.head_right2);
        if (getBackground() == null) {
            setBackgroundResource(R.color.view_head_bg);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A layout that gives no exact height gets the bar's standard height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.view_head_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMidTextView(int resId) {
        mMid.setText(resId);
    }

    public void setMidTextView(String text) {
        mMid.setText(text);
    }

    public void setLeftTextView(String text) {
        mLeft.setText(text);
    }

    /** Puts a drawable to the right of the left text, e.g. the city chooser's down arrow. */
    public void setLeftDrawableRight(int resId) {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(mLeft.getCompoundDrawables()[0], null,
                getResources().getDrawable(resId), null);
    }

    /** Drops the back arrow; the left text stays. */
    public void hideLeftDrawable() {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, mLeft.getCompoundDrawables()[2], null);
    }

    /** Hides the whole left part, arrow and text. */
    public void hideLeftLayout() {
        mLeft.setVisibility(View.GONE);
    }

    public void setRight2TextView(int resId) {
        mRight2.setText(resId);
        mRight2.setVisibility(View.VISIBLE);
    }

    public void setRight2TextView(String text) {
        mRight2.setText(text);
        mRight2.setVisibility(View.VISIBLE);
    }

    /** Shows an icon as the right part (before any right text). */
    public void setRight2Drawable(int resId) {
        mRight2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null,
                mRight2.getCompoundDrawables()[2], null);
        mRight2.setVisibility(View.VISIBLE);
    }

    /** Puts a drawable to the right of the right text, e.g. "全部 >". */
    public void setRight2DrawableRight(int resId) {
        mRight2.setCompoundDrawablesWithIntrinsicBounds(mRight2.getCompoundDrawables()[0], null,
                getResources().getDrawable(resId), null);
        mRight2.setVisibility(View.VISIBLE);
    }

    /** The right part, e.g. as the anchor of a drop-down. */
    public View getRightView() {
        return mRight2;
    }

    /**
     * Makes the left, mid and right parts clickable (true) or not (false). A click passes the
     * part's code to the listener set by {@link #setOnHeadClickListener}, read at click time.
     */
    public void setHeadClickListener(boolean left, boolean mid, boolean right) {
        bind(mLeft, left, CODE_LEFT);
        bind(mMid, mid, CODE_MID);
        bind(mRight2, right, CODE_RIGHT);
    }

    private void bind(View view, boolean enable, final int code) {
        if (!enable) {
            view.setOnClickListener(null);
            view.setClickable(false);
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickHead(code);
                }
            }
        });
    }

    public void setOnHeadClickListener(HeadClickListener listener) {
        mListener = listener;
    }
}
