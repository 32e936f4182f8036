package com.veldania.souyue.net;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.module.SharePointInfo;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.NetWorkUtils;
import com.veldania.souyue.utils.SYUserManager;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老接口 Http 的请求实现：每个接口在 UrlConfig.HOST 的 webdata/&lt;接口名&gt;.groovy 下
 * （积分接口在 UrlConfig.HOST_INTEGRAL 下）。查询类用 GET（参数拼在地址上，结果走 AQuery 的文件缓存），
 * 提交类用 POST 表单。返回的 JSON 交给 Http 中同名的 xxxCallback(url, json, status)。
 */
public class HttpInternal {
	private static final String TAG = "HttpInternal";
	private static final String WEBDATA = UrlConfig.HOST + "webdata/";

	private static HttpInternal instance;
	private AQuery aquery;

	private HttpInternal() {
	}

	public static synchronized HttpInternal getInstance() {
		if (instance == null) {
			instance = new HttpInternal();
		}
		return instance;
	}

	private synchronized AQuery aq() {
		if (aquery == null) {
			aquery = new AQuery(MainApplication.getInstance());
		}
		return aquery;
	}

	private static String url(String name) {
		return WEBDATA + name + ".groovy";
	}

	private static String integralUrl(String name) {
		return UrlConfig.HOST_INTEGRAL + name + ".groovy";
	}

	/**
	 * 回调前把请求地址记到 status 上（Http 用它判断积分接口、清理缓存）
	 */
	private static void fillStatus(String url, AjaxStatus status) {
		status.originalUrl = url;
		status.requestUrl = url;
		status.hasExpired = status.getSource() != AjaxStatus.NETWORK;
	}

	/** 返回体解析成 HttpJsonResponse（必须是 JSON 对象，否则为 null） */
	abstract static class JsonCallback extends AjaxCallback<HttpJsonResponse> {
		JsonCallback() {
			type(HttpJsonResponse.class);
		}

		@Override
		protected HttpJsonResponse transform(String url, byte[] data, AjaxStatus status) {
			if (data == null) {
				return null;
			}
			try {
				JsonElement e = new JsonParser().parse(new String(data, "utf-8"));
				return e.isJsonObject() ? new HttpJsonResponse(e.getAsJsonObject()) : null;
			} catch (Exception ex) {
				Log.e(TAG, "parse " + url, ex);
				return null;
			}
		}

		@Override
		public void callback(String url, HttpJsonResponse json, AjaxStatus status) {
			fillStatus(url, status);
			onResult(url, json, status);
		}

		protected abstract void onResult(String url, HttpJsonResponse json, AjaxStatus status);
	}

	/** 返回体按文本交回（网页内容） */
	abstract static class TextCallback extends AjaxCallback<String> {
		TextCallback() {
			type(String.class);
		}

		@Override
		public void callback(String url, String text, AjaxStatus status) {
			fillStatus(url, status);
			onResult(url, text, status);
		}

		protected abstract void onResult(String url, String text, AjaxStatus status);
	}

	/** 调用方不关心结果的接口：只记录结果 */
	static class LogCallback extends JsonCallback {
		private final String method;

		LogCallback(String method) {
			this.method = method;
		}

		@Override
		protected void onResult(String url, HttpJsonResponse json, AjaxStatus status) {
			if (status.getCode() != 200 || json == null || !json.isOk()) {
				Log.w(TAG, method + " failed: " + status.getCode() + " " + json);
			}
		}
	}

	private static String query(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().toString(), "utf-8"));
			} catch (UnsupportedEncodingException ex) {
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}

	/** GET：参数拼在地址上，结果写入 AQuery 的文件缓存；没有网络且不要求刷新时读缓存 */
	private AQuery get(String url, Map<String, Object> params, boolean refresh, AjaxCallback<?> cb) {
		String q = query(params);
		String full = q.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + q;
		cb.url(full);
		cb.fileCache(true);
		cb.refresh(refresh || NetWorkUtils.isNetworkAvailable());
		return aq().ajax(cb);
	}

	/** POST：参数作为表单提交 */
	private AQuery post(String url, Map<String, Object> params, AjaxCallback<?> cb) {
		cb.url(url);
		cb.params(params);
		return aq().ajax(cb);
	}

	private static void putAll(Map<String, Object> params, Map<String, ?> values) {
		if (values != null) {
			params.putAll(values);
		}
	}

	private static void putUser(Map<String, Object> params, User user) {
		if (user != null) {
			params.put("userId", user.userId());
			params.put("userName", user.userName());
			params.put("token", user.token());
		}
	}

	private static void putHomeBall(Map<String, Object> params, HomeBallBean ball) {
		if (ball != null) {
			params.put("category", ball.getCategory());
			params.put("id", ball.getId());
			params.put("keyword", ball.getKeyword());
			params.put("srpId", ball.getSrpId());
		}
	}

	private static String toJson(Object value) {
		return value == null ? "" : new Gson().toJson(value);
	}

	public AQuery Qrcode_Web(final Http http, String data) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("data", data);
		return get(url("Qrcode_Web"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.Qrcode_WebCallback(u, json, status);
			}
		});
	}

	public AQuery adClick(final Http http, String keyword, String srpId, int page, String source, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("page", page);
		reqParams.put("source", source);
		reqParams.put("url", url);
		return get(url("adClick"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.adClickCallback(u, json, status);
			}
		});
	}

	public AQuery adDetail(final Http http, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		return get(url("adDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.adDetailCallback(u, json, status);
			}
		});
	}

	public AQuery adList(final Http http, String keyword, String srpId, int page) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("page", page);
		return get(url("adList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.adListCallback(u, json, status);
			}
		});
	}

	public AQuery addMood(final Http http, String token, String mood_id, String signature) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("mood_id", mood_id);
		reqParams.put("signature", signature);
		return post(url("addMood"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.addMoodCallback(u, json, status);
			}
		});
	}

	public AQuery applyForSecretCircle(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("applyForSecretCircle"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.applyForSecretCircleCallback(u, json, status);
			}
		});
	}

	public AQuery auditRecommend(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("auditRecommend"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.auditRecommendCallback(u, json, status);
			}
		});
	}

	public AQuery banTalk(final Http http, long memberId, int status) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("memberId", memberId);
		reqParams.put("status", status);
		return post(url("banTalk"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.banTalkCallback(u, json, status);
			}
		});
	}

	public AQuery bindMobile(final Http http, String userId, String mobile, String verifyNum, int eventType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("userId", userId);
		reqParams.put("mobile", mobile);
		reqParams.put("verifyNum", verifyNum);
		reqParams.put("eventType", eventType);
		return post(url("bindMobile"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.bindMobileCallback(u, json, status);
			}
		});
	}

	public AQuery cancelCollect(final Http http, String token, String _url, int dataType, int _openflag) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("_url", _url);
		reqParams.put("dataType", dataType);
		reqParams.put("_openflag", _openflag);
		return post(url("cancelCollect"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.cancelCollectCallback(u, json, status);
			}
		});
	}

	public AQuery cancelCollect(final Http http, String token, long posts_id, int dataType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("posts_id", posts_id);
		reqParams.put("dataType", dataType);
		return post(url("cancelCollect"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.cancelCollectCallback(u, json, status);
			}
		});
	}

	public AQuery canclePrime(final Http http, long postsId, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("postsId", postsId);
		reqParams.put("token", token);
		return post(url("canclePrime"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.canclePrimeCallback(u, json, status);
			}
		});
	}

	public AQuery cancleTotop(final Http http, long postsId, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("postsId", postsId);
		reqParams.put("token", token);
		return post(url("cancleTotop"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.cancleTotopCallback(u, json, status);
			}
		});
	}

	public AQuery cateTree(final Http http, String token, int id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("id", id);
		return get(url("cateTree"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.cateTreeCallback(u, json, status);
			}
		});
	}

	public AQuery cateTree30(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("cateTree30"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.cateTree30Callback(u, json, status);
			}
		});
	}

	public AQuery cateTree30S(final Http http, String id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("id", id);
		return get(url("cateTree30S"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.cateTree30SCallback(u, json, status);
			}
		});
	}

	public AQuery chatRoomAdd(final Http http, String token, String keyword, String url, String voiceUrl, int voiceLength, String content, long replyToId, String title, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("keyword", keyword);
		reqParams.put("url", url);
		reqParams.put("voiceUrl", voiceUrl);
		reqParams.put("voiceLength", voiceLength);
		reqParams.put("content", content);
		reqParams.put("replyToId", replyToId);
		reqParams.put("title", title);
		reqParams.put("srpId", srpId);
		return post(url("chatRoomAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.chatRoomAddCallback(u, json, status);
			}
		});
	}

	public AQuery chatRoomListLoadMore(final Http http, String srpId, String curLastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srpId", srpId);
		reqParams.put("curLastId", curLastId);
		return get(url("chatRoomListLoadMore"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.chatRoomListLoadMoreCallback(u, json, status);
			}
		});
	}

	public AQuery chatRoomRefreshList(final Http http, String srpId, String curLastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srpId", srpId);
		reqParams.put("curLastId", curLastId);
		return get(url("chatRoomRefreshList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.chatRoomRefreshListCallback(u, json, status);
			}
		});
	}

	public AQuery checkAuth(final Http http, String uid, String sid, String keyt, String username, String record_id, String appName, String appVersion) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("uid", uid);
		reqParams.put("sid", sid);
		reqParams.put("keyt", keyt);
		reqParams.put("username", username);
		reqParams.put("record_id", record_id);
		reqParams.put("appName", appName);
		reqParams.put("appVersion", appVersion);
		return post(url("checkAuth"), reqParams, new LogCallback("checkAuth"));
	}

	public AQuery clearCircleMainPostCount(final Http http, String interest_id, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("token", token);
		return post(url("clearCircleMainPostCount"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.clearCircleMainPostCountCallback(u, json, status);
			}
		});
	}

	public AQuery commentAdd(final Http http, String token, String keyword, String url, String voiceUrl, int voiceLength, String content, long replyToId, String title, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("keyword", keyword);
		reqParams.put("url", url);
		reqParams.put("voiceUrl", voiceUrl);
		reqParams.put("voiceLength", voiceLength);
		reqParams.put("content", content);
		reqParams.put("replyToId", replyToId);
		reqParams.put("title", title);
		reqParams.put("srpId", srpId);
		return post(url("commentAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentAddCallback(u, json, status);
			}
		});
	}

	public AQuery commentDetail(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("commentDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentDetailCallback(u, json, status);
			}
		});
	}

	public AQuery commentDown(final Http http, String _keyword, String _srpid, String _url, String _token, int operflag, int type, String main_title, String main_images, String main_decsription, String main_date, String main_source) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("_keyword", _keyword);
		reqParams.put("_srpid", _srpid);
		reqParams.put("_url", _url);
		reqParams.put("_token", _token);
		reqParams.put("operflag", operflag);
		reqParams.put("type", type);
		reqParams.put("main_title", main_title);
		reqParams.put("main_images", main_images);
		reqParams.put("main_decsription", main_decsription);
		reqParams.put("main_date", main_date);
		reqParams.put("main_source", main_source);
		return post(url("commentDown"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentDownCallback(u, json, status);
			}
		});
	}

	public AQuery commentList(final Http http, String url, long commentLastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		reqParams.put("commentLastId", commentLastId);
		return get(url("commentList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentListCallback(u, json, status);
			}
		});
	}

	public AQuery commentListMy(final Http http, String token, long commentLastId, Integer commentType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("commentLastId", commentLastId);
		reqParams.put("commentType", commentType);
		return get(url("commentListMy"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentListMyCallback(u, json, status);
			}
		});
	}

	public AQuery commentListToLoadMore(final Http http, String url, long commentLastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		reqParams.put("commentLastId", commentLastId);
		return get(url("commentListToLoadMore"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentListToLoadMoreCallback(u, json, status);
			}
		});
	}

	public AQuery commentListToPullDownRefresh(final Http http, String url, long commentLastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		reqParams.put("commentLastId", commentLastId);
		return get(url("commentListToPullDownRefresh"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentListToPullDownRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery commentUp(final Http http, String _keyword, String _srpid, String _url, String _token, int operflag, int type, long comment_id, String main_title, String main_images, String main_decsription, String main_date, String main_source, long blog_user_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("_keyword", _keyword);
		reqParams.put("_srpid", _srpid);
		reqParams.put("_url", _url);
		reqParams.put("_token", _token);
		reqParams.put("operflag", operflag);
		reqParams.put("type", type);
		reqParams.put("comment_id", comment_id);
		reqParams.put("main_title", main_title);
		reqParams.put("main_images", main_images);
		reqParams.put("main_decsription", main_decsription);
		reqParams.put("main_date", main_date);
		reqParams.put("main_source", main_source);
		reqParams.put("blog_user_id", blog_user_id);
		return post(url("commentUp"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.commentUpCallback(u, json, status);
			}
		});
	}

	public AQuery delMood(final Http http, String token, String id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("id", id);
		return post(url("delMood"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.delMoodCallback(u, json, status);
			}
		});
	}

	public AQuery delSelfCreate(final Http http, String token, String id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("id", id);
		return post(url("delSelfCreate"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.delSelfCreateCallback(u, json, status);
			}
		});
	}

	public AQuery deleteComment(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("deleteComment"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.deleteCommentCallback(u, json, status);
			}
		});
	}

	public AQuery deleteCommentNew(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("deleteCommentNew"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.deleteCommentNewCallback(u, json, status);
			}
		});
	}

	public AQuery deletePosts(final Http http, long postsId, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("postsId", postsId);
		reqParams.put("token", token);
		return post(url("deletePosts"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.deletePostsCallback(u, json, status);
			}
		});
	}

	public AQuery entAdd(final Http http, String keyword, String entId, String back) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("entId", entId);
		reqParams.put("back", back);
		return post(url("entAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.entAddCallback(u, json, status);
			}
		});
	}

	public AQuery favoriteAdd(final Http http, String token, long newsId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("newsId", newsId);
		return post(url("favoriteAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.favoriteAddCallback(u, json, status);
			}
		});
	}

	public AQuery favoriteAdd(final Http http, String token, String url, String title, String image, String description, long date, String source, String keyword, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		reqParams.put("title", title);
		reqParams.put("image", image);
		reqParams.put("description", description);
		reqParams.put("date", date);
		reqParams.put("source", source);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		return post(url("favoriteAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.favoriteAddCallback(u, json, status);
			}
		});
	}

	public AQuery favoriteDelete(final Http http, String token, String url, int dataType, long blogId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		reqParams.put("dataType", dataType);
		reqParams.put("blogId", blogId);
		return post(url("favoriteDelete"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.favoriteDeleteCallback(u, json, status);
			}
		});
	}

	public AQuery favoriteDelete(final Http http, String token, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		return post(url("favoriteDelete"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.favoriteDeleteCallback(u, json, status);
			}
		});
	}

	public AQuery favoriteList(final Http http, String token, Long lastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("lastId", lastId);
		return get(url("favoriteList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.favoriteListCallback(u, json, status);
			}
		});
	}

	public AQuery forgotPsw(final Http http, String email) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("email", email);
		return post(url("forgotPsw"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.forgotPswCallback(u, json, status);
			}
		});
	}

	public AQuery friendCreateList(final Http http, String token, String column_type, String lastId, long uid, long count, int status) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("column_type", column_type);
		reqParams.put("lastId", lastId);
		reqParams.put("uid", uid);
		reqParams.put("count", count);
		reqParams.put("status", status);
		return get(url("friendCreateList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.friendCreateListCallback(u, json, status);
			}
		});
	}

	public AQuery friendCreateListToLoadMore(final Http http, String token, String column_type, String lastId, long uid, int status) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("column_type", column_type);
		reqParams.put("lastId", lastId);
		reqParams.put("uid", uid);
		reqParams.put("status", status);
		return get(url("friendCreateListToLoadMore"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.friendCreateListToLoadMoreCallback(u, json, status);
			}
		});
	}

	public AQuery friendCreateListToPullRefresh(final Http http, String token, String column_type, String lastId, long uid, int status) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("column_type", column_type);
		reqParams.put("lastId", lastId);
		reqParams.put("uid", uid);
		reqParams.put("status", status);
		return get(url("friendCreateListToPullRefresh"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.friendCreateListToPullRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery getAdList(final Http http, String keyword, String srpId, int page, String source) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("page", page);
		reqParams.put("source", source);
		return get(url("getAdList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getAdListCallback(u, json, status);
			}
		});
	}

	public AQuery getApplyDetail(final Http http, String token, long apply_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("apply_id", apply_id);
		return get(url("getApplyDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getApplyDetailCallback(u, json, status);
			}
		});
	}

	public AQuery getApplyList(final Http http, String token, int oper_type, long interest_id, int psize, int pno) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("oper_type", oper_type);
		reqParams.put("interest_id", interest_id);
		reqParams.put("psize", psize);
		reqParams.put("pno", pno);
		return get(url("getApplyList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getApplyListCallback(u, json, status);
			}
		});
	}

	public AQuery getApplyPasssed(final Http http, String applicant_nickname, long apply_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("applicant_nickname", applicant_nickname);
		reqParams.put("apply_id", apply_id);
		return get(url("getApplyPasssed"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getApplyPasssedCallback(u, json, status);
			}
		});
	}

	public AQuery getApplyRefused(final Http http, int refuse_type, long apply_id, String refuse_content) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("refuse_type", refuse_type);
		reqParams.put("apply_id", apply_id);
		reqParams.put("refuse_content", refuse_content);
		return get(url("getApplyRefused"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getApplyRefusedCallback(u, json, status);
			}
		});
	}

	public AQuery getApplyTips(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getApplyTips"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getApplyTipsCallback(u, json, status);
			}
		});
	}

	public AQuery getAtMePostList(final Http http, String token, long interest_id, int page, int psize) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("interest_id", interest_id);
		reqParams.put("page", page);
		reqParams.put("psize", psize);
		return get(url("getAtMePostList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getAtMePostListCallback(u, json, status);
			}
		});
	}

	public AQuery getBlogCommentsNew(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getBlogCommentsNew"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getBlogCommentsNewCallback(u, json, status);
			}
		});
	}

	public AQuery getBolgCommentsInfo(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getBolgCommentsInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getBolgCommentsInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getCircelMemberInfo(final Http http, String token, long interest_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("interest_id", interest_id);
		return get(url("getCircelMemberInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCircelMemberInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getCircleAdminCheckNum(final Http http, long interest_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		return get(url("getCircleAdminCheckNum"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCircleAdminCheckNumCallback(u, json, status);
			}
		});
	}

	public AQuery getCircleCardInfomation(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getCircleCardInfomation"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCircleCardInfomationCallback(u, json, status);
			}
		});
	}

	public AQuery getCircleMenu(final Http http, String token, String srp_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("srp_id", srp_id);
		return get(url("getCircleMenu"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCircleMenuCallback(u, json, status);
			}
		});
	}

	public AQuery getCollectPostCount(final Http http, String token, long posts_id, int dataType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("posts_id", posts_id);
		reqParams.put("dataType", dataType);
		return get(url("getCollectPostCount"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCollectCountCallback(u, json, status);
			}
		});
	}

	public AQuery getCommentList(final Http http, HashMap<String,Object> params, boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getCommentList"), reqParams, refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCommentListCallback(u, json, status);
			}
		});
	}

	public AQuery getCricleManageInfo(final Http http, long interest_id, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("token", token);
		return get(url("getCricleManageInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getCricleManageInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getDiscoverList(final Http http, String url, String token, boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url, reqParams, refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getDiscoverListCallback(u, json, status);
			}
		});
	}

	public AQuery getDownloadFictionVersion(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("getDownloadFictionVersion"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getDownloadFictionVersionCallback(u, json, status);
			}
		});
	}

	public AQuery getExpressionDetail(final Http http, String token, String vc, String packageId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("vc", vc);
		reqParams.put("packageId", packageId);
		return get(url("getExpressionDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getExpressionDetailCallback(u, json, status);
			}
		});
	}

	public AQuery getExpressionList(final Http http, String token, long minSortNo, int pageSize) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("minSortNo", minSortNo);
		reqParams.put("pageSize", pageSize);
		return get(url("getExpressionList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getExpressionListCallback(u, json, status);
			}
		});
	}

	public AQuery getFreetrialInfo(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getFreetrialInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getFreetrialInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getHomeBallContentList(final Http http, String url, HomeBallBean homeBallBean, String lastId, boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putHomeBall(reqParams, homeBallBean);
		reqParams.put("lastId", lastId);
		return get(url, reqParams, refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getHomeBallContentListCallback(u, json, status);
			}
		});
	}

	public AQuery getHomeBallList(final Http http, String token, boolean refresh, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url("getHomeBallList"), reqParams, refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getHomeBallListCallback(u, json, status);
			}
		});
	}

	public AQuery getInterestGroup(final Http http, String url, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getInterestGroupCallback(u, json, status);
			}
		});
	}

	public AQuery getInterestGroupItems(final Http http, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getInterestGroupItemsCallback(u, json, status);
			}
		});
	}

	public AQuery getInterestIMGroupList(final Http http, String srp_id, String token, long last_sort_num, int psize) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srp_id", srp_id);
		reqParams.put("token", token);
		reqParams.put("last_sort_num", last_sort_num);
		reqParams.put("psize", psize);
		return get(url("getInterestIMGroupList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getInterestIMGroupListCallback(u, json, status);
			}
		});
	}

	public AQuery getInterestListAll(final Http http, String token, long interest_id, String name) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("interest_id", interest_id);
		reqParams.put("name", name);
		return get(url("getInterestListAll"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getInterestListAllCallback(u, json, status);
			}
		});
	}

	public AQuery getInterestTags(final Http http, String srp_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srp_id", srp_id);
		return get(url("getInterestTags"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getInterestTagsCallback(u, json, status);
			}
		});
	}

	public AQuery getLotter(final Http http, String uid, String sid, String bet_num, String secret_keyt, String username, String appName, String appVersion, String lat, String lng, int sharkFlag, String roomId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("uid", uid);
		reqParams.put("sid", sid);
		reqParams.put("bet_num", bet_num);
		reqParams.put("secret_keyt", secret_keyt);
		reqParams.put("username", username);
		reqParams.put("appName", appName);
		reqParams.put("appVersion", appVersion);
		reqParams.put("lat", lat);
		reqParams.put("lng", lng);
		reqParams.put("sharkFlag", sharkFlag);
		reqParams.put("roomId", roomId);
		return post(url("getLotter"), reqParams, new LogCallback("getLotter"));
	}

	public AQuery getMemberApplyList(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getMemberApplyList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMemberApplyListCallback(u, json, status);
			}
		});
	}

	public AQuery getMemberInfo(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getMemberInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMemberInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getMemberList(final Http http, long interest_id, String name, int pno, int psize) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("name", name);
		reqParams.put("pno", pno);
		reqParams.put("psize", psize);
		return get(url("getMemberList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMemberListCallback(u, json, status);
			}
		});
	}

	public AQuery getMemberListAll(final Http http, long interest_id, String name) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("name", name);
		return get(url("getMemberListAll"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMemberListAllCallback(u, json, status);
			}
		});
	}

	public AQuery getMemberPostList(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getMemberPostList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMemberPostListCallback(u, json, status);
			}
		});
	}

	public AQuery getMemberRole(final Http http, String token, long interest_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("interest_id", interest_id);
		return get(url("getMemberRole"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMemberRoleCallback(u, json, status);
			}
		});
	}

	public AQuery getMine_PurseList(final Http http, String url, String token, boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url, reqParams, refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMine_PurseListCallback(u, json, status);
			}
		});
	}

	public AQuery getMoodList(final Http http, String token, String userId, String pno) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("userId", userId);
		reqParams.put("pno", pno);
		return get(url("getMoodList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getMoodListCallback(u, json, status);
			}
		});
	}

	public AQuery getNewEssencePostList(final Http http, String token, long interest_id, int page, int psize, long last_sort_num) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("interest_id", interest_id);
		reqParams.put("page", page);
		reqParams.put("psize", psize);
		reqParams.put("last_sort_num", last_sort_num);
		return get(url("getNewEssencePostList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getNewEssencePostListCallback(u, json, status);
			}
		});
	}

	public AQuery getNewSingleCricleList(final Http http, long interest_id, long last_sort_num, int pno, int psize, String token, String tag_id, String onlyjing) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("last_sort_num", last_sort_num);
		reqParams.put("pno", pno);
		reqParams.put("psize", psize);
		reqParams.put("token", token);
		reqParams.put("tag_id", tag_id);
		reqParams.put("onlyjing", onlyjing);
		return get(url("getNewSingleCricleList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getNewSingleCricleListCallback(u, json, status);
			}
		});
	}

	public AQuery getNewsItem(final Http http, String url, long userId, int id, boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("userId", userId);
		reqParams.put("id", id);
		return get(url, reqParams, refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getNewsItemCallback(u, json, status);
			}
		});
	}

	public AQuery getNotifitionLog(final Http http, Map<String, Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getNotifitionLog"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getNotifitionLogCallback(u, json, status);
			}
		});
	}

	public AQuery getPersonalCenterInfo(final Http http, String srp_id, int status, long user_id, int from, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srp_id", srp_id);
		reqParams.put("status", status);
		reqParams.put("user_id", user_id);
		reqParams.put("from", from);
		reqParams.put("token", token);
		return get(url("getPersonalCenterInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPersonalCenterInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getPlazaData(final Http http, String url, Map<String, Object> m) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, m);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPlazaDataCallback(u, json, status);
			}
		});
	}

	public AQuery getPlazaHome(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("getPlazaHome"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPlazaHomeCallback(u, json, status);
			}
		});
	}

	public AQuery getPlazaSubSRP(final Http http, String p1, String p2) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("p1", p1);
		reqParams.put("p2", p2);
		return get(url("getPlazaSubSRP"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPlazaSubSRPCallback(u, json, status);
			}
		});
	}

	public AQuery getPostListForPerson(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getPostListForPerson"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPostListForPersonCallback(u, json, status);
			}
		});
	}

	public AQuery getPostListForPersonal(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getPostListForPersonal"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPostListForPersonalCallback(u, json, status);
			}
		});
	}

	public AQuery getPostsExtraInfo(final Http http, String token, long posts_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("posts_id", posts_id);
		return get(url("getPostsExtraInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPostsExtraInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getPostsList(final Http http, long blog_id, String token, int pno, long last_sort_num) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("blog_id", blog_id);
		reqParams.put("token", token);
		reqParams.put("pno", pno);
		reqParams.put("last_sort_num", last_sort_num);
		return get(url("getPostsList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPostsListCallback(u, json, status);
			}
		});
	}

	public AQuery getPraisePostCount(final Http http, String token, long posts_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("posts_id", posts_id);
		return get(url("getPraisePostCount"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPraisePostCountCallback(u, json, status);
			}
		});
	}

	public AQuery getPrime(final Http http, long postsId, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("postsId", postsId);
		reqParams.put("token", token);
		return post(url("getPrime"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPrimeCallback(u, json, status);
			}
		});
	}

	public AQuery getPrimeHeader(final Http http, String srp_id, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srp_id", srp_id);
		reqParams.put("token", token);
		return post(url("getPrimeHeader"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getPrimeHeaderCallback(u, json, status);
			}
		});
	}

	public AQuery getRecommendCircles(final Http http, Map<String, Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getRecommendCircles"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getRecommendCirclesCallback(u, json, status);
			}
		});
	}

	public AQuery getRelationWithCircle(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getRelationWithCircle"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getRelationWithCircleCallback(u, json, status);
			}
		});
	}

	public AQuery getReplyMeList(final Http http, String token, String interest_id, String psize, String pno) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("interest_id", interest_id);
		reqParams.put("psize", psize);
		reqParams.put("pno", pno);
		return get(url("getReplyMeList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getReplyMeListCallback(u, json, status);
			}
		});
	}

	public AQuery getRewardsInfo(final Http http, long blog_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("blog_id", blog_id);
		return get(url("getRewardsInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getRewardsInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getRssGroup(final Http http, String url, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getRssGroupCallback(u, json, status);
			}
		});
	}

	public AQuery getSingleCricleList(final Http http, long interest_id, long last_bolg_id, int pno, int psize, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("last_bolg_id", last_bolg_id);
		reqParams.put("pno", pno);
		reqParams.put("psize", psize);
		reqParams.put("token", token);
		return get(url("getSingleCricleList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSingleCricleListCallback(u, json, status);
			}
		});
	}

	public AQuery getSingleCricleListToPullDownRefresh(final Http http, long interest_id, long last_bolg_id, int pno, int psize, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("last_bolg_id", last_bolg_id);
		reqParams.put("pno", pno);
		reqParams.put("psize", psize);
		reqParams.put("token", token);
		return get(url("getSingleCricleListToPullDownRefresh"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSingleCricleListToPullDownRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery getSlidingMenu(final Http http, String url, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSlidingMenuCallback(u, json, status);
			}
		});
	}

	public AQuery getSrpIndexData(final Http http, String srpId, String keyword, String latitude, String longitude, String city, String userId, int from) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("srpId", srpId);
		reqParams.put("keyword", keyword);
		reqParams.put("latitude", latitude);
		reqParams.put("longitude", longitude);
		reqParams.put("city", city);
		reqParams.put("userId", userId);
		reqParams.put("from", from);
		return get(url("getSrpIndexData"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSrpIndexDataCallback(u, json, status);
			}
		});
	}

	public AQuery getSubscibe(final Http http, String url, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSubscibeCallback(u, json, status);
			}
		});
	}

	public AQuery getSysRecommend(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getSysRecommend"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSysRecommendCallback(u, json, status);
			}
		});
	}

	public AQuery getSysRecommendList(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getSysRecommendList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getSysRecommendListCallback(u, json, status);
			}
		});
	}

	public AQuery getToTop(final Http http, long postsId, String token, int toTopDays) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("postsId", postsId);
		reqParams.put("token", token);
		reqParams.put("toTopDays", toTopDays);
		return post(url("getToTop"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getToTopCallback(u, json, status);
			}
		});
	}

	public AQuery getUpdateInfo(final Http http, String p, String e, String c, String vc) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("p", p);
		reqParams.put("e", e);
		reqParams.put("c", c);
		reqParams.put("vc", vc);
		return get(url("getUpdateInfo"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getUpdateInfoCallback(u, json, status);
			}
		});
	}

	public AQuery getUserCorns(final Http http, String uid, String sid, String keyt, String username, String appName, String appVersion, String lat, String lng, String recordid) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("uid", uid);
		reqParams.put("sid", sid);
		reqParams.put("keyt", keyt);
		reqParams.put("username", username);
		reqParams.put("appName", appName);
		reqParams.put("appVersion", appVersion);
		reqParams.put("lat", lat);
		reqParams.put("lng", lng);
		reqParams.put("recordid", recordid);
		return get(url("getUserCorns"), reqParams, false, new LogCallback("getUserCorns"));
	}

	public AQuery getUserRecommend(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getUserRecommend"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getUserRecommendCallback(u, json, status);
			}
		});
	}

	public AQuery getUserRecommendList(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("getUserRecommendList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.getUserRecommendListCallback(u, json, status);
			}
		});
	}

	public AQuery giveCoinAfterSendSmsToInviteUser(final Http http, String token, String mobile) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("mobile", mobile);
		return post(url("giveCoinAfterSendSmsToInviteUser"), reqParams, new LogCallback("giveCoinAfterSendSmsToInviteUser"));
	}

	public AQuery groupAdd(final Http http, String token, String groupName) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("groupName", groupName);
		return post(url("groupAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupAddCallback(u, json, status);
			}
		});
	}

	public AQuery groupDelete(final Http http, String token, List<Object> rssItems) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("rssItems", toJson(rssItems));
		return post(url("groupDelete"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupDeleteCallback(u, json, status);
			}
		});
	}

	public AQuery groupKeywords(final Http http, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupKeywordsCallback(u, json, status);
			}
		});
	}

	public AQuery groupList(final Http http, String token, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("srpId", srpId);
		return get(url("groupList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupListCallback(u, json, status);
			}
		});
	}

	public AQuery groupModify(final Http http, String token, List<Object> movedSrp) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("movedSrp", toJson(movedSrp));
		return post(url("groupModify"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupModifyCallback(u, json, status);
			}
		});
	}

	public AQuery groupModifyNew(final Http http, String token, String ids) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("ids", ids);
		return post(url("groupModifyNew"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupModifyNewCallback(u, json, status);
			}
		});
	}

	public AQuery groupSettingModify(final Http http, String token, String groupId, String isPushMsg) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("groupId", groupId);
		reqParams.put("isPushMsg", isPushMsg);
		return post(url("groupSettingModify"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.groupSettingModifyCallback(u, json, status);
			}
		});
	}

	public AQuery home_complaint(final Http http, String token, int type, String url, String srp_id, String keyword) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("type", type);
		reqParams.put("url", url);
		reqParams.put("srp_id", srp_id);
		reqParams.put("keyword", keyword);
		return post(url("home_complaint"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.home_complaintCallback(u, json, status);
			}
		});
	}

	public AQuery home_delete(final Http http, String _token, String _channel_id, String _channal_name, String _newstype) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("_token", _token);
		reqParams.put("_channel_id", _channel_id);
		reqParams.put("_channal_name", _channal_name);
		reqParams.put("_newstype", _newstype);
		return post(url("home_delete"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.home_deleteCallback(u, json, status);
			}
		});
	}

	public AQuery homepage21(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("homepage21"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.homepage21Callback(u, json, status);
			}
		});
	}

	public AQuery homepage30(final Http http, String title, String keyword, String srpId, String type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("title", title);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("type", type);
		return get(url("homepage30"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.homepage30Callback(u, json, status);
			}
		});
	}

	public AQuery iWorks(final Http http, String url, long p2, String token, boolean p4) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("p2", p2);
		reqParams.put("token", token);
		reqParams.put("p4", p4);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.iWorksCallback(u, json, status);
			}
		});
	}

	public AQuery iWorksMore(final Http http, String url, Long start, String token, boolean p4) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("start", start);
		reqParams.put("token", token);
		reqParams.put("p4", p4);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.iWorksMoreCallback(u, json, status);
			}
		});
	}

	public AQuery iWorksRefresh(final Http http, String url, long p2, String token, boolean p4) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("p2", p2);
		reqParams.put("token", token);
		reqParams.put("p4", p4);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.iWorksRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery imFriend(final Http http, long interest_id, String user_ids) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("user_ids", user_ids);
		return post(url("imFriend"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.imFriendCallback(u, json, status);
			}
		});
	}

	public AQuery integral(final Http http, String username) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("username", username);
		return get(integralUrl("integral"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.integralCallback(u, json, status);
			}
		});
	}

	public AQuery interestForUser(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("interestForUser"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.interestForUserCallback(u, json, status);
			}
		});
	}

	public AQuery interestFromGroup(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("interestFromGroup"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.interestFromGroupCallback(u, json, status);
			}
		});
	}

	public AQuery interestGroup(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("interestGroup"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.interestGroupCallback(u, json, status);
			}
		});
	}

	public AQuery interestMy(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("interestMy"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.interestMyCallback(u, json, status);
			}
		});
	}

	public AQuery inviteFriend(final Http http, String token, String invite_message, JSONArray friends, long interest_id) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("invite_message", invite_message);
		reqParams.put("friends", friends == null ? "" : friends.toString());
		reqParams.put("interest_id", interest_id);
		return post(url("inviteFriend"), reqParams, new LogCallback("inviteFriend"));
	}

	public AQuery isSRPAdmin(final Http http, String token, String srp_id, String keyword) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("srp_id", srp_id);
		reqParams.put("keyword", keyword);
		return get(url("isSRPAdmin"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.isSRPAdminCallback(u, json, status);
			}
		});
	}

	public AQuery keywordVersion(final Http http, String keyword) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		return get(url("keywordVersion"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.keywordVersionCallback(u, json, status);
			}
		});
	}

	public AQuery kickCircle(final Http http, long memberId, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("memberId", memberId);
		reqParams.put("token", token);
		return post(url("kickCircle"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.kickCircleCallback(u, json, status);
			}
		});
	}

	public AQuery login(final Http http, String name, String password, String nick, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("name", name);
		reqParams.put("password", password);
		reqParams.put("nick", nick);
		return post(url("login"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.loginCallback(u, json, status);
			}
		});
	}

	public AQuery login(final Http http, String name, int verifyNum, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("name", name);
		reqParams.put("verifyNum", verifyNum);
		return post(url("login"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.loginCallback(u, json, status);
			}
		});
	}

	public AQuery loginSns(final Http http, String uid, String nick, String image, int p4, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("uid", uid);
		reqParams.put("nick", nick);
		reqParams.put("image", image);
		reqParams.put("p4", p4);
		return post(url("loginSns"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.loginCallback(u, json, status);
			}
		});
	}

	public AQuery loginSns(final Http http, String uid, String nick, String image, String syuid, int p5) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("uid", uid);
		reqParams.put("nick", nick);
		reqParams.put("image", image);
		reqParams.put("syuid", syuid);
		reqParams.put("p5", p5);
		return post(url("loginSns"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.loginCallback(u, json, status);
			}
		});
	}

	public AQuery modifyCircleVcardInfo(final Http http, String token, String param, long interest_id, int oper_type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("param", param);
		reqParams.put("interest_id", interest_id);
		reqParams.put("oper_type", oper_type);
		return post(url("modifyCircleVcardInfo"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.modifyCircleVcardInfoCallback(u, json, status);
			}
		});
	}

	public AQuery mySociall(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("mySociall"), reqParams, new LogCallback("mySociall"));
	}

	public AQuery newFavoriteAdd(final Http http, String _dataType, String _url, String _token, int operflag, String mSrpId, String mKeyword, String mTitle, String imageUrl) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("_dataType", _dataType);
		reqParams.put("_url", _url);
		reqParams.put("_token", _token);
		reqParams.put("operflag", operflag);
		reqParams.put("mSrpId", mSrpId);
		reqParams.put("mKeyword", mKeyword);
		reqParams.put("mTitle", mTitle);
		reqParams.put("imageUrl", imageUrl);
		return post(url("newFavoriteAdd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.newFavoriteAddCallback(u, json, status);
			}
		});
	}

	public AQuery newsCount(final Http http, String token, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		return get(url("newsCount"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.newsCountCallback(u, json, status);
			}
		});
	}

	public AQuery newsDetail(final Http http, String url, String keyword, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		return get(url("newsDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.newsDetailCallback(u, json, status);
			}
		});
	}

	public AQuery newsDetail(final Http http, String keyword, String srpId, long pushId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("pushId", pushId);
		return get(url("newsDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.newsDetailCallback(u, json, status);
			}
		});
	}

	public AQuery newsShare(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("newsShare"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.newsShareCallback(u, json, status);
			}
		});
	}

	public AQuery noticeClean(final Http http, String token, Long noticeMaxId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("noticeMaxId", noticeMaxId);
		return post(url("noticeClean"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.noticeCleanCallback(u, json, status);
			}
		});
	}

	public AQuery noticeList(final Http http, String token, Long noticeMaxId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("noticeMaxId", noticeMaxId);
		return get(url("noticeList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.noticeListCallback(u, json, status);
			}
		});
	}

	public AQuery noticeUserList(final Http http, String token, Long lastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("lastId", lastId);
		return get(url("noticeUserList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.noticeUserListCallback(u, json, status);
			}
		});
	}

	public AQuery publicSubscribeMove(final Http http, String type, String token, String movedkeywords, long i) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("type", type);
		reqParams.put("token", token);
		reqParams.put("movedkeywords", movedkeywords);
		reqParams.put("i", i);
		return post(url("publicSubscribeMove"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.publicSubscribeMoveCallback(u, json, status);
			}
		});
	}

	public AQuery pv(final Http http, String p1, String taget, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("p1", p1);
		reqParams.put("taget", taget);
		reqParams.put("url", url);
		return post(url("pv"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.pvCallback(u, json, status);
			}
		});
	}

	public AQuery readNewsDetail(final Http http, String url, boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url, reqParams, refresh, new TextCallback() {
			@Override
			protected void onResult(String u, String text, AjaxStatus status) {
				http.readNewsDetailCallback(u, text, status);
			}
		});
	}

	public AQuery recommentGroup(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("recommentGroup"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.recommentGroupCallback(u, json, status);
			}
		});
	}

	public AQuery register(final Http http, String name, String password, String email, String nick) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("name", name);
		reqParams.put("password", password);
		reqParams.put("email", email);
		reqParams.put("nick", nick);
		return post(url("register"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.registerCallback(u, json, status);
			}
		});
	}

	public AQuery register31(final Http http, String account, String nick, String password, int type, String validate, String city, String province, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("account", account);
		reqParams.put("nick", nick);
		reqParams.put("password", password);
		reqParams.put("type", type);
		reqParams.put("validate", validate);
		reqParams.put("city", city);
		reqParams.put("province", province);
		return post(url("register31"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.registerCallback(u, json, status);
			}
		});
	}

	public AQuery register31Post(final Http http, String account, String nick, String password, int type, String validate, String city, String province, String sms_content) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("account", account);
		reqParams.put("nick", nick);
		reqParams.put("password", password);
		reqParams.put("type", type);
		reqParams.put("validate", validate);
		reqParams.put("city", city);
		reqParams.put("province", province);
		reqParams.put("sms_content", sms_content);
		return post(url("register31Post"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.registerCallback(u, json, status);
			}
		});
	}

	public AQuery registerValidateEmail(final Http http, String email, String p2) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("email", email);
		reqParams.put("p2", p2);
		return post(url("registerValidateEmail"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.registerValidateEmailCallback(u, json, status);
			}
		});
	}

	public AQuery registerValidateName(final Http http, String name) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("name", name);
		return post(url("registerValidateName"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.registerValidateNameCallback(u, json, status);
			}
		});
	}

	public AQuery registerValidateNick(final Http http, String nick) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("nick", nick);
		return post(url("registerValidateNick"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.registerValidateNickCallback(u, json, status);
			}
		});
	}

	public AQuery replyNew(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("replyNew"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.replyNewCallback(u, json, status);
			}
		});
	}

	public AQuery replyUnreadListMy(final Http http, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return post(url("replyUnreadListMy"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.replyUnreadListMyCallback(u, json, status);
			}
		});
	}

	public AQuery report(final Http http, Long id, int reportType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("id", id);
		reqParams.put("reportType", reportType);
		return post(url("report"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.reportCallback(u, json, status);
			}
		});
	}

	public AQuery rssCateList(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("rssCateList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.rssCateListCallback(u, json, status);
			}
		});
	}

	public AQuery rssList(final Http http, String token, Long cateId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("cateId", cateId);
		return get(url("rssList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.rssListCallback(u, json, status);
			}
		});
	}

	public AQuery saveMemberInfo(final Http http, User user, int reg_type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putUser(reqParams, user);
		reqParams.put("reg_type", reg_type);
		return post(url("saveMemberInfo"), reqParams, new LogCallback("saveMemberInfo"));
	}

	public AQuery saveMemberLog(final Http http, User user, int type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putUser(reqParams, user);
		reqParams.put("type", type);
		return post(url("saveMemberLog"), reqParams, new LogCallback("saveMemberLog"));
	}

	public AQuery savePostsInfo(final Http http, String user_id, long mblog_id, long blog_id, long interest_id, String title, String content, String images, String user_ids, String tag_id, int posting_state) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("user_id", user_id);
		reqParams.put("mblog_id", mblog_id);
		reqParams.put("blog_id", blog_id);
		reqParams.put("interest_id", interest_id);
		reqParams.put("title", title);
		reqParams.put("content", content);
		reqParams.put("images", images);
		reqParams.put("user_ids", user_ids);
		reqParams.put("tag_id", tag_id);
		reqParams.put("posting_state", posting_state);
		return post(url("savePostsInfo"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.savePostsInfoCallback(u, json, status);
			}
		});
	}

	public AQuery saveRecomentCircles(final Http http, Map<String, Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("saveRecomentCircles"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.saveRecomentCirclesCallback(u, json, status);
			}
		});
	}

	public AQuery saveSendInfo(final Http http, String title, String content, String uuid, String username, String nickname, String userid, String srpid, String keyword, String conpic, boolean isEsn) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("title", title);
		reqParams.put("content", content);
		reqParams.put("uuid", uuid);
		reqParams.put("username", username);
		reqParams.put("nickname", nickname);
		reqParams.put("userid", userid);
		reqParams.put("srpid", srpid);
		reqParams.put("keyword", keyword);
		reqParams.put("conpic", conpic);
		reqParams.put("isEsn", isEsn);
		return post(url("saveSendInfo"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.saveSendInfoCallback(u, json, status);
			}
		});
	}

	public AQuery searchResult(final Http http, String url, int start, int count, String token, boolean p5) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("start", start);
		reqParams.put("count", count);
		reqParams.put("token", token);
		reqParams.put("p5", p5);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResult(final Http http, String url, int start, boolean force) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("start", start);
		return get(url, reqParams, force, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResult(final Http http, String url, String lastId, String token, boolean p4) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("lastId", lastId);
		reqParams.put("token", token);
		reqParams.put("p4", p4);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultByKeyword(final Http http, String keyword, String srpId, int start, Boolean refresh, boolean isEsn) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("start", start);
		reqParams.put("isEsn", isEsn);
		return get(url("searchResultByKeyword"), reqParams, refresh != null && refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultByKeyword(final Http http, String keyword, String srpId, boolean isSearch, Boolean refresh, boolean isEsn) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("isSearch", isSearch);
		reqParams.put("isEsn", isEsn);
		return get(url("searchResultByKeyword"), reqParams, refresh != null && refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultByKeyword(final Http http, String keyword, String srpId, int start, Boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("start", start);
		return get(url("searchResultByKeyword"), reqParams, refresh != null && refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultByKeyword(final Http http, String keyword, String srpId, boolean isSearch, Boolean refresh) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("isSearch", isSearch);
		return get(url("searchResultByKeyword"), reqParams, refresh != null && refresh, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultByPage(final Http http, String url, int page, String title) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("page", page);
		reqParams.put("title", title);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultByPageCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultToLoadMore(final Http http, String url, String lastId, boolean p3) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("lastId", lastId);
		reqParams.put("p3", p3);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultToLoadMoreCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultToLoadMore(final Http http, String url, long start, int count, String list, String token, boolean p6) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("start", start);
		reqParams.put("count", count);
		reqParams.put("list", list);
		reqParams.put("token", token);
		reqParams.put("p6", p6);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultToLoadMoreCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultToPullDownRefresh(final Http http, String url, String lastId, int count, String token, boolean p5) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("lastId", lastId);
		reqParams.put("count", count);
		reqParams.put("token", token);
		reqParams.put("p5", p5);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultToPullDownRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery searchResultToPullDownRefresh(final Http http, String url, long start, String token, boolean p4) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("start", start);
		reqParams.put("token", token);
		reqParams.put("p4", p4);
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchResultToPullDownRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery searchTop(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("searchTop"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.searchTopCallback(u, json, status);
			}
		});
	}

	public AQuery selfCreateList(final Http http, String token, String column_type, String lastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("column_type", column_type);
		reqParams.put("lastId", lastId);
		return get(url("selfCreateList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.selfCreateListCallback(u, json, status);
			}
		});
	}

	public AQuery selfCreateListToLoadMore(final Http http, String token, String column_type, String lastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("column_type", column_type);
		reqParams.put("lastId", lastId);
		return get(url("selfCreateListToLoadMore"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.selfCreateListToLoadMoreCallback(u, json, status);
			}
		});
	}

	public AQuery selfCreateListToPullRefresh(final Http http, String token, String column_type, String lastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("column_type", column_type);
		reqParams.put("lastId", lastId);
		return get(url("selfCreateListToPullRefresh"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.selfCreateListToPullRefreshCallback(u, json, status);
			}
		});
	}

	public AQuery sendComment(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("sendComment"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.sendCommentCallback(u, json, status);
			}
		});
	}

	public AQuery setFreetrial(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("setFreetrial"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.setFreetrialCallback(u, json, status);
			}
		});
	}

	public AQuery setbgimg(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return post(url("setbgimg"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.setbgimgCallback(u, json, status);
			}
		});
	}

	public AQuery share(final Http http, String token, long newsId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("newsId", newsId);
		return post(url("share"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.shareCallback(u, json, status);
			}
		});
	}

	public AQuery share(final Http http, String token, String url, String title, String image, String description, String date, String source, String keyword, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		reqParams.put("title", title);
		reqParams.put("image", image);
		reqParams.put("description", description);
		reqParams.put("date", date);
		reqParams.put("source", source);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		return post(url("share"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.shareCallback(u, json, status);
			}
		});
	}

	public AQuery sharePostToDigist(final Http http, long blog_id, String token, String interest_ids) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("blog_id", blog_id);
		reqParams.put("token", token);
		reqParams.put("interest_ids", interest_ids);
		return post(url("sharePostToDigist"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.sharePostToDigistCallback(u, json, status);
			}
		});
	}

	public AQuery shareSuc(final Http http, String url, String shareto, String content) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		reqParams.put("shareto", shareto);
		reqParams.put("content", content);
		return post(url("shareSuc"), reqParams, new LogCallback("shareSuc"));
	}

	public AQuery shareSucCallBack(final Http http, String url, String shareto) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		reqParams.put("shareto", shareto);
		return post(url("shareSucCallBack"), reqParams, new LogCallback("shareSucCallBack"));
	}

	public AQuery shortURL(final Http http, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("url", url);
		return get(url("shortURL"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.shortURLCallback(u, json, status);
			}
		});
	}

	public AQuery souyueBack(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("souyueBack"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.souyueBackCallback(u, json, status);
			}
		});
	}

	public AQuery srpSubscribe30(final Http http, List add, List del, String tager) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("add", toJson(add));
		reqParams.put("del", toJson(del));
		reqParams.put("tager", tager);
		reqParams.put("token", SYUserManager.getInstance().getToken());
		return post(url("srpSubscribe30"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.srpSubscribe30Callback(u, json, status);
			}
		});
	}

	public AQuery subscribeAddEntWord(final Http http, String token, List<String> keyword, List<String> id, int subType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("keyword", toJson(keyword));
		reqParams.put("id", toJson(id));
		reqParams.put("subType", subType);
		return post(url("subscribeAddEntWord"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeAddEntWordCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeAddGroup(final Http http, String token, Long groupId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("groupId", groupId);
		return post(url("subscribeAddGroup"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeAddGroupCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeAddRss(final Http http, String token, List<String> rssIdAdd, List<String> idDelete) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("rssIdAdd", toJson(rssIdAdd));
		reqParams.put("idDelete", toJson(idDelete));
		return post(url("subscribeAddRss"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeAddRssCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeAddSrp(final Http http, String token, String keywordAdd, String srpIdAdd, Object idDelete, String groupName, String _type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("keywordAdd", keywordAdd);
		reqParams.put("srpIdAdd", srpIdAdd);
		reqParams.put("idDelete", toJson(idDelete));
		reqParams.put("groupName", groupName);
		reqParams.put("_type", _type);
		return post(url("subscribeAddSrp"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeAddSrpCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeCheck(final Http http, String token, String keyword, String srpId, String type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("type", type);
		return get(url("subscribeCheck"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeCheckCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeDelete(final Http http, String token, String type, List<Object> ids) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("type", type);
		reqParams.put("ids", toJson(ids));
		return post(url("subscribeDelete"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeDeleteCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeDelete(final Http http, String token, long id, String type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("id", id);
		reqParams.put("type", type);
		return post(url("subscribeDelete"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeDeleteCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeGroupHomepage(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("subscribeGroupHomepage"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeGroupHomepageCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeGroupList(final Http http, long id, String category) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("id", id);
		reqParams.put("category", category);
		return get(url("subscribeGroupList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeGroupListCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeGroupList(final Http http, String category) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("category", category);
		return get(url("subscribeGroupList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeGroupListCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeKeywordList(final Http http, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url("subscribeKeywordList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeKeywordListCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeList(final Http http, String token, int subType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("subType", subType);
		return get(url("subscribeList"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeListCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeListMy(final Http http, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		return get(url("subscribeListMy"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeListMyCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeModifySub(final Http http, String type, String token, List<Object> movedRss, long i) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("type", type);
		reqParams.put("token", token);
		reqParams.put("movedRss", toJson(movedRss));
		reqParams.put("i", i);
		return post(url("subscribeModifySub"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeModifySubCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeModifyWord(final Http http, String type, String token, String movedkeywords, long i) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("type", type);
		reqParams.put("token", token);
		reqParams.put("movedkeywords", movedkeywords);
		reqParams.put("i", i);
		return post(url("subscribeModifyWord"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeModifySrpCallback(u, json, status);
			}
		});
	}

	public AQuery subscribeMove(final Http http, String token, List<Object> ids, Long targetGroupId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("ids", toJson(ids));
		reqParams.put("targetGroupId", targetGroupId);
		return post(url("subscribeMove"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.subscribeMoveCallback(u, json, status);
			}
		});
	}

	public AQuery sysRecomentsOfMy(final Http http, String url) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url, reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.sysRecomentsOfMyCallback(u, json, status);
			}
		});
	}

	public AQuery token(final Http http) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("token"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.tokenCallback(u, json, status);
			}
		});
	}

	public AQuery token(final Http http, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		return get(url("token"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.tokenCallback(u, json, status);
			}
		});
	}

	public AQuery tooltip(final Http http, String keyword, String cata) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("keyword", keyword);
		reqParams.put("cata", cata);
		return get(url("tooltip"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.tooltipCallback(u, json, status);
			}
		});
	}

	public AQuery tuiSong(final Http http, long interest_id, long blog_id, String token, int msg_type) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("blog_id", blog_id);
		reqParams.put("token", token);
		reqParams.put("msg_type", msg_type);
		return post(url("tuiSong"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.tuiSongCallback(u, json, status);
			}
		});
	}

	public AQuery up(final Http http, String token, long newsId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("newsId", newsId);
		return post(url("up"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.upCallback(u, json, status);
			}
		});
	}

	public AQuery up(final Http http, String token, String url, String title, String image, String description, long date, String source, String keyword, String srpId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		reqParams.put("title", title);
		reqParams.put("image", image);
		reqParams.put("description", description);
		reqParams.put("date", date);
		reqParams.put("source", source);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		return post(url("up"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.upCallback(u, json, status);
			}
		});
	}

	public AQuery updateClientId(final Http http, String p1, Context context) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("p1", p1);
		return post(url("updateClientId"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updateClientIdCallback(u, json, status);
			}
		});
	}

	public AQuery updateCricleManageNikename(final Http http, long interest_id, int oper_type, String parameter, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("oper_type", oper_type);
		reqParams.put("parameter", parameter);
		reqParams.put("token", token);
		return post(url("updateCricleManageNikename"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updateCricleManageNikenameCallback(u, json, status);
			}
		});
	}

	public AQuery updateCricleManageSignature(final Http http, long interest_id, int oper_type, String parameter, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("oper_type", oper_type);
		reqParams.put("parameter", parameter);
		reqParams.put("token", token);
		return post(url("updateCricleManageSignature"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updateCricleManageSignatureCallback(u, json, status);
			}
		});
	}

	public AQuery updatePrivateInfoSetting(final Http http, long interest_id, int status, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("status", status);
		reqParams.put("token", token);
		return post(url("updatePrivateInfoSetting"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updatePrivateInfoSettingCallback(u, json, status);
			}
		});
	}

	public AQuery updateProfile(final Http http, String token, String url, String nick, String bgUrl, String signature) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("url", url);
		reqParams.put("nick", nick);
		reqParams.put("bgUrl", bgUrl);
		reqParams.put("signature", signature);
		return post(url("updateProfile"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updateProfileCallback(u, json, status);
			}
		});
	}

	public AQuery updatePwd(final Http http, String mobile, String pwd, String verifyNum, int eventType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mobile", mobile);
		reqParams.put("pwd", pwd);
		reqParams.put("verifyNum", verifyNum);
		reqParams.put("eventType", eventType);
		return post(url("updatePwd"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updatePwdCallback(u, json, status);
			}
		});
	}

	public AQuery updateQuitCricle(final Http http, long interest_id, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("token", token);
		return post(url("updateQuitCricle"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updateQuitCricleCallback(u, json, status);
			}
		});
	}

	public AQuery updateUserInfo(final Http http, String token, Map<String, String> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		putAll(reqParams, params);
		return post(url("updateUserInfo"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.updateUserInfoCallback(u, json, status);
			}
		});
	}

	public AQuery uploadCricleManagePhoto(final Http http, long interest_id, int oper_type, String parameter, String token) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("interest_id", interest_id);
		reqParams.put("oper_type", oper_type);
		reqParams.put("parameter", parameter);
		reqParams.put("token", token);
		return post(url("uploadCricleManagePhoto"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.uploadCricleManagePhotoCallback(u, json, status);
			}
		});
	}

	public AQuery userPoint(final Http http, String type, String userName) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("type", type);
		reqParams.put("userName", userName);
		return get(integralUrl("userPoint"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.userPointCallback(u, json, status);
			}
		});
	}

	public AQuery userPushMsg(final Http http, String token, String keyword, String srpId, String url, String title, String pushCont, String pushReason) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("url", url);
		reqParams.put("title", title);
		reqParams.put("pushCont", pushCont);
		reqParams.put("pushReason", pushReason);
		return post(url("userPushMsg"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.userPushMsgCallback(u, json, status);
			}
		});
	}

	public AQuery userSharePoint(final Http http, SharePointInfo info) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("info", toJson(info));
		return post(integralUrl("userSharePoint"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.userSharePointCallback(u, json, status);
			}
		});
	}

	public AQuery validateCode(final Http http, String phoneNum, boolean isRegist) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("phoneNum", phoneNum);
		reqParams.put("isRegist", isRegist);
		return get(url("validateCode"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.validateCodeCallback(u, json, status);
			}
		});
	}

	public AQuery validateCode(final Http http, String phoneNum, int eventType) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("phoneNum", phoneNum);
		reqParams.put("eventType", eventType);
		return get(url("validateCode"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.validateCodeCallback(u, json, status);
			}
		});
	}

	public AQuery wendaAnswer(final Http http, String token, String userName, String md5, String questionId, String kid, String content) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("userName", userName);
		reqParams.put("md5", md5);
		reqParams.put("questionId", questionId);
		reqParams.put("kid", kid);
		reqParams.put("content", content);
		return post(url("wendaAnswer"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.wendaAnswerCallback(u, json, status);
			}
		});
	}

	public AQuery wendaAsk(final Http http, String token, String userName, String md5, String kid, String keyword, String srpId, String content) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("userName", userName);
		reqParams.put("md5", md5);
		reqParams.put("kid", kid);
		reqParams.put("keyword", keyword);
		reqParams.put("srpId", srpId);
		reqParams.put("content", content);
		return post(url("wendaAsk"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.wendaAskCallback(u, json, status);
			}
		});
	}

	public AQuery wendaDetail(final Http http, String token, String md5, String questionId, String replyLastId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("md5", md5);
		reqParams.put("questionId", questionId);
		reqParams.put("replyLastId", replyLastId);
		return get(url("wendaDetail"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.wendaDetailCallback(u, json, status);
			}
		});
	}

	public AQuery wendaDown(final Http http, String token, String md5, String questionId, String answerId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("md5", md5);
		reqParams.put("questionId", questionId);
		reqParams.put("answerId", answerId);
		return post(url("wendaDown"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.wendaDownCallback(u, json, status);
			}
		});
	}

	public AQuery wendaSameAsk(final Http http, String token, String md5, String questionId, String kid) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("md5", md5);
		reqParams.put("questionId", questionId);
		reqParams.put("kid", kid);
		return get(url("wendaSameAsk"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.wendaSameAskCallback(u, json, status);
			}
		});
	}

	public AQuery wendaUp(final Http http, String token, String md5, String questionId, String answerId) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("token", token);
		reqParams.put("md5", md5);
		reqParams.put("questionId", questionId);
		reqParams.put("answerId", answerId);
		return post(url("wendaUp"), reqParams, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.wendaUpCallback(u, json, status);
			}
		});
	}

	public AQuery zhutiForUser(final Http http, HashMap<String,Object> params) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		putAll(reqParams, params);
		return get(url("zhutiForUser"), reqParams, false, new JsonCallback() {
			@Override
			protected void onResult(String u, HttpJsonResponse json, AjaxStatus status) {
				http.zhutiForUserCallback(u, json, status);
			}
		});
	}
}
