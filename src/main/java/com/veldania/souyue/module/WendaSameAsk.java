package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 相同的问题
 */
public class WendaSameAsk implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

}
