package com.veldania.souyue.trade.ui.helper;

import android.widget.Toast;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.ui.SouYueToast;

/**
 * 在应用上下文中显示短提示
 */
public class ToastHelper {

	private static ToastHelper instance;

	/**
	 * This is a lazily created singleton, and synchronization keeps it to one instance across
	 * threads.
	 */
	public static synchronized ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public void show(String msg) {
		// The application context is used, so callers need not hold an Activity.
		SouYueToast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public void show(int resId) {
		SouYueToast.makeText(MainApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}
}
