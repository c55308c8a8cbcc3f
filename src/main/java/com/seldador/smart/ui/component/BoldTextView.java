package com.seldador.smart.ui.component;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose own paint draws faked bold strokes, so any typeface gets a bold look.
 */
public class BoldTextView extends TextView {

	private TextPaint paint;

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = super.getPaint();
		paint.setFakeBoldText(true);
	}

}
