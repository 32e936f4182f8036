package com.veldania.souyue.trade.ui.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框
 */
public class DialogHelper {

	/**
	 * The dialog is built and shown at once. It is returned so the caller can dismiss it.
	 */
	public static AlertDialog showAlert(Context context, String msg, String title, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener)
				.create();
		dialog.show();
		return dialog;
	}

	/**
	 * The button texts are fixed to 确定 and 取消. titleRes must be a string resource id.
	 */
	public static AlertDialog showAlert(Context context, String msg, int titleRes,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return showAlert(context, msg, context.getString(titleRes), "确定", "取消", okListener,
				cancelListener);
	}
}
