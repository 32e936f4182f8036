package com.veldania.souyue.utils;

/**
 * 全局常量
 */
public class ConstantsUtils {
	/** push 是否连测试服务器；正式环境为 false */
	public static final boolean PUSH_TEST = false;
}
