package com.veldania.souyue.utils;

/**
 * 防止连续点击：距上次被接受的点击不足 800 毫秒时返回 true
 */
public class FastDoubleCliceUtils {

	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long gap = time - lastClickTime;
		// Only accepted clicks move lastClickTime, so rapid taps stay blocked until 800 ms after
		// the last accepted one. A gap of 0 or less is accepted.
		if (gap > 0 && gap < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
