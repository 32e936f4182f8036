package com.veldania.souyue.uikit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;

/**
 * 需要登录的操作前的提示框：已登录时确认后执行操作；未登录时确认后去登录（登录后按 tag 跳转）
 */
public class LoginAlert {

	private final Activity activity;
	private final DialogInterface.OnClickListener listener;
	private final String message;
	private final String title;
	private String tag;
	private String action;

	/**
	 * This form leaves tag null and does not keep from. When logged out it shows the fixed login
	 * question, and login uses ONLY_LOGIN.
	 */
	public LoginAlert(Activity activity, DialogInterface.OnClickListener listener, String message, int from) {
		this.activity = activity;
		this.listener = listener;
		this.message = message;
		this.title = "提示";
	}

	public LoginAlert(Activity activity, DialogInterface.OnClickListener listener, int messageRes, int titleRes,
			String tag, String action) {
		this.activity = activity;
		this.listener = listener;
		this.message = activity.getString(messageRes);
		this.title = activity.getString(titleRes);
		this.tag = tag;
		this.action = action;
	}

	public void show() {
		// Login state is read once, when the dialog is built. The buttons act on that value even
		// if it changes while the dialog is open.
		final boolean login = SouyueAPIManager.isLogin();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
		if (login) {
			builder.setMessage(message).setPositiveButton("确定", listener);
		} else {
			// With a tag, the caller's message is shown and LoginActivity receives tag and action
			// to decide where to go after login.
			builder.setMessage(tag == null ? "该功能需要登录后使用，是否立即登录？" : message)
					.setPositiveButton("登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(activity, LoginActivity.class);
							if (tag != null) {
								intent.putExtra(LoginActivity.TAG, tag);
								intent.putExtra(LoginActivity.SHOP_ACTION, action);
							} else {
								intent.putExtra(LoginActivity.ONLY_LOGIN, true);
							}
							activity.startActivity(intent);
						}
					});
		}
		// Cancel only dismisses the dialog, in both branches.
		builder.setNegativeButton("取消", null).create().show();
	}
}
