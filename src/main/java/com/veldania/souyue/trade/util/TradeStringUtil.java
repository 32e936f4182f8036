package com.veldania.souyue.trade.util;

import java.util.regex.Pattern;

/**
 * 字符串工具（行业版）：长度按汉字计 2、其它字符计 1
 */
public class TradeStringUtil {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private static int charLen(char c) {
		// Every char above 0x7F counts 2, not only Chinese; "é" also counts 2.
		return c > 0x7f ? 2 : 1;
	}

	/** 字符串长度，汉字算 2 */
	public static int computerStrLen(String str) {
		if (str == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			len += charLen(str.charAt(i));
		}
		return len;
	}

	/** 截取到长度（汉字算 2）不超过 maxLen 的前缀 */
	public static String computerStrLen(String str, int maxLen) {
		if (str == null) {
			return "";
		}
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			len += charLen(str.charAt(i));
			// Stops before the char that crosses maxLen: "ab中文" with maxLen 4 gives "ab中"
			// (1+1+2=4; 文 would make 6).
			if (len > maxLen) {
				return str.substring(0, i);
			}
		}
		return str;
	}

	/** 截取前 length 个字符 */
	public static String subStr(String str, int length) {
		if (str == null) {
			return "";
		}
		return str.length() > length ? str.substring(0, length) : str;
	}

	/** 截取前 length 个字符，被截断时加 “...” */
	public static String subStrWithDot(String str, int length) {
		if (str == null) {
			return "";
		}
		return str.length() > length ? str.substring(0, length) + "..." : str;
	}

	/** 超过 length 个字符时截断并加省略号 */
	public static String truncate(String str, int length) {
		return subStrWithDot(str, length);
	}

	/** 手机号校验（11 位，1 开头） */
	public static boolean checkPhone(String phone) {
		if (phone == null) {
			return false;
		}
		// Surrounding spaces are trimmed before matching.
		return PHONE.matcher(phone.trim()).matches();
	}
}
