package com.veldania.souyue.trade.pedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 可拖动排序的列表：按住条目中的拖动把手(dragViewID)拖到新位置，松手后通过OnDropListener回调
 * 原位置和新位置，由调用者调整数据。
 */
public class DragView extends ListView {

	/**
	 * Drag state is kept only while dragSrcPosition is valid. onInterceptTouchEvent sets it and
	 * onTouchEvent acts on it.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImageView;     // 跟随手指移动的条目影像
	private View dragItemView;           // 被拖动的条目
	private int dragViewID = -1;         // 拖动把手的id

	private int dragSrcPosition = AdapterView.INVALID_POSITION;
	private int dragPosition = AdapterView.INVALID_POSITION;
	private int dragPoint;               // 手指在条目内的纵向偏移
	private int dragOffset;              // 列表在屏幕上的纵向偏移
	private int upScrollBounce;
	private int downScrollBounce;

	private OnDropListener onDropListener;

	public DragView(Context context) {
		super(context);
		init(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setDragViewID(int id) {
		dragViewID = id;
	}

	public void setOnDropListener(OnDropListener listener) {
		onDropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A drag can only start on ACTION_DOWN, and only when a drop listener is set.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && onDropListener != null) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position == AdapterView.INVALID_POSITION) {
				return super.onInterceptTouchEvent(ev);
			}
			// pointToPosition gives an adapter position, and subtracting the first visible
			// position turns it into a child index.
			View item = getChildAt(position - getFirstVisiblePosition());
			View handle = dragViewID == -1 ? null : item.findViewById(dragViewID);
			if (handle != null && handle.getVisibility() == View.VISIBLE && hitHandle(item, handle, x, y)) {
				dragSrcPosition = position;
				dragPosition = position;
				// dragPoint is the finger's offset inside the row. dragOffset is the list's screen
				// offset: rawY 500 with y 300 gives 200.
				dragPoint = y - item.getTop();
				dragOffset = (int) (ev.getRawY() - y);
				// Auto-scroll zones. With height 900 and y 450, the upper bound is min(150, 300) =
				// 150 and the lower bound is max(750, 600) = 750.
				upScrollBounce = Math.min(y - getHeight() / 3, getHeight() / 3);
				downScrollBounce = Math.max(y + getHeight() / 3, getHeight() * 2 / 3);

				item.setDrawingCacheEnabled(true);
				// The bitmap is copied before the cache is disabled, because disabling it can free
				// the cached bitmap. If no cache was built, the drag goes on without a floating
				// image.
				Bitmap cache = item.getDrawingCache();
				Bitmap bm = cache != null ? Bitmap.createBitmap(cache) : null;
				item.setDrawingCacheEnabled(false);
				startDrag(bm, y);
				dragItemView = item;
				// The row is hidden while its image floats, and stopDrag shows it again.
				dragItemView.setVisibility(View.INVISIBLE);
				// Returning false lets the down event still reach the touched row.
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * The handle's hit rect is relative to its parent. It is shifted through every ancestor up to
	 * the row, then by the row's own position, so it is in list coordinates like x and y.
	 */
	private boolean hitHandle(View item, View handle, int x, int y) {
		Rect rect = new Rect();
		handle.getHitRect(rect);
		// 把手的坐标相对于其父布局，逐级换算到条目内
		View parent = (View) handle.getParent();
		while (parent != null && parent != item) {
			rect.offset(parent.getLeft(), parent.getTop());
			parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
		}
		rect.offset(item.getLeft(), item.getTop());
		return rect.contains(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a drag is active, every event is consumed here and the list does not scroll by
		// itself.
		if (dragSrcPosition != AdapterView.INVALID_POSITION) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				onDrag(y);
				break;
			case MotionEvent.ACTION_UP:
				// The row is made visible again before the listener reorders the data.
				stopDrag();
				onDrop(y);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				// A cancelled gesture clears the source, so no drop callback fires.
				dragSrcPosition = AdapterView.INVALID_POSITION;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startDrag(Bitmap bm, int y) {
		// Any overlay left from an earlier drag is removed before a new one is added.
		stopDrag();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = 0;
		// Finger y minus the offset inside the row plus the list's screen offset keeps the image's
		// top aligned with where the row's top would be.
		windowParams.y = y - dragPoint + dragOffset;
		windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// NOT_TOUCHABLE keeps the overlay from taking the finger's events away from the list.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		windowParams.alpha = 0.8f;

		if (bm != null) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageBitmap(bm);
			try {
				// If adding the window fails, dragImageView stays null and the drag continues
				// without an image.
				windowManager.addView(imageView, windowParams);
				dragImageView = imageView;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onDrag(int y) {
		if (dragImageView != null) {
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(dragImageView, windowParams);
		}
		// Only the vertical position matters. Gaps between rows give INVALID_POSITION, so the last
		// valid target is kept.
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != AdapterView.INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		// 拖到上下边缘时滚动列表
		int scrollHeight = 0;
		// The list moves 8 px per move event while the finger is inside the top or bottom zone.
		if (y < upScrollBounce) {
			scrollHeight = 8;
		} else if (y > downScrollBounce) {
			scrollHeight = -8;
		}
		if (scrollHeight != 0) {
			View child = getChildAt(dragPosition - getFirstVisiblePosition());
			if (child != null) {
				setSelectionFromTop(dragPosition, child.getTop() + scrollHeight);
			}
		}
	}

	private void stopDrag() {
		if (dragImageView != null) {
			try {
				windowManager.removeView(dragImageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dragImageView = null;
		}
		if (dragItemView != null) {
			dragItemView.setVisibility(View.VISIBLE);
			dragItemView = null;
		}
	}

	private void onDrop(int y) {
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != AdapterView.INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		// 拖出列表上方放到第一位，拖出下方放到最后一位
		if (y < getChildAt(0).getTop()) {
			dragPosition = getFirstVisiblePosition();
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dragPosition = getLastVisiblePosition();
		}
		int count = getAdapter().getCount();
		// The target is clamped to the last adapter index.
		if (dragPosition >= count) {
			dragPosition = count - 1;
		}
		int src = dragSrcPosition;
		// The drag is cleared before the callback, so the listener sees no drag in progress.
		dragSrcPosition = AdapterView.INVALID_POSITION;
		// No callback is made when the row lands where it started.
		if (dragPosition >= 0 && dragPosition != src && onDropListener != null) {
			onDropListener.onDrop(src, dragPosition);
		}
	}

	/**
	 * 松手时回调：dragSrcPosition 原位置，dragPosition 新位置
	 */
	public interface OnDropListener {
		void onDrop(int dragSrcPosition, int dragPosition);
	}
}
