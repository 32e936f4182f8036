package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * 圈子成员的信息
 */
public class CircleMemberInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long member_id;
	private long user_id;
	private String nickname;
	private String image;
	private String signature;
	private int role;
	/**
	 * No setters exist, so every field keeps its Java default (0 or null) unless deserialization
	 * fills it.
	 */
	private int is_bantalk;

	public long getMember_id() {
		return member_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImage() {
		return image;
	}

	public String getSignature() {
		return signature;
	}

	public int getRole() {
		return role;
	}

	public int getIs_bantalk() {
		return is_bantalk;
	}
}
