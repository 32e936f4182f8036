package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 导航栏的一项
 */
public class NavigationBar implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * page is public with no accessors, unlike the other fields; it is read and written directly.
	 */
	public int page;
	private String title;
	private String category;
	private String url;
	private String keyword;
	private String srpId;
	private String md5;
	/**
	 * allowEdit is an int, not a boolean.
	 */
	private int allowEdit;
	private String right;

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

	public String category() {
		return category;
	}

	public void category_$eq(String category) {
		this.category = category;
	}

	public String url() {
		return url;
	}

	public void url_$eq(String url) {
		this.url = url;
	}

	public String md5() {
		return md5;
	}

	public void md5_$eq(String md5) {
		this.md5 = md5;
	}

	/**
	 * Keyword() and Srpid() pair with setKeyword and setSrpId, so getter and setter names differ
	 * in style.
	 */
	public String Keyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String Srpid() {
		return srpId;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public int getAllowEdit() {
		return allowEdit;
	}

	public void setAllowEdit(int allowEdit) {
		this.allowEdit = allowEdit;
	}

	/** "2" 表示当前用户是这个 SRP 的管理员 */
	public String getRight() {
		return right;
	}
}
