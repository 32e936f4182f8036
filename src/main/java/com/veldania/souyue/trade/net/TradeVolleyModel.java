/*
 * Pairs a CVolleyRequest with its parsed HttpJsonResponse and an HTTP status code, in the form
 * CTradeHttp hands to ITradeVolleyResPonse.
 */
package com.veldania.souyue.trade.net;

import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.volley.CVolleyRequest;

/**
 * 封装 CVolleyRequest 和 HttpJsonResponse
 */
public class TradeVolleyModel {

	private HttpJsonResponse response;
	private CVolleyRequest request;
	private int mStatusCode;// 200 、 404 、
										// 500...等http那几个code

	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * Error form: response is null and the status is taken from the request's error, as
	 * CTradeHttp.onHttpError builds it.
	 */
	public TradeVolleyModel(CVolleyRequest request) {
		this(null, request);
	}

	/**
	 * The status comes from the request's Volley error response when one exists; otherwise it is
	 * 200, even when response is null.
	 */
	public TradeVolleyModel(HttpJsonResponse response, CVolleyRequest request) {
		super();
		if (request != null
				&& request.getVolleyError() != null
				&& request.getVolleyError().networkResponse != null) {
			mStatusCode = request.getVolleyError().networkResponse.statusCode;
		} else {
			mStatusCode = 200;
		}
		this.response = response;
		this.request = request;
	}

	public HttpJsonResponse getResponse() {
		return response;
	}

	public CVolleyRequest getRequest() {
		return request;
	}

}
