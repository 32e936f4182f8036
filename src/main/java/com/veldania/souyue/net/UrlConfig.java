package com.veldania.souyue.net;

/**
 * 服务器地址配置。所有接口都挂在同一个主机 HOST 下（本机的替身服务器）。
 */
public class UrlConfig {

	/** 唯一的主机设置：所有接口（含积分、交易）都指向这里 */
	public static final String HOST = "http://127.0.0.1:" + System.getProperty("standin.port", "18080") + "/";

	/**
	 * 请求体要经 ZSSecret 加密成 sy_c 的主机前缀；空串表示没有主机需要加密，
	 * 本机的替身服务器读的是明文参数。
	 */
	public static final String HOST_ENCRYPT = "";

	/** 积分接口（返回的 head 用 stat 而不是 status 表示结果） */
	public static final String HOST_INTEGRAL = HOST + "integral/";

	/** 推广安装的激活上报（ApkInstallReceiver） */
	public static final String HOST_ACTIVE = HOST + "active/active";

	/**
	 * Every path below is relative to HOST, which already ends in a slash.
	 */
	public static final String slidingmenu = HOST + "webdata/slidingmenu.groovy";
	public static final String subscibe = HOST + "webdata/subscribe.groovy";
	public static final String subrssList = HOST + "webdata/subrss.list.groovy";
	public static final String bible = HOST + "webdata/bible.html";
	/** 资讯正文页，调用方在后面拼 &keyword=..&srpId=..&url=.. */
	public static final String urlContent = HOST + "webdata/urlContent.groovy?from=app";
	/**
	 * Trade calls share the same host and are told apart only by the trade/ path segment.
	 */
	public static final String UPLOAD_TOTAL_STEP = HOST + "trade/ped/upload.total.step.groovy";

	/** SharedPreferences 中保存首页地址的键名 */
	public static final String HOMP_PAGE_URL = "homepage_url";
}
