package com.ixvano.road.model;

import org.json.JSONObject;

/**
 * 长征活动首页的一项内容（轮播、图标、列表、标题共用）：标题、图片、跳转类型
 */
public class IxvaNoModel {

	public String title;
	public String img;
	public String type;

	public static IxvaNoModel newInstanceWithStr(JSONObject json) {
		IxvaNoModel model = new IxvaNoModel();
		model.title = json.optString("title");
		model.img = json.optString("img");
		model.type = json.optString("type");
		return model;
	}
}
