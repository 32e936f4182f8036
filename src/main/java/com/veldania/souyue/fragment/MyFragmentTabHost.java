package com.veldania.souyue.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 底部标签栏，点击标签时先交给 OnTabClickListener 处理（如需登录）
 */
public class MyFragmentTabHost extends TabHost {

	public interface OnTabClickListener {
		/** 返回 true 表示需要先登录，不切换 */
		boolean checkLogin(String tabId);

		void setCurrentTabByTag(String tabId);

		void setTabViewBageTips(int index, int visibility);

		void setCurrentTabByIndex(int index);
	}

	private OnTabClickListener mOnTabClickListener;

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTabClickListener(OnTabClickListener l) {
		mOnTabClickListener = l;
	}

	@Override
	public void setCurrentTabByTag(String tag) {
		// If checkLogin returns true, the tab does not switch. Only switching by tag is checked
		// here; switching by index is not. With no listener, every switch goes through.
		if (mOnTabClickListener != null && mOnTabClickListener.checkLogin(tag)) {
			return;
		}
		super.setCurrentTabByTag(tag);
	}
}
