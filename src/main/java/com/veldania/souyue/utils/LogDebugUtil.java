package com.veldania.souyue.utils;

import android.util.Log;

/**
 * 调试日志，DEBUG 为 false 时不输出
 */
public class LogDebugUtil {

	public static boolean DEBUG = true;

	public static void v(String tag, String msg) {
		if (DEBUG && msg != null) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG && msg != null) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG && msg != null) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG && msg != null) {
			Log.e(tag, msg);
		}
	}
}
