package com.seldador.smart.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldador.smart.R;

/**
 * Two-label toggle. The state lives in isYes, and changeStatus redraws the background, widths,
 * texts and colors from it.
 */
public class ToggleView extends LinearLayout {

	private Drawable yesBackground;

	private Drawable noBackgroud;

	private TextView tvYes;

	private TextView tvNo;

	private String yesText;

	private String noText;

	private LinearLayout linearLayout;

	private float textSize = 16;

	private int yesTextColor;

	private int noTextColor;

	/**
	 * Without attributes, texts and backgrounds stay null and colors stay 0. Since isYes starts
	 * false, the "no" look is shown.
	 */
	public ToggleView(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.toggle_view, this, true);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		tvYes = (TextView) view.findViewById(R.id.tvYes);
		tvNo = (TextView) view.findViewById(R.id.tvNo);
		tvYes.setTypeface(null, Typeface.BOLD);
		tvNo.setTypeface(null, Typeface.BOLD);
		tvYes.setTextSize(textSize);
		tvNo.setTextSize(textSize);
		tvYes.setText(yesText);
		tvNo.setText(noText);
		changeStatus();
	}

	/**
	 * Attributes are read by index: 0 isShowHide, 1/2 backgrounds, 3/4 texts, 5/6 colors (default
	 * opaque white), 8 text size (default 16).
	 */
	public ToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.toggle_view, this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.toggle_attr);
		yesBackground = typedArray.getDrawable(1);
		noBackgroud = typedArray.getDrawable(2);
		yesText = typedArray.getString(3);
		noText = typedArray.getString(4);
		isShowHide = typedArray.getBoolean(0, false);
		yesTextColor = typedArray.getColor(5, 0xffffffff);
		noTextColor = typedArray.getColor(6, 0xffffffff);
		textSize = typedArray.hasValue(8) ? typedArray.getDimension(8, 16) / context.getResources().getDisplayMetrics().scaledDensity : 16;
		linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		tvYes = (TextView) view.findViewById(R.id.tvYes);
		tvNo = (TextView) view.findViewById(R.id.tvNo);
		tvYes.setTypeface(null, Typeface.BOLD);
		tvNo.setTypeface(null, Typeface.BOLD);
		tvYes.setTextSize(textSize);
		tvNo.setTextSize(textSize);
		tvYes.setText(yesText);
		tvNo.setText(noText);
		// Must run after the three views are found, since changeStatus uses all of them.
		changeStatus();
		// Recycled only after every attribute has been read.
		typedArray.recycle();
	}

	/**
	 * Changing this field directly redraws nothing until changeStatus or setYes runs.
	 */
	public boolean isShowHide;

	/**
	 * Each label gets weight 1, so both share the width equally. With isShowHide both texts stay
	 * and one is grey. Otherwise the other label's text is cleared.
	 */
	public void changeStatus() {
		if (isYes) {
			linearLayout.setBackgroundDrawable(yesBackground);
			tvYes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			tvNo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			if (isShowHide) {
				tvYes.setTextColor(0xffa8a8a8);
				tvNo.setTextColor(yesTextColor);
			} else {
				// In this mode the labels are reset from yesText and noText, so text set through
				// setYesText or setNoText is replaced here.
				tvNo.setText("");
				tvYes.setText(yesText);
				tvYes.setTextColor(yesTextColor);
			}

		} else {
			linearLayout.setBackgroundDrawable(noBackgroud);
			tvYes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			tvNo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			if (isShowHide) {
				tvYes.setTextColor(yesTextColor);
				tvNo.setTextColor(0xffa8a8a8);
			} else {
				tvYes.setText("");
				tvNo.setText(noText);
				tvNo.setTextColor(noTextColor);
			}
		}

	}

	public void setYesText(int text) {
		tvYes.setText(text);
	}

	public void setYesText(String text) {
		tvYes.setText(text);
	}

	public void setNoText(int text) {
		tvNo.setText(text);
	}

	public void setNoText(String text) {
		tvNo.setText(text);
	}

	/**
	 * Applies to the layout at once. The stored yesBackground and noBackgroud are not changed, so
	 * the next changeStatus replaces it.
	 */
	public void setYesBackground(int drawable) {
		linearLayout.setBackgroundResource(drawable);
	}

	public void setYesBackground(Drawable drawable) {
		linearLayout.setBackgroundDrawable(drawable);
	}

	public void setNoBackground(int drawable) {
		linearLayout.setBackgroundResource(drawable);
	}

	public void setNoBackground(Drawable drawable) {
		linearLayout.setBackgroundDrawable(drawable);
	}

	public void setYestTextColor(int color) {
		tvYes.setTextColor(color);
	}

	public void setNotTextColor(int color) {
		tvNo.setTextColor(color);
	}

	public void setTextSize(int size) {
		tvYes.setTextSize(size);
		tvNo.setTextSize(size);
	}

	/**
	 * Read by changeStatus; writing it directly does not redraw.
	 */
	public boolean isYes;

	/**
	 * Redraws at once, even when the value is unchanged.
	 */
	public void setYes(boolean isYes) {
		this.isYes = isYes;
		changeStatus();
	}

	public boolean isYes() {
		return isYes;
	}

	ToggleOnclickListener listener;

	public void setToggleOnclickListener(ToggleOnclickListener listener) {
		this.listener = listener;
	}

	public interface ToggleOnclickListener {
		void toggleOnclick(View view);
	}

}
