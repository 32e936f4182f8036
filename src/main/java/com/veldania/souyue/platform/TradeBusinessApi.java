package com.veldania.souyue.platform;

import android.view.View;

import com.veldania.souyue.trade.business.HomeBusiness;

/**
 * 行业版首页业务入口
 */
public class TradeBusinessApi {
	private static TradeBusinessApi sInstance;

	public static synchronized TradeBusinessApi getInstance() {
		if (sInstance == null) {
			sInstance = new TradeBusinessApi();
		}
		return sInstance;
	}

	/**
	 * isShow 为 true 时显示搜悦标题栏 titleView、隐藏行业标题栏；false 时相反
	 */
	public void showTitleBar(boolean isShow, View titleView, View trade_titleView) {
		// If either view is missing, neither title bar is changed.
		if (titleView == null || trade_titleView == null) {
			return;
		}
		HomeBusiness.getInstance().showTitleBar(isShow, trade_titleView, titleView);
	}
}
