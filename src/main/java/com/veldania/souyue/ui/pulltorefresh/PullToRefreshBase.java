package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 下拉刷新：列表在顶部时往下拉出头部，拉过头部高度松手即刷新
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener<V extends AbsListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 开始下拉时回调，用于更新"上次更新时间" */
	public interface OnTimeRefreshListener {
		void onTimeRefresh();
	}

	/** 刷新完成时回调 */
	public interface OnCompleteRefreshListener {
		void onCompleteRefresh();
	}

	/**
	 * Dragging moves between RESET, PULL and RELEASE. Lifting in RELEASE enters REFRESHING, and
	 * only onRefreshComplete leaves it.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	protected T mRefreshableView;
	protected LinearLayout mHeader;
	private TextView mHeaderTitle;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;
	private int mState = STATE_RESET;
	/**
	 * -1 means there is no drag anchor yet. The anchor is set on the first move event seen while
	 * the list is at its top.
	 */
	private float mStartY = -1;
	private boolean mCanPullDown = true;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnTimeRefreshListener mOnTimeRefreshListener;
	private OnCompleteRefreshListener mOnCompleteListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mHeader = createHeader(context);
		addHeader(mHeader);
		// An UNSPECIFIED measure before layout gives the header's natural height, including the
		// 10dp top and bottom padding. With height 60 and pad 10, a top padding of -50 makes the
		// header 0 px tall.
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderPadding(-mHeaderHeight);
		mRefreshableView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onListTouch(event);
			}
		});
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 把头部放进列表 */
	protected abstract void addHeader(View header);

	private LinearLayout createHeader(Context context) {
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		row.addView(mHeaderProgress);
		mHeaderTitle = new TextView(context);
		mHeaderTitle.setTextColor(Color.DKGRAY);
		mHeaderTitle.setTextSize(15);
		mHeaderTitle.setPadding(pad, 0, 0, 0);
		row.addView(mHeaderTitle);
		header.addView(row);
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(Color.GRAY);
		mHeaderTime.setTextSize(12);
		mHeaderTime.setVisibility(View.GONE);
		header.addView(mHeaderTime);
		header.setPadding(0, pad, 0, pad);
		mHeaderTitle.setText(R.string.pull_to_refresh_pull_label);
		return header;
	}

	/**
	 * top is the offset from fully shown. 0 shows the whole header, and -mHeaderHeight collapses
	 * it to zero height.
	 */
	private void setHeaderPadding(int top) {
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		mHeader.setPadding(0, top + pad, 0, pad);
	}

	/**
	 * True only when row 0 is at or below the list's top padding. An empty list counts as being at
	 * the top.
	 */
	private boolean isFirstItemVisible() {
		if (mRefreshableView.getFirstVisiblePosition() != 0) {
			return false;
		}
		return mRefreshableView.getChildCount() == 0
				|| mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	private boolean onListTouch(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false on down lets the list handle it. The anchor is cleared so every
				// gesture starts fresh.
				mStartY = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mCanPullDown || mState == STATE_REFRESHING) {
					return false;
				}
				// A drag that began mid-list starts pulling once the top is reached, measured from
				// that point rather than from the touch-down.
				if (mStartY < 0 && isFirstItemVisible()) {
					mStartY = ev.getY();
				}
				if (mStartY < 0) {
					return false;
				}
				// The header follows the finger at half speed. A 120 px drag gives dy = 60.
				float dy = (ev.getY() - mStartY) / 2;
				// Dragging back above the anchor collapses the header and hands the event back to
				// the list, so it scrolls normally.
				if (dy <= 0) {
					if (mState != STATE_RESET) {
						resetHeader();
					}
					return false;
				}
				// This fires once per pull, on the first move out of RESET.
				if (mState == STATE_RESET && mOnTimeRefreshListener != null) {
					mOnTimeRefreshListener.onTimeRefresh();
				}
				// At dy 0 the header is collapsed and at dy = header height it is fully shown.
				// Beyond that, extra top space opens above it.
				setHeaderPadding((int) dy - mHeaderHeight);
				if (dy > mHeaderHeight) {
					mState = STATE_RELEASE;
					mHeaderTitle.setText(R.string.pull_to_refresh_release_label);
				} else {
					mState = STATE_PULL;
					mHeaderTitle.setText(R.string.pull_to_refresh_pull_label);
				}
				// Consuming the move keeps the list from scrolling while the header is being
				// dragged.
				return true;
			case MotionEvent.ACTION_UP:
			// Cancel is treated like a lift, so a cancelled gesture already past the threshold
			// still refreshes.
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				if (mState == STATE_RELEASE) {
					startRefresh();
					return true;
				} else if (mState == STATE_PULL) {
					resetHeader();
					return true;
				}
				break;
		}
		return false;
	}

	private void resetHeader() {
		mState = STATE_RESET;
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderTitle.setText(R.string.pull_to_refresh_pull_label);
		setHeaderPadding(-mHeaderHeight);
	}

	/** 显示头部并开始刷新 */
	public void startRefresh() {
		// Repeated calls while refreshing do not notify the listener again.
		if (mState == STATE_REFRESHING) {
			return;
		}
		mState = STATE_REFRESHING;
		setHeaderPadding(0);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderTitle.setText(R.string.pull_to_refresh_refreshing_label);
		// This scrolls to row 0 so that a refresh started from code also shows the header.
		mRefreshableView.setSelection(0);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		// This collapses the header and notifies the listener even when no refresh was running.
		resetHeader();
		if (mOnCompleteListener != null) {
			mOnCompleteListener.onCompleteRefresh();
		}
	}

	public boolean isRefreshing() {
		return mState == STATE_REFRESHING;
	}

	/** 头部恢复成下拉提示 */
	public void resetTitle() {
		// This leaves a running refresh and its header untouched.
		if (mState != STATE_REFRESHING) {
			resetHeader();
		}
	}

	public void onUpdateTime(String time) {
		if (time == null || time.length() == 0) {
			mHeaderTime.setVisibility(View.GONE);
		} else {
			mHeaderTime.setText(getContext().getString(R.string.pull_to_refresh_update_time, time));
			mHeaderTime.setVisibility(View.VISIBLE);
		}
	}

	public void setCanPullDown(boolean canPullDown) {
		mCanPullDown = canPullDown;
	}

	/** 列表上方留出的空间（负数为留给"更新了n条"提示的高度） */
	public void setSpaceTop(int space) {
		// The sign is dropped, so -40 and 40 both give a 40 px top padding.
		setPadding(getPaddingLeft(), space < 0 ? -space : space, getPaddingRight(), getPaddingBottom());
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnTimeRefreshListener(OnTimeRefreshListener listener) {
		mOnTimeRefreshListener = listener;
	}

	public void setOncompleteListener(OnCompleteRefreshListener listener) {
		mOnCompleteListener = listener;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
