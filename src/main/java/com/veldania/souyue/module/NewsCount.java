package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 资讯的评论/顶/收藏计数
 */
public class NewsCount implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * count is stored separately and is not computed from the other three counts here; all four
	 * read 0 until set.
	 */
	private int count;
	private int commentCount;
	private int upCount;
	private int favoriteCount;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getUpCount() {
		return upCount;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

}
