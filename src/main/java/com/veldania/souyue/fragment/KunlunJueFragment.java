package com.veldania.souyue.fragment;

import android.content.Context;

import com.veldania.souyue.module.NavigationBar;

/**
 * “web” 类导航的页（活动简介、活动点评）：网页打开导航的 url
 */
public class KunlunJueFragment extends CommonFragment {

	/**
	 * Adds nothing; behaves exactly as CommonFragment.
	 */
	public KunlunJueFragment(Context context, NavigationBar nav) {
		super(context, nav);
	}
}
