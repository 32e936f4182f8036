package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 广场订阅的 SRP
 */
public class PlazaSubSRP implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;
	private String srpId;
	private String image;
	/**
	 * subscribed reads false until set, so an entry never updated shows as not subscribed.
	 */
	private boolean subscribed;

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
