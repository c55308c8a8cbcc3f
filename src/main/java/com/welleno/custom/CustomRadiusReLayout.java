/*
 * RelativeLayout that paints a rounded rectangle behind its children. The first pass is an
 * optional fill in innerBgColor. The second pass uses borderColor and is a stroke, or a fill when
 * isSolid holds. Both passes share one Paint and one rect inset by half the border width.
 */
package com.welleno.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welleno.wawu.R;

public class CustomRadiusReLayout extends RelativeLayout {

	// 画笔
	private Paint paint;
	// 边框宽度
	private float mBorderSize;
	// 圆角的大小
	private int radiuSize;
	// 边框颜色
	private int borderColor;
	// 内修背景色
	private int innerBgColor;
	// 是否是实心
	private boolean isSolid;

	public int getRadiuSize() {
		return radiuSize;
	}

	public void setRadiuSize(int radiuSize) {
		this.radiuSize = radiuSize;
		requestLayout();
	}

	// ---------------边框默认值
	private static int DEFAULT_RADIU_SIZE = 7;
	/**
	 * With isSolid defaulting to true and borderColor to transparent, the default second pass adds
	 * nothing visible.
	 */
	private static boolean DEFAULT_ISSOLID = true;
	private static int DEFAULT_BORDER_COLOR = Color.TRANSPARENT;
	private static int DEFAULT_INNERBG_COLOR = Color.TRANSPARENT;
	private static int DEFAULT_BORDER_SIZE = 0;

	public CustomRadiusReLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomRadiusReLayout(Context context) {
		super(context);
	}

	public CustomRadiusReLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// 设置我们的自定义的viewgroup 就调我我们的onDraw方法
		setWillNotDraw(false);
		// 初始化画笔
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		// 取出我们自定义的属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.customRe, defStyle, 0);
		// 我们取出来的属性 比如说颜色我们必须设置默认值啊
		// 属性数组 我们取出来的属性要包含我们的命名空间
		borderColor = a.getColor(R.styleable.customRe_borderColor,
				DEFAULT_BORDER_COLOR);
		innerBgColor = a.getColor(R.styleable.customRe_innerBgColor,
				DEFAULT_INNERBG_COLOR);
		radiuSize = a.getDimensionPixelSize(R.styleable.customRe_radiusSize,
				DEFAULT_RADIU_SIZE);
		isSolid = a
				.getBoolean(R.styleable.customRe_isSolid, DEFAULT_ISSOLID);
		// 取出边框尺寸（像素）
		mBorderSize = a.getDimensionPixelSize(
				R.styleable.customRe_my_borderWidth, DEFAULT_BORDER_SIZE);
		// 一定要进行回收
		a.recycle();
	}

	// 一旦我们的setXXX 我们必须进行重绘 requestLayout更好的调我们onDraw方法
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke keeps the border inside the bounds: mBorderSize 4 on a
		// 100x40 view gives rect (2,2,98,38).
		RectF rect = new RectF(mBorderSize / 2, mBorderSize / 2, getWidth()
				- mBorderSize / 2, getHeight() - mBorderSize / 2);
		if (innerBgColor != Color.TRANSPARENT) {
			paint.setColor(innerBgColor);
			paint.setStyle(Style.FILL);
			canvas.drawRoundRect(rect, radiuSize, radiuSize, paint);
		}
		// 划边框
		paint.setColor(borderColor);
		paint.setStrokeWidth(mBorderSize); // 边框的厚度
		// When isSolid is true this fills the whole rect in borderColor over the inner fill, so an
		// opaque borderColor hides innerBgColor.
		paint.setStyle(isSolid ? Style.FILL : Style.STROKE);
		canvas.drawRoundRect(rect, radiuSize, radiuSize, paint);
	}
}
