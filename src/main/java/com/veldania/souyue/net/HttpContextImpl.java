package com.veldania.souyue.net;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

/**
 * 老接口 Http 的公共错误处理：记录日志、提示业务错误、token 过期或设备验证失败时转到登录
 */
public class HttpContextImpl {
	private static final String TAG = "HttpContextImpl";
	private static final String LOGIN_ACTIVITY = "com.veldania.souyue.activity.LoginActivity";

	private String method;
	private Activity activity;

	public HttpContextImpl(String method) {
		this.method = method;
	}

	public HttpContextImpl(String method, Activity activity) {
		this.method = method;
		this.activity = activity;
	}

	public void onHttpCodeError(AjaxStatus status) {
		// A null status is logged as code -1 with no error text.
		Log.e(TAG, method + " http code " + (status == null ? -1 : status.getCode())
				+ (status == null ? "" : " " + status.getError()));
	}

	public void onJsonParseError() {
		Log.e(TAG, method + " json parse error");
	}

	public void onJsonCodeError(HttpJsonResponse json) {
		Log.e(TAG, method + " server error " + json);
	}

	/** 业务错误：把服务器给的说明提示给用户 */
	public void onBusinessError(String message) {
		Log.w(TAG, method + " business error " + message);
		// Null or empty messages are only logged, not shown.
		if (StringUtils.isNotEmpty(message)) {
			Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
		}
	}

	/** token 过期：清掉登录状态，重新登录 */
	public void onTokenExpired() {
		Log.w(TAG, method + " token expired");
		User u = SYUserManager.getInstance().getUser();
		// The cleared user is saved through setUser before navigating, so the login screen starts
		// from a guest state. With no user, only the navigation happens.
		if (u != null) {
			u.token_$eq("");
			u.userType_$eq(SYUserManager.USER_GUEST);
			SYUserManager.getInstance().setUser(u);
		}
		gotoLogin();
	}

	/** 设备验证不通过：需要重新登录验证 */
	public void onEquipmentTest() {
		Log.w(TAG, method + " equipment test failed");
		gotoLogin();
	}

	private void gotoLogin() {
		// Nothing is launched without an activity, as with the one-argument constructor, or while
		// the activity is finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		// The activity is named by a string, so a rename is not caught at compile time. It fails
		// only when startActivity runs.
		intent.setClassName(activity, LOGIN_ACTIVITY);
		activity.startActivity(intent);
	}
}
