package com.veldania.souyue.ent.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.veldania.souyue.utils.IntentUtil;

/**
 * 企业模块界面工具
 */
public class UIHelper {

	/**
	 * 打开企业广场（不指定街道）
	 */
	public static void showEntSquare(Context context, String title) {
		// An empty street opens the square without a street filter.
		IntentUtil.gotoEntSquare(context, "", title);
	}

	/**
	 * 显示进度对话框
	 */
	public static ProgressDialog showProgress(Activity activity, String title, String message,
			boolean indeterminate, boolean cancelable) {
		// Returns null instead of showing on a missing or finishing activity; callers must check
		// before dismissing.
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		return ProgressDialog.show(activity, title, message, indeterminate, cancelable);
	}
}
