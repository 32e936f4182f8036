package com.veldania.souyue.trade.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.veldania.souyue.module.HomePageItem;
import com.veldania.souyue.net.UrlConfig;

/**
 * 行业版通用判断
 */
public class TradeCommonUtil {

	/** 小屏（宽度小于 480 像素） */
	public static boolean isSmallView(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the shorter side in raw pixels, so rotation does not change the result: 320x480 is
		// small, 480x800 is not.
		return Math.min(dm.widthPixels, dm.heightPixels) < 480;
	}

	/** 菜单项的网址是否是本应用服务器上的互动页面（需要带加密的用户参数） */
	public static boolean judgeEncryrpt(HomePageItem item) {
		// Plain prefix match on UrlConfig.HOST; a null item or url gives false.
		return item != null && item.url() != null && item.url().startsWith(UrlConfig.HOST);
	}
}
