package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 广场订阅的 RSS
 */
public class PlazaSubRSS implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String image;
	/**
	 * category is a plain String; nothing here limits it to the names in HomePageItem.CATEGORY.
	 */
	private String category;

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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
