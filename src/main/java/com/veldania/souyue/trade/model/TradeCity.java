package com.veldania.souyue.trade.model;

import org.json.JSONObject;

/**
 * 城市（assets/city.txt 中的一项）；字母索引行只有 short_name，没有 city_pinyin
 */
public class TradeCity {

	/** 城市简称，如 "北京" */
	public String short_name;
	/** 小写拼音，如 "beijing" */
	public String city_pinyin;

	public static TradeCity newInstanceWithStr(JSONObject jsonObject) {
		TradeCity city = new TradeCity();
		// A missing key gives null, not an empty string, so callers can tell letter index rows
		// apart by a null city_pinyin.
		city.short_name = jsonObject.optString("short_name", null);
		city.city_pinyin = jsonObject.optString("city_pinyin", null);
		return city;
	}
}
