package com.veldania.souyue.trade.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活上报（积分）的公共参数：本应用包名、版本、设备标识和机型
 */
public class IntergralParmeter {

	private String appPackage;
	private String version;
	private String deviceId;
	private String model;
	private String osVersion;

	public IntergralParmeter(Context context) {
		appPackage = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
			version = info.versionName;
		} catch (Exception e) {
			version = "";
		}
		// The ANDROID_ID value is sent under the key "imei". If it is null, it goes out empty.
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		model = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
	}

	/**
	 * 表单参数列表（可继续添加）
	 */
	public List<NameValuePair> getParameters2() {
		// The order is fixed: app, version, imei, model, os. Null values become "".
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("app", appPackage));
		list.add(new BasicNameValuePair("version", version == null ? "" : version));
		list.add(new BasicNameValuePair("imei", deviceId == null ? "" : deviceId));
		list.add(new BasicNameValuePair("model", model == null ? "" : model));
		list.add(new BasicNameValuePair("os", osVersion == null ? "" : osVersion));
		return list;
	}

}
