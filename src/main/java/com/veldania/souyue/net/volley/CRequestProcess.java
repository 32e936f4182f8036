package com.veldania.souyue.net.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.trade.net.RequestManager;

import java.util.Map;

/**
 * 把 CVolleyRequest 交给 Volley 执行。GET 的参数拼在地址上，POST 的参数作为表单提交；
 * 返回体按请求的解析器解析（没有解析器时解析成 HttpJsonResponse），结果回调给请求的 callBack。
 */
public class CRequestProcess {
	/**
	 * Each attempt gets 15000 ms, and a positive timeout on the request overrides it.
	 */
	private static final int DEFAULT_TIMEOUT = 15000;

	private Context mContext;
	private String mTag;

	public CRequestProcess(Context context, String tag) {
		this.mContext = context;
		this.mTag = tag;
	}

	public void doRequest(final CVolleyRequest request) {
		final IVolleyResponse callBack = request.getCallBack();
		String url = request.getUrl();
		final Map<String, String> params = request.getParams();
		// Only GET puts parameters in the query string. getParams returns null for GET, so they
		// are not also sent as a form body.
		if (request.getmMethod() == Request.Method.GET && !params.isEmpty()) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Null values were already turned into empty strings by addParams, so each key
				// appears in the URL.
				builder.appendQueryParameter(e.getKey(), e.getValue());
			}
			url = builder.build().toString();
		}
		Request<Object> volleyRequest = new Request<Object>(request.getmMethod(), url,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						request.setVolleyError(error);
						if (callBack != null) {
							callBack.onHttpError(request);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return getMethod() == Method.GET ? null : params;
			}

			@Override
			protected Response<Object> parseNetworkResponse(NetworkResponse response) {
				try {
					Object result;
					AHttp parser = request.getParser();
					if (parser != null) {
						result = parser.doParse(request, response);
					} else {
						result = parseJson(response);
					}
					// The response's cache headers decide how long a cacheable GET stays fresh.
					return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(Object response) {
				request.setResponse(response);
				if (callBack != null) {
					callBack.onHttpResponse(request);
				}
			}
		};
		int timeout = request.getmTimeOut() > 0 ? request.getmTimeOut() : DEFAULT_TIMEOUT;
		// There are no retries, so a timed-out POST is never sent twice. The backoff multiplier
		// has no effect with zero retries.
		volleyRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));
		// 强制刷新或 POST 不走缓存（缓存键只有地址，不含表单参数）
		volleyRequest.setShouldCache(!request.isForceRefresh() && request.getmMethod() == Request.Method.GET);
		if (callBack != null) {
			// This runs before queuing, so onHttpStart always comes before the response or the
			// error.
			callBack.onHttpStart(request);
		}
		RequestManager.addToRequestQueue(volleyRequest, mTag);
	}

	/** 默认解析：UTF-8 文本，必须是一个 JSON 对象 */
	static HttpJsonResponse parseJson(NetworkResponse response) throws Exception {
		// A body that is valid JSON but not an object fails this cast, and the exception becomes a
		// ParseError.
		JsonElement e = new JsonParser().parse(new String(response.data, "utf-8"));
		return new HttpJsonResponse((JsonObject) e);
	}
}
