package com.veldania.souyue.trade.model;

import com.veldania.souyue.trade.util.JSONUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 推荐圈子条目：名称、logo、成员数、帖子数；imgIndex 为本地图标资源（0 表示无）
 */
public class SociallyAdItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String name;
	public String logo;
	public String mcount;
	public String ucount;
	public String keyword;
	public String srpid;
	public String url;
	public int imgIndex;

	/**
	 * Creates an empty item and lets JSONUtil fill its public fields from the given JSON object.
	 */
	public static SociallyAdItem newInstanceWithStr(JSONObject jsonObject) {
		SociallyAdItem item = new SociallyAdItem();
		JSONUtil.newInstaceFromJson(jsonObject, item);
		return item;
	}
}
