/*
 * RelativeLayout that draws edge borders as straight lines in onDraw, set from the customRe
 * attributes or the setters. When the uniform width mBorderSize is above zero, all four edges use
 * it with borderColor and the per-side values are ignored. Otherwise each edge with a positive
 * width is drawn in its own color. One shared Paint has its color and width reset before each
 * line, and children drawn afterwards by the ViewGroup appear over the borders.
 */
package com.welleno.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welleno.wawu.R;

public class CustomRelativelayout extends RelativeLayout {
	// 画笔
	private Paint mBorderPaint;
	// 边框宽度
	private float mBorderSize;
	// 左边边框宽度
	private float leftBorderSize;
	// 右边边框宽度
	private float rightBorderSize;
	// 上面边框宽度
	private float topBorderSize;
	// 下面边框宽度
	private float bottomBorderSize;

	// 边框颜色
	private int borderColor;
	// 边框颜色
	private int leftBorderColor;
	private int rightBorderColor;
	private int topBorderColor;
	private int bottomBorderColor;

	// ---------------边框默认值
	private static int DEFAULT_BORDER_SIZE = 0;
	/**
	 * Zero widths by default, so with no width attribute and no setter call nothing is drawn.
	 */
	private static int DEFAULT_LEFT_BORDER_SIZE = 0;
	private static int DEFAULT_TOP_BORDER_SIZE = 0;
	private static int DEFAULT_RIGHT_BORDER_SIZE = 0;
	private static int DEFAULT_BOTTOM_BORDER_SIZE = 0;
	private static int DEFAULT_BORDER_COLOR = Color.BLACK;
	private static int DEFAULT_LEFT_BORDER_COLOR = Color.BLACK;
	private static int DEFAULT_TOP_BORDER_COLOR = Color.BLACK;
	private static int DEFAULT_RIGHT_BORDER_COLOR = Color.BLACK;
	private static int DEFAULT_BOTTOM_BORDER_COLOR = Color.BLACK;
	private static int DEFAULT_RADIU_SIZE = 24;

	public CustomRelativelayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Without attributes, no field is read and setWillNotDraw(false) is not called, so widths and
	 * colors stay at Java's zero defaults.
	 */
	public CustomRelativelayout(Context context) {
		super(context);
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Inflation path. Each attribute missing from attrs and the style falls back to its DEFAULT_
	 * constant, so side colors default to black but widths default to 0.
	 */
	public CustomRelativelayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// 设置我们的自定义的viewgroup 就调我我们的onDraw方法
		setWillNotDraw(false);
		// 初始化画笔
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setAntiAlias(true);
		// 取出我们自定义的属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.customRe, defStyle, 0);
		// 我们取出来的属性 比如说颜色我们必须设置默认值啊
		// 属性数组 我们取出来的属性要包含我们的命名空间
		borderColor = a.getColor(R.styleable.customRe_borderColor,
				DEFAULT_BORDER_COLOR);
		leftBorderColor = a.getColor(R.styleable.customRe_leftborderColor,
				DEFAULT_LEFT_BORDER_COLOR);
		rightBorderColor = a.getColor(R.styleable.customRe_rightborderColor,
				DEFAULT_RIGHT_BORDER_COLOR);
		topBorderColor = a.getColor(R.styleable.customRe_topborderColor,
				DEFAULT_TOP_BORDER_COLOR);
		bottomBorderColor = a.getColor(R.styleable.customRe_bottomborderColor,
				DEFAULT_BOTTOM_BORDER_COLOR);
		// 取出边框尺寸（像素）
		mBorderSize = a.getDimensionPixelSize(
				R.styleable.customRe_my_borderWidth, DEFAULT_BORDER_SIZE);
		// Widths come back as whole pixels and are held as floats, so halving them in onDraw keeps
		// the fraction; for example, 3 px gives a 1.5 px offset.
		leftBorderSize = a.getDimensionPixelSize(
				R.styleable.customRe_leftborderWidth, DEFAULT_LEFT_BORDER_SIZE);
		rightBorderSize = a.getDimensionPixelSize(
				R.styleable.customRe_rightborderWidth,
				DEFAULT_RIGHT_BORDER_SIZE);
		topBorderSize = a.getDimensionPixelSize(
				R.styleable.customRe_topborderWidth, DEFAULT_TOP_BORDER_SIZE);
		bottomBorderSize = a.getDimensionPixelSize(
				R.styleable.customRe_bottomborderWidth,
				DEFAULT_BOTTOM_BORDER_SIZE);
		// 一定要进行回收
		a.recycle();
	}

	// --每个度值的setting-----------------------------------
	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		// onDraw resets the paint color from the fields on every pass, so the borderColor field,
		// not this call, decides the drawn color.
		mBorderPaint.setColor(borderColor);
		// 设置完之后我们就要进行重新的测量
		// 要想设置颜色就要进行下面的重绘
		requestLayout();
	}

	public float getBorderSize() {
		return mBorderSize;
	}

	public void setBorderSize(float borderSize) {
		this.mBorderSize = borderSize;
		requestLayout();
	}

	// 一旦我们的setXXX 我们必须进行重绘 requestLayout更好的调我们onDraw方法
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 统一边框宽度时四边都画，否则按各边单独设置画
		if (mBorderSize > 0) {
			// A uniform width of 6 on a 120x60 view gives lines at x=3, x=117, y=3 and y=57. Each
			// is 6 px thick and so covers the outermost 6 px of its edge.
			mBorderPaint.setColor(borderColor);
			mBorderPaint.setStrokeWidth(mBorderSize); // 边框的厚度
			canvas.drawLine(mBorderSize / 2, 0, mBorderSize / 2, getHeight(),
					mBorderPaint);
			canvas.drawLine(getWidth() - mBorderSize / 2, 0, getWidth()
					- mBorderSize / 2, getHeight(), mBorderPaint);
			canvas.drawLine(0, mBorderSize / 2, getWidth(), mBorderSize / 2,
					mBorderPaint);
			canvas.drawLine(0, getHeight() - mBorderSize / 2, getWidth(),
					getHeight() - mBorderSize / 2, mBorderPaint);
		} else {
			// Fallback when mBorderSize is not positive: for example, only top 2 set draws one
			// line at y=1 across the full width in topBorderColor.
			if (leftBorderSize > 0) {
				mBorderPaint.setColor(leftBorderColor);
				mBorderPaint.setStrokeWidth(leftBorderSize); // 边框的厚度
				canvas.drawLine(leftBorderSize / 2, 0,
						leftBorderSize / 2, getHeight(), mBorderPaint);
			}
			if (rightBorderSize > 0) {
				mBorderPaint.setColor(rightBorderColor);
				mBorderPaint.setStrokeWidth(rightBorderSize); // 边框的厚度
				canvas.drawLine(getWidth() - rightBorderSize / 2, 0, getWidth()
						- rightBorderSize / 2, getHeight(), mBorderPaint);
			}
			if (topBorderSize > 0) {
				mBorderPaint.setColor(topBorderColor);
				mBorderPaint.setStrokeWidth(topBorderSize); // 边框的厚度
				canvas.drawLine(0, topBorderSize / 2, getWidth(),
						topBorderSize / 2, mBorderPaint);
			}
			if (bottomBorderSize > 0) {
				mBorderPaint.setColor(bottomBorderColor);
				mBorderPaint.setStrokeWidth(bottomBorderSize); // 边框的厚度
				canvas.drawLine(0, getHeight() - bottomBorderSize / 2,
						getWidth(), getHeight() - bottomBorderSize / 2,
						mBorderPaint);
			}
		}
	}
}
