package com.veldania.souyue.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldania.souyue.module.User;

/**
 * 当前用户（会话）管理：用户保存在 SYSharedPreferences 中（JSON），应用重启后仍在。
 */
public class SYUserManager {

	private static final String KEY_USER = "sy_current_user";
	public static final String USER_ADMIN = "1";
	public static final String USER_GUEST = "0";

	private static SYUserManager instance;
	private User user;

	public static synchronized SYUserManager getInstance() {
		if (instance == null) {
			instance = new SYUserManager();
		}
		return instance;
	}

	public synchronized User getUser() {
		if (user == null) {
			String json = SYSharedPreferences.getInstance().getString(KEY_USER, null);
			if (!TextUtils.isEmpty(json)) {
				try {
					user = new Gson().fromJson(json, User.class);
				} catch (Exception e) {
					user = null;
				}
			}
		}
		return user;
	}

	public synchronized void setUser(User u) {
		this.user = u;
		if (u == null) {
			SYSharedPreferences.getInstance().remove(KEY_USER);
		} else {
			SYSharedPreferences.getInstance().putString(KEY_USER, new Gson().toJson(u));
		}
	}

	public String getUserId() {
		User u = getUser();
		return u == null ? "0" : String.valueOf(u.userId());
	}

	public String getToken() {
		User u = getUser();
		return u == null ? "" : u.token();
	}

	public String getName() {
		User u = getUser();
		return u == null ? "" : u.name();
	}

	public String getUserName() {
		User u = getUser();
		return u == null ? "" : u.userName();
	}

	public String getUserType() {
		User u = getUser();
		return u == null ? "" : u.userType();
	}

	public String getImage() {
		User u = getUser();
		return u == null ? "" : u.image();
	}
}
