package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 推荐订阅页的一项
 */
public class RecDYPage implements Serializable {
	/**
	 * Unlike RecDYPageSub this has title and url but no subscribed flag.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String keyword;
	private String srpId;
	private String image;
	private String url;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
