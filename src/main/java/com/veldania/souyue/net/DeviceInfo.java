package com.veldania.souyue.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.veldania.souyue.MainApplication;

/**
 * 设备和版本信息
 */
public class DeviceInfo {

	private static PackageInfo packageInfo() {
		try {
			Context c = MainApplication.getInstance();
			// Any failure, including a missing package, gives null. The callers below turn that
			// into an empty string.
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** 版本号（接口参数 vc） */
	public static String getAppVersion() {
		PackageInfo info = packageInfo();
		// Never returns null. A missing package or version name gives "".
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getAppVersionName() {
		return getAppVersion();
	}

	/** 设备标识：ANDROID_ID，取不到时为空串 */
	public static String getDeviceId() {
		try {
			String id = Settings.Secure.getString(MainApplication.getInstance().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Never returns null. Any failure gives "".
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
