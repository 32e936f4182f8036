package com.veldania.souyue.trade.pedometer.time;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖向滚轮：中间一行是当前项，上下各显示若干项；可拖动、甩动，松手后对齐到最近一项，点击某项则滚到该项
 */
public class WheelView extends View {

	/** 可见项数 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Milliseconds, used for both clicked scrolls and snapping.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * A MSG_SCROLL run ends by snapping to an item. A MSG_JUSTIFY run ends by zeroing the offset.
	 */
	private static final int MSG_SCROLL = 0;
	private static final int MSG_JUSTIFY = 1;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int itemHeight = 0;
	/** 当前项相对中线的偏移（像素），向下为正 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;
	private float lastTouchedY;

	private List<View> recycled = new LinkedList<View>();
	private Paint centerPaint = new Paint();

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Pooled views may belong to the old adapter, and the height must be measured again.
			recycled.clear();
			itemHeight = 0;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, gestureListener);
		// Otherwise a held finger triggers a long press and the detector stops reporting scrolls.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
		centerPaint.setColor(0xFFDDDDDD);
		centerPaint.setStrokeWidth(2);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Run even when the adapter is unchanged, to force a new layout. currentItem is left as it
		// was.
		dataObserver.onChanged();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 设置当前项；超出范围时取最近的一端。animated 为 true 时滚动过去
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Clamped to the ends: with 10 items, 15 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		if (index == currentItem) {
			return;
		}
		// Animation needs a known item height. The animated path notifies listeners through
		// doScroll as each item is crossed.
		if (animated && getItemHeight() > 0) {
			scroll(index - currentItem);
		} else {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/** 向下滚 itemsToScroll 项（负数向上） */
	private void scroll(int itemsToScroll) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		startScrolling();
		// The current offset is included so the animation ends aligned. With h=40, 2 items and
		// offset 10, the scroll is 90px.
		scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight() + scrollingOffset, SCROLL_DURATION);
		animationHandler.sendEmptyMessage(MSG_SCROLL);
	}

	private View getItemView(int index) {
		if (viewAdapter == null || index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Views come from the recycled pool. Taking one out keeps a view from being used twice in
		// one frame.
		View convert = recycled.isEmpty() ? null : recycled.remove(0);
		return viewAdapter.getItem(index, convert, null);
	}

	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		View item = getItemView(0);
		if (item != null) {
			// Measured unconstrained once and cached until the adapter changes. It is 0 when there
			// are no items, and callers treat 0 as nothing to draw or scroll.
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = item.getMeasuredHeight();
			recycled.add(item);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Defaults to five item heights, but EXACTLY and AT_MOST limits from the parent win.
		int height = getItemHeight() * VISIBLE_ITEMS;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		if (h == 0) {
			return;
		}
		int width = getWidth();
		int centerTop = (getHeight() - h) / 2;
		// 5/2+1 = 3: drawing one extra row on each side means rows sliding in during a scroll are
		// already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		List<View> drawn = new LinkedList<View>();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = getItemView(i);
			if (item == null) {
				continue;
			}
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, h);
			int top = centerTop + (i - currentItem) * h + scrollingOffset;
			canvas.save();
			canvas.translate(0, top);
			// 离中线越远越淡
			float distance = Math.abs(top - centerTop) / (float) (h * half);
			item.setAlpha(Math.max(0.2f, 1f - distance));
			item.draw(canvas);
			canvas.restore();
			drawn.add(item);
		}
		// Returned to the pool after the frame so the next draw reuses them.
		recycled.addAll(drawn);
		// 中间选中行的上下两条线
		canvas.drawLine(0, centerTop, width, centerTop, centerPaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking vertical drags away from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Counts as a tap only when nothing is scrolling and the finger moved less than a
			// quarter item.
			if (!isScrollingPerformed && Math.abs(event.getY() - lastTouchedY) < getItemHeight() / 4) {
				// 点击：滚到点中的那一项
				int distance = (int) event.getY() - getHeight() / 2;
				// Rounds to the nearest row. With h=40, a tap 50px below the centre gives
				// (50+20)/40 = 1 row; at 15px it gives 0. Listeners get this raw index, which may
				// lie outside the items; only setCurrentItem clamps it.
				int items = (distance > 0 ? distance + getItemHeight() / 2 : distance - getItemHeight() / 2) / getItemHeight();
				if (items != 0) {
					int index = currentItem + items;
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
					setCurrentItem(index, true);
				}
			}
			break;
		}
		// A plain release snaps now. A fling snaps when its animation ends.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Touching during an animation freezes it. The offset is kept, so a new drag continues
			// from there.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				clearMessages();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous position minus the current one, so it is negated to make a
			// downward drag positive, like scrollingOffset.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling is unbounded; doScroll is what stops the wheel at either end.
			lastScrollY = 0;
			int maxY = 0x7FFFFFFF;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -maxY, maxY);
			startScrolling();
			animationHandler.sendEmptyMessage(MSG_SCROLL);
			return true;
		}
	};

	/** 按像素滚动；越过一整项时换当前项，到两端时停住 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		if (h == 0 || count == 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero. With h=40, offset 90 gives 2 items and leaves
		// 10; offset -50 gives -1 and leaves -10.
		int items = scrollingOffset / h;
		int pos = currentItem - items;
		// At either end, items is recomputed so the offset keeps only the remainder past the end.
		if (pos < 0) {
			items = currentItem;
			pos = 0;
		} else if (pos >= count) {
			items = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		scrollingOffset = offset - items * h;
		// 两端不能再往外拉过半项
		if (currentItem == 0 && scrollingOffset > h / 2) {
			scrollingOffset = h / 2;
		} else if (currentItem == count - 1 && scrollingOffset < -h / 2) {
			scrollingOffset = -h / 2;
		}
		invalidate();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** 对齐到最近一项 */
	private void justify() {
		int h = getItemHeight();
		if (h == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		// With h=40, an offset of 25 becomes -15: the wheel moves on to the previous item. An
		// offset of 15 returns to the current one.
		if (Math.abs(offset) > h / 2) {
			offset += offset > 0 ? -h : h;
		}
		// Within 1px, the wheel settles without animating.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
			animationHandler.sendEmptyMessage(MSG_JUSTIFY);
		} else {
			scrollingOffset = 0;
			finishScrolling();
		}
	}

	private void clearMessages() {
		animationHandler.removeMessages(MSG_SCROLL);
		animationHandler.removeMessages(MSG_JUSTIFY);
	}

	/**
	 * Bound to the looper of the thread that creates the view.
	 */
	private Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// Ends the animation once it reaches its final position, saving extra rounds.
			if (Math.abs(currY - scroller.getFinalY()) < 1) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				// One step per message; the same message type is posted again until the scroller
				// finishes.
				animationHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == MSG_SCROLL) {
				justify();
			} else {
				scrollingOffset = 0;
				finishScrolling();
			}
		}
	};
}
