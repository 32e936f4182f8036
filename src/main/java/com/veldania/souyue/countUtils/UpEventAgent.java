package com.veldania.souyue.countUtils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件：交给友盟统计
 */
public class UpEventAgent {
	/**
	 * These strings are the event IDs sent to Umeng; renaming one reports it as a separate event.
	 */
	public static final String EVENT_NEWS_COMMENT = "news_comment";
	public static final String EVENT_SRP_SHARE = "srp_share";

	private static void put(Map<String, String> map, String key, String value) {
		// Null becomes "", so every event always carries all of its keys.
		map.put(key, value == null ? "" : value);
	}

	/** 评论了一条资讯 */
	public static void onNewsComment(Context context, String channel, String keyword, String srpId,
			String title, String url) {
		Map<String, String> map = new HashMap<String, String>();
		put(map, "channel", channel);
		put(map, "keyword", keyword);
		put(map, "srpId", srpId);
		put(map, "title", title);
		put(map, "url", url);
		MobclickAgent.onEvent(context, EVENT_NEWS_COMMENT, map);
	}

	/** 把 SRP 的内容分享到某个渠道（wx、friend 等） */
	public static void onSrpShare(Context context, String keyword, String srpId, String channel) {
		Map<String, String> map = new HashMap<String, String>();
		put(map, "keyword", keyword);
		put(map, "srpId", srpId);
		put(map, "channel", channel);
		MobclickAgent.onEvent(context, EVENT_SRP_SHARE, map);
	}
}
