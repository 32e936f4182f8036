package com.veldania.souyue.trade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;

/**
 * 行业版（计步等）的 SharedPreferences 封装（单例），另存用户在行业平台的 igid / vsuid
 */
public class TradeSharedPreferences {

	public static final String SP_NAME = "trade";
	private static final String KEY_IGID = "trade_igid_";
	private static final String KEY_VSUID = "trade_vsuid_";

	private static TradeSharedPreferences instance;
	private SharedPreferences sp;

	private TradeSharedPreferences(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized TradeSharedPreferences getInstance() {
		if (instance == null) {
			instance = new TradeSharedPreferences(MainApplication.getInstance());
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}

	/** 用户（按搜悦用户 id）在行业平台的 igid */
	public String getIgid(String userId) {
		return sp.getString(KEY_IGID + userId, "");
	}

	public void saveIgid(String userId, String igid) {
		putString(KEY_IGID + userId, igid);
	}

	/** 用户（按搜悦用户 id）在行业平台的 vsuid */
	public String getVsuid(String userId) {
		return sp.getString(KEY_VSUID + userId, "");
	}

	public void saveVsuid(String userId, String vsuid) {
		putString(KEY_VSUID + userId, vsuid);
	}
}
