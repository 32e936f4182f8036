package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 订阅分组
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String groupName;
	/**
	 * isPushMsg is a String, not a boolean, so callers compare its text rather than test it.
	 */
	private String isPushMsg;
	private int count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getIsPushMsg() {
		return isPushMsg;
	}

	public void setIsPushMsg(String isPushMsg) {
		this.isPushMsg = isPushMsg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
