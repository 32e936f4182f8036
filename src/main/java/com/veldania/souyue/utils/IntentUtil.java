package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.activity.Mine_PurseActivity;
import com.veldania.souyue.activity.Mine_ReadActivity;
import com.veldania.souyue.activity.MyFavoriteActivity;
import com.veldania.souyue.activity.MySubscribeListActivity;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.SelfCreateActivity;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.activity.YaoWenActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivity;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.activity.QySearchActivity;
import com.veldania.souyue.trade.pedometer.activity.MyTeamActivity;
import com.veldania.souyue.trade.pedometer.activity.PedNewHomeActivity;

/**
 * 页面跳转
 */
public class IntentUtil {

	/**
	 * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The slide
	 * animation applies only to Activity callers.
	 */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	// ---------------- 登录 ----------------

	/** 只登录，登录后回到当前页 */
	public static void gotoLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.ONLY_LOGIN, true);
		start(context, intent);
	}

	/** 登录后按 tag 跳转（见 LoginBusiness.loginRedirect） */
	public static void gotoLogin(Activity context, String tag) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.TAG, tag);
		start(context, intent);
	}

	public static void gotoLogin(Context context, String tag, String keyword) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.TAG, tag);
		intent.putExtra(LoginActivity.KEYWORD, keyword);
		start(context, intent);
	}

	public static void gotoLogin(Context context, String tag, String srpId, String keyword, String weburl) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.TAG, tag);
		intent.putExtra(LoginActivity.SRPID, srpId);
		intent.putExtra(LoginActivity.KEYWORD, keyword);
		intent.putExtra(LoginActivity.WEBURL, weburl);
		start(context, intent);
	}

	/** “我的”页面发起的登录，登录后回到“我的” */
	public static void gotoLoginFromMine(Activity context) {
		gotoLogin(context);
	}

	/** 团队页面发起的登录，登录后回到“我的团队” */
	public static void gotoLoginFromTeam(Activity context) {
		// The tag and keyword extras are what LoginActivity receives. srpId and weburl are passed
		// empty.
		gotoLogin(context, "act_my_team", "", "天天万步", "");
	}

	// ---------------- 网页 / 搜索结果页 ----------------

	public static void gotoWeb(Context context, String url, String pageType) {
		Intent intent = new Intent(context, WebSrcViewActivity.class);
		intent.putExtra(WebSrcViewActivity.SOURCE_URL, url);
		intent.putExtra(WebSrcViewActivity.PAGE_TYPE, pageType);
		start(context, intent);
	}

	public static void gotoSrp(Context context, String keyword, String srpId) {
		Intent intent = new Intent(context, SRPActivity.class);
		intent.putExtra(SRPActivity.KEYWORD, keyword);
		intent.putExtra(SRPActivity.SRP_ID, srpId);
		start(context, intent);
	}

	public static void gotoSouYueSRP(Context context, String keyword, String srpId, String md5) {
		Intent intent = new Intent(context, SRPActivity.class);
		intent.putExtra(SRPActivity.KEYWORD, keyword);
		intent.putExtra(SRPActivity.SRP_ID, srpId);
		intent.putExtra(SRPActivity.MD5, md5);
		start(context, intent);
	}

	/** 会员卡首页：该关键词的搜索结果页 */
	public static void gotoCardHomeActivity(Activity context, String keyword) {
		// Only the keyword reaches SRPActivity, and the srp id is null.
		gotoSrp(context, keyword, null);
	}

	/** 企业广场：以栏目名为关键词的搜索结果页 */
	public static void gotoEntSquare(Context context, String streetName, String title) {
		// streetName is not passed on; title is used as the keyword.
		gotoSrp(context, title, null);
	}

	public static void openSearchActivity(Activity context) {
		start(context, new Intent(context, QySearchActivity.class));
	}

	public static void gotoSouYueYaoWen(Context context) {
		start(context, new Intent(context, YaoWenActivity.class));
	}

	/** 详情页（网页）。requestCode 用于返回时标记已读 */
	public static void skipDetailPage(Activity context, SearchResultItem item, int requestCode) {
		Intent intent = new Intent(context, WebSrcViewActivity.class);
		intent.putExtra(WebSrcViewActivity.SOURCE_URL, item.url());
		intent.putExtra(WebSrcViewActivity.TITLE, item.title());
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	public static void skipHomeDetailPage(Activity context, SearchResultItem item, int requestCode) {
		skipDetailPage(context, item, requestCode);
	}

	public static void startskipDetailPage(Context context, SearchResultItem item) {
		Intent intent = new Intent(context, WebSrcViewActivity.class);
		intent.putExtra(WebSrcViewActivity.SOURCE_URL, item.url());
		intent.putExtra(WebSrcViewActivity.TITLE, item.title());
		start(context, intent);
	}

	/** 商城：以 action 打开商城应用 */
	public static void gotoShop(Activity context, String action) {
		// This is an implicit intent. If no installed app handles the action, startActivity throws
		// ActivityNotFoundException; isIntentAvailable can check first.
		start(context, new Intent(action));
	}

	// ---------------- 计步 / 团队 / 圈子 ----------------

	public static void gotoPedHomeActivity(Context context, String keyword) {
		Intent intent = new Intent(context, PedNewHomeActivity.class);
		// The "keyword" extra key is the same literal used by startActivityWithAnim.
		intent.putExtra("keyword", keyword);
		start(context, intent);
	}

	public static void gotoCircleIndex(Context context, String srpId, String keyword, String title, String imgUrl) {
		Intent intent = new Intent(context, CircleIndexActivity.class);
		intent.putExtra(CircleIndexActivity.EXTRA_SRP_ID, srpId);
		intent.putExtra(CircleIndexActivity.EXTRA_KEYWORD, keyword);
		intent.putExtra(CircleIndexActivity.EXTRA_TITLE, title);
		intent.putExtra(CircleIndexActivity.EXTRA_IMG_URL, imgUrl);
		start(context, intent);
	}

	/** 秘圈名片：打开该兴趣圈 */
	public static void gotoSecretCricleCard(Context context, long interestId, int from) {
		// interestId is passed as the srp id string, with no keyword, title or image, and from is
		// dropped.
		gotoCircleIndex(context, String.valueOf(interestId), null, null, null);
	}

	/** 消息（团队群聊在“我的团队”中） */
	public static void gotoIM(Activity context) {
		start(context, new Intent(context, MyTeamActivity.class));
	}

	public static void goToIM_trade(Context context, User user) {
		// Only userType "1" opens the team page. A null user or any other type goes to login with
		// tag "im".
		if (user == null || !"1".equals(user.userType())) {
			gotoLogin(context, "im", "", "", "");
			return;
		}
		start(context, new Intent(context, MyTeamActivity.class));
	}

	/** 好友（团队成员） */
	public static void StartFriendActivity(Context context) {
		start(context, new Intent(context, MyTeamActivity.class));
	}

	// ---------------- 我的 ----------------

	public static void gotoMyFavorite(Activity context) {
		start(context, new Intent(context, MyFavoriteActivity.class));
	}

	public static void gotoSelfCreate(Activity context) {
		start(context, new Intent(context, SelfCreateActivity.class));
	}

	/** 中搜币商城：代码里没有它的页面和地址，不打开任何页面 */
	public static void gotoZSBMall(Activity context) {
	}

	public static void startPurseActivityWithAnim(Context context) {
		start(context, new Intent(context, Mine_PurseActivity.class));
	}

	public static void startReadActivityWithAnim(Context context) {
		start(context, new Intent(context, Mine_ReadActivity.class));
	}

	/** 令牌（账号安全）在设置中 */
	public static void gotoLingPai(Activity context) {
		// This uses a plain startActivity, so unlike start() there is no slide animation.
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	// ---------------- 订阅管理 ----------------

	public static void openManagerAcitivity(Activity context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			// A null bundle gives an intent with no extras.
			intent.putExtras(bundle);
		}
		start(context, intent);
	}

	public static void openManagerAcitivity(Activity context, int titleRes) {
		openSubscribeListActivity(context, titleRes);
	}

	public static void openSubscribeListActivity(Activity context, int titleRes) {
		// titleRes is not passed to the page, so all three subscribe entry points open the same
		// screen.
		start(context, new Intent(context, MySubscribeListActivity.class));
	}

	public static void toMySubscribe(Activity context, int titleRes) {
		openSubscribeListActivity(context, titleRes);
	}

	// ---------------- 通用 ----------------

	public static void startActivityWithAnim(Context context, String fragmentType, Class<?> cls) {
		startActivityWithAnim(context, fragmentType, cls, null);
	}

	public static void startActivityWithAnim(Context context, String fragmentType, Class<?> cls, String keyword) {
		Intent intent = new Intent(context, cls);
		// fragmentType is always put, even when null. keyword is put only when non-null.
		intent.putExtra("fragmentType", fragmentType);
		if (keyword != null) {
			intent.putExtra("keyword", keyword);
		}
		start(context, intent);
	}
}
