package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 分享得积分的信息
 */
public class SharePointInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * userSharePoint turns the whole object into one JSON string with Gson. Field names become the
	 * JSON keys, and null fields are left out.
	 */
	private String token;
	private String keyword;
	private String srpId;
	private String url;
	private String type;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
