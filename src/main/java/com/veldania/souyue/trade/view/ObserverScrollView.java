package com.veldania.souyue.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置变化的ScrollView
 */
public class ObserverScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener = null;

	public ObserverScrollView(Context context) {
		super(context);
	}

	public ObserverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObserverScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is kept; passing null stops the callbacks.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// Super runs first, so the listener sees the updated scroll position.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * 滚动监听
	 */
	public interface ScrollViewListener {
		void onScrollChanged(ObserverScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
