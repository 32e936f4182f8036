package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 订阅结果
 */
public class SubscribeBack implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id is a primitive long, so a missing id reads as 0, never null.
	 */
	private long id;
	private String keyword;
	private String srpId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
