package com.veldania.souyue.trade.model;

import org.json.JSONObject;

/**
 * 企业黄页中的一家企业（热门搜索、搜索结果、分类列表）
 */
public class HotEnterpriseInfo {

	public String name;
	public String short_name;
	public String logo;
	public String srpid;
	/** true 时直接用企业名作 SRP 关键词，否则关键词前加 "@" */
	public boolean isEsn;

	public static HotEnterpriseInfo newInstanceWithStr(JSONObject json) {
		HotEnterpriseInfo info = new HotEnterpriseInfo();
		info.name = json.optString("name");
		// A missing short_name falls back to name. For example, {"name":"A"} gives short_name "A".
		info.short_name = json.optString("short_name", info.name);
		info.logo = json.optString("logo");
		info.srpid = json.optString("srpid");
		// An absent isEsn gives false.
		info.isEsn = json.optBoolean("isEsn");
		return info;
	}
}
