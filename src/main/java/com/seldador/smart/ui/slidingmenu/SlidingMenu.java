package com.seldador.smart.ui.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu view behind the content view. Opening slides the content aside (to the right for a LEFT
 * menu, to the left for a RIGHT menu) by the menu's width, which is the view's width less the
 * behind offset; closing slides it back. The content can also be dragged open and shut, from its
 * edge (TOUCHMODE_MARGIN) or from anywhere (TOUCHMODE_FULLSCREEN); while the menu is open, a tap
 * on the content closes it. The listeners hear when a slide comes to rest open or shut.
 */
public class SlidingMenu extends ViewGroup {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** attachToActivity: the whole window slides (title bar included) ... */
	public static final int SLIDING_WINDOW = 0;
	/** ... or only the content view below it. */
	public static final int SLIDING_CONTENT = 1;

	private static final int SLIDE_DURATION = 250;
	private static final int MARGIN_DP = 48;
	private static final int FLING_DP = 400;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	/** Draws the menu or the content transformed by how far the menu is open (0 shut, 1 open). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;

	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mSlidingEnabled = true;
	private int mBehindOffset;
	private float mBehindScrollScale = 0.33f;
	private boolean mFadeEnabled = true;
	private float mFadeDegree = 0.33f;
	private int mShadowWidth;
	private CanvasTransformer mBehindTransformer;
	private CanvasTransformer mAboveTransformer;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;

	/** How far the menu is open now, 0 to 1. */
	private float mPercentOpen;
	/** Where the menu is going (or is): open or shut. */
	private boolean mMenuShowing;
	/** Where the menu last came to rest; the listeners hear when that changes. */
	private boolean mRestingOpen;
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	private final int mMarginWidth;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private float mDownX;
	private float mDownY;
	private boolean mTracking;
	private boolean mDragging;
	private float mDragStartX;
	private float mDragStartPercent;

	private final Paint mFadePaint = new Paint();
	private final GradientDrawable mShadow;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mBehind.setVisibility(View.INVISIBLE);
		float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (MARGIN_DP * density);
		mMinFlingVelocity = (int) (FLING_DP * density);
		mFadePaint.setColor(Color.BLACK);
		mShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				new int[] { 0x66000000, 0x00000000 });
	}

	/**
	 * Puts this menu around the activity's window (SLIDING_WINDOW) or content view
	 * (SLIDING_CONTENT), which becomes the content above the menu. Content without a background of
	 * its own gets the window's, so the menu doesn't show through it.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu is already attached");
		}
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup parent;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		View content = parent.getChildAt(0);
		if (content != null) {
			parent.removeView(content);
			if (content.getBackground() == null && background != 0) {
				content.setBackgroundResource(background);
			}
			setContent(content);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, false));
	}

	/** The view keeps its layout params if it has some, else it fills the menu. */
	public void setMenu(View view) {
		mBehind.removeAllViews();
		if (view.getLayoutParams() == null) {
			mBehind.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			mBehind.addView(view);
		}
	}

	/** LEFT or RIGHT: the side the menu is on. */
	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
		}
		mMode = mode;
		requestLayout();
	}

	/** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE: where a drag may open the menu. */
	public void setTouchModeAbove(int touchMode) {
		if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_NONE) {
			throw new IllegalStateException("TouchMode must be TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE");
		}
		mTouchModeAbove = touchMode;
	}

	/** Whether the content can be dragged; the menu can still be opened and shut from code. */
	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	/** How much of the content stays in view while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = (int) getResources().getDimension(resId);
		requestLayout();
	}

	/** How far the menu moves along with the content, from 0 (it stays put) to 1 (it moves as far). */
	public void setBehindScrollScale(float scale) {
		if (scale < 0 || scale > 1) {
			throw new IllegalStateException("ScrollScale must be between 0 and 1");
		}
		mBehindScrollScale = scale;
		applyPercentOpen();
	}

	/** Whether the menu is darkened while it is not fully open. */
	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
		invalidate();
	}

	/** How dark the shut menu is, from 0 to 1; it lightens as it opens. */
	public void setFadeDegree(float degree) {
		if (degree < 0 || degree > 1) {
			throw new IllegalStateException("The FadeDegree must be between 0 and 1");
		}
		mFadeDegree = degree;
		invalidate();
	}

	/** Width of the shadow the content casts on the menu at its edge. */
	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** The image behind both the menu and the content. */
	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mBehindTransformer = transformer;
		invalidate();
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		mAboveTransformer = transformer;
		invalidate();
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	/** Only a RIGHT menu is a secondary (right-hand) menu; a LEFT one has none to show. */
	public void showSecondaryMenu() {
		if (mMode == RIGHT) {
			showMenu();
		}
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int behindWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void slideTo(final boolean open) {
		mMenuShowing = open;
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		final float target = open ? 1f : 0f;
		if (mPercentOpen == target) {
			comeToRest(open);
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofFloat(mPercentOpen, target);
		animator.setDuration((long) (SLIDE_DURATION * Math.abs(target - mPercentOpen)));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPercentOpen((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					mAnimator = null;
					setPercentOpen(target);
					comeToRest(open);
				}
			}
		});
		mAnimator = animator;
		animator.start();
	}

	private void comeToRest(boolean open) {
		if (open == mRestingOpen) {
			return;
		}
		mRestingOpen = open;
		if (open && mOpenedListener != null) {
			mOpenedListener.onOpened();
		} else if (!open && mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}

	private void setPercentOpen(float percent) {
		mPercentOpen = Math.max(0f, Math.min(1f, percent));
		applyPercentOpen();
	}

	/** The content moves aside by the open part of the menu's width; the menu trails it by the scroll scale. */
	private void applyPercentOpen() {
		int width = behindWidth();
		int direction = mMode == LEFT ? 1 : -1;
		mAbove.setTranslationX(direction * width * mPercentOpen);
		mBehind.setTranslationX(-direction * width * mBehindScrollScale * (1 - mPercentOpen));
		mBehind.setVisibility(mPercentOpen > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY),
				heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int behind = mBehind.getMeasuredWidth();
		mAbove.layout(0, 0, width, height);
		if (mMode == LEFT) {
			mBehind.layout(0, 0, behind, height);
		} else {
			mBehind.layout(width - behind, 0, width, height);
		}
		applyPercentOpen();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int save = canvas.save();
		float left = child.getLeft() + child.getTranslationX();
		CanvasTransformer transformer = child == mAbove ? mAboveTransformer : mBehindTransformer;
		if (transformer != null) {
			canvas.translate(left, 0);
			transformer.transformCanvas(canvas, mPercentOpen);
			canvas.translate(-left, 0);
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == mBehind && mFadeEnabled && mPercentOpen < 1) {
			mFadePaint.setAlpha((int) (255 * mFadeDegree * (1 - mPercentOpen)));
			canvas.drawRect(left, 0, left + child.getWidth(), child.getHeight(), mFadePaint);
		} else if (child == mAbove && mShadowWidth > 0 && mPercentOpen > 0) {
			int edge = (int) (mMode == LEFT ? left : left + child.getWidth());
			mShadow.setOrientation(mMode == LEFT ? GradientDrawable.Orientation.RIGHT_LEFT
					: GradientDrawable.Orientation.LEFT_RIGHT);
			if (mMode == LEFT) {
				mShadow.setBounds(edge - mShadowWidth, 0, edge, child.getHeight());
			} else {
				mShadow.setBounds(edge, 0, edge + mShadowWidth, child.getHeight());
			}
			mShadow.draw(canvas);
		}
		canvas.restoreToCount(save);
		return more;
	}

	/** Whether x falls on the content as it now lies. */
	private boolean onContent(float x) {
		float left = mAbove.getLeft() + mAbove.getTranslationX();
		return x >= left && x < left + mAbove.getWidth();
	}

	/** Whether a touch going down at x may drag the content. */
	private boolean mayDrag(float x) {
		if (mPercentOpen > 0) {
			return onContent(x);
		}
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mMode == LEFT ? x < mMarginWidth : x > getWidth() - mMarginWidth;
		default:
			return false;
		}
	}

	/** Past the slop, mostly sideways, and (while shut) towards opening. */
	private boolean isDragStart(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		return mPercentOpen > 0 || (mMode == LEFT ? dx > 0 : dx < 0);
	}

	private void startDrag(float x) {
		mDragging = true;
		mDragStartX = x;
		mDragStartPercent = mPercentOpen;
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void down(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDragging = false;
		mTracking = mayDrag(mDownX);
		if (mVelocityTracker != null) {
			mVelocityTracker.clear();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			// While the menu is open, touches on the content belong to the menu (a tap shuts it).
			return mTracking && mPercentOpen > 0;
		case MotionEvent.ACTION_MOVE:
			if (mTracking && isDragStart(ev)) {
				startDrag(ev.getX());
				return true;
			}
			return false;
		default:
			mTracking = false;
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return mTracking;
		case MotionEvent.ACTION_MOVE:
			if (!mTracking) {
				return false;
			}
			if (!mDragging && isDragStart(ev)) {
				startDrag(ev.getX());
			}
			if (mDragging && behindWidth() > 0) {
				int direction = mMode == LEFT ? 1 : -1;
				setPercentOpen(mDragStartPercent + direction * (ev.getX() - mDragStartX) / behindWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity() * (mMode == LEFT ? 1 : -1);
				if (velocity > mMinFlingVelocity) {
					showMenu();
				} else if (velocity < -mMinFlingVelocity) {
					showContent();
				} else {
					slideTo(mPercentOpen > 0.5f);
				}
			} else if (mTracking && mPercentOpen > 0 && onContent(ev.getX())) {
				showContent();
			}
			mDragging = false;
			mTracking = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				slideTo(mPercentOpen > 0.5f);
			}
			mDragging = false;
			mTracking = false;
			return true;
		default:
			return mTracking;
		}
	}
}
