package com.veldania.souyue.trade.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页轮播图用的 ViewPager
 */
public class IndexViewPager extends ViewPager {

	/**
	 * It has constructors only and behaves like a plain ViewPager.
	 */
	public IndexViewPager(Context context) {
		super(context);
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
