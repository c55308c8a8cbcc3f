/*
 * Draws a vertical picker as a custom View. onMeasure sizes it to visibleItems rows of fixed
 * height. onDraw paints the current row centred between two divider lines, along with the
 * neighbouring rows, and onTouchEvent turns finger drags into row changes. currentItem and
 * scrollingOffset are the shared state: the offset shifts all drawn rows by the unsnapped drag
 * distance. Whenever the offset passes half a row, the current item steps and the offset is pulled
 * back by a full row. Every change of currentItem goes through setCurrentItem, which clamps it and
 * notifies the listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A wheel of text rows: the current row sits in the middle between two lines, the neighbours
 * above and below it. Dragging up or down turns it row by row; each change is told to the changing
 * listeners.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Fixed at 36 dp and converted to pixels once from the screen density; for example, density 3
	 * gives 108 px rows.
	 */
	private final int itemHeight;
	private float lastY;
	/**
	 * Pixels the rows are dragged away from their rest position. It stays within half a row either
	 * way while dragging and is reset to 0 on release.
	 */
	private float scrollingOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#D6D6D6"));
		linePaint.setStrokeWidth(density);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Drops any drag offset and pulls currentItem back inside the new rows without telling the
		// listeners. With an empty adapter, currentItem becomes 0.
		scrollingOffset = 0;
		if (currentItem >= itemsCount()) {
			currentItem = Math.max(0, itemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns to row index (kept within the rows) and tells the listeners if it changed. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// For example, with 5 rows, index 7 becomes 4 and -2 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates over a copy so a listener may add listeners during the callback without a
			// ConcurrentModificationException.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, visibleItems 5 at density 2 asks for 5 × 72 = 360 px plus padding, which
		// resolveSize may cut down to the parent's limit.
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int count = itemsCount();
		// One extra row beyond half the visible ones is drawn on each side, so partly shown edge
		// rows still appear while dragging. With 5 visible rows, rows current−3 to current+3 are
		// drawn.
		int half = visibleItems / 2 + 1;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The offset from a row's centre to the text baseline that centres the glyphs vertically;
		// ascent is negative, so this value is positive.
		float baseline = -(fm.ascent + fm.descent) / 2f;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			CharSequence text = viewAdapter.getItemText(i);
			if (text == null) {
				continue;
			}
			// Row i sits (i − current) rows from the centre, shifted by the live drag offset.
			float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
			textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			canvas.drawText(text.toString(), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true even when the wheel is disabled or empty consumes the touch, so the touch
		// is not handed on to other views.
		if (!isEnabled() || itemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down brings the rows above into the middle.
			while (scrollingOffset > itemHeight / 2f && currentItem > 0) {
				scrollingOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			// Dragging up brings the rows below into the middle. For example, with 108 px rows, an
			// offset of −130 px passes −54, so the item steps forward once and the offset becomes
			// −22.
			while (scrollingOffset < -itemHeight / 2f && currentItem < itemsCount() - 1) {
				scrollingOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// The offset is clamped so that at the first or last row, where the loops cannot step
			// further, the rows move at most half a row.
			scrollingOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollingOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing the drag snaps back to the current row with no animation.
			scrollingOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
