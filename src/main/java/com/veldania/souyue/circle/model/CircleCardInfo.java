package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * 圈子名片：用户在某个兴趣圈里的昵称、头像、签名和隐私设置
 */
public class CircleCardInfo implements Serializable {
	/**
	 * Fixed at 1. Serialized instances stay readable only while field changes remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private long interest_id;
	private String interest_name;
	private String nickname;
	private String image;
	private String signature;
	private int is_private;
	private int role;

	public long getInterest_id() {
		return interest_id;
	}

	public String getInterest_name() {
		return interest_name;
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

	public int getIs_private() {
		return is_private;
	}

	public int getRole() {
		return role;
	}
}
