// Stand-in for the MD5 helper shipped with the speex encoder library (not available): same
// call, MD5 of the UTF-8 text as 32 lowercase hex digits.
package com.speex.encode;

import java.security.MessageDigest;

public class MD5 {

	public static String Md5(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(plain.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
