package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 一条评论（发表评论后服务器返回）
 */
public class Comment implements Serializable {
	/**
	 * Kept fixed so serialized comments stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String keyword;
	private String srpId;
	private String title;
	private String url;
	private String content;
	/**
	 * A numeric id, 0 when never set.
	 */
	private long id;

	public String keyword() {
		return keyword;
	}

	public void keyword_$eq(String keyword) {
		this.keyword = keyword;
	}

	public String srpId() {
		return srpId;
	}

	public void srpId_$eq(String srpId) {
		this.srpId = srpId;
	}

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

	public String url() {
		return url;
	}

	public void url_$eq(String url) {
		this.url = url;
	}

	public String content() {
		return content;
	}

	public void content_$eq(String content) {
		this.content = content;
	}

	public long id() {
		return id;
	}

	public void id_$eq(long id) {
		this.id = id;
	}

}
