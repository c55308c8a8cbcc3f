/*
 * Shows or hides the clear icon by swapping the right compound drawable. Two listeners drive this:
 * a focus change checks both focus and the current text, and a text change acts only while
 * mHasFocus is set. The touch handler takes a touch-up as a hit on the icon by its x position
 * alone.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welleno.wawu.R;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text; a tap on
 * the button empties the field.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable set in XML becomes the clear icon; the built-in icon is used only when
        // none was given.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.view_clear_edit);
        }
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are fixed
        // here to a 20dp square. At density 3.0 that is 60px.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the icon is hidden the right drawable is null, so a touch in that area clears
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int left = getWidth() - getTotalPaddingRight();
            // The hit zone runs from where the right drawable area starts to the inner right
            // padding. The event still reaches super afterwards, so normal cursor handling also
            // runs.
            if (event.getX() > left && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        // Gaining focus shows the icon only if the field already has text. Losing focus always
        // hides it.
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (mHasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
