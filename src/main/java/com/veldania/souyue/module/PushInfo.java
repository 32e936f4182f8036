package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 推送消息内容，由推送通知带入启动页和首页
 */
public class PushInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 推送类型：url 网页，srp 搜索结果页，msg 消息 */
	public String type;
	/**
	 * All fields are public and may be null.
	 */
	public String pushId;
	public String title;
	public String msg;
	public String url;
	public String keyword;
	public String srpId;

	@Override
	public String toString() {
		// msg is left out of this string.
		return "PushInfo[type=" + type + ", pushId=" + pushId + ", title=" + title + ", url=" + url
				+ ", keyword=" + keyword + ", srpId=" + srpId + "]";
	}
}
