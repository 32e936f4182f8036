package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.net.DeviceInfo;
import com.veldania.souyue.net.UrlConfig;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用工具：请求参数转换与加密、屏幕尺寸、提示、刷新时间记录
 */
public class Utils {
	private static final String TAG = "Utils";
	/** AQuery 的约定：这个键下放的是已经编码好的表单实体 */
	public static final String ENTITY_KEY = "%entity";
	/** 列表自动刷新的间隔 */
	private static final long REFRESH_INTERVAL = 30 * 60 * 1000;
	private static final String KEY_REFRESH_TIME = "refresh_time_";

	/**
	 * 把参数转成 Volley 表单需要的字符串 Map。"%entity" 下的表单实体会拆开成它的各个字段。
	 */
	public static Map<String, String> convertObjectToString(Map<String, Object> params) {
		if (params == null) {
			return null;
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			Object value = e.getValue();
			if (ENTITY_KEY.equals(e.getKey()) && value instanceof HttpEntity) {
				try {
					List<NameValuePair> pairs = URLEncodedUtils.parse((HttpEntity) value);
					for (NameValuePair pair : pairs) {
						result.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
					}
				} catch (Exception ex) {
					Log.e(TAG, "read %entity failed", ex);
				}
				continue;
			}
			result.put(e.getKey(), value == null ? "" : value.toString());
		}
		return result;
	}

	/** 这个地址的请求是否要把参数加密成 sy_c */
	public static boolean isEncryt(String url) {
		return url != null && StringUtils.isNotEmpty(UrlConfig.HOST_ENCRYPT)
				&& url.startsWith(UrlConfig.HOST_ENCRYPT);
	}

	/** 参数（加上 vc、imei）转成 JSON 后加密，得到 sy_c 的值 */
	public static String encryptPost(String url, Map<String, Object> params) {
		return encrypt_Post(url, convertObjectToString(params));
	}

	public static String encrypt_Post(String url, Map<String, String> params) {
		Map<String, String> map = new HashMap<String, String>();
		if (params != null) {
			map.putAll(params);
		}
		map.put("vc", DeviceInfo.getAppVersion());
		map.put("imei", DeviceInfo.getDeviceId());
		return ZSSecret.encrypt(new Gson().toJson(map));
	}

	public static String getPicPathFromUri(Uri uri, Activity activity) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			Log.e(TAG, "getPicPathFromUri", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	public static boolean isIntentSafe(Activity activity, Intent intent) {
		PackageManager pm = activity.getPackageManager();
		return pm.queryIntentActivities(intent, 0).size() > 0;
	}

	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return getScreenWidth(MainApplication.getInstance());
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight() {
		return getScreenHeight(MainApplication.getInstance());
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static void makeToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 只在调试版里提示的测试信息 */
	public static void makeToastTest(Context context, String msg) {
		Log.w(TAG, msg);
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** tag 对应的列表距上次刷新是否已超过刷新间隔 */
	public static boolean isTimeExpire(String tag) {
		long last = SYSharedPreferences.getInstance().getLong(KEY_REFRESH_TIME + tag, 0);
		return System.currentTimeMillis() - last > REFRESH_INTERVAL;
	}

	/** 记下 tag 对应的列表刚刚刷新过 */
	public static void resetTime(String tag) {
		SYSharedPreferences.getInstance().putLong(KEY_REFRESH_TIME + tag, System.currentTimeMillis());
	}
}
