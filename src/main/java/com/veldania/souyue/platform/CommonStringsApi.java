package com.veldania.souyue.platform;

import com.veldania.souyue.trade.net.TradeUrlConfig;

/**
 * 本版本的通用文字与标识
 */
public class CommonStringsApi {

	public static final String APP_NAME = "天天万步";
	/**
	 * These identifiers follow TradeUrlConfig, so one setting changes the edition everywhere.
	 */
	public static final String IG_ID = TradeUrlConfig.IGID;
	public static final String SRP_KEYWORD = TradeUrlConfig.SRP_KW;
	public static final String SRP_ID = TradeUrlConfig.SRP_ID;
	public static final String SHARE_JHQ_WARNING = "分享到兴趣圈后，圈内成员都能看到，确定分享吗？";

	/** 字符串转整数，非数字返回 0 */
	public static int parseNum(String num) {
		if (num == null) {
			return 0;
		}
		try {
			// Surrounding spaces are ignored, so " 42 " gives 42. Input like "4.2" or one past the
			// int range gives 0.
			return Integer.parseInt(num.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
