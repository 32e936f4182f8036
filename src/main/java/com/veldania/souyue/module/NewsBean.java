package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 一条资讯
 */
public class NewsBean implements Serializable {
	/**
	 * Fields match the first seven of Favorite in name and type.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String url;
	private String image;
	private String description;
	/**
	 * date is a long, unlike the String date in SearchResultItem.
	 */
	private long date;
	private String source;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
