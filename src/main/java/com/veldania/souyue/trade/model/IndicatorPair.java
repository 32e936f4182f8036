package com.veldania.souyue.trade.model;

import java.io.File;

/**
 * 引导页的一页：内置图资源id（-1 表示没有）、位置、缓存的图片文件（可为空）
 */
public class IndicatorPair {
	public int bg;
	public int pos;
	public File imgCache;

	public IndicatorPair(int bg, int pos, File imgCache) {
		this.bg = bg;
		this.pos = pos;
		this.imgCache = imgCache;
	}
}
