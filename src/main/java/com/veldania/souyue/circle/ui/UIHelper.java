package com.veldania.souyue.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldania.souyue.activity.Mine_ItemActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.IntentUtil;

/**
 * 圈子相关的跳转与提示
 */
public class UIHelper {

	public static void ToastMessage(Context context, int msgRes) {
		SouYueToast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
	}

	public static void ToastMessage(Context context, String msg) {
		SouYueToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 打开圈子首页 */
	public static void showCircleIndex(Context context, String srpId, String keyword, String name, String imgUrl) {
		IntentUtil.gotoCircleIndex(context, srpId, keyword, name, imgUrl);
	}

	/** 分享到兴趣圈（结果回调 activity 的 newsShareSuccess） */
	public static void shareToInterest(Activity activity, ShareContent content) {
		// The toast shows as soon as newsShare is called, whatever the outcome.
		new Http(activity).newsShare(content);
		ToastMessage(activity, "正在分享到兴趣圈");
	}

	/** 个人主页：显示该用户的个人信息 */
	public static void showPersonPage(Activity activity, PersonPageParam param) {
		Intent intent = new Intent(activity, Mine_ItemActivity.class);
		// Mine_ItemActivity receives these under the keys "viewerUid" (long) and "from" (int).
		intent.putExtra("viewerUid", param.getViewerUid());
		intent.putExtra("from", param.getFrom());
		activity.startActivity(intent);
	}
}
