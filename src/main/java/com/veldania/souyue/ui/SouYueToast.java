package com.veldania.souyue.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 应用的 Toast：同一时刻只显示一个，新的替换旧的
 */
public class SouYueToast {

	private static Toast toast;

	public static Toast makeText(Context context, CharSequence text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		// The application context keeps the static toast from holding an activity. Any duration
		// other than LENGTH_LONG becomes short.
		toast = Toast.makeText(context.getApplicationContext(), text,
				duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		return toast;
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getText(resId), duration);
	}
}
