package com.veldania.souyue.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享到兴趣圈的内容
 */
public class ShareContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String brief;
	private String content;
	/**
	 * Starts empty, so getImages() is non-null until setImages(null). The list must be
	 * serializable for this object to serialize.
	 */
	private List<String> images = new ArrayList<String>();
	/** 目标兴趣圈 id，逗号分隔 */
	private String interest_ids;
	private String srpId;
	private String keyword;
	/** 内容类型 */
	private int textType;
	private String newsUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getInterest_ids() {
		return interest_ids;
	}

	public void setInterest_ids(String interest_ids) {
		this.interest_ids = interest_ids;
	}

	public String getSrpId() {
		return srpId;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getTextType() {
		return textType;
	}

	public void setTextType(int textType) {
		this.textType = textType;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}
}
