package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 通知
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String content;
	private String url;
	private long date;
	/**
	 * read defaults to false, so a Notice never passed to setRead counts as unread.
	 */
	private boolean read;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean getRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

}
