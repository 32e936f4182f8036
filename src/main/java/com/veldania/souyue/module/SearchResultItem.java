package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 搜索结果/信息流的一条
 */
public class SearchResultItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String url;
	private String keyword;
	private String srpId;
	private String category;
	/**
	 * date is a String here, unlike the long dates in NewsBean and Favorite.
	 */
	private String date;
	private int commentCount;
	/**
	 * image may be null or empty; check before taking an entry.
	 */
	private java.util.List<String> image;
	private String interestName;
	private boolean hasRead;
	private String description;
	private String source;

	/**
	 * These fields have no setters, except channel, and are filled only by Gson, which matches
	 * JSON keys to these exact names, underscores included; renaming one stops it being read.
	 */
	private long blog_id;
	private long interest_id;
	private String interestLogo;
	private String channelId;
	private String channelName;
	private String channel;
	/**
	 * headlineTop reads false when not filled.
	 */
	private boolean headlineTop;
	/** 这一条的原始 JSON，用于本地缓存 */
	private String allDataString;

	public String id() {
		return id;
	}

	public void id_$eq(String id) {
		this.id = id;
	}

	public String title() {
		return title;
	}

	public void title_$eq(String title) {
		this.title = title;
	}

	public String url() {
		return url;
	}

	public void url_$eq(String url) {
		this.url = url;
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

	public String category() {
		return category;
	}

	public void category_$eq(String category) {
		this.category = category;
	}

	public String date() {
		return date;
	}

	public void date_$eq(String date) {
		this.date = date;
	}

	public int commentCount() {
		return commentCount;
	}

	public void commentCount_$eq(int commentCount) {
		this.commentCount = commentCount;
	}

	public java.util.List<String> image() {
		return image;
	}

	public void image_$eq(java.util.List<String> image) {
		this.image = image;
	}

	public String interestName() {
		return interestName;
	}

	public void interestName_$eq(String interestName) {
		this.interestName = interestName;
	}

	public boolean hasRead() {
		return hasRead;
	}

	public void hasRead_$eq(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public String description() {
		return description;
	}

	public void description_$eq(String description) {
		this.description = description;
	}

	public String source() {
		return source;
	}

	public void source_$eq(String source) {
		this.source = source;
	}

	public long getBlog_id() {
		return blog_id;
	}

	public long getInterest_id() {
		return interest_id;
	}

	public String getInterestLogo() {
		return interestLogo;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isHeadlineTop() {
		return headlineTop;
	}

	public String getAllDataString() {
		return allDataString;
	}

	/**
	 * SearchResult calls this after parsing, replacing any value Gson read from a matching key for
	 * items within the array's bounds.
	 */
	public void setAllDataString(String allDataString) {
		this.allDataString = allDataString;
	}
}
