package com.veldania.souyue.trade.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器：包住一个可滚动的视图（T），在其顶端下拉或底端上拉超过一定距离后松手，
 * 回调 OnRefreshListener(2)；数据加载完后调用 onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED turns off both pull directions and all touch interception.
	 */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 头部或底部的提示视图：一个转圈和一行文字 */
	protected static class LoadingLayout extends LinearLayout {
		final TextView text;
		final ProgressBar progress;
		private final String pullText;
		private final String releaseText;

		LoadingLayout(Context context, boolean header) {
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(View.GONE);
			addView(progress);
			text = new TextView(context);
			text.setTextColor(0xff666666);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setPadding(12, 0, 0, 0);
			addView(text);
			pullText = header ? "下拉刷新" : "上拉加载更多";
			releaseText = header ? "松开刷新" : "松开加载更多";
			text.setText(pullText);
		}

		void setState(State state) {
			switch (state) {
			case RELEASE_TO_REFRESH:
				progress.setVisibility(View.GONE);
				text.setText(releaseText);
				break;
			case REFRESHING:
				progress.setVisibility(View.VISIBLE);
				text.setText("正在加载...");
				break;
			default:
				progress.setVisibility(View.GONE);
				text.setText(pullText);
				break;
			}
		}

		/** 改变可见高度 */
		void setVisibleHeight(int h) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				lp.height = Math.max(h, 0);
				setLayoutParams(lp);
			}
		}
	}

	protected T mRefreshableView;
	protected LoadingLayout mHeaderLayout;
	protected LoadingLayout mFooterLayout;

	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	/** 当前（或最近一次）拉动的方向：true 为从顶端下拉 */
	private boolean mPullingStart = true;
	private boolean mScrollingWhileRefreshingEnabled = true;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private int mTouchSlop;
	private int mRefreshHeight;
	private float mInitialY;
	private boolean mIsBeingDragged = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The refresh threshold is 60 dp; at density 2 that is 120 px. Since pulls are halved, the
		// finger must travel 240 px.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context, attrs);
		// A height of 0 with weight 1 gives the content whatever space the header and footer
		// leave.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		addLoadingLayouts(mHeaderLayout, mFooterLayout);
		// The header and footer start collapsed and only grow while pulling or refreshing.
		mHeaderLayout.setVisibleHeight(0);
		mFooterLayout.setVisibleHeight(0);
	}

	/** 创建被包住的可滚动视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容是否已滚到顶端 */
	protected abstract boolean isReadyForPullStart();

	/** 内容是否已滚到底端 */
	protected abstract boolean isReadyForPullEnd();

	/** 放置头部和底部提示视图，默认放在容器的首尾 */
	protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
		// The header goes at index 0 above the content, and the footer is appended after it.
		addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode == null ? Mode.DISABLED : mode;
	}

	public Mode getMode() {
		return mMode;
	}

	/**
	 * Only one listener type is active at a time. Setting either one clears the other.
	 */
	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshingEnabled = enabled;
	}

	public boolean isScrollingWhileRefreshingEnabled() {
		return mScrollingWhileRefreshingEnabled;
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/** 以代码方式开始下拉刷新 */
	public void setRefreshing() {
		if (!isRefreshing()) {
			// A refresh started from code always uses the header.
			mPullingStart = true;
			startRefreshing();
		}
	}

	/** 加载结束，收起头部/底部 */
	public void onRefreshComplete() {
		// Both layouts are reset, whichever one was in use.
		mState = State.RESET;
		mIsBeingDragged = false;
		mHeaderLayout.setState(State.RESET);
		mFooterLayout.setState(State.RESET);
		mHeaderLayout.setVisibleHeight(0);
		mFooterLayout.setVisibleHeight(0);
	}

	private void startRefreshing() {
		// The state is set before the callback, so isRefreshing() is true inside the listener.
		// Calling onRefreshComplete there collapses the layout at once.
		mState = State.REFRESHING;
		LoadingLayout layout = mPullingStart ? mHeaderLayout : mFooterLayout;
		layout.setState(State.REFRESHING);
		layout.setVisibleHeight(mRefreshHeight);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mPullingStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED) {
			return false;
		}
		// While refreshing, touches are intercepted only if scrolling is disabled. That lets
		// onTouchEvent swallow them.
		if (isRefreshing()) {
			// 刷新中不允许滚动时拦截全部触摸
			return !mScrollingWhileRefreshingEnabled;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			// dy is measured from the down event. It must exceed the touch slop and the content
			// must be at that edge. Once dragging, later events go to onTouchEvent.
			if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
				mPullingStart = true;
				mIsBeingDragged = true;
			} else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
				mPullingStart = false;
				mIsBeingDragged = true;
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns true only when refreshing with scrolling disabled, which consumes the gesture.
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return isRefreshing() && !mScrollingWhileRefreshingEnabled;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				// The layout grows at half the finger's travel: a 300 px move shows 150 px.
				int distance = (int) (Math.abs(ev.getY() - mInitialY) / 2);
				LoadingLayout layout = mPullingStart ? mHeaderLayout : mFooterLayout;
				layout.setVisibleHeight(distance);
				mState = distance >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
				layout.setState(mState);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is handled like a release, so a cancel past the threshold also refreshes.
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH) {
					startRefreshing();
				} else {
					onRefreshComplete();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
