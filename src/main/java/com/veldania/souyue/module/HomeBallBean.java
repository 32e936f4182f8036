package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 首页的一个球（频道）：头条、兴趣、推荐、专题、SRP
 */
public class HomeBallBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Expected values of category; compare with equals, since category is a plain String and may
	 * hold other text.
	 */
	public static final String HEADLINE = "headline";
	public static final String INTEREST = "interest";
	public static final String RECOMMEND = "recommend";
	public static final String SPECIAL = "special";
	public static final String SRP = "srp";

	private long id;
	private String category;
	private String title;
	private String keyword;
	private String srpId;
	private String url;
	/**
	 * image has no setter; it stays null unless filled by reflective deserialization.
	 */
	private String image;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSrpId() {
		return srpId;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}
}
