package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 兴趣分组里的一个关键字
 */
public class GroupKeywordItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;
	private String srpId;
	private String url;
	private String title;
	private long id;

	/**
	 * Accessors use the keyword()/keyword_$eq naming, not getX/setX, so bean tools looking for
	 * getters will not see these properties; Gson reads the fields directly and is unaffected.
	 */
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

	public String url() {
		return url;
	}

	public void url_$eq(String url) {
		this.url = url;
	}

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

	public long id() {
		return id;
	}

	public void id_$eq(long id) {
		this.id = id;
	}

}
