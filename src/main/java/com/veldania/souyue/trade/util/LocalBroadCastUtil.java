package com.veldania.souyue.trade.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.veldania.souyue.activity.NewHomeActivity;

/**
 * 应用内广播：通知首页登录状态变化
 */
public class LocalBroadCastUtil {

	/**
	 * 登录成功，首页刷新（NewHomeActivity 监听 CARLOGINSUCCESS）
	 */
	public static void sendLoginSuccessToNewsHome(Activity context) {
		// LocalBroadcastManager delivers only inside this app process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent(NewHomeActivity.CARLOGINSUCCESS));
	}

	/**
	 * 只登录的情况下也要通知首页
	 */
	public static void sendLoginToNewsHome(Activity context) {
		// Sends the same action as sendLoginSuccessToNewsHome, so receivers cannot tell the two
		// apart.
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent(NewHomeActivity.CARLOGINSUCCESS));
	}
}
