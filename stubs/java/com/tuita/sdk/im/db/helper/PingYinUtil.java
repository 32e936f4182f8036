// Stand-in for the Tuita IM SDK's PingYinUtil (com.tuita.sdk.im.db.helper), which cannot be had.
// It turns Chinese text into lower-case pinyin with the platform's ICU transliterator.
package com.tuita.sdk.im.db.helper;

import android.icu.text.Transliterator;
import android.text.TextUtils;

public class PingYinUtil {
	private static Transliterator sTrans;

	/** 汉字转拼音（小写、无声调、无空格），非汉字原样保留 */
	public static synchronized String getPingYin(String inputString) {
		if (TextUtils.isEmpty(inputString)) {
			return "";
		}
		try {
			if (sTrans == null) {
				sTrans = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			String out = sTrans.transliterate(inputString);
			return out.replace(" ", "").toLowerCase();
		} catch (Throwable e) {
			return inputString.toLowerCase();
		}
	}
}
