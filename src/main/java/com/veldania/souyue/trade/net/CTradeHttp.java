/*
 * Sends subscription and circle-status requests through the shared Volley wrapper and returns each
 * outcome to one ITradeVolleyResPonse as a TradeVolleyModel. Every request names this object as
 * both parser and callback. A successful body is parsed in doParse, and an HTTP error that carries
 * a response arrives in onHttpError. Both post the model to tradeHandler, which calls
 * onTradeResponse on the thread the handler was bound to. The tag set by setmId lets the listener
 * tell the calls apart.
 */
package com.veldania.souyue.trade.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.volley.AHttp;
import com.veldania.souyue.net.volley.CDetailHttp;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;

public class CTradeHttp extends AHttp implements IVolleyResponse {
	/**
	 * This is the single listener for all requests; when it is null, parsing still happens but no
	 * result is delivered.
	 */
	private ITradeVolleyResPonse response;
	public static int TRADE_ASSIGNMENT_COPY_LIST_ID = 0x03e9;
	private HttpJsonResponse res;

	public interface ITradeVolleyResPonse {
		void onTradeResponse(TradeVolleyModel bean);
	}

	public CTradeHttp(Context _context, ITradeVolleyResPonse response) {
		super(_context, CDetailHttp.class.getName());
		mContext = _context;
		this.response = response;
	}

	/**
	 * Results go to the constructor's listener through this object's callbacks, not to the
	 * response argument.
	 */
	public void sendPostRequest(CVolleyRequest request, IVolleyResponse response) {
		request.setParser(this);
		request.setCallBack(this);
		request.setmTimeOut(60000);// 60秒
		request.setmMethod(Request.Method.POST);
		mVolley.doRequest(request);
	}

	/**
	 * Sends syname, keyword and delete to the subscribe URL with a forced refresh. The four
	 * methods below differ from it only in their URL and in leaving out delete.
	 */
	public void addSubscribe(int httpRequestTag, String syName, String keyword, String delete) {
		CVolleyRequest cRequest = new CVolleyRequest();
		cRequest.setmId(httpRequestTag);
		cRequest.addParams("syname", syName);
		cRequest.addParams("keyword", keyword);
		cRequest.addParams("delete", delete);
		cRequest.setForceRefresh(true);
		cRequest.setParser(this);
		cRequest.setCallBack(this);
		cRequest.setUrl(TradeUrlConfig.TO_SUBSCRIBE);
		mVolley.doRequest(cRequest);
	}

	/**
	 * 查询是否订阅了
	 * 
	 * @param httpRequestTag
	 * @param syName
	 * @param keyword
	 */
	public void checkSubscribe(int httpRequestTag, String syName, String keyword) {
		CVolleyRequest cRequest = new CVolleyRequest();
		cRequest.setmId(httpRequestTag);
		cRequest.addParams("syname", syName);
		cRequest.addParams("keyword", keyword);
		cRequest.setForceRefresh(true);
		cRequest.setParser(this);
		cRequest.setCallBack(this);
		cRequest.setUrl(TradeUrlConfig.TO_CHECK_SUBSCRIBE);
		mVolley.doRequest(cRequest);
	}

	/**
	 * 检查是否为资讯圈管理员
	 * 
	 * @param httpRequestTag
	 * @param syName
	 * @param keyword
	 */
	public void checkIsAdmin(int httpRequestTag, String syName, String keyword) {
		CVolleyRequest cRequest = new CVolleyRequest();
		cRequest.setmId(httpRequestTag);
		cRequest.addParams("syname", syName);
		cRequest.addParams("keyword", keyword);
		cRequest.setForceRefresh(true);
		cRequest.setParser(this);
		cRequest.setCallBack(this);
		cRequest.setUrl(TradeUrlConfig.CHECK_ADMIN);
		mVolley.doRequest(cRequest);
	}

	/**
	 * 检查是否为私有圈
	 * 
	 * @param httpRequestTag
	 * @param syName
	 * @param keyword
	 */
	public void checkIsPrivateSRP(int httpRequestTag, String syName, String keyword) {
		CVolleyRequest cRequest = new CVolleyRequest();
		cRequest.setmId(httpRequestTag);
		cRequest.addParams("syname", syName);
		cRequest.addParams("keyword", keyword);
		cRequest.setForceRefresh(true);
		cRequest.setParser(this);
		cRequest.setCallBack(this);
		cRequest.setUrl(TradeUrlConfig.CHECK_ISPRIVATE);
		mVolley.doRequest(cRequest);
	}

	/**
	 * 检查 是否为收费圈
	 * 
	 * @param httpRequestTag
	 * @param syName
	 * @param keyword
	 */
	public void checkIsSRPVIP(int httpRequestTag, String syName, String keyword) {
		CVolleyRequest cRequest = new CVolleyRequest();
		cRequest.setmId(httpRequestTag);
		cRequest.addParams("syname", syName);
		cRequest.addParams("keyword", keyword);
		cRequest.setForceRefresh(true);
		cRequest.setParser(this);
		cRequest.setCallBack(this);
		cRequest.setUrl(TradeUrlConfig.CHECK_ISMEMBER);
		mVolley.doRequest(cRequest);
	}

	@Override
	public Object doParse(CVolleyRequest request, NetworkResponse _response) throws Exception {
		// Cleared first so that a failed parse leaves no result from an earlier request in the
		// field.
		res = null;
		if (_response == null) {
			throw new Exception("response is null");
		}
		// The body is decoded as UTF-8 and cast to JsonObject. Malformed JSON, or a body that is
		// an array or primitive, throws here and no message is posted.
		res = new HttpJsonResponse((JsonObject) new JsonParser().parse(new String(_response.data, "utf-8")));
		if (response != null) {
			if (res != null) {
				Message msg = new Message();
				TradeVolleyModel bean = new TradeVolleyModel(res, request);
				msg.obj = bean;
				// Delivery goes through the handler rather than straight to the listener, so
				// onTradeResponse runs on the handler's thread.
				tradeHandler.sendMessage(msg);
			}
		}
		return res;
	}

	@Override
	public void onHttpResponse(CVolleyRequest _request) {
	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * CTradeHttp, and that thread must have one.
	 */
	Handler tradeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			if (response != null) {
				if (obj != null) {
					TradeVolleyModel bean = (TradeVolleyModel) obj;
					response.onTradeResponse(bean);
				}
			} 
		
		}
	};
	
	@Override
	public void onHttpError(CVolleyRequest _request) {
		// Only errors carrying an HTTP response are reported, so timeouts and lost connections
		// never reach the listener. The model built here has a null HttpJsonResponse and the
		// error's status code.
		if (_request != null && _request.getVolleyError() != null
				&& _request.getVolleyError().networkResponse != null) {
			TradeVolleyModel bean = new TradeVolleyModel(_request);
			Message msg = new Message();
			msg.obj = bean;
			tradeHandler.sendMessage(msg);
	}
	}

	@Override
	public void onHttpStart(CVolleyRequest _request) {
	}
}
