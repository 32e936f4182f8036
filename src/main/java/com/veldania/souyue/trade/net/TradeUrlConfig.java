package com.veldania.souyue.trade.net;

import com.veldania.souyue.net.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 行业版（华夏户外 huayhw）接口地址和编译开关。
 */
public class TradeUrlConfig {

	/** 正式环境 */
	public static final boolean IS_FORMAL_ENV = true;

	/** 交易接口主机，与 UrlConfig.HOST 同一个设置 */
	public static final String HOST = UrlConfig.HOST;
	/**
	 * Must stay declared above every constant that appends to it; a forward reference by simple
	 * name does not compile.
	 */
	private static final String PED = HOST + "trade/ped/";

	/** 本版本的应用标识（app_name / igid） */
	public static final String IGID = "huayhw";
	/** 本版本首页的 SRP 关键字和 id */
	public static final String SRP_KW = "华夏户外";
	public static final String SRP_ID = "huayhw0000000000000000000000001";

	/** 首页模板：本版本首页是 TradeHyhwHomeFragment */
	private static final String HOME_TEMPLATE = "huayhw";

	public static final boolean PUSH_DEFAULT_OPEN = true;
	/** 分享渠道开关 */
	public static final boolean ISSINA = true;
	public static final boolean ISWX = true;
	public static final boolean ISTXW = true;
	public static final boolean ISQQ = true;

	// 首页
	public static final String HYHW_SHOP = HOST + "trade/hyhw/shop.groovy";
	public static final String TRADE_PED_CAROUSEL = PED + "carousel.groovy";
	public static final String PLATFORMACTIVE = HOST + "trade/platform/active.groovy";
	public static final String TRADE_WEATHER_PATH = HOST + "trade/weather.groovy";
	public static final String TRADE_PED_DISCOVER = PED + "discover.groovy";
	public static final String SLIDINGMENU = HOST + "trade/slidingmenu.groovy";
	public static final String LEAGUE_HOME_CIRCLE_IMAGE = HOST + "trade/league/circle.image.groovy";
	public static final String QYZC_NOTICE = HOST + "trade/qyzc/notice.groovy";
	public static final String LONG_MARCH_HOME = HOST + "trade/longmarch/home.groovy";
	public static final String WARMCOMPONION_NAV_URL = HOST + "trade/warm/nav.groovy";
	public static final String SHOP_DOWNLOAD_URL = HOST + "trade/shop/download.html";
	public static final String HOST_HYHW_INTRODUCE = HOST + "trade/hyhw/introduce.html";

	// 团队
	public static final String TRADE_PED_MYTEAM = PED + "myteam.groovy";
	public static final String PED_CREATE_TEAM_PATH = PED + "team.create.groovy";
	public static final String TRADE_PED_MYRECOMMEND = PED + "recommend.groovy";
	public static final String TRADE_PED_MYRECOMMEND_DETAIL = PED + "recommend.detail.groovy";
	public static final String TRADE_PED_TO_JOIN_PRIVATE = PED + "join.private.groovy";
	public static final String TRADE_PED_TO_JOIN_PUBLIC = PED + "join.public.groovy";
	public static final String PED_TEAM_LEVEL_PATH = PED + "team.level.groovy";
	public static final String PED_TEAM_PRAISE_PATH = PED + "team.praise.groovy";
	public static final String PED_TEAM_PRAISE_DETAIL = PED + "team.praise.detail.groovy";
	public static final String TRADE_PED_GETTEAMREPORT = PED + "team.report.groovy";

	// 计步
	public static final String TRADE_PED_GET_STEPS = PED + "steps.groovy";
	public static final String TRADE_PED_LASTTIME = PED + "lasttime.groovy";
	public static final String TRADE_PED_UPLOAD_RECORD = PED + "upload.record.groovy";
	public static final String TRADE_PED_FILEVERSION = PED + "file.version.groovy";
	public static final String TRADE_PED_UPLOAD = PED + "file.upload.groovy";
	public static final String TRADE_PED_UPLOAD_USER = PED + "upload.user.groovy";
	public static final String TRADE_PED_HISTORY_SHARE = PED + "history.share.html";
	public static final String PED_INDIVIDUAL_RANK = PED + "rank.individual.html";
	public static final String PED_STEPINDEX_UNITNUMBER = PED + "rank.unit.html";

	// 竞赛
	public static final String TRADE_PED_RACELIST = PED + "race.list.groovy";
	public static final String TRADE_PED_COMPETITION = PED + "competition.groovy";
	public static final String TRADE_PED_TEAM_NAME = PED + "team.name.groovy";
	public static final String TRADE_PED_END_TEAM_NAME = PED + "team.name.end.groovy";
	public static final String TRADE_PED_CHOOSETEAM = PED + "team.choose.groovy";
	public static final String TRADE_PED_BAOMING = PED + "baoming.groovy";
	/**
	 * Ends in '?'; buildUrl sees the '?' and joins the first pair with '&'.
	 */
	public static final String TRADE_PED_ACTIVITY_DETAIL = PED + "activity.detail.groovy?";
	public static final String TRADE_PED_TEAMINFO = PED + "team.info.groovy";
	public static final String TRADE_PED_RESULT = PED + "result.groovy";
	public static final String TRADE_PED_ATHLETELIST = PED + "athlete.list.groovy?";
	public static final String TRADE_PED_FINISHATHLETE = PED + "athlete.finish.groovy?";
	/**
	 * Ends in "?teamId=", so the raw team id is appended straight after it.
	 */
	public static final String TRADE_PED_RACELASTTIME = PED + "race.lasttime.groovy?teamId=";
	public static final String TRADE_PED_MATCHSTATE = PED + "match.state.groovy?teamId=";
	public static final String TRADE_PED_UPDATELATLNG = PED + "update.latlng.groovy";

	// 活动报名
	public static final String TRADE_PED_ACTIVE_PUBLISH = PED + "active.publish.groovy";
	public static final String TEADE_PED_CHECK_PUBLISH = PED + "active.check.groovy";
	public static final String TRADE_PED_DEPARTMENT = PED + "department.groovy";
	public static final String TRADE_PED_TEAM_LIST = PED + "team.list.groovy";

	// 企业黄页
	public static final String YELLOW_PAGE_SEARCH = HOST + "trade/yellowpage/search.groovy";
	public static final String YELLOW_PAGE_HOT_SEARCH = HOST + "trade/yellowpage/hot.groovy";
	public static final String YELLOW_PAGE_CATEGORY_LIST = HOST + "trade/yellowpage/category.groovy";

	// 订阅 / 圈子
	public static final String TO_SUBSCRIBE = HOST + "trade/srp/subscribe.groovy";
	public static final String TO_CHECK_SUBSCRIBE = HOST + "trade/srp/subscribe.check.groovy";
	public static final String CHECK_ADMIN = HOST + "trade/srp/check.admin.groovy";
	public static final String CHECK_ISPRIVATE = HOST + "trade/srp/check.private.groovy";
	public static final String CHECK_ISMEMBER = HOST + "trade/srp/check.member.groovy";
	public static final String SY_JOIN_HYZG = HOST + "trade/hyzg/join.groovy";
	public static final String SY_SUB_JOIN_HYZG = HOST + "trade/hyzg/sub.join.groovy";

	// 手环
	public static final String BLE_BINDING_GET = HOST + "trade/ble/binding.groovy";
	public static final String BLE_BIND_DEVICE = HOST + "trade/ble/bind.groovy";
	public static final String BLE_UNBIND_DEVICE = HOST + "trade/ble/unbind.groovy";

	/**
	 * 把参数拼到地址后面（值做 UTF-8 编码，空值跳过）
	 */
	public static String buildUrl(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && !params.isEmpty()) {
			// Keeps an existing query: '?' only if the URL has none yet, otherwise '&'. E.g.
			// buildUrl("a.groovy?x=1", {y: "2 3"}) gives "a.groovy?x=1&y=2+3".
			char sep = url.indexOf('?') < 0 ? '?' : '&';
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A null value drops the whole pair, key included; an empty string is kept as
				// "key=".
				if (e.getValue() == null) {
					continue;
				}
				// Keys are appended as they are, not encoded, so they must already be URL-safe.
				sb.append(sep).append(e.getKey()).append('=');
				try {
					sb.append(URLEncoder.encode(e.getValue(), "utf-8"));
				} catch (UnsupportedEncodingException ex) {
					sb.append(e.getValue());
				}
				// Every pair after the first appended one uses '&'.
				sep = '&';
			}
		}
		return sb.toString();
	}

	/**
	 * HOME_TEMPLATE is a constant, so exactly one of these template checks is true in a build;
	 * with "huayhw", only isHuayhw() is true and isDefaultTmp() is false.
	 */
	public static boolean isHuayhw() {
		return "huayhw".equals(HOME_TEMPLATE);
	}

	public static boolean isHomeSuperA() {
		return "superA".equals(HOME_TEMPLATE);
	}

	public static boolean isHomeGrid() {
		return "grid".equals(HOME_TEMPLATE);
	}

	public static boolean isHomeWarm() {
		return "warm".equals(HOME_TEMPLATE);
	}

	public static boolean isHomeCar() {
		return "car".equals(HOME_TEMPLATE);
	}

	public static boolean isHomeEnterprise() {
		return "enterprise".equals(HOME_TEMPLATE);
	}

	public static boolean isCardHome() {
		return "card".equals(HOME_TEMPLATE);
	}

	/** 默认模板（非行业定制首页） */
	public static boolean isDefaultTmp() {
		return "default".equals(HOME_TEMPLATE);
	}

	/** 本版本首页用底部导航栏 */
	public static boolean isShowBottomNav() {
		// The three nav checks follow the template: bottom nav for huayhw, isShowNav for warm, top
		// nav for car; any other template makes all three false.
		return isHuayhw();
	}

	public static boolean isShowNav() {
		return isHomeWarm();
	}

	public static boolean isShowTopNav() {
		return isHomeCar();
	}
}
