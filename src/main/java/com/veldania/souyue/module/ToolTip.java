package com.veldania.souyue.module;

import com.veldania.souyue.net.HttpJsonResponse;

import java.io.Serializable;

/**
 * 搜索提示：body 是提示的关键字
 */
public class ToolTip implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;

	/**
	 * Leaves keyword null until keyword_$eq is called.
	 */
	public ToolTip() {
	}

	public ToolTip(HttpJsonResponse json) {
		// A keyword member of a body object wins. Otherwise the whole body is read as a string.
		keyword = json.getBody() != null && json.getBody().get("keyword") != null
				? json.getBody().get("keyword").getAsString() : json.getBodyString();
	}

	public String keyword() {
		return keyword;
	}

	public void keyword_$eq(String keyword) {
		this.keyword = keyword;
	}

}
