// Stand-in for the Tuita push SDK's PushService (com.tuita.sdk), which cannot be had.
// It keeps the test-server switch the app sets in the SDK's own SharedPreferences and logs
// when the app turns push on or off.
package com.tuita.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PushService {
	private static final String TAG = "PushService";
	private static final String PREFS = "tuita_push";
	private static final String KEY_TEST = "push_test";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 设置是否连接测试推送服务器 */
	public static void setTest(Context context, boolean test) {
		prefs(context).edit().putBoolean(KEY_TEST, test).commit();
	}

	public static boolean isTest(Context context) {
		return prefs(context).getBoolean(KEY_TEST, false);
	}

	/** 打开推送 */
	public static void startService(Context context) {
		Log.i(TAG, "push started" + (isTest(context) ? " (test)" : ""));
	}

	/** 关闭推送 */
	public static void stopService(Context context) {
		Log.i(TAG, "push stopped");
	}
}
