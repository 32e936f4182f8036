package com.veldania.souyue.trade.model;

import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 计步首页内容条目。type："3" 网页，"4"/"5" 搜索结果页，"6" 网页
 */
public class StepIndexItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String picurl;
	/**
	 * Kept as a string, so compare it with "3", "4" and so on, not with ints.
	 */
	public String type;
	public String url;
	public String keyword;
	public String srpid;
	public String md5;

	/**
	 * Same pattern as the other models: JSONUtil fills a new item from the JSON.
	 */
	public static StepIndexItem newInstanceWithStr(JSONObject jsonObject) {
		StepIndexItem item = new StepIndexItem();
		JSONUtil.newInstaceFromJson(jsonObject, item);
		return item;
	}
}
