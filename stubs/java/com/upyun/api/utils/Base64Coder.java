// Stand-in for the UpYun SDK's Base64 helper (the SDK is not available): decodes standard Base64
// to UTF-8 text.
package com.upyun.api.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Coder {

	public static String decodeString(String s) {
		try {
			return new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
