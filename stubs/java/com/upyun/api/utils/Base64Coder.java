// Stand-in for the UpYun SDK's Base64 helper (the SDK is not available): standard Base64 of
// UTF-8 text.
package com.upyun.api.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Coder {

	public static String encodeString(String s) {
		try {
			return Base64.encodeToString(s.getBytes("utf-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String decodeString(String s) {
		try {
			return new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
