package com.veldania.souyue.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.PushInfo;
import com.veldania.souyue.utils.IntentUtil;

import java.io.Serializable;

/**
 * 根据推送或桌面快捷方式带来的信息打开对应页面
 */
public class StartActivityServiceTwo {

	public static void onStart(Serializable info, Activity activity) {
		// Any other info type, or a push with neither keyword nor url, opens nothing.
		if (info == null || activity == null) {
			return;
		}
		if (info instanceof PushInfo) {
			PushInfo push = (PushInfo) info;
			// An "srp" push without a keyword is not dropped: it falls through to the url branch
			// and opens as a web page when it has a url.
			if ("srp".equals(push.type) && !TextUtils.isEmpty(push.keyword)) {
				IntentUtil.gotoSouYueSRP(activity, push.keyword, push.srpId, "");
			} else if (!TextUtils.isEmpty(push.url)) {
				openWeb(activity, push.url);
			}
		} else if (info instanceof String && !TextUtils.isEmpty((String) info)) {
			// 快捷方式只带一个地址
			openWeb(activity, (String) info);
		}
	}

	private static void openWeb(Activity activity, String url) {
		Intent intent = new Intent(activity, WebSrcViewActivity.class);
		intent.putExtra("sourceUrl", url);
		activity.startActivity(intent);
	}
}
