package com.veldania.souyue.trade.model;

import java.io.Serializable;

/**
 * 交各表传过来的条目，interestinfo 格式为 "name|id|srpid|word"
 */
public class SoDuKuItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty string, not null, so reading it before it is set still gives a string.
	 */
	public String interestinfo = "";
	public String interestid;
	public String interestname;
	public String srpid;
	public String srpword;
}
