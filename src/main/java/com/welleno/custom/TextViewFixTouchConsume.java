package com.welleno.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the text with clickable spans inside a clickable row: a touch on a
 * span goes to the span, any other touch is left to the row. The newer version's
 * com.welleno.wawu.utils.TextViewFixTouchConsume and its LocalLinkMovementMethod do the work.
 */
public class TextViewFixTouchConsume extends com.welleno.wawu.utils.TextViewFixTouchConsume {

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The older screens' name for the newer version's movement method. */
	public static class LocalLinkMovementMethod
			extends com.welleno.wawu.utils.TextViewFixTouchConsume.LocalLinkMovementMethod {

		private static LocalLinkMovementMethod sInstance;

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null) {
				sInstance = new LocalLinkMovementMethod();
			}
			return sInstance;
		}
	}
}
