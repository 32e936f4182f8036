package com.veldania.souyue.module;

import java.util.List;

/**
 * 广场热门分享的一条：配图、被分享次数、来源，点开 url
 */
public class PlazaShareBean extends PlazaBase {
	private static final long serialVersionUID = 1L;
	/**
	 * image is a list and may be null or empty; check before taking the first entry.
	 */
	public List<String> image;
	public long shareCount;
	public String source;
	public String url;
}
