package com.veldania.souyue.net.volley;

/**
 * CRequestProcess 发出的请求的回调，都在主线程上调用
 */
public interface IVolleyResponse {
	/**
	 * Called before the request is queued. Either onHttpResponse or onHttpError follows.
	 */
	void onHttpStart(CVolleyRequest _request);

	void onHttpResponse(CVolleyRequest _request);

	void onHttpError(CVolleyRequest _request);
}
