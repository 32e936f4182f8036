package com.veldania.souyue.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DeviceUtil {

	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dip * scale + 0.5f);
	}
}
