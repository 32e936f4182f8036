package com.veldania.souyue.enterprise.api;

import android.text.TextUtils;

import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.SYUserManager;

/**
 * 登录状态
 */
public class SouyueAPIManager {

	/** 已登录：用户类型为 "1" 且有用户名 */
	public static boolean isLogin() {
		// Same rule as MineFragment.isLogin; change both together.
		User user = SYUserManager.getInstance().getUser();
		return user != null && "1".equals(user.userType()) && !TextUtils.isEmpty(user.name());
	}
}
