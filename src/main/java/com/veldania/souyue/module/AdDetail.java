package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 广告详情
 */
public class AdDetail implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id is a string here, unlike the numeric ids in Comment and CateTree.
	 */
	private String id;
	private String title;
	private String image;
	private String url;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
