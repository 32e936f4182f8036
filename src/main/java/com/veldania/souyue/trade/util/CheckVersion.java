package com.veldania.souyue.trade.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.VersionUtils;

import org.json.JSONObject;

/**
 * 检查新版本，有新版本时提示下载
 */
public class CheckVersion {
	/** 版本检查接口，返回 {"state":200,"data":{"version":int,"url":"","desc":""}} */
	public static final String CHECK_VERSION_PATH = "trade/version/check.groovy";
	private Activity mActivity;

	/**
	 * The activity is used for the request, the dialog, the toast and starting the download.
	 */
	public CheckVersion(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 超A版检查更新
	 *
	 * @param isSuperA  是否是超A版，不是则不检查
	 * @param showToast 没有新版本时是否提示
	 */
	public void updateSuperAVersion(boolean isSuperA, final boolean showToast) {
		// When isSuperA is false, no request is sent and no toast is shown.
		if (!isSuperA) {
			return;
		}
		final int current = VersionUtils.getVersionCode();
		String url = TradeUrlConfig.HOST + CHECK_VERSION_PATH + "?vc=" + current;
		new AQuery(mActivity).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// A failed request or a finishing activity shows nothing, not even the toast.
				if (json == null || mActivity.isFinishing()) {
					return;
				}
				JSONObject data = json.optJSONObject("data");
				if (json.optInt("state") != 200 || data == null) {
					return;
				}
				// A missing version reads as 0 and never counts as newer. Example: installed 120,
				// server 121 with a url shows the dialog; server 120 only toasts when showToast is
				// true.
				int version = data.optInt("version", 0);
				String apkUrl = data.optString("url", "");
				// An empty url is treated as no update, even when the version is newer.
				if (version > current && !TextUtils.isEmpty(apkUrl)) {
					showUpdateDialog(data.optString("desc", ""), apkUrl);
				} else if (showToast) {
					Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showUpdateDialog(String desc, final String apkUrl) {
		new AlertDialog.Builder(mActivity).setTitle("发现新版本").setMessage(desc)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The APK url is handed to whatever app handles ACTION_VIEW for it.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
						mActivity.startActivity(intent);
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
