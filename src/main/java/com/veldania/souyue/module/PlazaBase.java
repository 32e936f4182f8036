package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * 广场列表一行的公共部分：PlazaBaseAdaper 按 hasRead 着色，isTop 的标题前加置顶图标
 */
public class PlazaBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public fields, inherited and serialized together with subclasses such as PlazaShareBean.
	 */
	public String title;
	public boolean hasRead;
	public boolean isTop;
}
