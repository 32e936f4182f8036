package com.veldania.souyue.trade.model;

import java.util.List;

/**
 * 积分/栏目开关配置（assets 或服务端下发的 jifen.json）
 */
public class JiFenJson {

	public List<Lefttree> lefttree;

	/**
	 * 左侧边栏的一项配置
	 */
	public static class Lefttree {
		public String category;
		public String state;
		public String title;
		public String url;
	}
}
