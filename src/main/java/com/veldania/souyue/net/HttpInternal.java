package com.veldania.souyue.net;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.module.SharePointInfo;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.NetWorkUtils;
import com.veldania.souyue.utils.SYUserManager;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老接口 Http 的请求实现：每个接口在 UrlConfig.HOST 的 webdata/&lt;接口名&gt;.groovy 下
 * （积分接口在 UrlConfig.HOST_INTEGRAL 下）。查询类用 GET（参数拼在地址上，结果走 AQuery 的文件缓存），
 * 提交类用 POST 表单。返回的 JSON 交给 Http 中同名的 xxxCallback(url, json, status)（按名字找到，见 json()）。
 */
public class HttpInternal {
	private static final String TAG = "HttpInternal";
	/**
	 * Built once when the class loads. Later changes to UrlConfig.HOST do not reach these
	 * addresses.
	 */
	private static final String WEBDATA = UrlConfig.HOST + "webdata/";
	/**
	 * Guarded by callbackMethod being synchronized. A plain HashMap is not safe for concurrent use
	 * on its own.
	 */
	private static final Map<String, Method> CALLBACKS = new HashMap<String, Method>();

	private static HttpInternal instance;
	private AQuery aquery;

	private HttpInternal() {
	}

	/**
	 * Created on first use. Synchronized so two threads cannot build two instances.
	 */
	public static synchronized HttpInternal getInstance() {
		if (instance == null) {
			instance = new HttpInternal();
		}
		return instance;
	}

	private synchronized AQuery aq() {
		// Built from the application object rather than an Activity, so requests are not tied to
		// one screen's lifetime.
		if (aquery == null) {
			aquery = new AQuery(MainApplication.getInstance());
		}
		return aquery;
	}

	private static String url(String name) {
		// Example: name "searchTop" gives HOST + "webdata/searchTop.groovy".
		return WEBDATA + name + ".groovy";
	}

	private static String integralUrl(String name) {
		// Integral endpoints sit directly under HOST_INTEGRAL, without the webdata/ segment.
		return UrlConfig.HOST_INTEGRAL + name + ".groovy";
	}

	/**
	 * 回调前把请求地址记到 status 上（Http 用它判断积分接口、清理缓存）
	 */
	private static void fillStatus(String url, AjaxStatus status) {
		// For GET this is the full address including the query string, so it differs for each
		// parameter set.
		status.originalUrl = url;
		status.requestUrl = url;
		// Anything not fetched from the network, such as a file cache hit, is marked expired.
		status.hasExpired = status.getSource() != AjaxStatus.NETWORK;
	}

	/** 返回体解析成 HttpJsonResponse（必须是 JSON 对象，否则为 null） */
	abstract static class JsonCallback extends AjaxCallback<HttpJsonResponse> {
		JsonCallback() {
			// Tells AQuery which result type to produce. The transform below builds it.
			type(HttpJsonResponse.class);
		}

		@Override
		protected HttpJsonResponse transform(String url, byte[] data, AjaxStatus status) {
			// Null covers three cases: no body, a JSON value that is not an object (such as an
			// array), and unparsable text. Handlers must treat a null json as failure.
			if (data == null) {
				return null;
			}
			try {
				// Always decoded as UTF-8, whatever charset the response declares.
				JsonElement e = new JsonParser().parse(new String(data, "utf-8"));
				return e.isJsonObject() ? new HttpJsonResponse(e.getAsJsonObject()) : null;
			} catch (Exception ex) {
				Log.e(TAG, "parse " + url, ex);
				return null;
			}
		}

		@Override
		public void callback(String url, HttpJsonResponse json, AjaxStatus status) {
			// Must run before onResult so handlers already see the request address on status.
			fillStatus(url, status);
			onResult(url, json, status);
		}

		/**
		 * Runs after fillStatus. json may be null.
		 */
		protected abstract void onResult(String url, HttpJsonResponse json, AjaxStatus status);
	}

	/** 返回体按文本交回（网页内容） */
	abstract static class TextCallback extends AjaxCallback<String> {
		TextCallback() {
			type(String.class);
		}

		@Override
		public void callback(String url, String text, AjaxStatus status) {
			// Same order as in JsonCallback: status is filled before the handler runs.
			fillStatus(url, status);
			onResult(url, text, status);
		}

		protected abstract void onResult(String url, String text, AjaxStatus status);
	}

	/** 调用方不关心结果的接口：只记录结果 */
	static class LogCallback extends JsonCallback {
		private final String method;

		LogCallback(String method) {
			// Used only in log lines, to tell which endpoint failed.
			this.method = method;
		}

		@Override
		protected void onResult(String url, HttpJsonResponse json, AjaxStatus status) {
			// Success is silent. A non-200 code, a missing JSON object or a not-ok response is
			// each logged as a warning.
			if (status.getCode() != 200 || json == null || !json.isOk()) {
				Log.w(TAG, method + " failed: " + status.getCode() + " " + json);
			}
		}
	}

	private static String query(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			// A null value drops the whole pair, so the key is not sent at all rather than sent
			// empty.
			if (e.getValue() == null) {
				continue;
			}
			// Pair order follows HashMap iteration and is not fixed.
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				// Only values are URL-encoded. Keys go in as given. Example: {"keyword": "a b"}
				// gives keyword=a+b.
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
		// Joins with & when the address already holds a query. Example: "x.groovy?a=1" with q
		// "b=2" gives "x.groovy?a=1&b=2". An empty q leaves the address as is.
		String full = q.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + q;
		cb.url(full);
		// Every GET result is written to the file cache, so a later offline call can be answered
		// from it.
		cb.fileCache(true);
		// With network available the request always refreshes. The cache is read only when offline
		// and refresh is false.
		cb.refresh(refresh || NetWorkUtils.isNetworkAvailable());
		return aq().ajax(cb);
	}

	/** POST：参数作为表单提交 */
	private AQuery post(String url, Map<String, Object> params, AjaxCallback<?> cb) {
		// POST builds no query string and sets no file cache. AQuery sends the map as the form
		// body.
		cb.url(url);
		cb.params(params);
		return aq().ajax(cb);
	}

	/** GET webdata/name.groovy，参数为键值对 (key, value, key, value...)，返回的 JSON 交给 http 的 callback 方法 */
	private AQuery get(String name, Http http, String callback, Object... keyValues) {
		// refresh is false here, so these calls still go to the network whenever it is available.
		return get(url(name), params(keyValues), false, json(http, callback));
	}

	/** POST webdata/name.groovy，参数为键值对，返回的 JSON 交给 http 的 callback 方法 */
	private AQuery post(String name, Http http, String callback, Object... keyValues) {
		// The callback is resolved here, before the request is sent, so a bad name fails at the
		// call site.
		return post(url(name), params(keyValues), json(http, callback));
	}

	/** 返回的 JSON 交给 http 中名为 callback 的 public void callback(String, HttpJsonResponse, AjaxStatus) */
	private static JsonCallback json(final Http http, String callback) {
		// Looked up while building the request, so a wrong callback name throws
		// IllegalArgumentException before anything is sent.
		final Method method = callbackMethod(callback);
		return new JsonCallback() {
			@Override
			protected void onResult(String url, HttpJsonResponse json, AjaxStatus status) {
				try {
					// The handler gets url, json and status in that order, and json may be null.
					method.invoke(http, url, json, status);
				} catch (InvocationTargetException e) {
					// Unchecked exceptions and errors from the handler are rethrown unchanged so
					// they keep their type. Checked ones are wrapped in IllegalStateException.
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new IllegalStateException(cause);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	/** 按名字找 Http 的回调方法，找一次后记住；名字不对时在发请求前就报错 */
	private static synchronized Method callbackMethod(String name) {
		// Cached by name only, since the parameter types are always (String, HttpJsonResponse,
		// AjaxStatus). A failed lookup is not cached and is tried again on the next call.
		Method method = CALLBACKS.get(name);
		if (method == null) {
			try {
				// getMethod finds only public methods, so a callback that is not public is
				// reported as missing.
				method = Http.class.getMethod(name, String.class, HttpJsonResponse.class, AjaxStatus.class);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("Http has no " + name + "(String, HttpJsonResponse, AjaxStatus)", e);
			}
			CALLBACKS.put(name, method);
		}
		return method;
	}

	private static Map<String, Object> params(Object... keyValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments must alternate key, value. Keys at even positions must be Strings, or a
		// ClassCastException is thrown. An odd count throws ArrayIndexOutOfBoundsException. A
		// repeated key keeps its last value.
		for (int i = 0; i < keyValues.length; i += 2) {
			// Null values are kept in the map. query() drops them for GET.
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	private static Map<String, Object> putAll(Map<String, Object> params, Map<String, ?> values) {
		// A null source map leaves params unchanged. Keys already present are overwritten by the
		// source's values.
		if (values != null) {
			params.putAll(values);
		}
		return params;
	}

	/** 用户的 userId、userName、token，再加上键值对 */
	private static Map<String, Object> userParams(User user, Object... keyValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Without a user, only the extra pairs are sent.
		if (user != null) {
			params.put("userId", user.userId());
			params.put("userName", user.userName());
			params.put("token", user.token());
		}
		// Extra pairs are added after the user fields, so a repeated key such as "token" takes the
		// extra value.
		return putAll(params, params(keyValues));
	}

	/** 首页球的 category、id、keyword、srpId，再加上键值对 */
	private static Map<String, Object> homeBallParams(HomeBallBean ball, Object... keyValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Without a ball, only the extra pairs are sent.
		if (ball != null) {
			params.put("category", ball.getCategory());
			params.put("id", ball.getId());
			params.put("keyword", ball.getKeyword());
			params.put("srpId", ball.getSrpId());
		}
		// Extra pairs are added after the ball fields, so a repeated key takes the extra value.
		return putAll(params, params(keyValues));
	}

	private static String toJson(Object value) {
		// null becomes an empty string, not the JSON literal null.
		return value == null ? "" : new Gson().toJson(value);
	}

	public AQuery Qrcode_Web(Http http, String data) {
		// Pattern for named GETs: the name picks webdata/<name>.groovy, and the callback string
		// must name a public Http method with the fixed signature.
		return get("Qrcode_Web", http, "Qrcode_WebCallback", "data", data);
	}

	public AQuery adClick(Http http, String keyword, String srpId, int page, String source, String url) {
		// page is sent as decimal text. A null keyword, srpId, source or url drops that key from
		// the query.
		return get("adClick", http, "adClickCallback", "keyword", keyword, "srpId", srpId, "page", page,
				"source", source, "url", url);
	}

	public AQuery adDetail(Http http, String url) {
		return get("adDetail", http, "adDetailCallback", "url", url);
	}

	public AQuery adList(Http http, String keyword, String srpId, int page) {
		return get("adList", http, "adListCallback", "keyword", keyword, "srpId", srpId, "page", page);
	}

	public AQuery addMood(Http http, String token, String mood_id, String signature) {
		// Named POSTs follow the same pattern, with the pairs sent as form fields.
		return post("addMood", http, "addMoodCallback", "token", token, "mood_id", mood_id, "signature", signature);
	}

	public AQuery applyForSecretCircle(Http http, HashMap<String,Object> params) {
		// The caller's map is copied into a new one, so later changes to it do not reach the
		// request. A null map sends an empty form.
		return post(url("applyForSecretCircle"), putAll(params(), params), json(http, "applyForSecretCircleCallback"));
	}

	public AQuery auditRecommend(Http http, HashMap<String,Object> params) {
		// The caller's map is copied. A null map sends an empty form.
		return post(url("auditRecommend"), putAll(params(), params), json(http, "auditRecommendCallback"));
	}

	public AQuery banTalk(Http http, long memberId, int status) {
		// The long and int values are boxed and sent as decimal text.
		return post("banTalk", http, "banTalkCallback", "memberId", memberId, "status", status);
	}

	public AQuery bindMobile(Http http, String userId, String mobile, String verifyNum, int eventType) {
		return post("bindMobile", http, "bindMobileCallback", "userId", userId, "mobile", mobile,
				"verifyNum", verifyNum, "eventType", eventType);
	}

	public AQuery cancelCollect(Http http, String token, String _url, int dataType, int _openflag) {
		// This overload and the posts_id one both report to cancelCollectCallback.
		return post("cancelCollect", http, "cancelCollectCallback", "token", token, "_url", _url, "dataType", dataType,
				"_openflag", _openflag);
	}

	public AQuery cancelCollect(Http http, String token, long posts_id, int dataType) {
		// This overload and the _url one both report to cancelCollectCallback.
		return post("cancelCollect", http, "cancelCollectCallback", "token", token, "posts_id", posts_id,
				"dataType", dataType);
	}

	public AQuery canclePrime(Http http, long postsId, String token) {
		return post("canclePrime", http, "canclePrimeCallback", "postsId", postsId, "token", token);
	}

	public AQuery cancleTotop(Http http, long postsId, String token) {
		return post("cancleTotop", http, "cancleTotopCallback", "postsId", postsId, "token", token);
	}

	public AQuery cateTree(Http http, String token, int id) {
		return get("cateTree", http, "cateTreeCallback", "token", token, "id", id);
	}

	public AQuery cateTree30(Http http) {
		// No parameters, so the address is used without a query string.
		return get("cateTree30", http, "cateTree30Callback");
	}

	public AQuery cateTree30S(Http http, String id) {
		return get("cateTree30S", http, "cateTree30SCallback", "id", id);
	}

	public AQuery chatRoomAdd(Http http, String token, String keyword, String url, String voiceUrl, int voiceLength, String content, long replyToId, String title, String srpId) {
		return post("chatRoomAdd", http, "chatRoomAddCallback", "token", token, "keyword", keyword, "url", url,
				"voiceUrl", voiceUrl, "voiceLength", voiceLength, "content", content, "replyToId", replyToId,
				"title", title, "srpId", srpId);
	}

	public AQuery chatRoomListLoadMore(Http http, String srpId, String curLastId) {
		return get("chatRoomListLoadMore", http, "chatRoomListLoadMoreCallback", "srpId", srpId,
				"curLastId", curLastId);
	}

	public AQuery chatRoomRefreshList(Http http, String srpId, String curLastId) {
		return get("chatRoomRefreshList", http, "chatRoomRefreshListCallback", "srpId", srpId, "curLastId", curLastId);
	}

	public AQuery checkAuth(Http http, String uid, String sid, String keyt, String username, String record_id, String appName, String appVersion) {
		// The result is only logged through LogCallback, and no Http callback runs.
		return post(url("checkAuth"), params("uid", uid, "sid", sid, "keyt", keyt, "username", username,
				"record_id", record_id, "appName", appName, "appVersion", appVersion), new LogCallback("checkAuth"));
	}

	public AQuery clearCircleMainPostCount(Http http, String interest_id, String token) {
		return post("clearCircleMainPostCount", http, "clearCircleMainPostCountCallback", "interest_id", interest_id,
				"token", token);
	}

	public AQuery commentAdd(Http http, String token, String keyword, String url, String voiceUrl, int voiceLength, String content, long replyToId, String title, String srpId) {
		return post("commentAdd", http, "commentAddCallback", "token", token, "keyword", keyword, "url", url,
				"voiceUrl", voiceUrl, "voiceLength", voiceLength, "content", content, "replyToId", replyToId,
				"title", title, "srpId", srpId);
	}

	public AQuery commentDetail(Http http, HashMap<String,Object> params) {
		// The caller's map is copied, and refresh is fixed at false.
		return get(url("commentDetail"), putAll(params(), params), false, json(http, "commentDetailCallback"));
	}

	public AQuery commentDown(Http http, String _keyword, String _srpid, String _url, String _token, int operflag, int type, String main_title, String main_images, String main_decsription, String main_date, String main_source) {
		return post("commentDown", http, "commentDownCallback", "_keyword", _keyword, "_srpid", _srpid, "_url", _url,
				"_token", _token, "operflag", operflag, "type", type, "main_title", main_title,
				"main_images", main_images, "main_decsription", main_decsription, "main_date", main_date,
				"main_source", main_source);
	}

	public AQuery commentList(Http http, String url, long commentLastId) {
		return get("commentList", http, "commentListCallback", "url", url, "commentLastId", commentLastId);
	}

	public AQuery commentListMy(Http http, String token, long commentLastId, Integer commentType) {
		// A null commentType drops that key from the query.
		return get("commentListMy", http, "commentListMyCallback", "token", token, "commentLastId", commentLastId,
				"commentType", commentType);
	}

	public AQuery commentListToLoadMore(Http http, String url, long commentLastId) {
		return get("commentListToLoadMore", http, "commentListToLoadMoreCallback", "url", url,
				"commentLastId", commentLastId);
	}

	public AQuery commentListToPullDownRefresh(Http http, String url, long commentLastId) {
		return get("commentListToPullDownRefresh", http, "commentListToPullDownRefreshCallback", "url", url,
				"commentLastId", commentLastId);
	}

	public AQuery commentUp(Http http, String _keyword, String _srpid, String _url, String _token, int operflag, int type, long comment_id, String main_title, String main_images, String main_decsription, String main_date, String main_source, long blog_user_id) {
		return post("commentUp", http, "commentUpCallback", "_keyword", _keyword, "_srpid", _srpid, "_url", _url,
				"_token", _token, "operflag", operflag, "type", type, "comment_id", comment_id,
				"main_title", main_title, "main_images", main_images, "main_decsription", main_decsription,
				"main_date", main_date, "main_source", main_source, "blog_user_id", blog_user_id);
	}

	public AQuery delMood(Http http, String token, String id) {
		return post("delMood", http, "delMoodCallback", "token", token, "id", id);
	}

	public AQuery delSelfCreate(Http http, String token, String id) {
		return post("delSelfCreate", http, "delSelfCreateCallback", "token", token, "id", id);
	}

	public AQuery deleteComment(Http http, HashMap<String,Object> params) {
		return post(url("deleteComment"), putAll(params(), params), json(http, "deleteCommentCallback"));
	}

	public AQuery deleteCommentNew(Http http, HashMap<String,Object> params) {
		return post(url("deleteCommentNew"), putAll(params(), params), json(http, "deleteCommentNewCallback"));
	}

	public AQuery deletePosts(Http http, long postsId, String token) {
		return post("deletePosts", http, "deletePostsCallback", "postsId", postsId, "token", token);
	}

	public AQuery entAdd(Http http, String keyword, String entId, String back) {
		return post("entAdd", http, "entAddCallback", "keyword", keyword, "entId", entId, "back", back);
	}

	public AQuery favoriteAdd(Http http, String token, long newsId) {
		return post("favoriteAdd", http, "favoriteAddCallback", "token", token, "newsId", newsId);
	}

	public AQuery favoriteAdd(Http http, String token, String url, String title, String image, String description, long date, String source, String keyword, String srpId) {
		return post("favoriteAdd", http, "favoriteAddCallback", "token", token, "url", url, "title", title,
				"image", image, "description", description, "date", date, "source", source, "keyword", keyword,
				"srpId", srpId);
	}

	public AQuery favoriteDelete(Http http, String token, String url, int dataType, long blogId) {
		return post("favoriteDelete", http, "favoriteDeleteCallback", "token", token, "url", url, "dataType", dataType,
				"blogId", blogId);
	}

	public AQuery favoriteDelete(Http http, String token, String url) {
		return post("favoriteDelete", http, "favoriteDeleteCallback", "token", token, "url", url);
	}

	public AQuery favoriteList(Http http, String token, Long lastId) {
		// A null lastId is left out of the query entirely.
		return get("favoriteList", http, "favoriteListCallback", "token", token, "lastId", lastId);
	}

	public AQuery forgotPsw(Http http, String email) {
		return post("forgotPsw", http, "forgotPswCallback", "email", email);
	}

	public AQuery friendCreateList(Http http, String token, String column_type, String lastId, long uid, long count, int status) {
		return get("friendCreateList", http, "friendCreateListCallback", "token", token, "column_type", column_type,
				"lastId", lastId, "uid", uid, "count", count, "status", status);
	}

	public AQuery friendCreateListToLoadMore(Http http, String token, String column_type, String lastId, long uid, int status) {
		return get("friendCreateListToLoadMore", http, "friendCreateListToLoadMoreCallback", "token", token,
				"column_type", column_type, "lastId", lastId, "uid", uid, "status", status);
	}

	public AQuery friendCreateListToPullRefresh(Http http, String token, String column_type, String lastId, long uid, int status) {
		return get("friendCreateListToPullRefresh", http, "friendCreateListToPullRefreshCallback", "token", token,
				"column_type", column_type, "lastId", lastId, "uid", uid, "status", status);
	}

	public AQuery getAdList(Http http, String keyword, String srpId, int page, String source) {
		return get("getAdList", http, "getAdListCallback", "keyword", keyword, "srpId", srpId, "page", page,
				"source", source);
	}

	public AQuery getApplyDetail(Http http, String token, long apply_id) {
		return get("getApplyDetail", http, "getApplyDetailCallback", "token", token, "apply_id", apply_id);
	}

	public AQuery getApplyList(Http http, String token, int oper_type, long interest_id, int psize, int pno) {
		return get("getApplyList", http, "getApplyListCallback", "token", token, "oper_type", oper_type,
				"interest_id", interest_id, "psize", psize, "pno", pno);
	}

	public AQuery getApplyPasssed(Http http, String applicant_nickname, long apply_id) {
		return get("getApplyPasssed", http, "getApplyPasssedCallback", "applicant_nickname", applicant_nickname,
				"apply_id", apply_id);
	}

	public AQuery getApplyRefused(Http http, int refuse_type, long apply_id, String refuse_content) {
		return get("getApplyRefused", http, "getApplyRefusedCallback", "refuse_type", refuse_type, "apply_id", apply_id,
				"refuse_content", refuse_content);
	}

	public AQuery getApplyTips(Http http, HashMap<String,Object> params) {
		return get(url("getApplyTips"), putAll(params(), params), false, json(http, "getApplyTipsCallback"));
	}

	public AQuery getAtMePostList(Http http, String token, long interest_id, int page, int psize) {
		return get("getAtMePostList", http, "getAtMePostListCallback", "token", token, "interest_id", interest_id,
				"page", page, "psize", psize);
	}

	public AQuery getBlogCommentsNew(Http http, HashMap<String,Object> params) {
		return get(url("getBlogCommentsNew"), putAll(params(), params), false,
				json(http, "getBlogCommentsNewCallback"));
	}

	public AQuery getBolgCommentsInfo(Http http, HashMap<String,Object> params) {
		return get(url("getBolgCommentsInfo"), putAll(params(), params), false,
				json(http, "getBolgCommentsInfoCallback"));
	}

	public AQuery getCircelMemberInfo(Http http, String token, long interest_id) {
		return get("getCircelMemberInfo", http, "getCircelMemberInfoCallback", "token", token,
				"interest_id", interest_id);
	}

	public AQuery getCircleAdminCheckNum(Http http, long interest_id) {
		return get("getCircleAdminCheckNum", http, "getCircleAdminCheckNumCallback", "interest_id", interest_id);
	}

	public AQuery getCircleCardInfomation(Http http, HashMap<String,Object> params) {
		return get(url("getCircleCardInfomation"), putAll(params(), params), false,
				json(http, "getCircleCardInfomationCallback"));
	}

	public AQuery getCircleMenu(Http http, String token, String srp_id) {
		return get("getCircleMenu", http, "getCircleMenuCallback", "token", token, "srp_id", srp_id);
	}

	public AQuery getCollectPostCount(Http http, String token, long posts_id, int dataType) {
		// Reports to getCollectCountCallback, not a callback named after this endpoint.
		return get("getCollectPostCount", http, "getCollectCountCallback", "token", token, "posts_id", posts_id,
				"dataType", dataType);
	}

	public AQuery getCommentList(Http http, HashMap<String,Object> params, boolean refresh) {
		// The caller's refresh flag is passed through, so true forces the network even offline.
		return get(url("getCommentList"), putAll(params(), params), refresh, json(http, "getCommentListCallback"));
	}

	public AQuery getCricleManageInfo(Http http, long interest_id, String token) {
		return get("getCricleManageInfo", http, "getCricleManageInfoCallback", "interest_id", interest_id,
				"token", token);
	}

	public AQuery getDiscoverList(Http http, String url, String token, boolean refresh) {
		// url is used as given, not under webdata/. The token is appended to any query the address
		// already has.
		return get(url, params("token", token), refresh, json(http, "getDiscoverListCallback"));
	}

	public AQuery getDownloadFictionVersion(Http http) {
		return get("getDownloadFictionVersion", http, "getDownloadFictionVersionCallback");
	}

	public AQuery getExpressionDetail(Http http, String token, String vc, String packageId) {
		return get("getExpressionDetail", http, "getExpressionDetailCallback", "token", token, "vc", vc,
				"packageId", packageId);
	}

	public AQuery getExpressionList(Http http, String token, long minSortNo, int pageSize) {
		return get("getExpressionList", http, "getExpressionListCallback", "token", token, "minSortNo", minSortNo,
				"pageSize", pageSize);
	}

	public AQuery getFreetrialInfo(Http http, HashMap<String,Object> params) {
		return get(url("getFreetrialInfo"), putAll(params(), params), false, json(http, "getFreetrialInfoCallback"));
	}

	public AQuery getHomeBallContentList(Http http, String url, HomeBallBean homeBallBean, String lastId, boolean refresh) {
		// Sends the ball's fields plus lastId. A null ball sends only lastId.
		return get(url, homeBallParams(homeBallBean, "lastId", lastId), refresh, json(http, "getHomeBallContentListCallback"));
	}

	public AQuery getHomeBallList(Http http, String token, boolean refresh, Context context) {
		// Only the token is sent. refresh is passed through.
		return get(url("getHomeBallList"), params("token", token), refresh, json(http, "getHomeBallListCallback"));
	}

	public AQuery getInterestGroup(Http http, String url, String token) {
		// url is used as given, not under webdata/.
		return get(url, params("token", token), false, json(http, "getInterestGroupCallback"));
	}

	public AQuery getInterestGroupItems(Http http, String url) {
		// No parameters are added, so the address is requested exactly as given.
		return get(url, params(), false, json(http, "getInterestGroupItemsCallback"));
	}

	public AQuery getInterestIMGroupList(Http http, String srp_id, String token, long last_sort_num, int psize) {
		return get("getInterestIMGroupList", http, "getInterestIMGroupListCallback", "srp_id", srp_id, "token", token,
				"last_sort_num", last_sort_num, "psize", psize);
	}

	public AQuery getInterestListAll(Http http, String token, long interest_id, String name) {
		return get("getInterestListAll", http, "getInterestListAllCallback", "token", token, "interest_id", interest_id,
				"name", name);
	}

	public AQuery getInterestTags(Http http, String srp_id) {
		return get("getInterestTags", http, "getInterestTagsCallback", "srp_id", srp_id);
	}

	public AQuery getLotter(Http http, String uid, String sid, String bet_num, String secret_keyt, String username, String appName, String appVersion, String lat, String lng, int sharkFlag, String roomId) {
		// The result is only logged through LogCallback, and no Http callback runs.
		return post(url("getLotter"), params("uid", uid, "sid", sid, "bet_num", bet_num, "secret_keyt", secret_keyt,
				"username", username, "appName", appName, "appVersion", appVersion, "lat", lat, "lng", lng,
				"sharkFlag", sharkFlag, "roomId", roomId), new LogCallback("getLotter"));
	}

	public AQuery getMemberApplyList(Http http, HashMap<String,Object> params) {
		return get(url("getMemberApplyList"), putAll(params(), params), false,
				json(http, "getMemberApplyListCallback"));
	}

	public AQuery getMemberInfo(Http http, HashMap<String,Object> params) {
		return get(url("getMemberInfo"), putAll(params(), params), false, json(http, "getMemberInfoCallback"));
	}

	public AQuery getMemberList(Http http, long interest_id, String name, int pno, int psize) {
		return get("getMemberList", http, "getMemberListCallback", "interest_id", interest_id, "name", name, "pno", pno,
				"psize", psize);
	}

	public AQuery getMemberListAll(Http http, long interest_id, String name) {
		return get("getMemberListAll", http, "getMemberListAllCallback", "interest_id", interest_id, "name", name);
	}

	public AQuery getMemberPostList(Http http, HashMap<String,Object> params) {
		return get(url("getMemberPostList"), putAll(params(), params), false, json(http, "getMemberPostListCallback"));
	}

	public AQuery getMemberRole(Http http, String token, long interest_id) {
		return get("getMemberRole", http, "getMemberRoleCallback", "token", token, "interest_id", interest_id);
	}

	public AQuery getMine_PurseList(Http http, String url, String token, boolean refresh) {
		return get(url, params("token", token), refresh, json(http, "getMine_PurseListCallback"));
	}

	public AQuery getMoodList(Http http, String token, String userId, String pno) {
		return get("getMoodList", http, "getMoodListCallback", "token", token, "userId", userId, "pno", pno);
	}

	public AQuery getNewEssencePostList(Http http, String token, long interest_id, int page, int psize, long last_sort_num) {
		return get("getNewEssencePostList", http, "getNewEssencePostListCallback", "token", token,
				"interest_id", interest_id, "page", page, "psize", psize, "last_sort_num", last_sort_num);
	}

	public AQuery getNewSingleCricleList(Http http, long interest_id, long last_sort_num, int pno, int psize, String token, String tag_id, String onlyjing) {
		return get("getNewSingleCricleList", http, "getNewSingleCricleListCallback", "interest_id", interest_id,
				"last_sort_num", last_sort_num, "pno", pno, "psize", psize, "token", token, "tag_id", tag_id,
				"onlyjing", onlyjing);
	}

	public AQuery getNewsItem(Http http, String url, long userId, int id, boolean refresh) {
		// userId and id are sent as decimal text. refresh is passed through.
		return get(url, params("userId", userId, "id", id), refresh, json(http, "getNewsItemCallback"));
	}

	public AQuery getNotifitionLog(Http http, Map<String, Object> params) {
		return get(url("getNotifitionLog"), putAll(params(), params), false, json(http, "getNotifitionLogCallback"));
	}

	public AQuery getPersonalCenterInfo(Http http, String srp_id, int status, long user_id, int from, String token) {
		return get("getPersonalCenterInfo", http, "getPersonalCenterInfoCallback", "srp_id", srp_id, "status", status,
				"user_id", user_id, "from", from, "token", token);
	}

	public AQuery getPlazaData(Http http, String url, Map<String, Object> m) {
		// m is copied into a new map. A null m adds no parameters.
		return get(url, putAll(params(), m), false, json(http, "getPlazaDataCallback"));
	}

	public AQuery getPlazaHome(Http http) {
		return get("getPlazaHome", http, "getPlazaHomeCallback");
	}

	public AQuery getPlazaSubSRP(Http http, String p1, String p2) {
		return get("getPlazaSubSRP", http, "getPlazaSubSRPCallback", "p1", p1, "p2", p2);
	}

	public AQuery getPostListForPerson(Http http, HashMap<String,Object> params) {
		return get(url("getPostListForPerson"), putAll(params(), params), false,
				json(http, "getPostListForPersonCallback"));
	}

	public AQuery getPostListForPersonal(Http http, HashMap<String,Object> params) {
		return get(url("getPostListForPersonal"), putAll(params(), params), false,
				json(http, "getPostListForPersonalCallback"));
	}

	public AQuery getPostsExtraInfo(Http http, String token, long posts_id) {
		return get("getPostsExtraInfo", http, "getPostsExtraInfoCallback", "token", token, "posts_id", posts_id);
	}

	public AQuery getPostsList(Http http, long blog_id, String token, int pno, long last_sort_num) {
		return get("getPostsList", http, "getPostsListCallback", "blog_id", blog_id, "token", token, "pno", pno,
				"last_sort_num", last_sort_num);
	}

	public AQuery getPraisePostCount(Http http, String token, long posts_id) {
		return get("getPraisePostCount", http, "getPraisePostCountCallback", "token", token, "posts_id", posts_id);
	}

	public AQuery getPrime(Http http, long postsId, String token) {
		return post("getPrime", http, "getPrimeCallback", "postsId", postsId, "token", token);
	}

	public AQuery getPrimeHeader(Http http, String srp_id, String token) {
		return post("getPrimeHeader", http, "getPrimeHeaderCallback", "srp_id", srp_id, "token", token);
	}

	public AQuery getRecommendCircles(Http http, Map<String, Object> params) {
		return get(url("getRecommendCircles"), putAll(params(), params), false,
				json(http, "getRecommendCirclesCallback"));
	}

	public AQuery getRelationWithCircle(Http http, HashMap<String,Object> params) {
		return get(url("getRelationWithCircle"), putAll(params(), params), false,
				json(http, "getRelationWithCircleCallback"));
	}

	public AQuery getReplyMeList(Http http, String token, String interest_id, String psize, String pno) {
		return get("getReplyMeList", http, "getReplyMeListCallback", "token", token, "interest_id", interest_id,
				"psize", psize, "pno", pno);
	}

	public AQuery getRewardsInfo(Http http, long blog_id) {
		return get("getRewardsInfo", http, "getRewardsInfoCallback", "blog_id", blog_id);
	}

	public AQuery getRssGroup(Http http, String url, String token) {
		return get(url, params("token", token), false, json(http, "getRssGroupCallback"));
	}

	public AQuery getSingleCricleList(Http http, long interest_id, long last_bolg_id, int pno, int psize, String token) {
		return get("getSingleCricleList", http, "getSingleCricleListCallback", "interest_id", interest_id,
				"last_bolg_id", last_bolg_id, "pno", pno, "psize", psize, "token", token);
	}

	public AQuery getSingleCricleListToPullDownRefresh(Http http, long interest_id, long last_bolg_id, int pno, int psize, String token) {
		return get("getSingleCricleListToPullDownRefresh", http, "getSingleCricleListToPullDownRefreshCallback",
				"interest_id", interest_id, "last_bolg_id", last_bolg_id, "pno", pno, "psize", psize, "token", token);
	}

	public AQuery getSlidingMenu(Http http, String url, String token) {
		return get(url, params("token", token), false, json(http, "getSlidingMenuCallback"));
	}

	public AQuery getSrpIndexData(Http http, String srpId, String keyword, String latitude, String longitude, String city, String userId, int from) {
		return get("getSrpIndexData", http, "getSrpIndexDataCallback", "srpId", srpId, "keyword", keyword,
				"latitude", latitude, "longitude", longitude, "city", city, "userId", userId, "from", from);
	}

	public AQuery getSubscibe(Http http, String url, String token) {
		return get(url, params("token", token), false, json(http, "getSubscibeCallback"));
	}

	public AQuery getSysRecommend(Http http, HashMap<String,Object> params) {
		return get(url("getSysRecommend"), putAll(params(), params), false, json(http, "getSysRecommendCallback"));
	}

	public AQuery getSysRecommendList(Http http, HashMap<String,Object> params) {
		return get(url("getSysRecommendList"), putAll(params(), params), false,
				json(http, "getSysRecommendListCallback"));
	}

	public AQuery getToTop(Http http, long postsId, String token, int toTopDays) {
		return post("getToTop", http, "getToTopCallback", "postsId", postsId, "token", token, "toTopDays", toTopDays);
	}

	public AQuery getUpdateInfo(Http http, String p, String e, String c, String vc) {
		return get("getUpdateInfo", http, "getUpdateInfoCallback", "p", p, "e", e, "c", c, "vc", vc);
	}

	public AQuery getUserCorns(Http http, String uid, String sid, String keyt, String username, String appName, String appVersion, String lat, String lng, String recordid) {
		// The result is only logged through LogCallback, and no Http callback runs.
		return get(url("getUserCorns"), params("uid", uid, "sid", sid, "keyt", keyt, "username", username,
				"appName", appName, "appVersion", appVersion, "lat", lat, "lng", lng, "recordid", recordid), false,
				new LogCallback("getUserCorns"));
	}

	public AQuery getUserRecommend(Http http, HashMap<String,Object> params) {
		return get(url("getUserRecommend"), putAll(params(), params), false, json(http, "getUserRecommendCallback"));
	}

	public AQuery getUserRecommendList(Http http, HashMap<String,Object> params) {
		return get(url("getUserRecommendList"), putAll(params(), params), false,
				json(http, "getUserRecommendListCallback"));
	}

	public AQuery giveCoinAfterSendSmsToInviteUser(Http http, String token, String mobile) {
		// The result is only logged through LogCallback, and no Http callback runs.
		return post(url("giveCoinAfterSendSmsToInviteUser"), params("token", token, "mobile", mobile),
				new LogCallback("giveCoinAfterSendSmsToInviteUser"));
	}

	public AQuery groupAdd(Http http, String token, String groupName) {
		return post("groupAdd", http, "groupAddCallback", "token", token, "groupName", groupName);
	}

	public AQuery groupDelete(Http http, String token, List<Object> rssItems) {
		// rssItems is sent as one JSON array string. A null list sends an empty value.
		return post("groupDelete", http, "groupDeleteCallback", "token", token, "rssItems", toJson(rssItems));
	}

	public AQuery groupKeywords(Http http, String url) {
		return get(url, params(), false, json(http, "groupKeywordsCallback"));
	}

	public AQuery groupList(Http http, String token, String srpId) {
		return get("groupList", http, "groupListCallback", "token", token, "srpId", srpId);
	}

	public AQuery groupModify(Http http, String token, List<Object> movedSrp) {
		// movedSrp is sent as one JSON array string. A null list sends an empty value.
		return post("groupModify", http, "groupModifyCallback", "token", token, "movedSrp", toJson(movedSrp));
	}

	public AQuery groupModifyNew(Http http, String token, String ids) {
		return post("groupModifyNew", http, "groupModifyNewCallback", "token", token, "ids", ids);
	}

	public AQuery groupSettingModify(Http http, String token, String groupId, String isPushMsg) {
		return post("groupSettingModify", http, "groupSettingModifyCallback", "token", token, "groupId", groupId,
				"isPushMsg", isPushMsg);
	}

	public AQuery home_complaint(Http http, String token, int type, String url, String srp_id, String keyword) {
		return post("home_complaint", http, "home_complaintCallback", "token", token, "type", type, "url", url,
				"srp_id", srp_id, "keyword", keyword);
	}

	public AQuery home_delete(Http http, String _token, String _channel_id, String _channal_name, String _newstype) {
		return post("home_delete", http, "home_deleteCallback", "_token", _token, "_channel_id", _channel_id,
				"_channal_name", _channal_name, "_newstype", _newstype);
	}

	public AQuery homepage21(Http http) {
		return get("homepage21", http, "homepage21Callback");
	}

	public AQuery homepage30(Http http, String title, String keyword, String srpId, String type) {
		return get("homepage30", http, "homepage30Callback", "title", title, "keyword", keyword, "srpId", srpId,
				"type", type);
	}

	public AQuery iWorks(Http http, String url, long p2, String token, boolean p4) {
		// p4 is sent as "true" or "false". url is used as given.
		return get(url, params("p2", p2, "token", token, "p4", p4), false, json(http, "iWorksCallback"));
	}

	public AQuery iWorksMore(Http http, String url, Long start, String token, boolean p4) {
		// A null start drops that key from the query.
		return get(url, params("start", start, "token", token, "p4", p4), false, json(http, "iWorksMoreCallback"));
	}

	public AQuery iWorksRefresh(Http http, String url, long p2, String token, boolean p4) {
		return get(url, params("p2", p2, "token", token, "p4", p4), false, json(http, "iWorksRefreshCallback"));
	}

	public AQuery imFriend(Http http, long interest_id, String user_ids) {
		return post("imFriend", http, "imFriendCallback", "interest_id", interest_id, "user_ids", user_ids);
	}

	public AQuery integral(Http http, String username) {
		// Uses the integral host, not webdata/.
		return get(integralUrl("integral"), params("username", username), false, json(http, "integralCallback"));
	}

	public AQuery interestForUser(Http http, HashMap<String,Object> params) {
		return get(url("interestForUser"), putAll(params(), params), false, json(http, "interestForUserCallback"));
	}

	public AQuery interestFromGroup(Http http, HashMap<String,Object> params) {
		return get(url("interestFromGroup"), putAll(params(), params), false, json(http, "interestFromGroupCallback"));
	}

	public AQuery interestGroup(Http http) {
		return get("interestGroup", http, "interestGroupCallback");
	}

	public AQuery interestMy(Http http, HashMap<String,Object> params) {
		return get(url("interestMy"), putAll(params(), params), false, json(http, "interestMyCallback"));
	}

	public AQuery inviteFriend(Http http, String token, String invite_message, JSONArray friends, long interest_id) {
		// A null friends array is sent as an empty string. Otherwise it is sent as its JSON text.
		// The result is only logged.
		return post(url("inviteFriend"), params("token", token, "invite_message", invite_message,
				"friends", friends == null ? "" : friends.toString(), "interest_id", interest_id),
				new LogCallback("inviteFriend"));
	}

	public AQuery isSRPAdmin(Http http, String token, String srp_id, String keyword) {
		return get("isSRPAdmin", http, "isSRPAdminCallback", "token", token, "srp_id", srp_id, "keyword", keyword);
	}

	public AQuery keywordVersion(Http http, String keyword) {
		return get("keywordVersion", http, "keywordVersionCallback", "keyword", keyword);
	}

	public AQuery kickCircle(Http http, long memberId, String token) {
		return post("kickCircle", http, "kickCircleCallback", "memberId", memberId, "token", token);
	}

	public AQuery login(Http http, String name, String password, String nick, Context context) {
		// All login and loginSns variants report to loginCallback.
		return post("login", http, "loginCallback", "name", name, "password", password, "nick", nick);
	}

	public AQuery login(Http http, String name, int verifyNum, Context context) {
		return post("login", http, "loginCallback", "name", name, "verifyNum", verifyNum);
	}

	public AQuery loginSns(Http http, String uid, String nick, String image, int p4, Context context) {
		// Reports to loginCallback, the same as the plain login calls.
		return post("loginSns", http, "loginCallback", "uid", uid, "nick", nick, "image", image, "p4", p4);
	}

	public AQuery loginSns(Http http, String uid, String nick, String image, String syuid, int p5) {
		// Reports to loginCallback, the same as the plain login calls.
		return post("loginSns", http, "loginCallback", "uid", uid, "nick", nick, "image", image, "syuid", syuid,
				"p5", p5);
	}

	public AQuery modifyCircleVcardInfo(Http http, String token, String param, long interest_id, int oper_type) {
		return post("modifyCircleVcardInfo", http, "modifyCircleVcardInfoCallback", "token", token, "param", param,
				"interest_id", interest_id, "oper_type", oper_type);
	}

	public AQuery mySociall(Http http, HashMap<String,Object> params) {
		// The caller's map is copied. The result is only logged through LogCallback.
		return post(url("mySociall"), putAll(params(), params), new LogCallback("mySociall"));
	}

	public AQuery newFavoriteAdd(Http http, String _dataType, String _url, String _token, int operflag, String mSrpId, String mKeyword, String mTitle, String imageUrl) {
		return post("newFavoriteAdd", http, "newFavoriteAddCallback", "_dataType", _dataType, "_url", _url,
				"_token", _token, "operflag", operflag, "mSrpId", mSrpId, "mKeyword", mKeyword, "mTitle", mTitle,
				"imageUrl", imageUrl);
	}

	public AQuery newsCount(Http http, String token, String url) {
		return get("newsCount", http, "newsCountCallback", "token", token, "url", url);
	}

	public AQuery newsDetail(Http http, String url, String keyword, String srpId) {
		return get("newsDetail", http, "newsDetailCallback", "url", url, "keyword", keyword, "srpId", srpId);
	}

	public AQuery newsDetail(Http http, String keyword, String srpId, long pushId) {
		// Same endpoint and callback as the url overload. pushId takes the place of url.
		return get("newsDetail", http, "newsDetailCallback", "keyword", keyword, "srpId", srpId, "pushId", pushId);
	}

	public AQuery newsShare(Http http, HashMap<String,Object> params) {
		return post(url("newsShare"), putAll(params(), params), json(http, "newsShareCallback"));
	}

	public AQuery noticeClean(Http http, String token, Long noticeMaxId) {
		// noticeMaxId is a boxed Long and may be null. It goes into the form map as is.
		return post("noticeClean", http, "noticeCleanCallback", "token", token, "noticeMaxId", noticeMaxId);
	}

	public AQuery noticeList(Http http, String token, Long noticeMaxId) {
		// A null noticeMaxId drops that key from the query.
		return get("noticeList", http, "noticeListCallback", "token", token, "noticeMaxId", noticeMaxId);
	}

	public AQuery noticeUserList(Http http, String token, Long lastId) {
		return get("noticeUserList", http, "noticeUserListCallback", "token", token, "lastId", lastId);
	}

	public AQuery publicSubscribeMove(Http http, String type, String token, String movedkeywords, long i) {
		return post("publicSubscribeMove", http, "publicSubscribeMoveCallback", "type", type, "token", token,
				"movedkeywords", movedkeywords, "i", i);
	}

	public AQuery pv(Http http, String p1, String taget, String url) {
		return post("pv", http, "pvCallback", "p1", p1, "taget", taget, "url", url);
	}

	public AQuery readNewsDetail(final Http http, String url, boolean refresh) {
		// The page is fetched as text through GET, so it is also written to the file cache.
		return get(url, params(), refresh, new TextCallback() {
			@Override
			protected void onResult(String u, String text, AjaxStatus status) {
				// Called directly rather than through reflection, with the body as text.
				http.readNewsDetailCallback(u, text, status);
			}
		});
	}

	public AQuery recommentGroup(Http http) {
		return get("recommentGroup", http, "recommentGroupCallback");
	}

	public AQuery register(Http http, String name, String password, String email, String nick) {
		return post("register", http, "registerCallback", "name", name, "password", password, "email", email,
				"nick", nick);
	}

	public AQuery register31(Http http, String account, String nick, String password, int type, String validate, String city, String province, Context context) {
		// Reports to registerCallback, like register and register31Post.
		return post("register31", http, "registerCallback", "account", account, "nick", nick, "password", password,
				"type", type, "validate", validate, "city", city, "province", province);
	}

	public AQuery register31Post(Http http, String account, String nick, String password, int type, String validate, String city, String province, String sms_content) {
		// Reports to registerCallback, like register and register31.
		return post("register31Post", http, "registerCallback", "account", account, "nick", nick, "password", password,
				"type", type, "validate", validate, "city", city, "province", province, "sms_content", sms_content);
	}

	public AQuery registerValidateEmail(Http http, String email, String p2) {
		return post("registerValidateEmail", http, "registerValidateEmailCallback", "email", email, "p2", p2);
	}

	public AQuery registerValidateName(Http http, String name) {
		return post("registerValidateName", http, "registerValidateNameCallback", "name", name);
	}

	public AQuery registerValidateNick(Http http, String nick) {
		return post("registerValidateNick", http, "registerValidateNickCallback", "nick", nick);
	}

	public AQuery replyNew(Http http, HashMap<String,Object> params) {
		return post(url("replyNew"), putAll(params(), params), json(http, "replyNewCallback"));
	}

	public AQuery replyUnreadListMy(Http http, String token) {
		return post("replyUnreadListMy", http, "replyUnreadListMyCallback", "token", token);
	}

	public AQuery report(Http http, Long id, int reportType) {
		return post("report", http, "reportCallback", "id", id, "reportType", reportType);
	}

	public AQuery rssCateList(Http http) {
		return get("rssCateList", http, "rssCateListCallback");
	}

	public AQuery rssList(Http http, String token, Long cateId) {
		return get("rssList", http, "rssListCallback", "token", token, "cateId", cateId);
	}

	public AQuery saveMemberInfo(Http http, User user, int reg_type) {
		// Sends the user's userId, userName and token plus reg_type. The result is only logged.
		return post(url("saveMemberInfo"), userParams(user, "reg_type", reg_type), new LogCallback("saveMemberInfo"));
	}

	public AQuery saveMemberLog(Http http, User user, int type) {
		// Sends the user's userId, userName and token plus type. The result is only logged.
		return post(url("saveMemberLog"), userParams(user, "type", type), new LogCallback("saveMemberLog"));
	}

	public AQuery savePostsInfo(Http http, String user_id, long mblog_id, long blog_id, long interest_id, String title, String content, String images, String user_ids, String tag_id, int posting_state) {
		return post("savePostsInfo", http, "savePostsInfoCallback", "user_id", user_id, "mblog_id", mblog_id,
				"blog_id", blog_id, "interest_id", interest_id, "title", title, "content", content, "images", images,
				"user_ids", user_ids, "tag_id", tag_id, "posting_state", posting_state);
	}

	public AQuery saveRecomentCircles(Http http, Map<String, Object> params) {
		return post(url("saveRecomentCircles"), putAll(params(), params), json(http, "saveRecomentCirclesCallback"));
	}

	public AQuery saveSendInfo(Http http, String title, String content, String uuid, String username, String nickname, String userid, String srpid, String keyword, String conpic, boolean isEsn) {
		return post("saveSendInfo", http, "saveSendInfoCallback", "title", title, "content", content, "uuid", uuid,
				"username", username, "nickname", nickname, "userid", userid, "srpid", srpid, "keyword", keyword,
				"conpic", conpic, "isEsn", isEsn);
	}

	public AQuery searchResult(Http http, String url, int start, int count, String token, boolean p5) {
		return get(url, params("start", start, "count", count, "token", token, "p5", p5), false,
				json(http, "searchResultCallback"));
	}

	public AQuery searchResult(Http http, String url, int start, boolean force) {
		// force is passed straight through as the refresh flag.
		return get(url, params("start", start), force, json(http, "searchResultCallback"));
	}

	public AQuery searchResult(Http http, String url, String lastId, String token, boolean p4) {
		return get(url, params("lastId", lastId, "token", token, "p4", p4), false, json(http, "searchResultCallback"));
	}

	public AQuery searchResultByKeyword(Http http, String keyword, String srpId, int start, Boolean refresh, boolean isEsn) {
		// A null refresh counts as false. Every searchResultByKeyword overload reports to
		// searchResultCallback, the same as searchResult.
		return get(url("searchResultByKeyword"), params("keyword", keyword, "srpId", srpId, "start", start,
				"isEsn", isEsn), refresh != null && refresh, json(http, "searchResultCallback"));
	}

	public AQuery searchResultByKeyword(Http http, String keyword, String srpId, boolean isSearch, Boolean refresh, boolean isEsn) {
		// A null refresh counts as false. isSearch takes the place of start.
		return get(url("searchResultByKeyword"), params("keyword", keyword, "srpId", srpId, "isSearch", isSearch,
				"isEsn", isEsn), refresh != null && refresh, json(http, "searchResultCallback"));
	}

	public AQuery searchResultByKeyword(Http http, String keyword, String srpId, int start, Boolean refresh) {
		// A null refresh counts as false. isEsn is not sent in this overload.
		return get(url("searchResultByKeyword"), params("keyword", keyword, "srpId", srpId, "start", start),
				refresh != null && refresh, json(http, "searchResultCallback"));
	}

	public AQuery searchResultByKeyword(Http http, String keyword, String srpId, boolean isSearch, Boolean refresh) {
		// A null refresh counts as false. isEsn is not sent in this overload.
		return get(url("searchResultByKeyword"), params("keyword", keyword, "srpId", srpId, "isSearch", isSearch),
				refresh != null && refresh, json(http, "searchResultCallback"));
	}

	public AQuery searchResultByPage(Http http, String url, int page, String title) {
		return get(url, params("page", page, "title", title), false, json(http, "searchResultByPageCallback"));
	}

	public AQuery searchResultToLoadMore(Http http, String url, String lastId, boolean p3) {
		// Both overloads report to searchResultToLoadMoreCallback.
		return get(url, params("lastId", lastId, "p3", p3), false, json(http, "searchResultToLoadMoreCallback"));
	}

	public AQuery searchResultToLoadMore(Http http, String url, long start, int count, String list, String token, boolean p6) {
		return get(url, params("start", start, "count", count, "list", list, "token", token, "p6", p6), false,
				json(http, "searchResultToLoadMoreCallback"));
	}

	public AQuery searchResultToPullDownRefresh(Http http, String url, String lastId, int count, String token, boolean p5) {
		// Both overloads report to searchResultToPullDownRefreshCallback.
		return get(url, params("lastId", lastId, "count", count, "token", token, "p5", p5), false,
				json(http, "searchResultToPullDownRefreshCallback"));
	}

	public AQuery searchResultToPullDownRefresh(Http http, String url, long start, String token, boolean p4) {
		return get(url, params("start", start, "token", token, "p4", p4), false,
				json(http, "searchResultToPullDownRefreshCallback"));
	}

	public AQuery searchTop(Http http) {
		return get("searchTop", http, "searchTopCallback");
	}

	public AQuery selfCreateList(Http http, String token, String column_type, String lastId) {
		return get("selfCreateList", http, "selfCreateListCallback", "token", token, "column_type", column_type,
				"lastId", lastId);
	}

	public AQuery selfCreateListToLoadMore(Http http, String token, String column_type, String lastId) {
		return get("selfCreateListToLoadMore", http, "selfCreateListToLoadMoreCallback", "token", token,
				"column_type", column_type, "lastId", lastId);
	}

	public AQuery selfCreateListToPullRefresh(Http http, String token, String column_type, String lastId) {
		return get("selfCreateListToPullRefresh", http, "selfCreateListToPullRefreshCallback", "token", token,
				"column_type", column_type, "lastId", lastId);
	}

	public AQuery sendComment(Http http, HashMap<String,Object> params) {
		return post(url("sendComment"), putAll(params(), params), json(http, "sendCommentCallback"));
	}

	public AQuery setFreetrial(Http http, HashMap<String,Object> params) {
		return post(url("setFreetrial"), putAll(params(), params), json(http, "setFreetrialCallback"));
	}

	public AQuery setbgimg(Http http, HashMap<String,Object> params) {
		return post(url("setbgimg"), putAll(params(), params), json(http, "setbgimgCallback"));
	}

	public AQuery share(Http http, String token, long newsId) {
		return post("share", http, "shareCallback", "token", token, "newsId", newsId);
	}

	public AQuery share(Http http, String token, String url, String title, String image, String description, String date, String source, String keyword, String srpId) {
		return post("share", http, "shareCallback", "token", token, "url", url, "title", title, "image", image,
				"description", description, "date", date, "source", source, "keyword", keyword, "srpId", srpId);
	}

	public AQuery sharePostToDigist(Http http, long blog_id, String token, String interest_ids) {
		return post("sharePostToDigist", http, "sharePostToDigistCallback", "blog_id", blog_id, "token", token,
				"interest_ids", interest_ids);
	}

	public AQuery shareSuc(Http http, String url, String shareto, String content) {
		// The result is only logged through LogCallback, and no Http callback runs.
		return post(url("shareSuc"), params("url", url, "shareto", shareto, "content", content),
				new LogCallback("shareSuc"));
	}

	public AQuery shareSucCallBack(Http http, String url, String shareto) {
		// The result is only logged through LogCallback, and no Http callback runs.
		return post(url("shareSucCallBack"), params("url", url, "shareto", shareto),
				new LogCallback("shareSucCallBack"));
	}

	public AQuery shortURL(Http http, String url) {
		return get("shortURL", http, "shortURLCallback", "url", url);
	}

	public AQuery souyueBack(Http http) {
		return get("souyueBack", http, "souyueBackCallback");
	}

	public AQuery srpSubscribe30(Http http, List add, List del, String tager) {
		// The token is read from SYUserManager at call time rather than passed in. add and del go
		// as JSON, and null as an empty value.
		return post("srpSubscribe30", http, "srpSubscribe30Callback", "add", toJson(add), "del", toJson(del),
				"tager", tager, "token", SYUserManager.getInstance().getToken());
	}

	public AQuery subscribeAddEntWord(Http http, String token, List<String> keyword, List<String> id, int subType) {
		// keyword and id are sent as two separate JSON arrays. A null list sends an empty value.
		return post("subscribeAddEntWord", http, "subscribeAddEntWordCallback", "token", token,
				"keyword", toJson(keyword), "id", toJson(id), "subType", subType);
	}

	public AQuery subscribeAddGroup(Http http, String token, Long groupId) {
		return post("subscribeAddGroup", http, "subscribeAddGroupCallback", "token", token, "groupId", groupId);
	}

	public AQuery subscribeAddRss(Http http, String token, List<String> rssIdAdd, List<String> idDelete) {
		// rssIdAdd and idDelete are sent as JSON arrays. A null list sends an empty value.
		return post("subscribeAddRss", http, "subscribeAddRssCallback", "token", token, "rssIdAdd", toJson(rssIdAdd),
				"idDelete", toJson(idDelete));
	}

	public AQuery subscribeAddSrp(Http http, String token, String keywordAdd, String srpIdAdd, Object idDelete, String groupName, String _type) {
		// idDelete may be any object and is sent as its Gson JSON form. null sends an empty value.
		return post("subscribeAddSrp", http, "subscribeAddSrpCallback", "token", token, "keywordAdd", keywordAdd,
				"srpIdAdd", srpIdAdd, "idDelete", toJson(idDelete), "groupName", groupName, "_type", _type);
	}

	public AQuery subscribeCheck(Http http, String token, String keyword, String srpId, String type) {
		return get("subscribeCheck", http, "subscribeCheckCallback", "token", token, "keyword", keyword, "srpId", srpId,
				"type", type);
	}

	public AQuery subscribeDelete(Http http, String token, String type, List<Object> ids) {
		// This overload sends ids as a JSON array. The other sends a single id. Both report to
		// subscribeDeleteCallback.
		return post("subscribeDelete", http, "subscribeDeleteCallback", "token", token, "type", type,
				"ids", toJson(ids));
	}

	public AQuery subscribeDelete(Http http, String token, long id, String type) {
		return post("subscribeDelete", http, "subscribeDeleteCallback", "token", token, "id", id, "type", type);
	}

	public AQuery subscribeGroupHomepage(Http http) {
		return get("subscribeGroupHomepage", http, "subscribeGroupHomepageCallback");
	}

	public AQuery subscribeGroupList(Http http, long id, String category) {
		// Both subscribeGroupList overloads report to subscribeGroupListCallback. This one also
		// sends id.
		return get("subscribeGroupList", http, "subscribeGroupListCallback", "id", id, "category", category);
	}

	public AQuery subscribeGroupList(Http http, String category) {
		return get("subscribeGroupList", http, "subscribeGroupListCallback", "category", category);
	}

	public AQuery subscribeKeywordList(Http http, String token) {
		return get("subscribeKeywordList", http, "subscribeKeywordListCallback", "token", token);
	}

	public AQuery subscribeList(Http http, String token, int subType) {
		return get("subscribeList", http, "subscribeListCallback", "token", token, "subType", subType);
	}

	public AQuery subscribeListMy(Http http, String token) {
		return get("subscribeListMy", http, "subscribeListMyCallback", "token", token);
	}

	public AQuery subscribeModifySub(Http http, String type, String token, List<Object> movedRss, long i) {
		return post("subscribeModifySub", http, "subscribeModifySubCallback", "type", type, "token", token,
				"movedRss", toJson(movedRss), "i", i);
	}

	public AQuery subscribeModifyWord(Http http, String type, String token, String movedkeywords, long i) {
		// Reports to subscribeModifySrpCallback, not a callback named after this endpoint.
		return post("subscribeModifyWord", http, "subscribeModifySrpCallback", "type", type, "token", token,
				"movedkeywords", movedkeywords, "i", i);
	}

	public AQuery subscribeMove(Http http, String token, List<Object> ids, Long targetGroupId) {
		// A null targetGroupId is kept in the form map as is.
		return post("subscribeMove", http, "subscribeMoveCallback", "token", token, "ids", toJson(ids),
				"targetGroupId", targetGroupId);
	}

	public AQuery sysRecomentsOfMy(Http http, String url) {
		return get(url, params(), false, json(http, "sysRecomentsOfMyCallback"));
	}

	public AQuery token(Http http) {
		// Both token overloads send the same request to tokenCallback.
		return get("token", http, "tokenCallback");
	}

	public AQuery token(Http http, Context context) {
		return get("token", http, "tokenCallback");
	}

	public AQuery tooltip(Http http, String keyword, String cata) {
		return get("tooltip", http, "tooltipCallback", "keyword", keyword, "cata", cata);
	}

	public AQuery tuiSong(Http http, long interest_id, long blog_id, String token, int msg_type) {
		return post("tuiSong", http, "tuiSongCallback", "interest_id", interest_id, "blog_id", blog_id, "token", token,
				"msg_type", msg_type);
	}

	public AQuery up(Http http, String token, long newsId) {
		return post("up", http, "upCallback", "token", token, "newsId", newsId);
	}

	public AQuery up(Http http, String token, String url, String title, String image, String description, long date, String source, String keyword, String srpId) {
		return post("up", http, "upCallback", "token", token, "url", url, "title", title, "image", image,
				"description", description, "date", date, "source", source, "keyword", keyword, "srpId", srpId);
	}

	public AQuery updateClientId(Http http, String p1, Context context) {
		return post("updateClientId", http, "updateClientIdCallback", "p1", p1);
	}

	public AQuery updateCricleManageNikename(Http http, long interest_id, int oper_type, String parameter, String token) {
		return post("updateCricleManageNikename", http, "updateCricleManageNikenameCallback",
				"interest_id", interest_id, "oper_type", oper_type, "parameter", parameter, "token", token);
	}

	public AQuery updateCricleManageSignature(Http http, long interest_id, int oper_type, String parameter, String token) {
		return post("updateCricleManageSignature", http, "updateCricleManageSignatureCallback",
				"interest_id", interest_id, "oper_type", oper_type, "parameter", parameter, "token", token);
	}

	public AQuery updatePrivateInfoSetting(Http http, long interest_id, int status, String token) {
		return post("updatePrivateInfoSetting", http, "updatePrivateInfoSettingCallback", "interest_id", interest_id,
				"status", status, "token", token);
	}

	public AQuery updateProfile(Http http, String token, String url, String nick, String bgUrl, String signature) {
		return post("updateProfile", http, "updateProfileCallback", "token", token, "url", url, "nick", nick,
				"bgUrl", bgUrl, "signature", signature);
	}

	public AQuery updatePwd(Http http, String mobile, String pwd, String verifyNum, int eventType) {
		return post("updatePwd", http, "updatePwdCallback", "mobile", mobile, "pwd", pwd, "verifyNum", verifyNum,
				"eventType", eventType);
	}

	public AQuery updateQuitCricle(Http http, long interest_id, String token) {
		return post("updateQuitCricle", http, "updateQuitCricleCallback", "interest_id", interest_id, "token", token);
	}

	public AQuery updateUserInfo(Http http, String token, Map<String, String> params) {
		// token is put first, so a "token" entry in params replaces it. A null params sends only
		// the token.
		return post(url("updateUserInfo"), putAll(params("token", token), params), json(http, "updateUserInfoCallback"));
	}

	public AQuery uploadCricleManagePhoto(Http http, long interest_id, int oper_type, String parameter, String token) {
		return post("uploadCricleManagePhoto", http, "uploadCricleManagePhotoCallback", "interest_id", interest_id,
				"oper_type", oper_type, "parameter", parameter, "token", token);
	}

	public AQuery userPoint(Http http, String type, String userName) {
		// Uses the integral host. The key here is "userName", while integral sends "username".
		return get(integralUrl("userPoint"), params("type", type, "userName", userName), false,
				json(http, "userPointCallback"));
	}

	public AQuery userPushMsg(Http http, String token, String keyword, String srpId, String url, String title, String pushCont, String pushReason) {
		return post("userPushMsg", http, "userPushMsgCallback", "token", token, "keyword", keyword, "srpId", srpId,
				"url", url, "title", title, "pushCont", pushCont, "pushReason", pushReason);
	}

	public AQuery userSharePoint(Http http, SharePointInfo info) {
		// The whole info object becomes one JSON string under the key "info". A null info sends an
		// empty value.
		return post(integralUrl("userSharePoint"), params("info", toJson(info)), json(http, "userSharePointCallback"));
	}

	public AQuery validateCode(Http http, String phoneNum, boolean isRegist) {
		// Both validateCode overloads report to validateCodeCallback. This one sends isRegist as
		// "true" or "false".
		return get("validateCode", http, "validateCodeCallback", "phoneNum", phoneNum, "isRegist", isRegist);
	}

	public AQuery validateCode(Http http, String phoneNum, int eventType) {
		// This overload sends eventType instead of isRegist.
		return get("validateCode", http, "validateCodeCallback", "phoneNum", phoneNum, "eventType", eventType);
	}

	public AQuery wendaAnswer(Http http, String token, String userName, String md5, String questionId, String kid, String content) {
		return post("wendaAnswer", http, "wendaAnswerCallback", "token", token, "userName", userName, "md5", md5,
				"questionId", questionId, "kid", kid, "content", content);
	}

	public AQuery wendaAsk(Http http, String token, String userName, String md5, String kid, String keyword, String srpId, String content) {
		return post("wendaAsk", http, "wendaAskCallback", "token", token, "userName", userName, "md5", md5, "kid", kid,
				"keyword", keyword, "srpId", srpId, "content", content);
	}

	public AQuery wendaDetail(Http http, String token, String md5, String questionId, String replyLastId) {
		return get("wendaDetail", http, "wendaDetailCallback", "token", token, "md5", md5, "questionId", questionId,
				"replyLastId", replyLastId);
	}

	public AQuery wendaDown(Http http, String token, String md5, String questionId, String answerId) {
		return post("wendaDown", http, "wendaDownCallback", "token", token, "md5", md5, "questionId", questionId,
				"answerId", answerId);
	}

	public AQuery wendaSameAsk(Http http, String token, String md5, String questionId, String kid) {
		return get("wendaSameAsk", http, "wendaSameAskCallback", "token", token, "md5", md5, "questionId", questionId,
				"kid", kid);
	}

	public AQuery wendaUp(Http http, String token, String md5, String questionId, String answerId) {
		return post("wendaUp", http, "wendaUpCallback", "token", token, "md5", md5, "questionId", questionId,
				"answerId", answerId);
	}

	public AQuery zhutiForUser(Http http, HashMap<String,Object> params) {
		// The caller's map is copied. A null map sends no parameters, so the address stays without
		// a query string.
		return get(url("zhutiForUser"), putAll(params(), params), false, json(http, "zhutiForUserCallback"));
	}
}
