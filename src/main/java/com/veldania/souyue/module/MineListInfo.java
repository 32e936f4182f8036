package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * “我的”页面列表的一行：图标、标题、内容、类型
 */
public class MineListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * imgId and type are plain ints with no named values in this class; both read 0 until set.
	 */
	private int imgId;
	private String title;
	private String content;
	private int type;

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
