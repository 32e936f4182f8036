package com.ixvano.road.model;

import org.json.JSONObject;

/**
 * 长征活动首页的一项内容（轮播、图标、列表、标题共用）：标题、图片、跳转类型及跳转所需的地址、关键词、srpid、md5
 */
public class IxvaNoModel {

	public String title;
	public String img;
	public String type;
	public String url;
	public String keyword;
	public String srpid;
	public String md5;

	public static IxvaNoModel newInstanceWithStr(JSONObject json) {
		IxvaNoModel model = new IxvaNoModel();
		model.title = json.optString("title");
		model.img = json.optString("img");
		model.type = json.optString("type");
		model.url = json.optString("url", null);
		model.keyword = json.optString("keyword");
		model.srpid = json.optString("srpid");
		model.md5 = json.optString("md5");
		return model;
	}
}
