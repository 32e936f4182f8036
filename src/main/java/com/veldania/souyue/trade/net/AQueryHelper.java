/*
 * Loads URL data as cache files and hands each result, with an AjaxStatus, to a caller's callback.
 * The first two loadOrHistoryData overloads check the AQuery file cache and the network state.
 * They then either fetch through AQuery, which rewrites the cache file, or return the cached file.
 * The third overload goes through RequestManager and writes the response to a file itself. Results
 * reach either an ILoadData or, by reflection through invokeRealCallback, a public method the
 * caller names; status 200 marks cached or fetched data and 100 marks a failure or no data.
 */
package com.veldania.souyue.trade.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.platform.ConfigApi;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.Utils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AQueryHelper {
	/**
	 * Used only by isCacheExpire; the loadOrHistoryData methods do not consult it.
	 */
	public static final long DEFAULT_CACHE_TIME = 7200000;// 毫秒2小时

	public static boolean isCacheExpire(String url) {
		boolean isExpire = false;
		File tempDir = AQUtility.getCacheDir(MainApplication.getInstance());
		File fileCache = AQUtility.getCacheFile(tempDir, url);
		boolean hasCache = fileCache.exists();
		// Example: a file last modified at T counts as expired from T + 7,200,001 ms on, and a
		// missing file is always expired.
		isExpire = !hasCache || System.currentTimeMillis() > fileCache.lastModified() + DEFAULT_CACHE_TIME;
		return isExpire;
	}

	// 加载远程数据还是读取本地历史数据 start
	// 没有缓存且有网络就发起网络请求获取数据更新缓存；有缓存且有网络也发起网络请求更新缓存。
	// 如果没有网络，返回本地缓存文件
	public static void loadOrHistoryData(AQuery aquery, final String url, final ILoadData handler, boolean isUpdateCache) {
		// 获取cache下面的default目录
		File tempDir = AQUtility.getCacheDir(MainApplication.getInstance());
		// This is the file AQuery's file cache keeps for this URL, so it is the same file the
		// fileCache(true) fetches below write to.
		File fileCache = AQUtility.getCacheFile(tempDir, url);
		boolean hasCache = fileCache.exists();
		boolean isNetable = AQUtility.isNetworkAvailable();
		// Four cases: no cache with network fetches; no cache offline reports status 100 with a
		// file that does not exist; cache with network fetches again; cache offline returns the
		// cached file with status 200.
		if (!hasCache) {
			if (isNetable) {
				// refresh(true) makes AQuery skip its cached copy and go to the network, and
				// fileCache(true) stores the fetched body so a later offline call finds it.
				aquery.ajax(url, null, File.class, new AjaxCallback<File>() {
					public void callback(String url, File object, AjaxStatus status) {
						handler.onloadOrHistoryDataCallback(url, object, status);
					}
				}.refresh(true).fileCache(true));
			} else {
				// 无网络且没有缓存 error
				handler.onloadOrHistoryDataCallback(url, fileCache, new AjaxStatus(100, null));
			}
		} else {
			boolean isExpire = System.currentTimeMillis() > fileCache.lastModified();
			if (isExpire) {
			}
			// Both isUpdateCache branches issue the same refreshing fetch, so here the flag does
			// not change the result.
			if (isNetable) {// 有缓存，有网络
				if (isUpdateCache) {
					// 更新缓存数据
					aquery.ajax(url, null, File.class, new AjaxCallback<File>() {
						public void callback(String url, File object, AjaxStatus status) {
							handler.onloadOrHistoryDataCallback(url, object, status);
						}
					}.refresh(true).fileCache(true));
				} else {
					// 有缓存，有网络的时候重新请求网络数据
					aquery.ajax(url, null, File.class, new AjaxCallback<File>() {
						public void callback(String url, File object, AjaxStatus status) {
							handler.onloadOrHistoryDataCallback(url, object, status);
						}
					}.refresh(true).fileCache(true));
				}
			} else {
				// 有缓存，没有网络返回缓存文件
				handler.onloadOrHistoryDataCallback(url, fileCache, new AjaxStatus(200, null));
			}
		}
	}

	/**
	 * Same decision table as the ILoadData overload, but delivered by reflection. With a cache, a
	 * network and isUpdateCache false, the callback runs twice, first with the cached file and
	 * status 200 and then with the fetch result, so the target method must accept a second call.
	 */
	public static void loadOrHistoryData(AQuery aquery, final String url, final Object handler, final String callback,
			boolean isUpdateCache) {
		// 获取cache下面的default目录
		File tempDir = AQUtility.getCacheDir(MainApplication.getInstance());
		File fileCache = AQUtility.getCacheFile(tempDir, url);
		boolean hasCache = fileCache.exists();
		boolean isNetable = AQUtility.isNetworkAvailable();
		if (!hasCache) {
			if (isNetable) {
				aquery.ajax(url, null, File.class, new AjaxCallback<File>() {
					public void callback(String url, File object, AjaxStatus status) {
						invokeRealCallback(handler, callback, url, object, status);
					}
				}.refresh(true).fileCache(true));
			} else {
				// 无网络且没有缓存 error
				invokeRealCallback(handler, callback, url, fileCache, new AjaxStatus(100, null));
			}
		} else {
			boolean isExpire = System.currentTimeMillis() > fileCache.lastModified();
			if (isExpire) {
			}
			if (isNetable) {// 有缓存，有网络
				if (isUpdateCache) {
					// 更新缓存数据
					aquery.ajax(url, null, File.class, new AjaxCallback<File>() {
						public void callback(String url, File object, AjaxStatus status) {
							invokeRealCallback(handler, callback, url, object, status);
						}
					}.refresh(true).fileCache(true));
				} else {
					// 有缓存，有网络的时候先返回缓存数据，再请求网络数据
					invokeRealCallback(handler, callback, url, fileCache, new AjaxStatus(200, null));
					aquery.ajax(url, null, File.class, new AjaxCallback<File>() {
						@Override
						public void callback(String url, File object, AjaxStatus status) {
							invokeRealCallback(handler, callback, url, object, status);
						}
					}.refresh(true).fileCache(true));
				}
			} else {
				// 有缓存，没有网络返回缓存文件
				invokeRealCallback(handler, callback, url, fileCache, new AjaxStatus(200, null));
			}
		}
	}
	// end

	public static Map<String, Object> encryptCard(String url, Map<String, Object> params) {
		// The result is never null: it holds only sy_c when encryption succeeds, and it is empty
		// when encryptPost throws or returns null.
		Map<String, Object> param = new HashMap<String, Object>();
		String value = null;
		try {
			value = Utils.encryptPost(url, params);
		} catch (Exception e) {

		}
		if (value != null) {
			param.put("sy_c", value);
		}
		return param;
	}

	// 通过Volley请求数据，结果写入文件后回调
	public static void loadOrHistoryData(final AQuery aquery, final String url, final Map<String, Object> params,
			final Object handler, final String callback, boolean isUpdateCache) {

		// The AQuery argument is not used on this path, and isUpdateCache is passed on as Volley's
		// shouldCache flag.
		doVolleyForParamsAquery(url, params, handler, callback, isUpdateCache);

	}

	private static void doVolleyForParamsAquery(final String url, final Map<String, Object> params,
			final Object handler, final String callback, boolean isUpdateCache) {

		final RequestManager requestManager = RequestManager.getInstance();
		// doRequestAQuery sends GET when the converted map is null and POST otherwise, and
		// encrypts either form.
		requestManager.doRequestAQuery(url, Utils.convertObjectToString(params), new Response.Listener<String>() {
			@Override
			public void onResponse(String o) {
				// The response string is written to a file so the reflective callback gets the
				// same File-based shape as the AQuery paths.
				File cacheFile = TradeFileUtils.writeDataToFile(url, o);
				invokeRealCallback(handler, callback, url, cacheFile, new AjaxStatus(200, null));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On any Volley error the callback gets a null file, unlike the AQuery offline
				// case, which passes a file that does not exist.
				invokeRealCallback(handler, callback, url, null, new AjaxStatus(100, null));
			}
		}, isUpdateCache);

	}

	private static void addAppMap(Map<String, Object> params) {
		if (!ConfigApi.isSouyue()) {
			params.put("super_appname", CommonStringsApi.APP_NAME);
			params.put("super_igid", CommonStringsApi.IG_ID);
		}
	}

	/**
	 * getMethod finds only public methods, so the named method must be public and take exactly
	 * (String, File, AjaxStatus). A missing method, a null target or an exception thrown inside
	 * the callback is caught and dropped without notice.
	 */
	public static void invokeRealCallback(final Object o, final String callback, final String url, final File object,
			final AjaxStatus status) {
		try {
			Method m = o.getClass().getMethod(callback, String.class, File.class, AjaxStatus.class);
			m.invoke(o, url, object, status);
		} catch (Exception e1) {
		}
	}
}
