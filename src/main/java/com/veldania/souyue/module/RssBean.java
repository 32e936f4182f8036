package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * RSS 源
 */
public class RssBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id is a long and reads 0 until set.
	 */
	private long id;
	private String title;
	private String url;
	private String image;
	/**
	 * subscribed reads false until setSubscribed is called.
	 */
	private boolean subscribed;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

}
