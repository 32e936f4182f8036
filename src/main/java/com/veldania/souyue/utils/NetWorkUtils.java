package com.veldania.souyue.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldania.souyue.MainApplication;

/**
 * 网络状态
 */
public class NetWorkUtils {

	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isAvailable() && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
