package com.veldania.souyue.trade.model;

import org.json.JSONObject;

/**
 * 启动引导图配置：pos 从1开始的位置，url 图片地址，ver 图片版本
 */
public class IndexData_Img {
	public String pos;
	public String url;
	public String ver;

	public static IndexData_Img newInstance(JSONObject json) {
		IndexData_Img img = new IndexData_Img();
		// An absent key becomes "", never null.
		img.pos = json.optString("pos", "");
		img.url = json.optString("url", "");
		img.ver = json.optString("ver", "");
		return img;
	}
}
