package com.veldania.souyue.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 请求参数的加密：把参数 JSON 编码成一个可放进表单或地址的字符串（参数 sy_c 的值）
 */
public class ZSSecret {

	public static String encrypt(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			return Base64.encodeToString(plain.getBytes("utf-8"),
					Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
