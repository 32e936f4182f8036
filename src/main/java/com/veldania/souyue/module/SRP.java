package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 一个要订阅的 SRP 词：关键词 + srpId
 */
public class SRP implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keyword;
	private String srpId;

	/**
	 * No null checks; values are stored as given and cannot change afterwards.
	 */
	public SRP(String keyword, String srpId) {
		this.keyword = keyword;
		this.srpId = srpId;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getSrpId() {
		return srpId;
	}
}
