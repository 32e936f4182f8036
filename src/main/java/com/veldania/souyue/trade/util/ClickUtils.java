package com.veldania.souyue.trade.util;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.trade.activity.CommonNaviActivity;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.ui.helper.IntentHelper;

/**
 * 点击跳转
 */
public class ClickUtils {

	/** 轮播图点击：按条目类型打开网页、搜索结果页或圈子 */
	public static void carouselClick(Context context, CarouselAdItem item) {
		IntentHelper.clickJump(context, item);
	}

	/** 打开通用栏目页（企业/资讯/产品列表），带标题、类型与栏目 id */
	public static void startActivityWithAnim(Context context, Class<?> cls, String title, String type, String id) {
		Intent intent = new Intent(context, cls);
		// Extras use CommonNaviActivity's keys, so the target class must read the same keys.
		intent.putExtra(CommonNaviActivity.EXTRA_TITLE, title);
		intent.putExtra(CommonNaviActivity.EXTRA_TYPE, type);
		intent.putExtra(CommonNaviActivity.EXTRA_ID, id);
		IntentHelper.startActivityWithAnim(context, intent);
	}
}
