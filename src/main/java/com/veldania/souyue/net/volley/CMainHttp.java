package com.veldania.souyue.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.SearchResult;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（主框架）的 Volley 接口。结果回调给调用方传入的 IVolleyResponse。
 */
public class CMainHttp extends AHttp {
	public static final String HOME_BALL_CONTENT = UrlConfig.HOST + "webdata/homeball.content.groovy";
	public static final String DIS_LIKE = UrlConfig.HOST + "webdata/dislike.groovy";
	public static final String USER_BG = UrlConfig.HOST + "webdata/user.bg.groovy";

	/**
	 * Created lazily under the class lock and bound to the application context, so it outlives any
	 * screen.
	 */
	private static CMainHttp instance;

	private CMainHttp() {
		super(MainApplication.getInstance(), CMainHttp.class.getName());
	}

	public static synchronized CMainHttp getInstance() {
		if (instance == null) {
			instance = new CMainHttp();
		}
		return instance;
	}

	/**
	 * 首页球的内容列表。回调里 getResponse() 是 [SearchResult, 原始 JsonArray, 是否还有更多(Boolean)]，
	 * 请求上带 "id" 标签和 "type" 参数，用来分辨是哪个页面发的。
	 */
	public void getHomeBallContentList(int requestId, String type, long id, String keyword, String srpId,
			String lastId, String indexId, boolean refresh, IVolleyResponse callBack) {
		CVolleyRequest request = new CVolleyRequest();
		request.setmId(requestId);
		request.setUrl(HOME_BALL_CONTENT);
		request.addParams("type", type);
		// The id is sent as a parameter and also kept as a local tag, so the callback can match
		// the response without parsing it.
		request.addParams("id", id + "");
		request.addParams("keyword", keyword);
		request.addParams("srpId", srpId);
		request.addParams("lastId", lastId);
		request.addParams("indexId", indexId);
		request.addKeyValueTag("id", id);
		request.setForceRefresh(refresh);
		// Only this call sets a parser, so only its result is the three-element list. Every other
		// call here gets a plain HttpJsonResponse.
		request.setParser(this);
		request.setCallBack(callBack);
		mVolley.doRequest(request);
	}

	/** 不喜欢某条内容 */
	public void doDisLike(int requestId, String token, String url, String blogId, String interestId,
			IVolleyResponse callBack, SearchResultItem item) {
		CVolleyRequest request = new CVolleyRequest();
		request.setmId(requestId);
		request.setUrl(DIS_LIKE);
		request.setmMethod(Request.Method.POST);
		request.addParams("token", token);
		request.addParams("url", url);
		request.addParams("blog_id", blogId);
		request.addParams("interest_id", interestId);
		// The item stays on the request and is never sent, so the callback can tell which entry
		// was disliked.
		request.addKeyValueTag("SEARCH_ITEM", item);
		request.setForceRefresh(true);
		request.setCallBack(callBack);
		mVolley.doRequest(request);
	}

	/** 用户中心背景图：body.bg_img */
	public void getUserBg(int requestId, String token, IVolleyResponse callBack) {
		CVolleyRequest request = new CVolleyRequest();
		request.setmId(requestId);
		request.setUrl(USER_BG);
		request.addParams("token", token);
		// Forced refresh skips the cache, so every call reaches the server.
		request.setForceRefresh(true);
		request.setCallBack(callBack);
		mVolley.doRequest(request);
	}

	@Override
	public Object doParse(CVolleyRequest request, NetworkResponse response) throws Exception {
		HttpJsonResponse json = (HttpJsonResponse) super.doParse(request, response);
		// The check is on the URL, so any other request using this parser still gets a plain
		// HttpJsonResponse.
		if (HOME_BALL_CONTENT.equals(request.getUrl())) {
			List<Object> result = new ArrayList<Object>();
			JsonArray array = json.getBodyArray();
			// Callers read this list by index, so keep the order SearchResult, raw array, hasMore.
			result.add(new SearchResult(json));
			result.add(array);
			// A missing or null hasMore reads as false.
			result.add(json.getHeadBoolean("hasMore"));
			return result;
		}
		return json;
	}
}
