package com.veldania.souyue.net.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.NetworkResponse;
import com.veldania.souyue.MainApplication;

/**
 * Volley 接口类的基类：持有一个 CRequestProcess，子类组织请求并可以自己解析返回体
 */
public abstract class AHttp implements IVolleyResponse {
	protected Context mContext;
	/**
	 * Each subclass owns its own CRequestProcess, whose tag groups that subclass's requests in the
	 * shared queue.
	 */
	protected CRequestProcess mVolley;

	public AHttp(Context context, String tag) {
		this.mContext = context;
		this.mVolley = new CRequestProcess(context, tag);
	}

	/** 在 Volley 的工作线程上解析返回体，默认解析成 HttpJsonResponse */
	public Object doParse(CVolleyRequest request, NetworkResponse response) throws Exception {
		// Any exception thrown here is turned into a ParseError by CRequestProcess and delivered
		// to onHttpError.
		if (response == null) {
			throw new Exception("response is null");
		}
		return CRequestProcess.parseJson(response);
	}

	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Any exception while querying the service counts as offline.
			return info != null && info.isAvailable() && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * These are empty defaults, so a subclass used only as a parser need not implement callbacks.
	 */
	@Override
	public void onHttpStart(CVolleyRequest _request) {
	}

	@Override
	public void onHttpResponse(CVolleyRequest _request) {
	}

	@Override
	public void onHttpError(CVolleyRequest _request) {
	}
}
