package com.veldania.souyue.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 超级SRP词列表在偏好中的键（逗号分隔） */
	public static final String KEY_SUPER_SRP = "superSrpList";

	/** null、空串、仅空白、或 JSON null 视为空 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof com.google.gson.JsonElement && ((com.google.gson.JsonElement) obj).isJsonNull()) {
			return true;
		}
		return obj.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * 超过 length 个字符时截断并加省略号
	 */
	public static String truncate(String str, int length) {
		if (str == null) {
			return "";
		}
		if (str.length() <= length) {
			return str;
		}
		return str.substring(0, length) + "...";
	}

	/** URL 编码（UTF-8） */
	public static String enCodeRUL(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/**
	 * 数字格式化：一万以上显示为“x.x万”
	 */
	public static String formatNum(Object num) {
		if (isEmpty(num)) {
			return "0";
		}
		long n;
		try {
			n = Long.parseLong(num.toString().trim());
		} catch (NumberFormatException e) {
			return num.toString();
		}
		if (n >= 10000) {
			return new DecimalFormat("#.#").format(n / 10000.0) + "万";
		}
		return String.valueOf(n);
	}

	/**
	 * 时间（毫秒数字符串）转为友好显示：刚刚、x分钟前、x小时前、今天以前为 MM-dd，往年为 yyyy-MM-dd
	 */
	public static String convertDate(Object date) {
		if (isEmpty(date)) {
			return "";
		}
		long time;
		try {
			time = Long.parseLong(date.toString().trim());
		} catch (NumberFormatException e) {
			return date.toString();
		}
		long now = System.currentTimeMillis();
		long diff = now - time;
		if (diff < 0) {
			diff = 0;
		}
		Calendar today = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		boolean sameDay = today.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
		if (sameDay) {
			if (diff < 60 * 1000L) {
				return "刚刚";
			} else if (diff < 60 * 60 * 1000L) {
				return diff / (60 * 1000L) + "分钟前";
			}
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		if (today.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd").format(new Date(time));
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/**
	 * 关键词是否为超级SRP：返回它在超级SRP列表中的位置（从1起），不是则返回0。
	 * superSrps 为 null 时用偏好中保存的列表。
	 */
	public static int isSuperSrp(String keyword, String[] superSrps) {
		if (isEmpty(keyword)) {
			return 0;
		}
		if (superSrps == null) {
			String saved = SYSharedPreferences.getInstance().getString(KEY_SUPER_SRP, "");
			superSrps = isEmpty(saved) ? new String[0] : saved.split(",");
		}
		for (int i = 0; i < superSrps.length; i++) {
			if (keyword.trim().equals(superSrps[i].trim())) {
				return i + 1;
			}
		}
		return 0;
	}
}
