package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.List;

/**
 * 广场首页数据：热门事件、热门分享的第一页，各自取下一页的地址（Http.getPlazaData）和是否还有下一页
 */
public class PlazaHome implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<SearchResultItem> hotEvent;
	/**
	 * Each list has its own next-page address and hasMore flag; one list's address does not page
	 * the other.
	 */
	public String hotEventUrl;
	public boolean hotEventHasMore;
	public List<PlazaShareBean> hotShare;
	public String hotShareUrl;
	public boolean hotShareHasMore;
}
