package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 订阅分组
 */
public class SubscribeGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id is a primitive long, so a missing id reads as 0, never null.
	 */
	private long id;
	private String title;
	private String image;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
