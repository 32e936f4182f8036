package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 订阅关键字结果
 */
public class SubscribeKeywordBack implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;
	private String srpId;
	/**
	 * id is a primitive long, so a missing id reads as 0, never null.
	 */
	private long id;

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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
