package com.veldania.souyue.trade.util;

import android.content.Context;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.SYSharedPreferences;

/**
 * 行业版（计步等）的 SharedPreferences 封装（单例，另一个文件），另存用户在行业平台的 igid / vsuid
 */
public class TradeSharedPreferences extends SYSharedPreferences {

	public static final String SP_NAME = "trade";
	private static final String KEY_IGID = "trade_igid_";
	private static final String KEY_VSUID = "trade_vsuid_";

	private static TradeSharedPreferences instance;

	private TradeSharedPreferences(Context context) {
		super(context, SP_NAME);
	}

	/**
	 * Built lazily from the application context, so the static field keeps no activity alive.
	 */
	public static synchronized TradeSharedPreferences getInstance() {
		if (instance == null) {
			instance = new TradeSharedPreferences(MainApplication.getInstance());
		}
		return instance;
	}

	/** 用户（按搜悦用户 id）在行业平台的 igid */
	public String getIgid(String userId) {
		// Keys are per user, e.g. userId "42" gives "trade_igid_42"; an unknown user gives "".
		return getString(KEY_IGID + userId, "");
	}

	public void saveIgid(String userId, String igid) {
		putString(KEY_IGID + userId, igid);
	}

	/** 用户（按搜悦用户 id）在行业平台的 vsuid */
	public String getVsuid(String userId) {
		return getString(KEY_VSUID + userId, "");
	}

	public void saveVsuid(String userId, String vsuid) {
		putString(KEY_VSUID + userId, vsuid);
	}
}
