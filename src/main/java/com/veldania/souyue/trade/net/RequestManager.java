/*
 * Wraps one process-wide Volley RequestQueue for JSON and string requests whose URL or body may be
 * encrypted into a single sy_c parameter. The doRequest overloads choose GET when there are no
 * params and POST otherwise, encrypt through encrypyGet or encrypyPost, and build a GsonRequest
 * that maps the body to the requested class. Offline, they fall back to the queue's disk cache.
 * doRequestAQuery applies the same encryption to a raw StringRequest. Both tag their requests with
 * the singleton itself, so cancelPendingRequests with that instance cancels them together.
 */
package com.veldania.souyue.trade.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.net.DeviceInfo;
import com.veldania.souyue.utils.NetWorkUtils;
import com.veldania.souyue.utils.TelephonyInfo;
import com.veldania.souyue.utils.Utils;
import com.veldania.souyue.utils.ZSSecret;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {
	public static final String TAG = "Volley";
	private static final int MY_SOCKET_TIMEOUT_MS = 8000;
	private static RequestManager requestManager;
	/**
	 * Created lazily by getRequestQueue and shared by every caller; other code reads it directly
	 * only after getRequestQueue has run.
	 */
	private static RequestQueue mRequestQueue;
	private RequestManager() {
	}

	/**
	 * Locking on the class object keeps two threads from creating separate instances.
	 */
	public static RequestManager getInstance() {
		synchronized (RequestManager.class) {
			if (requestManager == null) {
				requestManager = new RequestManager();
			}
		}
		return requestManager;
	}

	public static RequestQueue getRequestQueue() {
		synchronized (RequestManager.class) {
			if (mRequestQueue != null) {
				return mRequestQueue;
			} else {
				mRequestQueue = Volley.newRequestQueue(MainApplication
						.getInstance());
				return mRequestQueue;
			}
		}
	}

	public static <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, TAG);
	}

	public static <T> void addToRequestQueue(Request<T> req, Object tag) {
		// A null tag falls back to TAG, so every queued request carries a tag that cancelAll can
		// match.
		req.setTag(tag == null ? TAG : tag);
		getRequestQueue().add(req);
	}

	public static void cancelPendingRequests(Object tag) {
		// Before the first request the queue does not exist yet, so there is nothing to cancel.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public void doRequest(String url, ResponseListener<JsonObject> listener,
			ErrorListener errorListener, boolean shouldCache) {
		doRequest(url, JsonObject.class, null, listener, errorListener,
				shouldCache);
	}

	public void doRequest(String url, Map<String, String> params,
			ResponseListener<JsonObject> listener, ErrorListener errorListener,
			boolean shouldCache) {
		doRequest(url, JsonObject.class, params, listener, errorListener,
				shouldCache);
	}

	public <T> void doRequest(String url, Class<T> clazz,
			ResponseListener<T> listener, ErrorListener errorListener,
			boolean shouldCache) {
		doRequest(url, clazz, null, listener, errorListener, shouldCache);
	}

	public <T> void doRequest(String url, Class<T> clazz,
			Map<String, String> params, ResponseListener<T> listener,
			ErrorListener errorListener, boolean shouldCache) {
		// An empty map counts as no params, so such a request goes out as GET.
		if (params == null || params.isEmpty()) {
			doGetRequest(Request.Method.GET, url, null, clazz, listener,
					errorListener, shouldCache);
		} else {

			doPostRequest(Request.Method.POST, url, params, clazz, listener,
					errorListener, shouldCache);

		}

	}

	public void doRequestAQuery(String url, Map<String, String> params,
			Response.Listener listener, Response.ErrorListener errorListener,
			boolean shouldCache) {
		// Unlike doRequest, only a null map means GET here; an empty map is sent as POST and still
		// goes through encrypyPost.
		int method = params == null ? Request.Method.GET : Request.Method.POST;
		if (method == Request.Method.GET) {
			url = encrypyGet(url);
		} else {
			params = encrypyPost(url, params);
		}
		final Map<String, String> finalParams = params;
		StringRequest request = new StringRequest(method, url,
				listener,
				errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley reads the POST form from getParams; for GET this map is null.
				return finalParams;
			}
		};
		request.setShouldCache(shouldCache);
		// Tagged with this singleton so that cancelPendingRequests can cancel it.
		addToRequestQueue(request,this);
	}
	private <T> void doGetRequest(int method, String url,
			Map<String, String> headers, Class<T> clazz,
			ResponseListener listener, ErrorListener errorListener,
			boolean shouldCache) {
		// For GET, the encrypted URL is what the request is built with and also the key the
		// offline branch looks up in the disk cache.
		url = encrypyGet(url);
		doRequestNet(method, url, clazz, headers, listener, errorListener,
				shouldCache);
	}

	private void doPostRequest(int method, String url,
			Map<String, String> params, Class clazz,
			ResponseListener listener, ErrorListener errorListener,
			boolean shouldCache) {
		params = encrypyPost(url, params);
		doRequestNet(method, url, clazz, params, listener, errorListener,
				shouldCache);
	}

	private <T> void doRequestNet(int method, final String url,
			Class<T> clazz, Map<String, String> params,
			final ResponseListener listener, final ErrorListener errorListener,
			final boolean shouldCache) {
		try {

			// Offline, no request is queued: the listener is served from the disk cache when
			// possible, and the error listener is not called.
			if (NetWorkUtils.isNetworkAvailable()) {
				GsonRequest<T> request = new GsonRequest<T>(method, url, clazz,
						params, new Response.Listener<T>() {
							@Override
							public void onResponse(T o) {
								if (listener != null) {
									// The caller's listener also receives the URL, which on the
									// GET path is the encrypted form.
									listener.onResponse(url,(T) o);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								// The Volley error is turned into user-facing text here, so
								// callers see only a message and not the error type.
								String errMessage = VolleyErrorHelper
										.getMessage(volleyError,MainApplication.getInstance().getApplicationContext());
								if (errorListener != null) {
									errorListener.onNetError(url, errMessage);
								}
							}
						});

				request.setShouldCache(shouldCache);

				int sub = 0;
				if (url.contains("queryAllCardByMonth")) {
					sub = 60000;// queryAllCardByMonth 超时60秒，其他的接口超时8秒
				} else {
					sub = 8000;
				}
				// No retries and a backoff multiplier of 1.0, so each request gets exactly one
				// attempt within the timeout chosen above.
				request.setRetryPolicy(new DefaultRetryPolicy(sub,
						0,
						1.0f));

				addToRequestQueue(request,this);
			} else {
				// 读取本地缓存
				readDiskCache(url, clazz, listener);
			}
		} catch (Exception e) {
			// Any exception while building or queuing the request is only printed, and neither
			// listener is called.
			e.printStackTrace();
		}
	}

	private <T> void readDiskCache(String url, Class<T> clazz,
			ResponseListener listener) {
	    // Passing true for fullExpire marks the entry expired, so a later online request for this
	    // key is not served from it.
	    getRequestQueue().getCache().invalidate(url, true);
		// The queue is created above if no earlier request created it.
		if (mRequestQueue.getCache().get(url) != null) {
			// The cached bytes are decoded with the platform default charset and parsed with Gson.
			// A syntax error is printed and the listener is not called, and when there is no entry
			// nothing is called at all.
			String json = new String(mRequestQueue.getCache().get(url).data);
			if (json != null) {
				try {
					T t = new Gson().fromJson(json, clazz);
					listener.onResponse(url,t);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

		}
	}

	interface ResponseListener<T> {
		void onResponse(String url,T response);
	}

	interface ErrorListener {
		void onNetError(String url,String errMessage);
	}

	private String encrypyGet(String url) {
		if (Utils.isEncryt(url)) {
			// Example: for a/p?x=1&y=2 the map gets x and y plus vc, state and imei; it is then
			// serialized to JSON and encrypted, and the URL becomes a/p?sy_c=<encrypted>. Pairs
			// without a value are dropped, a repeated key keeps its last value, and a URL with no
			// query string is returned unchanged.
			String[] qqq = url.split("\\?");
			if (qqq.length > 1) {
				Map<String, String> map = new HashMap<String, String>();
				addExtraParams(map);
				String[] up = qqq[1].split("\\&");
				for (int i = 0; i < up.length; i++) {
					String[] ps = up[i].split("=");
					if (ps.length > 1) {
						map.put(ps[0], ps[1]);
					}

				}
				Gson gson = new Gson();
				String gs = gson.toJson(map);
				String encryptStr = ZSSecret.encrypt(gs);
				url = qqq[0] + "?sy_c=" + encryptStr;
			}
		}
		return url;
	}

	private Map<String, String> encrypyPost(String url,
			Map<String, String> params) {

		// When the URL needs encryption, all fields are replaced by one sy_c entry; if
		// encrypt_Post throws, sy_c is present with a null value. The gs JSON is used only for the
		// debug log.
		if (Utils.isEncryt(url)) {
			Gson gson = new Gson();
			String gs = gson.toJson(params);
			String encryptStr = null;
			try {
				encryptStr = Utils.encrypt_Post(url, params);
			} catch (Exception e) {
				e.printStackTrace();
				VolleyLog.d("post  error" + e.getMessage());
			}

			params = new HashMap<String, String>();
			params.put("sy_c", encryptStr);
			String msg = "加密前\n" + gs + "\n加密后:" + encryptStr;
			VolleyLog.d(this + "\n%s", msg);
		}

		return params;
	}

	private void addExtraParams(Map<String, String> map) {
		if (map != null) {
			// Device fields are added only on the GET path, because encrypyPost does not call this
			// method.
			map.put("vc", DeviceInfo.getAppVersion());
			map.put("state",
					TelephonyInfo.getSimState(MainApplication.getInstance())
							+ "");
			map.put("imei", DeviceInfo.getDeviceId());
		}
	}


}
