package com.veldania.souyue.platform;

import com.veldania.souyue.trade.net.TradeUrlConfig;

/**
 * 版本判断：搜悦主版、联盟版或行业版（由 TradeUrlConfig.IGID 决定）
 */
public class ConfigApi {

	public static final String SOUYUE = "souyue";
	public static final String LEAGUE = "league";

	/**
	 * Both checks compare the same IGID, so at most one of them is true.
	 */
	public static boolean isSouyue() {
		return SOUYUE.equals(TradeUrlConfig.IGID);
	}

	public static boolean isLeague() {
		return LEAGUE.equals(TradeUrlConfig.IGID);
	}
}
