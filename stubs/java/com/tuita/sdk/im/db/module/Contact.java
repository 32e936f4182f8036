// Stand-in for the tuita IM SDK's contact record (com.tuita.sdk.im.db.module.Contact), which cannot be had.
// One IM friend: chat id, nickname and avatar; serializable because the member picker passes lists of them in a Bundle.
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class Contact implements Serializable {

	private static final long serialVersionUID = 1L;

	private long chat_id;
	private String nickname;
	private String avatar;

	public Contact() {
	}

	public Contact(long chat_id, String nickname, String avatar) {
		this.chat_id = chat_id;
		this.nickname = nickname;
		this.avatar = avatar;
	}

	public long getChat_id() {
		return chat_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}
}
