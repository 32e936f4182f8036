package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 收藏列表一页
 */
public class FavoriteList implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean hasMore;
	/**
	 * No constructor fills this, so items stays null until items_$eq is called; callers must check
	 * for null.
	 */
	private java.util.List<Favorite> items;

	public boolean hasMore() {
		return hasMore;
	}

	public void hasMore_$eq(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public java.util.List<Favorite> items() {
		return items;
	}

	public void items_$eq(java.util.List<Favorite> items) {
		this.items = items;
	}

}
