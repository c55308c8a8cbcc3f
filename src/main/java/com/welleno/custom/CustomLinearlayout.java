/*
 * LinearLayout that paints straight-line borders along its edges in onDraw, set from the customRe
 * styleable attributes or the setters. A uniform width above zero draws all four sides in
 * borderColor and ignores the per-side settings. Otherwise each side whose own width is above zero
 * is drawn in its own color. Every stroke shares one Paint, so color and width are set just before
 * each line, and child views, drawn after onDraw, appear over the borders.
 */
package com.welleno.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welleno.wawu.R;

public class CustomLinearlayout extends LinearLayout {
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

	public float getLeftBorderSize() {
		return leftBorderSize;
	}

	/**
	 * The per-side setters only store the value. Unlike setBorderColor and setBorderSize they
	 * request no layout, so a change shows at the next draw pass.
	 */
	public void setLeftBorderSize(float leftBorderSize) {
		this.leftBorderSize = leftBorderSize;
	}

	public float getRightBorderSize() {
		return rightBorderSize;
	}

	public void setRightBorderSize(float rightBorderSize) {
		this.rightBorderSize = rightBorderSize;
	}

	public float getTopBorderSize() {
		return topBorderSize;
	}

	public void setTopBorderSize(float topBorderSize) {
		this.topBorderSize = topBorderSize;
	}

	public float getBottomBorderSize() {
		return bottomBorderSize;
	}

	public void setBottomBorderSize(float bottomBorderSize) {
		this.bottomBorderSize = bottomBorderSize;
	}

	public int getLeftBorderColor() {
		return leftBorderColor;
	}

	public void setLeftBorderColor(int leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}

	public int getRightBorderColor() {
		return rightBorderColor;
	}

	public void setRightBorderColor(int rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	public int getBottomBorderColor() {
		return bottomBorderColor;
	}

	public void setBottomBorderColor(int bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	public int getTopBorderColor() {
		return topBorderColor;
	}

	public void setTopBorderColor(int topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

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
	 * With DEFAULT_BORDER_SIZE, these zero widths mean no border is drawn unless an attribute or
	 * setter supplies a width.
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
	private static int DEFAULT_RADIU_SIZE = 4;

	public CustomLinearlayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Code-only constructor: no attributes are read and setWillNotDraw(false) is not called, so
	 * every width and color field keeps Java's zero default rather than the black defaults.
	 */
	public CustomLinearlayout(Context context) {
		super(context);
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Inflation path, also reached from the two-argument constructor with defStyle 0. Each color
	 * and width absent from attrs falls back to its DEFAULT_ constant.
	 */
	public CustomLinearlayout(Context context, AttributeSet attrs, int defStyle) {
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
		// getDimensionPixelSize converts dimension values to whole pixels, so widths are stored as
		// integral floats; for example, 1.5dp at density 2 becomes 3.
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
			// Uniform mode: each line is offset by half the stroke so the stroke lies inside the
			// view. With mBorderSize 4 on a 100x50 view, the left line runs at x=2 covering x 0 to
			// 4, and the right line runs at x=98 covering 96 to 100.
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
			// Per-side mode, reached only when mBorderSize is 0 or less. Sides of width 0 are
			// skipped; for example, left 3 and bottom 2 on a 100x50 view draw a line at x=1.5 top
			// to bottom and one at y=49 across, leaving top and right bare.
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
