package com.veldania.souyue.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 横向列表（首页频道导航条）：子项从左到右排开，左右拖动滚动，点击回调 OnItemClickListener
 */
public class HListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private int mSelection;
	private int mScrollOffset;
	private int mContentWidth;
	private OnItemClickListener mClickListener;
	private GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming ACTION_DOWN is what lets the detector get the later scroll and tap
				// events.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is old x minus new x, so dragging left increases the offset.
				scrollContent(mScrollOffset + (int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Children are laid out already shifted, so their left and right match touch x
					// directly. The position passed is the child index.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						if (mClickListener != null) {
							mClickListener.onItemClick(HListView.this, child, i, mAdapter.getItemId(i));
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unhooked so its data changes no longer refill this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		removeAllViewsInLayout();
		mScrollOffset = 0;
		fillViews();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		// A copy is kept because the tap handler calls the listener directly.
		super.setOnItemClickListener(listener);
		mClickListener = listener;
	}

	public View getSelectedView() {
		return mSelection >= 0 && mSelection < getChildCount() ? getChildAt(mSelection) : null;
	}

	/** 选中并滚动到可见 */
	public void setSelection(int position) {
		mSelection = position;
		View child = getSelectedView();
		// Scrolls only once the view has a width; before layout only mSelection is stored.
		if (child != null && getWidth() > 0) {
			// child.getLeft() already has the offset subtracted, so adding it back gives the
			// content position. Example: width 300, child at 250–400 scrolls to 100.
			int left = child.getLeft() + mScrollOffset;
			int right = left + child.getWidth();
			if (left < mScrollOffset) {
				scrollContent(left);
			} else if (right > mScrollOffset + getWidth()) {
				scrollContent(right - getWidth());
			}
		}
	}

	/** 按适配器重新生成子项，已有的子项作为 convertView 复用 */
	private void fillViews() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			// Old children are reused by index as convertView.
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, i, lp, true);
		}
		requestLayout();
		invalidate();
	}

	private void scrollContent(int offset) {
		// Clamps to 0 through content width minus view width. mContentWidth comes from the last
		// layout, so before it any offset clamps to 0. Example: content 450, width 300 allows
		// 0–150.
		int max = Math.max(0, mContentWidth - getWidth());
		mScrollOffset = Math.max(0, Math.min(offset, max));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// Children take their natural width and exactly the list's height.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Example: widths 100, 150 and 200 with offset 50 put the lefts at −50, 50 and 200;
			// content width is 450.
			child.layout(x - mScrollOffset, 0, x - mScrollOffset + child.getMeasuredWidth(), b - t);
			x += child.getMeasuredWidth();
		}
		mContentWidth = x;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch goes to this view's gesture detector; children never get touch events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
