package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * 打开个人主页的参数：被查看的用户 id、来源（0 为从【我的】进入）
 */
public class PersonPageParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private long viewerUid;
	/**
	 * 0 means opened from the Mine page, which is also the value when never set.
	 */
	private int from;

	public long getViewerUid() {
		return viewerUid;
	}

	public void setViewerUid(long viewerUid) {
		this.viewerUid = viewerUid;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
