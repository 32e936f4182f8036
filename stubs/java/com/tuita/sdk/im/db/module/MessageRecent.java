/*
 * Stand-in for the tuita IM SDK's recent-conversation record
 * (com.tuita.sdk.im.db.module.MessageRecent), which cannot be had: one conversation with its
 * unread bubble count, kept by the app's IM helper.
 */
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class MessageRecent implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会话对象 id（好友 id 或群 id） */
	private long chat_id;
	/** 0 普通会话（计入未读总数），其它为服务号等跳转类型 */
	private int jumpType;
	/** 未读条数 */
	private int bubble_num;
	/** 是否提醒（免打扰时为 false） */
	private boolean notify = true;

	public MessageRecent() {
	}

	public MessageRecent(long chat_id) {
		this.chat_id = chat_id;
	}

	public long getChat_id() {
		return chat_id;
	}

	public int getJumpType() {
		return jumpType;
	}

	public int getBubble_num() {
		return bubble_num;
	}

	public void setBubble_num(int bubble_num) {
		this.bubble_num = bubble_num;
	}

	public boolean isNotify() {
		return notify;
	}
}
