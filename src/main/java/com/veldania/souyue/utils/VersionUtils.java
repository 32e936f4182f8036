package com.veldania.souyue.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.veldania.souyue.MainApplication;

/**
 * 当前安装包的版本信息
 */
public class VersionUtils {

	private static PackageInfo getPackageInfo() {
		try {
			Context context = MainApplication.getInstance();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null || info.versionName == null ? "" : info.versionName;
	}
}
