package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 订阅关键字
 */
public class SubscribeKeywordList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String and stays null until set. Nothing here checks or trims the values.
	 */
	private String keyword;
	private String srpId;
	private String url;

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

}
