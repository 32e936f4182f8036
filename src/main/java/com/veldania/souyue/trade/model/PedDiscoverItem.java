package com.veldania.souyue.trade.model;

import org.json.JSONObject;

/**
 * 发现页列表项
 */
public class PedDiscoverItem {

	/** 3 网页, 4/5 SRP, 6 带SRP的网页 */
	public String type;
	public String url;
	public String keyword;
	public String srpid;
	public String md5;
	public String title;
	public String picurl;

	public static PedDiscoverItem newInstanceWithStr(JSONObject jsonObject) {
		PedDiscoverItem item = new PedDiscoverItem();
		// The null fallback means absent keys stay null here, not "", so callers must null-check
		// each field.
		item.type = jsonObject.optString("type", null);
		item.url = jsonObject.optString("url", null);
		item.keyword = jsonObject.optString("keyword", null);
		item.srpid = jsonObject.optString("srpid", null);
		item.md5 = jsonObject.optString("md5", null);
		item.title = jsonObject.optString("title", null);
		item.picurl = jsonObject.optString("picurl", null);
		return item;
	}
}
