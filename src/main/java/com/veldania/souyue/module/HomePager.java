package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 首页导航条上的一个频道（系统、兴趣、订阅、RSS）
 */
public class HomePager implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String category;
	private String srpId;
	/**
	 * pagerNumber reads 0 until setPagerNumber is called, so 0 cannot be told apart from unset.
	 */
	private int pagerNumber;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSrpId() {
		return srpId;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public int getPagerNumber() {
		return pagerNumber;
	}

	public void setPagerNumber(int pagerNumber) {
		this.pagerNumber = pagerNumber;
	}
}
