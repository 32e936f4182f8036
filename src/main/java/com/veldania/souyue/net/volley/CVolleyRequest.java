package com.veldania.souyue.net.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次 Volley 请求的描述：地址、方法、参数、回调、解析器，以及请求完成后的结果或错误
 */
public class CVolleyRequest {
	private int mId;
	/** Request.Method.GET(0) / POST(1) */
	private int mMethod = Request.Method.GET;
	private String url;
	/**
	 * Insertion order is kept, so a GET query lists parameters in the order they were added.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	/**
	 * Tags are local only, and getKeyValueTag returns null for an unknown key.
	 */
	private final Map<String, Object> keyValueTags = new HashMap<String, Object>();
	private IVolleyResponse callBack;
	private AHttp parser;
	/**
	 * When true, the request is neither answered from nor stored in the cache.
	 */
	private boolean forceRefresh;
	/** 超时（毫秒），0 用默认值 */
	private int mTimeOut;
	private Object response;
	private VolleyError volleyError;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public int getmMethod() {
		return mMethod;
	}

	public void setmMethod(int mMethod) {
		this.mMethod = mMethod;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addParams(String key, String value) {
		// Null becomes an empty string, so the key is still sent. Adding the same key again
		// replaces its value but keeps its first position.
		params.put(key, value == null ? "" : value);
	}

	public String getParams(String key) {
		return params.get(key);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getParams() {
		return params;
	}

	/** 附在请求上的本地数据（不发给服务器），回调里用 getKeyValueTag 取回 */
	public void addKeyValueTag(String key, Object value) {
		keyValueTags.put(key, value);
	}

	public Object getKeyValueTag(String key) {
		return keyValueTags.get(key);
	}

	public IVolleyResponse getCallBack() {
		return callBack;
	}

	public void setCallBack(IVolleyResponse callBack) {
		this.callBack = callBack;
	}

	public AHttp getParser() {
		return parser;
	}

	public void setParser(AHttp parser) {
		this.parser = parser;
	}

	public boolean isForceRefresh() {
		return forceRefresh;
	}

	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	public int getmTimeOut() {
		return mTimeOut;
	}

	public void setmTimeOut(int mTimeOut) {
		this.mTimeOut = mTimeOut;
	}

	/** 解析后的结果：默认是 HttpJsonResponse，解析器可以给别的类型 */
	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public VolleyError getVolleyError() {
		return volleyError;
	}

	public void setVolleyError(VolleyError volleyError) {
		this.volleyError = volleyError;
	}
}
