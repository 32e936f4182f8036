package com.veldania.souyue.ent.util;

import android.content.Context;
import android.widget.Toast;

import com.veldania.souyue.ui.SouYueToast;

/**
 * 短提示
 */
public class ToastUtil {

	public static void show(Context context, String msg) {
		// A null context shows nothing instead of throwing.
		if (context != null) {
			SouYueToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
