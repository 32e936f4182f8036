package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 广场首页数据
 */
public class PlazaHome implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String image;
	private String url;
	private String keyword;
	private String srpId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

}
