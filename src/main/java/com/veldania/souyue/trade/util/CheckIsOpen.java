package com.veldania.souyue.trade.util;

import android.content.Context;

import com.google.gson.Gson;
import com.veldania.souyue.trade.model.JiFenJson;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.StringUtils;

/**
 * 读取服务端下发的栏目开关配置（积分、左侧边栏广告位等）
 */
public class CheckIsOpen {

	/** 配置 JSON 在 SYSharedPreferences 中的键 */
	public static final String KEY_JIFEN_JSON = "jifen_json";

	/**
	 * 取配置对象；没有配置或解析失败时返回空配置（lefttree 为 null）
	 */
	public static JiFenJson getJiFenJsonObj(Context context) {
		// A missing key reads as "", which skips parsing and yields the empty default below.
		String json = SYSharedPreferences.getInstance().getString(KEY_JIFEN_JSON, "");
		JiFenJson obj = null;
		if (!StringUtils.isEmpty(json)) {
			try {
				// A parse failure is only printed; obj stays null and the empty default is
				// returned.
				obj = new Gson().fromJson(json, JiFenJson.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Never returns null, so callers can read fields without a null check.
		return obj == null ? new JiFenJson() : obj;
	}
}
