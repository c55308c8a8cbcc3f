package com.welleno.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list inside a ScrollView: it measures to the height of all its groups and children.
 */
public class ExpandableListView4ScrollView extends ExpandableListView {

	public ExpandableListView4ScrollView(Context context) {
		super(context);
	}

	public ExpandableListView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableListView4ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
