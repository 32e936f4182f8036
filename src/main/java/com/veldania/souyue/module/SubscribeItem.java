package com.veldania.souyue.module;

/**
 * 一项订阅（分类与地址）
 */
public class SubscribeItem extends ResponseObject {
	private static final long serialVersionUID = 1L;
	/**
	 * There are no setters, so these private fields are filled only through reflection, as Gson
	 * does in Subscribe.
	 */
	private long id;
	private String keyword;
	private String srpId;
	private String title;
	private String category;
	private String url;

	public String category() {
		return category;
	}

	public String url() {
		return url;
	}

	public long id() {
		return id;
	}

	public String keyword() {
		return keyword;
	}

	public String srpId() {
		return srpId;
	}

	public String title() {
		return title;
	}
}
