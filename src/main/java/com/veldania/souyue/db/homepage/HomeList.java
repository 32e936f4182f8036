package com.veldania.souyue.db.homepage;

/**
 * 首页列表缓存的一行：主键为 "id_类别_dateid"，data 为条目的原始 JSON
 */
public class HomeList {
	private String id_type_time;
	private String homeId;
	private String category;
	private String dateId;
	private String data;

	/**
	 * Argument order matches the fields. id_type_time is the cache key; data is stored unchanged
	 * as the item's JSON.
	 */
	public HomeList(String id_type_time, String homeId, String category, String dateId, String data) {
		this.id_type_time = id_type_time;
		this.homeId = homeId;
		this.category = category;
		this.dateId = dateId;
		this.data = data;
	}

	public String getId_type_time() {
		return id_type_time;
	}

	public String getHomeId() {
		return homeId;
	}

	public String getCategory() {
		return category;
	}

	public String getDateId() {
		return dateId;
	}

	public String getData() {
		return data;
	}
}
