package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 当前用户（服务器 JSON 解析而来）。访问器沿用 Scala 风格：name() 取值，name_$eq(v) 赋值。
 * 登录用户：userType 为 "1" 且 name 不为空；游客：userType 为 "0"。
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * userId is a primitive, so an unset id reads as 0, not null.
	 */
	private long userId;
	private String name;
	private String userName;
	private String userType;
	/**
	 * On token expiry HttpContextImpl sets this to "" rather than null, so a logged-out check must
	 * test for empty as well as null.
	 */
	private String token;
	private String image;
	private String email;
	private String syuid;
	private String uid;
	/**
	 * Defaults to 0, the value getSex documents as male, so an unset sex cannot be told apart from
	 * male.
	 */
	private int sex;
	/**
	 * freeTrial and loved default to false when never set.
	 */
	private boolean freeTrial;
	private boolean loved;
	private String user_level;
	private String user_level_title;
	private String user_level_time;

	public long userId() {
		return userId;
	}

	public void userId_$eq(long userId) {
		this.userId = userId;
	}

	public String name() {
		return name;
	}

	public void name_$eq(String name) {
		this.name = name;
	}

	public String userName() {
		return userName;
	}

	public void userName_$eq(String userName) {
		this.userName = userName;
	}

	public String userType() {
		return userType;
	}

	public void userType_$eq(String userType) {
		this.userType = userType;
	}

	public String token() {
		return token;
	}

	public void token_$eq(String token) {
		this.token = token;
	}

	public String image() {
		return image;
	}

	public void image_$eq(String image) {
		this.image = image;
	}

	public String email() {
		return email;
	}

	public void email_$eq(String email) {
		this.email = email;
	}

	public String syuid() {
		return syuid;
	}

	public void syuid_$eq(String syuid) {
		this.syuid = syuid;
	}

	public String uid() {
		return uid;
	}

	public void uid_$eq(String uid) {
		this.uid = uid;
	}

	/** 0 男，1 女 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public boolean freeTrial() {
		return freeTrial;
	}

	public void freeTrial_$eq(boolean freeTrial) {
		this.freeTrial = freeTrial;
	}

	public boolean loved() {
		return loved;
	}

	public void loved_$eq(boolean loved) {
		this.loved = loved;
	}

	public String user_level() {
		return user_level;
	}

	public void user_level_$eq(String user_level) {
		this.user_level = user_level;
	}

	public String user_level_title() {
		return user_level_title;
	}

	public void user_level_title_$eq(String user_level_title) {
		this.user_level_title = user_level_title;
	}

	public String user_level_time() {
		return user_level_time;
	}

	public void user_level_time_$eq(String user_level_time) {
		this.user_level_time = user_level_time;
	}
}
