package com.veldania.souyue.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 共用的图片加载器及常用显示选项
 */
public class MyImageLoader {

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/** 圆形头像 */
	public static DisplayImageOptions Circleoptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
			.displayer(new RoundedBitmapDisplayer(1000)).build();

	/** “我的”页顶部背景 */
	public static DisplayImageOptions UserBgoptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	/** 团队 logo（圆角） */
	public static DisplayImageOptions circleTeam = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
			.displayer(new RoundedBitmapDisplayer(12)).build();
}
