package com.veldania.souyue.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ActivityUtils {

	/**
	 * 是否有已安装的 Activity 能响应该 action
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		if (context == null || StringUtils.isEmpty(action)) {
			return false;
		}
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY counts only activities that accept implicit intents. This matches
		// what startActivity(new Intent(action)) could open.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}
}
