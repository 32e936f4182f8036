package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 通知列表一页
 */
public class NoticeList implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean hasMore;
	/**
	 * No constructor fills this, so items stays null until items_$eq is called; callers must check
	 * for null.
	 */
	private java.util.List<Notice> items;

	public boolean hasMore() {
		return hasMore;
	}

	public void hasMore_$eq(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public java.util.List<Notice> items() {
		return items;
	}

	public void items_$eq(java.util.List<Notice> items) {
		this.items = items;
	}

}
