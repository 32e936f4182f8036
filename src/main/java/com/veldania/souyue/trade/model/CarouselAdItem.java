package com.veldania.souyue.trade.model;

import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 轮播图条目。type："3" 网页，"4"/"5"/"31" 搜索结果页或圈子，"6" 带 SRP 的网页；data 为跳转参数的 JSON 字符串
 */
public class CarouselAdItem implements Serializable {

	/**
	 * The fixed value keeps serialized items readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String desc;
	public String picurl;
	public String type;
	public String url;
	public String keyword;
	public String srpid;
	public String md5;
	public String data;

	public static CarouselAdItem newInstanceWithStr(JSONObject jsonObject) {
		CarouselAdItem item = new CarouselAdItem();
		JSONUtil.newInstaceFromJson(jsonObject, item);
		return item;
	}
}
