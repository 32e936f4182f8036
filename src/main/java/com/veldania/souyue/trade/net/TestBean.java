/*
 * Holds four public string fields; toString joins them without separators, and null fields print
 * as null.
 */
package com.veldania.souyue.trade.net;

/**
 * demo主题类
 */
public class TestBean {

	public String code;
	public String status;
	public String msg;
	public String user;

	@Override
	public String toString() {
		return code + msg + user + status;
	}

}
