package com.veldania.souyue.circle.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Space figures for the primary external storage, formatted for display by the system Formatter.
 */
public class CircleUtils {

	/**
	 * SD 卡可用空间，如 "1.2 GB"；没有 SD 卡时为 "0 B"
	 */
	public static String getSDAvailableSize(Context context) {
		StatFs stat = getSDStat();
		// getAvailableBytes() and getTotalBytes() need API level 18 or higher.
		long size = stat == null ? 0 : stat.getAvailableBytes();
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * SD 卡已用空间（总量减可用）
	 */
	public static String getSDUseSize(Context context) {
		StatFs stat = getSDStat();
		long size = stat == null ? 0 : stat.getTotalBytes() - stat.getAvailableBytes();
		return Formatter.formatFileSize(context, size);
	}

	private static StatFs getSDStat() {
		// Unmounted storage and a path StatFs rejects both give null, which the callers above show
		// as 0 bytes.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File path = Environment.getExternalStorageDirectory();
		try {
			return new StatFs(path.getPath());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
