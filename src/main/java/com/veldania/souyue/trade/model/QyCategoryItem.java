package com.veldania.souyue.trade.model;

/**
 * 企业黄页的行业分类：图标、名称、分类号
 */
public class QyCategoryItem {
	public int imgId;
	public String title;
	/**
	 * Category number, shown next to its icon and title.
	 */
	public int type;
}
