package com.ixreno.utils;

/**
 * 手环指令用的十六进制工具
 */
public class BleUtils {

	/**
	 * 十六进制字符串转字节数组，两个字符一个字节，如 "6e01" 得到 {0x6e, 0x01}。
	 * 大小写都可以，奇数长度时最后一个字符当作低半字节。
	 */
	public static byte[] HexString2Bytes(String src) {
		if (src == null) {
			return new byte[0];
		}
		String hex = src.trim();
		int len = (hex.length() + 1) / 2;
		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			int hi = i * 2;
			if (hi + 1 < hex.length()) {
				ret[i] = uniteBytes(hex.charAt(hi), hex.charAt(hi + 1));
			} else {
				ret[i] = (byte) Character.digit(hex.charAt(hi), 16);
			}
		}
		return ret;
	}

	/**
	 * 两个十六进制字符合成一个字节，如 '8' 和 'f' 得到 0x8f
	 */
	public static byte uniteBytes(char high, char low) {
		int h = Character.digit(high, 16);
		int l = Character.digit(low, 16);
		if (h < 0 || l < 0) {
			throw new IllegalArgumentException("not a hex digit: " + high + low);
		}
		return (byte) ((h << 4) | l);
	}

	/**
	 * 字节数组转十六进制字符串（小写），用于日志
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder sb = new StringBuilder();
		if (src == null) {
			return sb.toString();
		}
		for (byte b : src) {
			String hv = Integer.toHexString(b & 0xff);
			if (hv.length() < 2) {
				sb.append('0');
			}
			sb.append(hv);
		}
		return sb.toString();
	}
}
