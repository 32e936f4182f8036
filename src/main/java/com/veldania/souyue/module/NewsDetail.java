package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 资讯详情；nav 来自返回 head 中的导航
 */
public class NewsDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String content;
	private String keyword;
	private String srpId;
	private String source;
	/**
	 * date is a long here, while SearchResultItem stores its date as a String.
	 */
	private long date;
	/**
	 * nav stays null until nav_$eq is called; callers must handle both null and an empty list.
	 */
	private java.util.List<NavigationBar> nav;

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

	public String url() {
		return url;
	}

	public void url_$eq(String url) {
		this.url = url;
	}

	public String content() {
		return content;
	}

	public void content_$eq(String content) {
		this.content = content;
	}

	public String keyword() {
		return keyword;
	}

	public void keyword_$eq(String keyword) {
		this.keyword = keyword;
	}

	public String srpId() {
		return srpId;
	}

	public void srpId_$eq(String srpId) {
		this.srpId = srpId;
	}

	public String source() {
		return source;
	}

	public void source_$eq(String source) {
		this.source = source;
	}

	public long date() {
		return date;
	}

	public void date_$eq(long date) {
		this.date = date;
	}

	public java.util.List<NavigationBar> nav() {
		return nav;
	}

	public void nav_$eq(java.util.List<NavigationBar> nav) {
		this.nav = nav;
	}

}
