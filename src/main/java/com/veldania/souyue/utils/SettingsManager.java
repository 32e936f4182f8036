package com.veldania.souyue.utils;

/**
 * 图片加载设置（有图/无图模式）
 */
public class SettingsManager {

	private static final String KEY_LOAD_IMG = "load_img_able";
	private static SettingsManager instance;

	public static synchronized SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	/** 用户选择的有图模式 */
	public boolean getLoadImgAble() {
		return SYSharedPreferences.getInstance().getBoolean(KEY_LOAD_IMG, true);
	}

	public void setLoadImgAble(boolean able) {
		SYSharedPreferences.getInstance().putBoolean(KEY_LOAD_IMG, able);
	}

	/** 当前是否加载图片：有图模式，且不受“仅WIFI加载”限制 */
	public boolean isLoadImage() {
		SYSharedPreferences sp = SYSharedPreferences.getInstance();
		return getLoadImgAble() && !sp.getLoadWifi(com.veldania.souyue.MainApplication.getInstance());
	}
}
