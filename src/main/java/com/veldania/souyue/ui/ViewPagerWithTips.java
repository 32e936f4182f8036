package com.veldania.souyue.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 在第一页继续向右滑（拉出开头）时回调 OnBeginListener，页面用它来返回
 */
public class ViewPagerWithTips extends ViewPager {

	public interface OnBeginListener {
		void onBeginListener();
	}

	private OnBeginListener onBeginListener;
	private float downX;

	public ViewPagerWithTips(Context context) {
		super(context);
	}

	public ViewPagerWithTips(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBeginListener(OnBeginListener listener) {
		this.onBeginListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Done in dispatchTouchEvent so the gesture is seen even when a child consumes it; events
		// still go to super unchanged.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		// Example: on a 1080 px wide pager the drag must exceed 360 px. Paging still happens as
		// usual.
		case MotionEvent.ACTION_UP:
			// 第一页上向右拉过三分之一屏宽
			if (getCurrentItem() == 0 && onBeginListener != null
					&& ev.getX() - downX > getWidth() / 3) {
				onBeginListener.onBeginListener();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
