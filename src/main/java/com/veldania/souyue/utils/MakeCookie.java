package com.veldania.souyue.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.veldania.souyue.module.User;

/**
 * 把登录用户信息写入 WebView 的 cookie，网页据此识别用户
 */
public class MakeCookie {

	public static void synCookies(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			User user = SYUserManager.getInstance().getUser();
			if (user != null) {
				cookieManager.setCookie(url, "userid=" + user.userId());
				cookieManager.setCookie(url, "token=" + user.token());
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
