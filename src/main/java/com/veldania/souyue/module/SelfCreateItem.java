package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 原创内容
 */
public class SelfCreateItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id and pubtime are primitives, so a value absent from the data reads as 0, not null. Test
	 * for 0 when checking whether one was given.
	 */
	private long id;
	private String title;
	private String content;
	private String keyword;
	private String srpId;
	private String status;
	private long pubtime;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

}
