package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 订阅分类树的一个节点；id>0 或 sid 非空表示已订阅
 */
public class CateTree implements Serializable {
	/**
	 * Kept fixed so serialized nodes stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String sid;
	private String title;
	private String keyword;
	private String srpId;
	private String image;
	/**
	 * Set separately from id and sid; the setters do not keep the three in step.
	 */
	private boolean hassubscribed;

	public int id() {
		return id;
	}

	public void id_$eq(int id) {
		this.id = id;
	}

	public String sid() {
		return sid;
	}

	public void sid_$eq(String sid) {
		this.sid = sid;
	}

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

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

	public String image() {
		return image;
	}

	public void image_$eq(String image) {
		this.image = image;
	}

	public boolean hassubscribed() {
		return hassubscribed;
	}

	public void hassubscribed_$eq(boolean hassubscribed) {
		this.hassubscribed = hassubscribed;
	}

}
