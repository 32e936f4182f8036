package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 收藏的一条内容
 */
public class Favorite implements Serializable {
	/**
	 * Kept fixed so instances serialized earlier still deserialize after compatible field changes;
	 * changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String url;
	private String image;
	private String description;
	/**
	 * date is held as a long here, while SearchResultItem keeps its date as a String.
	 */
	private long date;
	private String source;
	private String keyword;
	private String srpId;
	/**
	 * dataType is a plain int with no named values in this class.
	 */
	private int dataType;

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

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

}
