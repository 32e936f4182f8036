/*
 * Connects screen-level handler objects to the HttpInternal request layer. Most public request
 * methods pass their arguments, together with this instance, to the HttpInternal singleton and
 * return its AQuery. The methods ending in Callback take a URL, a parsed HttpJsonResponse and its
 * AjaxStatus. Most of them first run isSuccessResponse, which rejects bad HTTP codes, unparsed
 * bodies and business error codes, reports a failure to the handler through
 * IHttpListener.onHttpError, and deletes the failed URL's AQuery cache file. On success the body
 * is converted into a Gson model, a model built from the whole response, a boxed scalar or the raw
 * response. invokeMethod then reflectively calls a public handler method named after the request
 * plus "Success", while isSuccessResponse and integralCallback also update the shared user and
 * preference singletons.
 */
package com.veldania.souyue.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.speex.encode.MD5;
import com.upyun.api.UploadCallBack;
import com.upyun.api.UploadFileTask;
import com.upyun.api.UploadImageTask;
import com.upyun.api.UploadVoiceTask;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.circle.model.CircleCardInfo;
import com.veldania.souyue.circle.model.CircleMemberInfo;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.countUtils.UpEventAgent;
import com.veldania.souyue.db.ReadHistoryHelper;
import com.veldania.souyue.im.module.ExpressionDetailBean;
import com.veldania.souyue.im.module.PackageBean;
import com.veldania.souyue.module.AdDetail;
import com.veldania.souyue.module.AdList;
import com.veldania.souyue.module.CateTree;
import com.veldania.souyue.module.CircleBlogReplyList;
import com.veldania.souyue.module.Comment;
import com.veldania.souyue.module.CommentList;
import com.veldania.souyue.module.Favorite;
import com.veldania.souyue.module.FavoriteList;
import com.veldania.souyue.module.Group;
import com.veldania.souyue.module.GroupKeywordItem;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.module.HomePage;
import com.veldania.souyue.module.HomePageItem;
import com.veldania.souyue.module.InterestBean;
import com.veldania.souyue.module.MyPoints;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.module.NewsBean;
import com.veldania.souyue.module.NewsCount;
import com.veldania.souyue.module.NewsDetail;
import com.veldania.souyue.module.Notice;
import com.veldania.souyue.module.NoticeList;
import com.veldania.souyue.module.PlazaHome;
import com.veldania.souyue.module.PlazaSubRSS;
import com.veldania.souyue.module.PlazaSubSRP;
import com.veldania.souyue.module.RecDYPage;
import com.veldania.souyue.module.RecDYPageSub;
import com.veldania.souyue.module.RssBean;
import com.veldania.souyue.module.RssCate;
import com.veldania.souyue.module.SearchResult;
import com.veldania.souyue.module.SearchTop;
import com.veldania.souyue.module.SelfCreate;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.module.SharePointInfo;
import com.veldania.souyue.module.Subscribe;
import com.veldania.souyue.module.SubscribeBack;
import com.veldania.souyue.module.SubscribeGroup;
import com.veldania.souyue.module.SubscribeItem;
import com.veldania.souyue.module.SubscribeKeywordBack;
import com.veldania.souyue.module.SubscribeKeywordList;
import com.veldania.souyue.module.ToolTip;
import com.veldania.souyue.module.User;
import com.veldania.souyue.module.WendaDetail;
import com.veldania.souyue.module.WendaSameAsk;
import com.veldania.souyue.module.WendaUpDown;
import com.veldania.souyue.service.SelfCreateTask;
import com.veldania.souyue.trade.pedometer.net.core.AsyncTask;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.LogDebugUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * One instance serves one handler object. Every Success dispatch in invokeMethod goes to the
 * callbackHandler field set here, so a screen that needs results delivered elsewhere must build
 * its own instance. The upload methods are the exception: they hand their own handler argument
 * straight to the upload task.
 */
@Deprecated
public class Http {

    /**
     * The handler whose public methods are looked up by name in invokeMethod. isSuccessResponse
     * and callNetworkError check it for IHttpListener, and the 604 branch of isSuccessResponse
     * casts it to Activity, so a handler used with that response must be an Activity.
     */
    private Object callbackHandler;
    /**
     * Starts at 2 and is written only through cachePolicy_$eq. It is package-private, so other
     * classes in the net package that receive this instance can read it.
     */
    int cachePolicy = 2;
    /**
     * Assigned only by the one-argument constructor; after the two-argument constructor it stays
     * null.
     */
    private WeakReference<Object> weakReference;// 让内存自动回收
    /**
     * Set only by the two-argument constructor, otherwise null. isSuccessResponse passes it to
     * AQUtility.getCacheDir when it looks up the cache file to delete after a failed response.
     */
    private Activity ac;

    /**
     * Stores the handler for reflective dispatch. A null handler leaves callbackHandler null, and
     * any later Success dispatch then fails inside invokeMethod's try block and is only logged.
     */
    public Http(Object callbackHandler) {

        weakReference = new WeakReference<Object>(callbackHandler);
        if (weakReference.get() != null) {

            this.callbackHandler = weakReference.get();

        } else {

            this.callbackHandler = callbackHandler;

        }

    }

    /**
     * Use this form when the cache purge in isSuccessResponse should resolve its cache directories
     * against a specific Activity; the handler is stored directly and weakReference stays null.
     */
    public Http(Object callbackHandler, Activity ac) {

        this.callbackHandler = callbackHandler;
        this.ac = ac;

    }

    public Object getCallbackHandler() {

        return callbackHandler;
    }

    /**
     * Returns true only when an active network exists and is available, connected and of type
     * TYPE_WIFI. A connected mobile-data network gives false. Any exception, such as a null
     * context, is logged under the "connectivity" tag and also gives false.
     */
    public static boolean isWifi(Context context) {
        boolean isWifiConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

            isWifiConnected = activeNetwork != null
                    && activeNetwork.isAvailable()
                    && activeNetwork.isConnected()
                    && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }

        return isWifiConnected;
    }

    /**
     * Runs the same checks as isWifi without the type test, and takes the ConnectivityManager from
     * the MainApplication instance so it can be called without a Context. getCommentList uses the
     * result as its refresh flag.
     */
    public static boolean isNetworkAvailable() {
        boolean availabile = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) MainApplication
                    .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            availabile = activeNetwork != null && activeNetwork.isAvailable()
                    && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }
        return availabile;
    }

    /**
     * Runs before a callback touches the body and returns true only when the HTTP code is 200,
     * json is non-null and the business check passes. The checks run in a fixed order: transport
     * code, then parse result, then either the business code for regular hosts or the stat field
     * for the integral host. A failure notifies ctx through callNetworkError and deletes the
     * cached copy of status.originalUrl, so a bad response is not served again from cache.
     */
    private boolean isSuccessResponse(Object ctx, HttpJsonResponse json,
                                      AjaxStatus status, String method) {

        boolean error = false;
        String message = null;
        try {
            // The HTTP code is tested first, so json is not read when the transport failed. For
            // example, a 404 builds the message, calls onHttpCodeError(status) and takes the
            // failure path below.
            if (status.getCode() != 200) {
                message = "http code " + status.getCode() + " on " + method
                        + ":" + status.getError();
                error = true;
                new HttpContextImpl(method).onHttpCodeError(status);
            } else if (json == null) {
                message = "json parse null and code " + status.getCode()
                        + " on " + method + ":" + status.getError();
                error = true;
                new HttpContextImpl(method).onJsonParseError();
            } else if (!isFromJiFen(status) && !json.isOk()) {// 非积分接口判断
                Log.i("ttt", "json.getCode() = " + json.getCode());
                // Each listed business code goes to its own HttpContextImpl handler. After the
                // switch every code except 200 reaches the failure lines, including unlisted codes
                // through default, so a new code needs only a case here to get specific handling.
                switch (json.getCode()) {
                    case 600:
                        // The body text is shown as a toast only when it contains the keyword
                        // checked on the next line; onBusinessError gets the same text either way.
                        String str = json.getBodyString();
                        if (str != null && str.contains("邮箱")) {//处理后台修改邮箱返回的信息
                            SouYueToast.makeText(MainApplication.getInstance(), str,
                                    Toast.LENGTH_SHORT).show();
                        }
                        new HttpContextImpl(method).onBusinessError(str);
                        break;
                    // Token-expired handling needs an Activity, taken as the last entry of
                    // VeldaNiaActivityMgr's acys list. When no activity is tracked nothing is
                    // shown, but the response still counts as failed.
                    case 601:
                        if (VeldaNiaActivityMgr.getInstance().acys != null
                                && !VeldaNiaActivityMgr.getInstance().acys
                                .isEmpty()) {
                            Activity curActivity = VeldaNiaActivityMgr
                                    .getInstance().acys.getLast();
                            new HttpContextImpl(method, curActivity)
                                    .onTokenExpired();
                        }
                        break;
                    case 602:
                        new HttpContextImpl(method).onBusinessError(json
                                .getBodyString());
                        break;
                    case 603:
                        new HttpContextImpl(method).onBusinessError(json
                                .getBodyString());
                        break;
                    case 604: // 设备验证不通过回调
                        // The body string is stored under "preusername" before the equipment check
                        // starts. The handler is then cast to Activity; a handler of another type
                        // throws ClassCastException, which the catch below turns into an ordinary
                        // failure.
                        String guest_id = json.getBodyString();
                        SYSharedPreferences.getInstance().putString(
                                "preusername", guest_id);// 保存id
                        Activity acDevTest = (Activity) callbackHandler;
                        new HttpContextImpl(method, acDevTest)
                                .onEquipmentTest();
                        break;
                    case 500:
                        // Unlike the other cases, 500 hands the whole json to onJsonCodeError
                        // instead of just its body string.
                        new HttpContextImpl(method).onJsonCodeError(json);
                        break;
                    case 700:// 预留出来
                        new HttpContextImpl(method).onBusinessError(json
                                .getBodyString());
                        break;
                    case 701:// 预留出来
                        new HttpContextImpl(method).onBusinessError(json
                                .getBodyString());
                        break;
                    case 200:
                        // A business code of 200 with isOk() false returns true at once. This
                        // skips the failure bookkeeping, the cache purge and the guest-token and
                        // valiNo saves in the success branch.
                        return true;

                    default:
                        break;
                }
                message = "call " + method + " error:" + json.toString();
                // Copying the body string into mErrorMessage lets the handler's onHttpError read
                // the server's message from the status it receives.
                status.mErrorMessage = json.getBodyString();
                error = true;
            } else {
                // 积分判断stat
                if (isFromJiFen(status) && !json.isOK("stat")) {
                    message = "call " + method + " error:" + json.toString();
                    error = true;
                }
            }
        } catch (Exception e) {
            message = "call " + method + " error:" + json.toString();
            error = true;

        }

        if (StringUtils.isNotEmpty(message)) {

        }
        if (error) {

            // Code 603 is reported under the method name "dumpEditNick" instead of the request's
            // name, so an IHttpListener must match that name to handle it. Every other failure is
            // reported under method.
            if (json != null && json.getCode() == 603) {

                callNetworkError(ctx, "dumpEditNick", status);

            } else {
                callNetworkError(ctx, method, status);

            }

            // Looks in cache directory 1 first and falls back to directory 0, both resolved with
            // ac. The first existing file for the original URL is deleted, so a retry goes to the
            // network.
            File existedCacheByUrl = AQUtility.getExistedCacheByUrl(
                    AQUtility.getCacheDir(ac, 1), status.originalUrl);
            if (existedCacheByUrl == null) {
                existedCacheByUrl = AQUtility.getExistedCacheByUrl(
                        AQUtility.getCacheDir(ac, 0), status.originalUrl);
            }
            if (existedCacheByUrl != null && existedCacheByUrl.exists()) {

                existedCacheByUrl.delete();
            }

            return false;
        } else {

            // 保存匿名用户的用户id
            if (status.getCode() == 200
                    && json.getHead().get("guestToken") != null) {

                User u = SYUserManager.getInstance().getUser();
                if (u == null) {
                    u = new User();
                }
                u.token_$eq(json.getHead().get("guestToken").getAsString());
                u.userId_$eq(json.getHead().get("guestId").getAsLong());
                u.userType_$eq("0");
                SYUserManager.getInstance().setUser(u);
            }
            // 保存valiNo值
            if (status.getCode() == 200
                    && json.getHead().get("valiNo") != null) {
                try {

                    AQUtility.storeValiNoFile(MainApplication.getInstance(),
                            json.getHead().get("valiNo").getAsString()
                                    .getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

    }

    /**
     * 判断是否是积分接口的请求
     *
     * @param status
     * @return
     */
    private boolean isFromJiFen(AjaxStatus status) {
        // True only for a non-null status whose requestUrl starts with UrlConfig.HOST_INTEGRAL; a
        // null status or URL gives false. Decides whether isSuccessResponse checks the business
        // code or the stat field.
        return (status != null && status.requestUrl != null) ? status.requestUrl
                .startsWith(UrlConfig.HOST_INTEGRAL) : false;
    }

    /**
     * Appends "Success" to the request name, so "commentAdd" becomes a call to commentAddSuccess.
     * With no value the handler method must take a single AjaxStatus parameter.
     */
    private void invokeSuccessMethod(String namePrefix, AjaxStatus status) {
        invokeMethod(namePrefix + "Success", null, status);
    }

    private void invokeSuccessMethod(String namePrefix, Object obj,
                                     AjaxStatus status) {
        invokeMethod(namePrefix + "Success", obj, status);
    }

    /**
     * Finds the handler method with Class.getMethod, so it must be public and declare the runtime
     * class of obj exactly, not a supertype or a primitive. A boxed Boolean needs (Boolean,
     * AjaxStatus) or (Boolean), and a long from getBodyLong needs Long. A null obj looks only for
     * (AjaxStatus). Every exception, including one thrown by the handler, is logged under
     * "invokeMethod" and swallowed, so callbacks never see a dispatch failure.
     */
    private void invokeMethod(String name, Object obj, AjaxStatus status) {

        try {
            Method method = null;
            boolean hasStatus = false;
            if (obj == null) {
                method = callbackHandler.getClass().getMethod(name,
                        AjaxStatus.class);
            } else if (obj instanceof List || obj instanceof ArrayList) {
                try {
                    method = callbackHandler.getClass().getMethod(name,
                            List.class, AjaxStatus.class);
                    hasStatus = true;
                } catch (Exception e) {
                    method = callbackHandler.getClass().getMethod(name,
                            List.class);
                }

            } else {

                // Other values also prefer the two-parameter form. When neither form exists, the
                // second getMethod throws NoSuchMethodException out of this inner catch into the
                // outer one, where it is logged.
                try {
                    method = callbackHandler.getClass().getMethod(name,
                            obj.getClass(), AjaxStatus.class);
                    hasStatus = true;
                } catch (Exception e) {
                    method = callbackHandler.getClass().getMethod(name,
                            obj.getClass());
                }
            }
            if (method != null) {
                if (obj != null) {
                    // Both arguments are passed only when the two-parameter method was found and
                    // status is non-null; otherwise only the value is passed.
                    if (hasStatus && status != null) {
                        method.invoke(callbackHandler, obj, status);
                    } else {
                        method.invoke(callbackHandler, obj);
                    }

                } else {
                    method.invoke(callbackHandler, status);
                }

            } else {

                if (name.contains("Success")) {
                    Log.e("method not found:", callbackHandler.getClass()
                            .getName()
                            + "."
                            + name
                            + "(" + obj.getClass().getName() + ")");
                }
            }

        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                InvocationTargetException ite = (InvocationTargetException) e;
                Throwable targetException = ite.getTargetException();

            }
            Log.e("invokeMethod", name + "-----" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Generic callback in which the caller supplies the request name. On success it passes
     * Boolean.TRUE, so the handler needs <method>Success(Boolean) or (Boolean, AjaxStatus). On
     * failure only onHttpError is reached.
     */
    public void commonBooleanCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status, String method) {

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, b, status);
        }
    }

    /**
     * Delivers the body as a long, boxed to Long, so the handler method must declare Long.
     */
    public void subscribeCheckCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {

        String method = "subscribeCheck";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json.getBodyLong(), status);
        }
    }

    /**
     * Only handlers implementing IHttpListener hear about failures. For any other handler a failed
     * request produces no callback at all, because the Success dispatch is also skipped.
     */
    private void callNetworkError(Object ctx, String method, AjaxStatus status) {
        if (ctx instanceof IHttpListener) {

            IHttpListener i = ((IHttpListener) ctx);
            i.onHttpError(method, status);
        }

    }

    /**
     * Public overload for code outside this class; it always reports to this instance's own
     * handler rather than to a passed context.
     */
    public void callNetworkError(String method, AjaxStatus status) {

        if (callbackHandler instanceof IHttpListener) {

            IHttpListener i = ((IHttpListener) callbackHandler);
            i.onHttpError(method, status);

        }

    }

    /**
     * Parses the body into a Comment and sends the comment event to UpEventAgent before
     * dispatching, with an empty string as its first argument. Because of this order the event is
     * sent even when the handler has no matching commentAddSuccess.
     */
    public void commentAddCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {

        String method = "commentAdd";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            Comment com = new Gson().fromJson(json.getBody(), Comment.class);

            // 评论统计
            UpEventAgent.onNewsComment(MainApplication.getInstance(), "",
                    com.keyword(), com.srpId(), com.title(), com.url());

            invokeSuccessMethod(method, com, status);
        }

    }

    /**
     * CommentList is built from the whole response, head included. The load-more and pull-down
     * variants below convert identically and differ only in the Success name, which lets one
     * handler tell the three apart.
     */
    public void commentListCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "commentList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, new CommentList(json), status);
        }
    }

    public void commentListToLoadMoreCallback(String url, HttpJsonResponse json,
                                              AjaxStatus status) {
        String method = "commentListToLoadMore";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, new CommentList(json), status);
        }
    }

    public void commentListToPullDownRefreshCallback(String url, HttpJsonResponse json,
                                                     AjaxStatus status) {
        String method = "commentListToPullDownRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, new CommentList(json), status);
        }
    }

    /**
     * My-comment lists use CircleBlogReplyList instead of CommentList, built from the whole
     * response.
     */
    public void commentListMyCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "commentListMy";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, new CircleBlogReplyList(json), status);
        }
    }

    /**
     * The unread count comes from the body field "unreadReplies" and arrives at the handler as a
     * Long.
     */
    public void replyUnreadListMyCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {

        String method = "replyUnreadListMy";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json.getBodyLong("unreadReplies"),
                    status);
        }
    }

    /**
     * Passes the body field "newsId" as a Long, not the whole response.
     */
    public void favoriteAddCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "favoriteAdd";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method,
                    json.getBodyLong("newsId"), status);
        }
    }

    /**
     * No body is passed; the handler needs userPushMsgSuccess(AjaxStatus).
     */
    public void userPushMsgCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "userPushMsg";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);
        }
    }

    /**
     * Expects a boolean "hasMore" in the head. The body array is parsed into List<Notice> through
     * a TypeToken, so the element type survives erasure, and both parts are packed into a
     * NoticeList.
     */
    public void noticeUserListCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {

        String method = "noticeUserList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            NoticeList notice = new NoticeList();
            boolean hasMore =  json.getHead().get("hasMore").getAsBoolean();
            notice.hasMore_$eq(hasMore);
            List<Notice> items = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<Notice>>() {
                    }.getType());
            notice.items_$eq(items);
            invokeSuccessMethod(method, notice, status);
        }
    }

    /**
     * Same head-plus-array pattern as the notice lists, producing a FavoriteList of Favorite
     * items.
     */
    public void favoriteListCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {

        String method = "favoriteList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            FavoriteList favor = new FavoriteList();
            favor.hasMore_$eq(json.getHead().get("hasMore").getAsBoolean());
            List<Favorite> items = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<Favorite>>() {
                    }.getType());
            favor.items_$eq(items);
            invokeSuccessMethod(method, favor, status);
        }
    }

    public void favoriteDeleteCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {

        String method = "favoriteDelete";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);
        }
    }

    /**
     * Converts exactly as noticeUserListCallback; only the Success name differs.
     */
    public void noticeListCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "noticeList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {
            NoticeList notice = new NoticeList();
            boolean hasMore =  json.getHead().get("hasMore").getAsBoolean();
            notice.hasMore_$eq(hasMore);
            List<Notice> items = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<Notice>>() {
                    }.getType());
            notice.items_$eq(items);
            invokeSuccessMethod(method, notice, status);
        }
    }

    public void noticeCleanCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "noticeClean";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);
        }
    }

    /**
     * Passes the body as a Long, so the handler method must declare Long.
     */
    public void groupAddCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "groupAdd";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json.getBodyLong(), status);
        }
    }

    /**
     * The body array becomes a List<Long>, which reaches the handler through its List overload.
     */
    public void groupDeleteCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "groupDelete";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<Long>>() {
                    }.getType()), status);
        }
    }

    /**
     * The body array becomes a List<Group> delivered through the handler's List overload.
     */
    public void groupListCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {
        String method = "groupList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<Group>>() {
                    }.getType()), status);
        }

    }

    /**
     * AdList is built from the whole response; getAdListCallback below converts the same way under
     * its own Success name.
     */
    public void adListCallback(String url, HttpJsonResponse json,
                               AjaxStatus status) {
        String method = "adList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new AdList(json), status);
        }

    }

    /**
     * Only the body object is mapped onto AdDetail.
     */
    public void adDetailCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {

        String method = "adDetail";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method,
                    new Gson().fromJson(json.getBody(), AdDetail.class), status);

        }
    }

    public void getAdListCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {

        String method = "getAdList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new AdList(json), status);
        }

    }

    /**
     * Runs validation only for its side effects: error reporting, cache purge and the guest-token
     * save. Nothing is dispatched on success.
     */
    public void adClickCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {

        // 统计成功后无需做什么 因此不回调
        String method = "adClick";
        isSuccessResponse(callbackHandler, json, status, method);

    }

    /**
     * Body array parsed into List<RssCate>.
     */
    public void rssCateListCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "rssCateList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<RssCate>>() {
                    }.getType()), status);

        }
    }

    public void delSelfCreateCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {

        String method = "delSelfCreate";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);
        }
    }

    /**
     * SelfCreate is built from the whole response, and requestUrl is set to the callback's url so
     * the handler can see which request produced the page. The friend and plain-list variants do
     * the same.
     */
    public void selfCreateListToPullRefreshCallback(String url,
                                                    HttpJsonResponse json, AjaxStatus status) {
        String method = "selfCreateListToPullRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            SelfCreate self = new SelfCreate(json);
            self.requestUrl_$eq(url);
            invokeSuccessMethod(method, self, status);
        }
    }

    public void friendCreateListToPullRefreshCallback(String url,
                                                      HttpJsonResponse json, AjaxStatus status) {
        String method = "friendCreateListToPullRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            SelfCreate self = new SelfCreate(json);
            self.requestUrl_$eq(url);
            invokeSuccessMethod(method, self, status);
        }
    }

    public void selfCreateListCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "selfCreateList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            SelfCreate self = new SelfCreate(json);
            self.requestUrl_$eq(url);
            invokeSuccessMethod(method, self, status);
        }
    }

    /**
     * Unlike the list and pull-refresh variants, the load-more callbacks leave requestUrl unset on
     * the SelfCreate they pass.
     */
    public void selfCreateListToLoadMoreCallback(String url,
                                                 HttpJsonResponse json, AjaxStatus status) {

        String method = "selfCreateListToLoadMore";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            SelfCreate self = new SelfCreate(json);

            invokeSuccessMethod(method, self, status);
        }
    }

    public void friendCreateListToLoadMoreCallback(String url,
                                                   HttpJsonResponse json, AjaxStatus status) {

        String method = "friendCreateListToLoadMore";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            SelfCreate self = new SelfCreate(json);

            invokeSuccessMethod(method, self, status);
        }
    }

    /**
     * homepage, homepage21 and subscribeListMy all build a HomePage from the whole response and
     * differ only in the Success name.
     */
    public void homepageCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "homepage";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new HomePage(json), status);
        }

    }

    public void homepage21Callback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "homepage21";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {
            invokeSuccessMethod(method, new HomePage(json), status);
        }

    }

    public void groupSettingModifyCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "groupSettingModify";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }
    }

    public void subscribeListMyCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {

        String method = "subscribeListMy";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new HomePage(json), status);
        }
    }

    /**
     * The head decides what the handler receives. The raw response goes out if any of activityUrl,
     * guide_url or cpmRecommend is present and non-empty; otherwise the body is mapped onto a
     * User. For example, a head with only guide_url set delivers the HttpJsonResponse, so the
     * handler needs both loginSuccess(HttpJsonResponse...) and loginSuccess(User...).
     */
    public void loginCallback(String url, HttpJsonResponse json,
                              AjaxStatus status) {

        String method = "login";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            if ((StringUtils.isNotEmpty(json.getHead().get("activityUrl")) && StringUtils.isNotEmpty(json
                    .getHead().get("activityUrl").getAsString()))
                    || ( StringUtils.isNotEmpty(json.getHead()
                    .get("guide_url")) && StringUtils.isNotEmpty(json.getHead()
                    .get("guide_url").getAsString()))
                    || (StringUtils.isNotEmpty(json.getHead()
                    .get("cpmRecommend")) && StringUtils.isNotEmpty(json
                    .getHead().get("cpmRecommend").getAsString()))) {
                invokeSuccessMethod(method, json, status);
            } else {

                User user = new Gson().fromJson(json.getBody(), User.class);
                invokeSuccessMethod(method, user, status);
            }
        }

    }

    /**
     * Same split as login, but only a non-empty cpmRecommend selects the raw response.
     */
    public void tokenCallback(String url, HttpJsonResponse json,
                              AjaxStatus status) {

        String method = "token";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            if ((StringUtils.isNotEmpty(json.getHead().get("cpmRecommend")) && StringUtils
                    .isNotEmpty(json.getHead().get("cpmRecommend")
                            .getAsString()))) {
                invokeSuccessMethod(method, json, status);
            } else {

                User user = new Gson().fromJson(json.getBody(), User.class);
                invokeSuccessMethod(method, user, status);
            }
        }

    }

    public void forgotPswCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {

        String method = "forgotPsw";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);

        }
    }

    public void updateUserInfoCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "updateUserInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, status);

        }
    }

    public void updateProfileCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "updateProfile";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, status);
        }
    }

    /**
     * Maps the body onto NewsDetail, then fills its nav list from the head's "nav" array. When the
     * head has no nav array the field keeps whatever the body mapping set.
     */
    public void newsDetailCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {

        String method = "newsDetail";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            NewsDetail detail = new Gson().fromJson(json.getBody(),
                    NewsDetail.class);
            // 组装head中的nav
            JsonArray arr = json.getHead().getAsJsonArray("nav");
            if (arr != null) {
                List<NavigationBar> navs = new Gson().fromJson(arr,
                        new TypeToken<List<NavigationBar>>() {
                        }.getType());
                detail.nav_$eq(navs);
            }
            invokeSuccessMethod(method, detail, status);
        }
    }

    /**
     * Body object mapped onto NewsCount.
     */
    public void newsCountCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {

        String method = "newsCount";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            NewsCount nc = new Gson().fromJson(json.getBody(), NewsCount.class);
            invokeSuccessMethod(method, nc, status);
        }
    }

    /**
     * Body array parsed into List<GroupKeywordItem>; sysRecomentsOfMyCallback below converts the
     * same way.
     */
    public void groupKeywordsCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "groupKeywords";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            List<GroupKeywordItem> group = new Gson().fromJson(
                    json.getBodyArray(),
                    new TypeToken<List<GroupKeywordItem>>() {
                    }.getType());

            invokeSuccessMethod(method, group, status);
        }

    }

    public void sysRecomentsOfMyCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "sysRecomentsOfMy";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            List<GroupKeywordItem> group = new Gson().fromJson(
                    json.getBodyArray(),
                    new TypeToken<List<GroupKeywordItem>>() {
                    }.getType());

            invokeSuccessMethod(method, group, status);
        }

    }

    /**
     * The body is an object, not an array, mapped as a whole onto SubscribeKeywordList.
     */
    public void subscribeKeywordListCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {

        String method = "subscribeKeywordList";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            SubscribeKeywordList list = new Gson().fromJson(json.getBody(),
                    SubscribeKeywordList.class);

            invokeSuccessMethod(method, list, status);
        }
    }

    /**
     * Copies status.hasExpired onto the SearchResult so the handler can tell that the data came
     * from an expired cache entry. The pull-down and load-more variants do the same.
     */
    public void searchResultCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {

        String method = "searchResult";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SearchResult sRlt = new SearchResult(json);
            sRlt.hasExpired_$eq(status.hasExpired);
            invokeSuccessMethod(method, sRlt, status);
        }
    }

    public void searchResultToPullDownRefreshCallback(String url,
                                                      HttpJsonResponse json, AjaxStatus status) {

        String method = "searchResultToPullDownRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SearchResult sRlt = new SearchResult(json);
            sRlt.hasExpired_$eq(status.hasExpired);
            invokeSuccessMethod(method, sRlt, status);

        }
    }

    public void searchResultToLoadMoreCallback(String url, HttpJsonResponse json,
                                               AjaxStatus status) {
        String method = "searchResultToLoadMore";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SearchResult sRlt = new SearchResult(json);
            sRlt.hasExpired_$eq(status.hasExpired);
            invokeSuccessMethod(method, sRlt, status);

        }
    }

    /**
     * All three iWorks callbacks build a SelfCreate with requestUrl set to the callback's url,
     * including the load-more one.
     */
    public void iWorksCallback(String url, HttpJsonResponse json,
                               AjaxStatus status) {
        String method = "iWorks";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SelfCreate self = new SelfCreate(json);
            self.requestUrl_$eq(url);
            invokeSuccessMethod(method, self, status);

        }
    }

    public void iWorksRefreshCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "iWorksRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SelfCreate self = new SelfCreate(json);
            self.requestUrl_$eq(url);
            invokeSuccessMethod(method, self, status);
        }
    }

    public void iWorksMoreCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "iWorksMore";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SelfCreate self = new SelfCreate(json);
            self.requestUrl_$eq(url);
            invokeSuccessMethod(method, self, status);
        }

    }

    /**
     * share and up both deliver the body field "newsId" as a Long.
     */
    public void shareCallback(String url, HttpJsonResponse json,
                              AjaxStatus status) {
        String method = "share";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method,
                    json.getBodyLong("newsId"), status);

        }

    }

    public void upCallback(String url, HttpJsonResponse json,
                           AjaxStatus status) {
        String method = "up";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method,
                    json.getBodyLong("newsId"), status);

        }

    }

    /**
     * Only a non-empty guide_url in the head switches the payload to the raw response; otherwise
     * the handler gets a User mapped from the body.
     */
    public void registerCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "register";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            if (StringUtils.isNotEmpty(json.getHead().get("guide_url")) && StringUtils.isNotEmpty(json
                    .getHead().get("guide_url").getAsString())) {
                invokeSuccessMethod(method, json, status);
            } else {
                User user = new Gson().fromJson(json.getBody(), User.class);
                invokeSuccessMethod(method, user, status);
            }
        }
    }

    /**
     * The three registerValidate callbacks pass Boolean.TRUE on success; failure only reaches
     * onHttpError.
     */
    public void registerValidateEmailCallback(String url, HttpJsonResponse json,
                                              AjaxStatus status) {
        String method = "registerValidateEmail";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, b, status);

        }

    }

    public void registerValidateNickCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {

        String method = "registerValidateNick";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, b, status);

        }

    }

    public void registerValidateNameCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {
        String method = "registerValidateName";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, b, status);

        }

    }

    public void reportCallback(String url, HttpJsonResponse json,
                               AjaxStatus status) {
        String method = "report";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }
    }

    /**
     * Body array parsed into List<SearchTop>.
     */
    public void searchTopCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {

        String method = "searchTop";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<SearchTop>>() {
                    }.getType()), status);

        }

    }

    /**
     * Reads the body itself as a long through getAsLong and delivers it boxed as Long.
     */
    public void subscribeAddGroupCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {

        String method = "subscribeAddGroup";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, json.getBody().getAsLong(), status);

        }

    }

    /**
     * requestUrl comes from status.originalUrl, not from the url argument that the SelfCreate
     * callbacks use.
     */
    public void rssListCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {

        String method = "rssList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            Subscribe subscribe = new Subscribe(json);
            subscribe.requestUrl_$eq(status.originalUrl);
            invokeSuccessMethod(method, subscribe, status);
        }

    }

    /**
     * Body array parsed into List<SubscribeItem>.
     */
    public void subscribeListCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "subscribeList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<SubscribeItem>>() {
                    }.getType()), status);
        }
    }

    /**
     * Passes the body string, so the handler method must declare String.
     */
    public void shortURLCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {

        String method = "shortURL";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json.getBodyString(), status);

        }

    }

    /**
     * The rss and srp add callbacks both map the body onto SubscribeBack.
     */
    public void subscribeAddRssCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "subscribeAddRss";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new Gson().fromJson(json.getBody(),
                    SubscribeBack.class), status);
        }
    }

    public void subscribeAddSrpCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "subscribeAddSrp";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new Gson().fromJson(json.getBody(),
                    SubscribeBack.class), status);
        }
    }

    /**
     * Passes the body as a Long.
     */
    public void subscribeDeleteCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {

        String method = "subscribeDelete";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json.getBodyLong(), status);

        }

    }

    public void groupModifyCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "groupModify";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);

        }
    }

    /**
     * No-context token request; the Context overload further down is the other entry.
     */
    public AQuery token() {
        return HttpInternal.getInstance().token(Http.this);
    }

    public void groupModifyNewCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {

        String method = "groupModifyNew";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);

        }
    }

    public void subscribeModifyGroupCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {
        String method = "subscribeModifyGroup";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }

    }

    public void subscribeModifySubCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "subscribeModifySub";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }

    }

    public void subscribeModifySrpCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "subscribeModifySrp";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);

        }
    }

    /**
     * Fire-and-forget: the AQuery returned by HttpInternal is dropped, and the result arrives
     * through getExpressionListCallback.
     */
    public void getExpressionList(String token, long minSortNo, int pageSize) {
        HttpInternal.getInstance().getExpressionList(Http.this, token, minSortNo,
                pageSize);
    }

    /**
     * Body array parsed into List<PackageBean> through an explicit TypeToken type.
     */
    public void getExpressionListCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {
        String method = "getExpressionList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            Type type = new TypeToken<List<PackageBean>>() {
            }.getType();
            List<PackageBean> fromJson = new Gson().fromJson(
                    json.getBodyArray(), type);

            invokeSuccessMethod(method, fromJson, status);

        }
    }

    public void getExpressionDetail(String token, String vc, String packageId) {
        HttpInternal.getInstance().getExpressionDetail(Http.this, token, vc,
                packageId);
    }

    /**
     * Body object mapped onto ExpressionDetailBean.
     */
    public void getExpressionDetailCallback(String url,
                                            HttpJsonResponse json, AjaxStatus status) {
        String method = "getExpressionDetail";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, new Gson().fromJson(json.getBody(),
                            ExpressionDetailBean.class),
                    status);
        }
    }

    public void publicSubscribeMoveCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        String method = "publicSubscribeMove";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }

    }

    public void subscribeMoveCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {

        String method = "subscribeMove";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, status);
        }

    }

    /**
     * Body array parsed into List<ToolTip>.
     */
    public void tooltipCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {
        String method = "tooltip";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method,
                    new Gson().fromJson(json.getBodyArray(),
                            new TypeToken<List<ToolTip>>() {
                            }.getType()), status);

        }

    }

    public void wendaAskCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "wendaAsk";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }

    }

    public void wendaAnswerCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "wendaAnswer";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, status);
        }

    }

    /**
     * WendaDetail is built from the whole response rather than from the body alone.
     */
    public void wendaDetailCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "wendaDetail";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            invokeSuccessMethod(method, new WendaDetail(json), status);
        }

    }

    /**
     * Down and up votes both map the body onto WendaUpDown; only the Success name separates them.
     */
    public void wendaDownCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {
        String method = "wendaDown";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            WendaUpDown down = new Gson().fromJson(json.getBody(),
                    WendaUpDown.class);
            invokeSuccessMethod(method, down, status);
        }

    }

    /**
     * Body object mapped onto WendaSameAsk.
     */
    public void wendaSameAskCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "wendaSameAsk";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            WendaSameAsk sa = new Gson().fromJson(json.getBody(),
                    WendaSameAsk.class);
            invokeSuccessMethod(method, sa, status);
        }

    }

    public void wendaUpCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {

        String method = "wendaUp";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            WendaUpDown up = new Gson().fromJson(json.getBody(),
                    WendaUpDown.class);
            invokeSuccessMethod(method, up, status);
        }

    }

    /**
     * Recomputes hassubscribed from the id and overrides the parsed value: id 12 gives true, 0 or
     * -1 gives false. A null parse result skips the loop and is dispatched as null, and
     * invokeMethod then looks for cateTreeSuccess(AjaxStatus).
     */
    public void cateTreeCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {

        String method = "cateTree";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            List<CateTree> cates = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<CateTree>>() {
                    }.getType());

            if (cates != null) {// 重新设置hassubscribed字段
                for (int i = 0; i < cates.size(); i++) {
                    CateTree e = cates.get(i);
                    e.hassubscribed_$eq(e.id() > 0 ? true : false);
                }
            }

            invokeSuccessMethod(method, cates, status);
        }

    }

    /**
     * Receives raw HTML instead of JSON and skips isSuccessResponse: no business-code check, no
     * cache purge and no IHttpListener notice. A non-200 status goes only to onHttpCodeError.
     */
    public void readNewsDetailCallback(String url, String html,
                                       AjaxStatus status) {
        String method = "readNewsDetail";
        if (200 == status.getCode()) {

            invokeSuccessMethod(method, html, status);

        } else {
            new HttpContextImpl(method).onHttpCodeError(status);
        }
    }

    public AQuery readNewsDetail(String url, boolean refresh) {
        return HttpInternal.getInstance().readNewsDetail(Http.this, url,
                refresh);
    }

    /**
     * Voice variant: content is sent as null. The text overload below sends a null voiceUrl and a
     * length of 0 instead.
     */
    public AQuery commentAdd(String token, String keyword, String url,
                             String voiceUrl, int voiceLength, long replyToId, String title,
                             String srpId) {
        return HttpInternal.getInstance().commentAdd(Http.this, token, keyword,
                url, voiceUrl, voiceLength, null, replyToId, title, srpId);
    }

    public AQuery commentAdd(String token, String keyword, String url,
                             String content, long replyToId, String title, String srpId) {
        return HttpInternal.getInstance().commentAdd(Http.this, token, keyword,
                url, null, 0, content, replyToId, title, srpId);
    }

    /**
     * The plain, pull-down and load-more comment-list requests take the same url and commentLastId
     * cursor; their callbacks produce the same CommentList under different Success names.
     */
    public AQuery commentList(String url, long commentLastId) {
        return HttpInternal.getInstance().commentList(Http.this,
                url, commentLastId);
    }

    public AQuery commentListToPullDownRefresh(String url, long commentLastId) {
        return HttpInternal.getInstance()
                .commentListToPullDownRefresh(Http.this, url,
                        commentLastId);
    }

    public AQuery commentListToLoadMore(String url, long commentLastId) {
        return HttpInternal.getInstance().commentListToLoadMore(
                Http.this, url, commentLastId);
    }

    /**
     * commentType is an Integer and is forwarded boxed, so null can be passed through.
     */
    public AQuery commentListMy(String token, long commentLastId,
                                Integer commentType) {
        return HttpInternal.getInstance().commentListMy(Http.this,
                token, commentLastId, commentType);
    }

    // 返回未读数量
    public AQuery replyUnreadListMy(String token) {
        return HttpInternal.getInstance().replyUnreadListMy(
                Http.this, token);
    }

    public AQuery userPushMsg(String token, String keyword, String srpId,
                              String url, String title, String pushCont, String pushReason) {
        return HttpInternal.getInstance().userPushMsg(Http.this,
                token, keyword, srpId, url, title, pushCont, pushReason);
    }

    /**
     * newsId.longValue() means a null newsId throws NullPointerException here, before any request
     * is built.
     */
    public AQuery favoriteAdd(String token, Long newsId) {
        return HttpInternal.getInstance().favoriteAdd(Http.this, token,
                newsId.longValue());
    }

    public AQuery favoriteAdd(String token, String url, String title,
                              String image, String description, Long date, String source,
                              String keyword, String srpId) {
        // date is unboxed the same way, so a null date throws before the request is built.
        return HttpInternal.getInstance().favoriteAdd(Http.this, token,
                url, title, image, description, date.longValue(), source, keyword, srpId);
    }

    public AQuery favoriteList(String token, Long lastId) {
        return HttpInternal.getInstance().favoriteList(Http.this, token,
                lastId);
    }

    /**
     * Forwards dataType and blogId unchanged; the two-argument favoriteDelete near the end of the
     * class sends only token and url.
     */
    public AQuery favoriteDelete(String token, String url, int dataType,
                                 long blogId) {

        return HttpInternal.getInstance().favoriteDelete(Http.this, token,
                url, dataType, blogId);
    }

    public AQuery groupAdd(String token, String groupName) {
        return HttpInternal.getInstance()
                .groupAdd(Http.this, token, groupName);
    }

    public AQuery groupDelete(String token, List<Object> rssItems) {
        return HttpInternal.getInstance().groupDelete(Http.this, token, rssItems);
    }

    public AQuery noticeUserList(String token, Long lastId) {
        return HttpInternal.getInstance().noticeUserList(Http.this, token,
                lastId);
    }

    /**
     * Passes this, the same object as Http.this elsewhere.
     */
    public AQuery giveCoinAfterSendSmsToInviteUser(String token, String mobile) {
        return HttpInternal.getInstance().giveCoinAfterSendSmsToInviteUser(
                this, token, mobile);
    }

    public AQuery groupList(String token, String srpId) {
        return HttpInternal.getInstance().groupList(Http.this, token, srpId);
    }

    public AQuery groupList(String token) {
        // Sends an empty srpId instead of null.
        return HttpInternal.getInstance().groupList(Http.this, token, "");
    }

    public AQuery homepage21() {
        return HttpInternal.getInstance().homepage21(Http.this);
    }

    public AQuery groupSettingModify(String token, String groupId,
                                     String isPushMsg) {
        return HttpInternal.getInstance().groupSettingModify(Http.this,
                token, groupId, isPushMsg);
    }

    public AQuery subscribeListMy(String token) {
        return HttpInternal.getInstance().subscribeListMy(Http.this,
                token);
    }

    public AQuery rssList(String token, Long cateId) {
        return HttpInternal.getInstance().rssList(Http.this, token,
                cateId);

    }

    /**
     * Uses the callbackHandler argument, not the field, and runs on AsyncTask.THREAD_POOL_EXECUTOR
     * from the pedometer AsyncTask class. The other upload methods call execute() instead.
     */
    public void uploadFile(Object callbackHandler, Long uid, File file) {

        UploadFileTask t = new UploadFileTask(callbackHandler, uid, file);
        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AQuery newsCount(String token, String url) {

        return HttpInternal.getInstance().newsCount(Http.this, token,
                url);
    }

    public AQuery login(String name, String password, String nick, Context context) {
        // The password is hashed with MD5.Md5 before forwarding. The three-argument login further
        // down sends the password as given with an empty nick.
        return HttpInternal.getInstance().login(Http.this, name,
                MD5.Md5(password), nick, context);
    }

    /**
     * 请求token
     */
    public AQuery token(Context context) {
        return HttpInternal.getInstance().token(Http.this,
                context);
    }

    /**
     * Writes a marker line to standard output and returns null; no Success method is dispatched.
     */
    public AQuery updateClientIdCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        if (json.getHead().has("uploadLog")) {
            if (json.getHead().get("uploadLog").equals("0")) {
            }

        }
        System.out.println("-------->updateClientIdCallBack()");
        return null;
    }

    public AQuery addClientId(Context context) {
        // The action string passed to updateClientId selects "add"; the login and delete variants
        // below send "login" and "delete".
        return HttpInternal.getInstance().updateClientId(Http.this,
                "add", context);
    }

    /**
     * 登录
     */
    public AQuery loginClientId(Context context) {
        return HttpInternal.getInstance().updateClientId(Http.this,
                "login", context);
    }

    /**
     * 注销的时候
     */
    public AQuery logoutClientId(User user, Context context) {

        // Does not use the user argument and sends the "add" action, the same request as
        // addClientId.
        return addClientId(context);
    }

    public AQuery deleteClientId(Context context) {

        return HttpInternal.getInstance().updateClientId(Http.this,
                "delete", context);
    }

    public AQuery login(String name, String password, Context context) {
        // The password is forwarded unhashed, unlike the overload that also takes a nick.
        return HttpInternal.getInstance().login(Http.this, name, password, "",
                context);
    }

    /**
     * 验证码登录接口
     *
     * @param name
     * @param verifyNum
     * @return
     */
    public AQuery login(String name, int verifyNum, Context context) {
        // Verification-code login: the code travels as an int in place of a password.
        return HttpInternal.getInstance().login(Http.this, name, verifyNum,
                context);
    }

    public AQuery forgotPsw(String email) {

        return HttpInternal.getInstance().forgotPsw(Http.this, email);
    }

    public AQuery newsDetail(String url, String keyword, String srpId) {
        // Records the url in read history before the request is made, so it is recorded even when
        // the request later fails.
        ReadHistoryHelper.getInstance().insert(url);
        return HttpInternal.getInstance().newsDetail(Http.this, url, keyword,
                srpId);
    }

    public AQuery newsDetail(String keyword, String srpId, Long pushId) {

        // pushId is unboxed here, so a null value throws before sending.
        return HttpInternal.getInstance().newsDetail(Http.this, keyword,
                srpId, pushId.longValue());
    }

    public AQuery searchResultByKeyword(String keyword, String srpId,
                                        int start, Boolean refresh, boolean isEsn) {
        // The four searchResultByKeyword overloads split on an int start versus a boolean
        // isSearch, each with or without the isEsn flag.
        return HttpInternal.getInstance().searchResultByKeyword(Http.this,
                keyword, srpId, start, refresh, isEsn);
    }

    public AQuery searchResultByKeyword(String keyword, String srpId,
                                        boolean isSearch, Boolean refresh, boolean isEsn) {
        return HttpInternal.getInstance().searchResultByKeyword(Http.this,
                keyword, srpId, isSearch, refresh, isEsn);
    }

    public AQuery searchResultByKeyword(String keyword, String srpId,
                                        int start, Boolean refresh) {
        return HttpInternal.getInstance().searchResultByKeyword(Http.this,
                keyword, srpId, start, refresh);
    }

    public AQuery searchResultByKeyword(String keyword, String srpId,
                                        boolean isSearch, Boolean refresh) {
        return HttpInternal.getInstance().searchResultByKeyword(Http.this,
                keyword, srpId, isSearch, refresh);
    }

    public AQuery searchResultForceRefresh(String url, int start, String token) {
        // Forced refresh fixes the count at 10 and passes true as the final flag; searchResult
        // with an explicit count below passes false.
        return HttpInternal.getInstance().searchResult(Http.this, url,
                start, 10, token, true);
    }

    public AQuery searchResult(String url, int start, int count, String token) {
        return HttpInternal.getInstance().searchResult(Http.this, url,
                start, count, token, false);
    }

    public AQuery searchResult(String url, int start) {
        return HttpInternal.getInstance().searchResult(Http.this, url,
                start, false);
    }

    public AQuery searchResult(String url, int start, boolean force) {

        return HttpInternal.getInstance().searchResult(Http.this, url, start,
                force);
    }

    public AQuery searchResult(String url, String lastId, String token) {
        return HttpInternal.getInstance().searchResult(Http.this, url,
                lastId, token, false);
    }

    public AQuery searchResultToPullDownRefresh(String url, String lastId,
                                                int count, String token) {
        cachePolicy_$eq(cachePolicy);
        // Forwards true as the last flag to HttpInternal.
        return HttpInternal.getInstance().searchResultToPullDownRefresh(
                Http.this, url, lastId, count, token, true);

    }

    public AQuery searchResultToLoadMore(String url, String lastId,
                                         int cachePolicy) {

        // Forwards false as the last flag, while the overload below with start and count forwards
        // true.
        return HttpInternal.getInstance().searchResultToLoadMore(Http.this,
                url, lastId, false);
    }

    public AQuery searchResultToLoadMore(String url, Long start, int count,
                                         String list, String token, int cachePolicy) {
        // start is unboxed, so a null start throws before the request.
        return HttpInternal.getInstance().searchResultToLoadMore(Http.this,
                url, start.longValue(), count, list, token, true);

    }

    public AQuery searchResultToPullDownRefresh(String url, Long start,
                                                String token, int cachePolicy) {

        return HttpInternal.getInstance().searchResultToPullDownRefresh(
                Http.this, url, start.longValue(), token, true);

    }

    public AQuery iWorks(String url, String token, int cachePolicy) {
        // iWorks and iWorksRefresh both start at offset 0; only iWorksMore forwards a
        // caller-supplied start.
        return HttpInternal.getInstance().iWorks(Http.this, url, 0l, token,
                true);
    }

    public AQuery iWorksRefresh(String url, String token, int cachePolicy) {

        return HttpInternal.getInstance().iWorksRefresh(Http.this, url, 0l,
                token, true);
    }

    public AQuery iWorksMore(String url, Long start, String token, int cachePolicy) {

        return HttpInternal.getInstance().iWorksMore(Http.this, url, start, token,
                true);
    }

    public AQuery groupKeywords(String url) {
        return HttpInternal.getInstance().groupKeywords(Http.this, url);
    }

    public AQuery subscribeKeywordList(String token) {
        return HttpInternal.getInstance().subscribeKeywordList(Http.this,
                token);
    }

    public AQuery share(String token, Long newsId) {
        return HttpInternal.getInstance().share(Http.this, token, newsId.longValue());
    }

    public AQuery share(String token, String url, String title,
                        String image, String description, String date, String source,
                        String keyword, String srpId) {
        // Sends a separate pv request with target "souyue" before the share itself. pv fixes its
        // first argument to "share", and pvCallback does nothing with the result.
        pv("souyue", url);
        return HttpInternal.getInstance().share(Http.this, token, url,
                title, image, description, date, source, keyword, srpId);

    }

    public AQuery up(String token, Long newsId) {
        // newsId is unboxed; the nine-argument overload below unboxes date the same way.
        return HttpInternal.getInstance().up(Http.this, token, newsId.longValue());
    }

    public AQuery up(String token, String url, String title, String image,
                     String description, Long date, String source, String keyword,
                     String srpId) {
        return HttpInternal.getInstance().up(Http.this, token, url, title,
                image, description, date.longValue(), source, keyword, srpId);
    }

    public AQuery noticeClean(String token, Long noticeMaxId) {
        return HttpInternal.getInstance().noticeClean(Http.this, token,
                noticeMaxId);
    }

    public AQuery noticeList(String token, Long noticeMaxId) {
        return HttpInternal.getInstance().noticeList(Http.this, token,
                noticeMaxId);
    }

    public AQuery updateUserInfo(String token, Map<String, String> params) {
        return HttpInternal.getInstance().updateUserInfo(Http.this, token,
                params);
    }

    public AQuery updateProfile(String token, String url, String nick,
                                String bgUrl, String signature) {
        return HttpInternal.getInstance().updateProfile(Http.this, token,
                url, nick, bgUrl, signature);
    }

    public AQuery loginQQ(String uid, String nick, String image,
                          Context context) {
        // loginQQ, loginWeibo, loginRenRen, loginYiPinBaiKe and loninWeiXin differ only in the
        // integer passed to loginSns: 1, 2, 3, 5 and 6. loginHangYe uses another overload with 4.
        return HttpInternal.getInstance().loginSns(Http.this, uid,
                nick, image, 1, context);
    }

    public AQuery loginRenRen(String uid, String nick, String image,
                              Context context) {
        return HttpInternal.getInstance().loginSns(Http.this, uid,
                nick, image, 3, context);
    }

    public AQuery loginWeibo(String uid, String nick, String image,
                             Context context) {
        return HttpInternal.getInstance().loginSns(Http.this, uid,
                nick, image, 2, context);
    }

    public AQuery loginYiPinBaiKe(String uid, String nick, String image,
                                  Context context) {
        return HttpInternal.getInstance().loginSns(Http.this, uid,
                nick, image, 5, context);
    }

    public AQuery loninWeiXin(String uid, String nick, String image,
                              Context context) {
        return HttpInternal.getInstance().loginSns(Http.this, uid,
                nick, image, 6, context);
    }

    public AQuery register(String name, String password, String email,
                           String nick) {
        return HttpInternal.getInstance().register(Http.this, name, password,
                email, nick);
    }

    public AQuery registerValidateName(String name) {
        return HttpInternal.getInstance().registerValidateName(Http.this,
                name);
    }

    public AQuery registerValidateNick(String nick) {
        return HttpInternal.getInstance().registerValidateNick(Http.this,
                nick);
    }

    public AQuery validateForgotPwdEmail(String email) {

        // Shares HttpInternal.registerValidateEmail with registerValidateEmail; the method-name
        // string selects which callback and Success name apply.
        return HttpInternal.getInstance().registerValidateEmail(Http.this,
                email, "validateForgotPwdEmail");
    }

    public void validateForgotPwdEmailCallback(String url, HttpJsonResponse json,
                                               AjaxStatus status) {
        String method = "validateForgotPwdEmail";

        // Skips isSuccessResponse and decides on the business code alone: json code 200 gives
        // false, any other code gives true. Example: 600 delivers Boolean true. Nothing is
        // dispatched when the HTTP code is not 200.
        if (status.getCode() == 200) {

            boolean emailHasRegister = (json.getCode() == 200) == true ? false
                    : true;

            invokeSuccessMethod(method, emailHasRegister, status);

        }
    }

    public AQuery registerValidateEmail(String email) {
        return HttpInternal.getInstance().registerValidateEmail(Http.this,
                email, "registerValidateEmail");
    }

    public AQuery report(Long id, int reportType) {

        return HttpInternal.getInstance().report(Http.this, id, reportType);
    }

    public AQuery searchTop() {
        return HttpInternal.getInstance().searchTop(Http.this);
    }

    public AQuery subscribeList(String token, int subType) {

        return HttpInternal.getInstance().subscribeList(Http.this, token, subType);
    }

    public AQuery shortURL(String url) {
        return HttpInternal.getInstance().shortURL(Http.this, url);
    }

    public AQuery subscribeAddSrp(String token, String keywordAdd, String srpIdAdd,
                                  Object idDelete, String groupName, String _type) {

        // The generic Object idDelete is forwarded untouched, so its accepted forms are decided by
        // HttpInternal.
        return HttpInternal.getInstance().subscribeAddSrp(Http.this, token,
                keywordAdd, srpIdAdd, idDelete, groupName, _type);
    }

    public AQuery subscribeCheck(String token, String keyword, String srpId,
                                 String type) {

        return HttpInternal.getInstance().subscribeCheck(Http.this, token,
                keyword, srpId, type);
    }

    public AQuery subscribeAddRss(String token, List<String> rssIdAdd,
                                  List<String> idDelete) {
        return HttpInternal.getInstance().subscribeAddRss(Http.this, token,
                rssIdAdd, idDelete);
    }

    public AQuery subscribeAddGroup(String token, Long groupId) {
        return HttpInternal.getInstance().subscribeAddGroup(Http.this,
                token, groupId);
    }

    /**
     * @param token
     * @param ids
     * @param type
     * @return
     */
    public AQuery subscribeDelete(String token, List<Object> ids,
                                  String type) {
        // HttpInternal takes type before ids, the reverse of this method's parameter order.
        return HttpInternal.getInstance().subscribeDelete(Http.this,
                token, type, ids);
    }

    public AQuery subscribeDelete(String token, Long id, String type) {
        // id is unboxed, so a null id throws before sending.
        return HttpInternal.getInstance().subscribeDelete(Http.this,
                token, id.longValue(), type);
    }

    public AQuery groupModifyNew(String token, String ids) {
        return HttpInternal.getInstance().groupModifyNew(Http.this, token,
                ids);
    }

    public AQuery groupModify(String token, List<Object> movedSrp) {
        return HttpInternal.getInstance().groupModify(Http.this, token,
                movedSrp);
    }

    public AQuery subscribeModifySub(String type, String token,
                                     List<Object> movedRss, long i) {
        return HttpInternal.getInstance().subscribeModifySub(Http.this,
                type, token, movedRss, i);
    }

    public AQuery subscribeModifyWord(String type, String token,
                                      String movedkeywords, long i) {
        return HttpInternal.getInstance().subscribeModifyWord(Http.this,
                type, token, movedkeywords, i);
    }

    public AQuery subscribeMove(String token, List<Object> ids, Long targetGroupId) {
        return HttpInternal.getInstance().subscribeMove(Http.this, token,
                ids, targetGroupId);
    }

    public AQuery publicSubscribeMove(String type, String token,
                                      String movedkeywords, long i) {
        return HttpInternal.getInstance().publicSubscribeMove(Http.this,
                type, token, movedkeywords, i);
    }

    public AQuery tooltip(String keyword, String cata) {
        return HttpInternal.getInstance().tooltip(Http.this, keyword, cata);
    }

    // 上传用户头像
    public void uploadUserHead(Object callbackHandler, Long uid, File file) {

        // Reports to the callbackHandler argument rather than the field; uid is unboxed, so it
        // must not be null.
        UploadImageTask t = new UploadImageTask(callbackHandler, uid.longValue(), file);
        t.execute();
    }


    // 上传名片相关图片
    public void uploadCardImages(Object callbackHandler, Long uid,
                                 File file, int position, UploadCallBack callBack) {

        // Card images add the flag true, the slot position and an UploadCallBack, so progress goes
        // to callBack as well as the handler.
        UploadImageTask t = new UploadImageTask(callbackHandler, uid.longValue(), file,
                true, position, callBack);
        t.execute();
    }

    public void uploadVoice(Object callbackHandler, String token, File file) {

        // Authenticates with a token instead of a uid, unlike the image uploads.
        UploadVoiceTask t = new UploadVoiceTask(callbackHandler, token,
                file);
        t.execute();

    }

    public void uploadImages(Context callbackHandler, String uid,
                             SelfCreateItem sci) {

        // Goes through the shared SelfCreateTask singleton, where setUid must run before
        // sendRequest so the request uses this uid. The Context argument is not passed on.
        SelfCreateTask t = SelfCreateTask.getInstance();
        t.setUid(uid);
        t.sendRequest(sci);
    }

    public AQuery wendaAsk(String token, String userName, String md5,
                           String kid, String keyword, String srpId, String content) {
        return HttpInternal.getInstance().wendaAsk(Http.this, token, userName,
                md5, kid, keyword, srpId, content);
    }

    public AQuery wendaAnswer(String token, String userName, String md5,
                              String questionId, String kid, String content) {
        return HttpInternal.getInstance().wendaAnswer(Http.this, token, userName,
                md5, questionId, kid, content);
    }

    public AQuery wendaDetail(String token, String md5, String questionId,
                              String replyLastId) {
        return HttpInternal.getInstance().wendaDetail(Http.this, token,
                md5, questionId, replyLastId);
    }

    public AQuery wendaDown(String token, String md5, String questionId,
                            String answerId) {
        return HttpInternal.getInstance().wendaDown(Http.this, token, md5,
                questionId, answerId);
    }

    public AQuery wendaSameAsk(String token, String md5, String questionId,
                               String kid) {
        return HttpInternal.getInstance().wendaSameAsk(Http.this, token,
                md5, questionId, kid);
    }

    public AQuery wendaUp(String token, String md5, String questionId,
                          String answerId) {
        return HttpInternal.getInstance()
                .wendaUp(Http.this, token, md5, questionId, answerId);
    }

    public AQuery cateTree(String token, int id) {
        return HttpInternal.getInstance().cateTree(Http.this, token,
                id);
    }

    public AQuery cateTree() {
        // The no-argument form sends an empty token and id -1.
        return HttpInternal.getInstance().cateTree(Http.this, "", -1);
    }

    public AQuery adList(String keyword, String srpId, int page) {
        return HttpInternal.getInstance().adList(Http.this, keyword, srpId,
                page);
    }

    public AQuery adDetail(String url) {
        return HttpInternal.getInstance().adDetail(Http.this, url);
    }

    public AQuery getAdList(String keyword, String srpId, int page, String source) {
        return HttpInternal.getInstance().getAdList(Http.this, keyword, srpId,
                page, source);
    }

    public AQuery adClick(String keyword, String srpId, int page,
                          String source, String url) {
        return HttpInternal.getInstance().adClick(Http.this, keyword, srpId,
                page, source, url);
    }

    public AQuery rssCateList() {
        return HttpInternal.getInstance().rssCateList(Http.this);
    }

    public AQuery delSelfCreate(String token, String id) {
        return HttpInternal.getInstance().delSelfCreate(Http.this, token,
                id);
    }

    public AQuery selfCreateList(String token, String column_type, String lastId) {

        return HttpInternal.getInstance().selfCreateList(Http.this, token,
                column_type, lastId);
    }

    // 下拉刷新
    public AQuery selfCreateListToPullRefresh(String token, String column_type,
                                              String lastId) {
        // Like the plain list and load-more requests, takes token, column_type and lastId; only
        // the HttpInternal entry differs.
        return HttpInternal.getInstance().selfCreateListToPullRefresh(
                Http.this, token, column_type, lastId);
    }

    public AQuery selfCreateListToLoadMore(String token, String column_type,
                                           String lastId) {
        return HttpInternal.getInstance().selfCreateListToLoadMore(Http.this,
                token, column_type, lastId);
    }

    public AQuery friendCreateList(String token, String column_type,
                                   String lastId, long uid, long count, int status) {
        // The friend list adds the target uid, a count and a status code to the self-create
        // arguments.
        return HttpInternal.getInstance().friendCreateList(Http.this,
                token, column_type, lastId, uid, count, status);
    }

    /**
     * Unlike the friend pull-refresh callback, this one leaves requestUrl unset on the SelfCreate.
     */
    public void friendCreateListCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "friendCreateList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {
            SelfCreate selfCreate = new SelfCreate(json);
            invokeSuccessMethod(method, selfCreate, status);
        }
    }

    public AQuery friendCreateListToPullRefresh(String token, String column_type,
                                                String lastId, long uid, int status) {
        return HttpInternal.getInstance().friendCreateListToPullRefresh(
                Http.this, token, column_type, lastId, uid, status);
    }

    public AQuery friendCreateListToLoadMore(String token, String column_type,
                                             String lastId, long uid, int status) {
        return HttpInternal.getInstance().friendCreateListToLoadMore(
                Http.this, token, column_type, lastId, uid, status);
    }

    @Deprecated
    public void cachePolicy_$eq(int i) {
        cachePolicy = i;
    }

    public AQuery sysRecomentsOfMy(String url) {
        return HttpInternal.getInstance().sysRecomentsOfMy(Http.this,
                url);
    }

    public AQuery cateTree30() {
        return HttpInternal.getInstance().cateTree30(Http.this);
    }

    // 获取订阅接口
    public AQuery cateTree30S(String id) {
        return HttpInternal.getInstance().cateTree30S(Http.this, id);
    }

    // 二维码相关
    public AQuery Qrcode_Web(String data) {
        return HttpInternal.getInstance().Qrcode_Web(Http.this, data);
    }

    /**
     * Unlike cateTreeCallback and cateTree30SCallback, no hassubscribed value is recomputed here.
     */
    public void cateTree30Callback(String url, HttpJsonResponse json, AjaxStatus status) {
        String method = "cateTree30";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            List<CateTree> cates = new Gson().fromJson(json.getBodyArray(), new TypeToken<List<CateTree>>() {
            }.getType());
            invokeSuccessMethod(method, cates, status);
        }

    }

    public void cateTree30SCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "cateTree30S";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            List<CateTree> cates = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<CateTree>>() {
                    }.getType());

            // hassubscribed becomes true exactly when sid is non-empty. For example, an entry with
            // an empty sid is marked unsubscribed regardless of what the body said.
            if (cates != null) {// 重新设置hassubscribed字段
                for (int i = 0; i < cates.size(); i++) {
                    CateTree e = cates.get(i);
                    e.hassubscribed_$eq(StringUtils.isNotEmpty(e.sid()));
                }
            }

            invokeSuccessMethod(method, cates, status);
        }

    }

    public void Qrcode_WebCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "Qrcode_Web";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Delivers the raw response, so the handler method must take HttpJsonResponse.
            invokeSuccessMethod(method, json, status);

        }
    }

    public AQuery srpSubscribe30(List add, List del,
                                 String tager) {
        // add and del are raw Lists forwarded unchanged.
        return HttpInternal.getInstance().srpSubscribe30(Http.this,
                add, del, tager);
    }

    public void srpSubscribe30Callback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "srpSubscribe30";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body array parsed into List<SubscribeKeywordBack>.
            invokeSuccessMethod(method, new Gson().fromJson(
                            json.getBodyArray(),
                            new TypeToken<List<SubscribeKeywordBack>>() {
                            }.getType()),
                    status);

        }

    }

    // 企业加关注
    public AQuery entAdd(String keyword, String entId) {
        // Sends an empty back value.
        return entAdd(keyword, entId, "");
    }

    public AQuery entAdd(String keyword, String entId, String back) {
        return HttpInternal.getInstance().entAdd(Http.this, keyword,
                entId, back);
    }

    public void entAddCallback(String url, HttpJsonResponse json,
                               AjaxStatus status) {

        String method = "entAdd";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Delivers the body as a String.
            invokeSuccessMethod(method, json.getBodyString(), status);

        }
    }

    public AQuery homepage30() {
        // Every filter is null in the no-argument form.
        return homepage30(null, null, null, null);
    }

    public AQuery homepage30(String title, String keyword, String srpId, String type) {
        return HttpInternal.getInstance().homepage30(Http.this, title,
                keyword, srpId, type);
    }

    public void homepage30Callback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {

        String method = "homepage30";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body array parsed into List<HomePageItem>.
            List<HomePageItem> homePageItems = new Gson().fromJson(
                    json.getBodyArray(),
                    new TypeToken<List<HomePageItem>>() {
                    }.getType());
            invokeSuccessMethod(method, homePageItems, status);
        }

    }

    public AQuery subscribeGroupHomepage() {

        return HttpInternal.getInstance()
                .subscribeGroupHomepage(Http.this);
    }

    public void subscribeGroupHomepageCallback(String url, HttpJsonResponse json,
                                               AjaxStatus status) {
        String method = "subscribeGroupHomepage";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Converts the same as subscribeGroupListCallback, only under a different Success
            // name.
            List<SubscribeGroup> groups = new Gson().fromJson(
                    json.getBodyArray(),
                    new TypeToken<List<SubscribeGroup>>() {
                    }.getType());
            invokeSuccessMethod(method, groups, status);
        }

    }

    public void subscribeGroupListCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "subscribeGroupList";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            List<SubscribeGroup> groups = new Gson().fromJson(
                    json.getBodyArray(),
                    new TypeToken<List<SubscribeGroup>>() {
                    }.getType());
            invokeSuccessMethod(method, groups, status);
        }
    }

    public AQuery subscribeGroupList(long id, String category) {
        return HttpInternal.getInstance().subscribeGroupList(Http.this,
                id, category);
    }

    public AQuery subscribeGroupList(String category) {
        // Category-only overload; the other overload adds a numeric id.
        return HttpInternal.getInstance().subscribeGroupList(Http.this, category);
    }

    public AQuery subscribeAddEntWord(String token, List<String> keyword, List<String> id, int subType) {

        return HttpInternal.getInstance().subscribeAddEntWord(Http.this,
                token, keyword, id, subType);
    }

    public void subscribeAddEntWordCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        // Logs through LogDebugUtil before validating, then hands the raw response to the handler.
        LogDebugUtil.e("httpDo", "subscribeAddEntWordCallback");
        String method = "subscribeAddEntWord";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);

        }

    }

    /**
     * 广场
     */
    public AQuery getPlazaHome() {
        return HttpInternal.getInstance().getPlazaHome(Http.this);

    }

    /**
     * 广场接口回调
     */
    public void getPlazaHomeCallback(String url, HttpJsonResponse json, AjaxStatus status) {
        String method = "getPlazaHome";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            try {
                // Parses the full json.json tree, not just the body, into PlazaHome. A parse error
                // is printed and the handler gets no Success call, although validation already
                // passed.
                PlazaHome rec = new Gson().fromJson(json.json, new TypeToken<PlazaHome>() {
                }.getType());
                invokeSuccessMethod(method, rec, status);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 给我推荐
     *
     * @return
     */
    public AQuery recommentGroup() {
        return HttpInternal.getInstance().recommentGroup(Http.this);
    }

    public void recommentGroupCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {

        String method = "recommentGroup";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body array parsed into List<RecDYPage>.
            List<RecDYPage> group = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<RecDYPage>>() {
                    }.getType());
            invokeSuccessMethod(method, group, status);
        }
    }

    /**
     * @param url
     * @param m
     * @return
     */
    public AQuery getPlazaData(String url, Map<String, Object> m) {

        // The parameter map and url are forwarded unchanged; the callback delivers the raw
        // response.
        return HttpInternal.getInstance().getPlazaData(Http.this, url, m);
    }

    public void getPlazaDataCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "getPlazaData";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery getPlazaSubSRP() {

        // The srp and rss plaza lists share HttpInternal.getPlazaSubSRP; the type string and
        // callback name are the only differences.
        return HttpInternal.getInstance().getPlazaSubSRP(Http.this, "srp", "getPlazaSubSRP");
    }

    public void getPlazaSubSRPCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getPlazaSubSRP";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            try {
                // Parse failures here are printed and swallowed, so the handler gets nothing; the
                // RSS variant below has no such guard.
                ArrayList<PlazaSubSRP> srps = new Gson().fromJson(json.getBodyArray(),
                        new TypeToken<ArrayList<PlazaSubSRP>>() {
                        }.getType());
                invokeSuccessMethod(method, srps, status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AQuery getPlazaSubRSS() {

        return HttpInternal.getInstance().getPlazaSubSRP(Http.this, "rss", "getPlazaSubRSS");
    }

    public void getPlazaSubRSSCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getPlazaSubRSS";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            ArrayList<PlazaSubRSS> rss = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<ArrayList<PlazaSubRSS>>() {
                    }.getType());
            invokeSuccessMethod(method, rss, status);
        }
    }

    public AQuery searchResultByPage(String url, int page, String title) {
        return HttpInternal.getInstance().searchResultByPage(Http.this,
                url, page, title);
    }

    public void searchResultByPageCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "searchResultByPage";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            // Body array parsed into List<RecDYPageSub>.
            List<RecDYPageSub> oDatasD = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<List<RecDYPageSub>>() {
                    }.getType());
            invokeSuccessMethod(method, oDatasD, status);
        }


    }

    public AQuery keywordVersion(String keyword) {
        return HttpInternal.getInstance().keywordVersion(this, keyword);
    }

    public void keywordVersionCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "keywordVersion";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // ToolTip is built from the whole response.
            invokeSuccessMethod(method, new ToolTip(json), status);
        }
    }

    public AQuery souyueBack() {
        return HttpInternal.getInstance().souyueBack(Http.this);

    }

    public void souyueBackCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "souyueBack";
        // Validation only, run for error reporting and the session side effects.
        isSuccessResponse(callbackHandler, json, status, method);
    }

    public AQuery pv(String taget, String url) {

        // Fixes the first argument to "share".
        return HttpInternal.getInstance().pv(Http.this, "share", taget,
                url);
    }

    public void pvCallback(String url, HttpJsonResponse json, AjaxStatus status) {

    }

    /**
     * 积分接口
     */
    public AQuery integral(String username) {
        return HttpInternal.getInstance().integral(Http.this, username);
    }

    public void integralCallback(String url, HttpJsonResponse json, AjaxStatus status) {
        String method = "integral";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Dispatches MyPoints before updating the user, so the handler still sees the old
            // level on the stored user. The body must carry userlevel and userleveltitle, and the
            // level time is saved as current epoch milliseconds in a string.
            invokeSuccessMethod(method, new Gson().fromJson(json.getBody(), new TypeToken<MyPoints>() {
                    }.getType()),
                    status);

            User jfuser = SYUserManager.getInstance().getUser();
            if (jfuser == null) {
                jfuser = new User();
            }
            jfuser.user_level_$eq(json.getBody().get("userlevel").getAsString());
            jfuser.user_level_title_$eq(json.getBody().get("userleveltitle").getAsString());
            jfuser.user_level_time_$eq(String.valueOf(System.currentTimeMillis()));
            SYUserManager.getInstance().setUser(jfuser);
        }
    }

    public AQuery validateCode(String phoneNum, boolean isRegist) {

        return HttpInternal.getInstance().validateCode(Http.this, phoneNum, isRegist);
    }

    public AQuery validateCode(String phoneNum, int eventType) {

        return HttpInternal.getInstance().validateCode(Http.this, phoneNum, eventType);
    }

    public AQuery updatePwd(String mobile, String pwd, String verifyNum, int eventType) {

        return HttpInternal.getInstance().updatePwd(Http.this, mobile, pwd, verifyNum, eventType);
    }

    public void updatePwdCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {
        String method = "updatePwd";
        try {
            // No validation: the handler gets the raw response even for HTTP failures. When json
            // is null, invokeMethod looks for updatePwdSuccess(AjaxStatus) instead.
            // validateCodeCallback below behaves the same way.
            invokeSuccessMethod(method, json, status);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void validateCodeCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "validateCode";
        try {
            invokeSuccessMethod(method, json, status);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public AQuery bindMobile(String userId, String mobile, String verifyNum, int eventType) {
        return HttpInternal.getInstance().bindMobile(Http.this, userId, mobile, verifyNum, eventType);
    }

    public void bindMobileCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "bindMobile";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Unlike updatePwd and validateCode, the result is validated before dispatch.
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery register31(String account, String nick, String password, int type, String validate, String city, String province, Context context) {
        return HttpInternal.getInstance()
                .register31(Http.this, account, nick, password, type, validate, city, province, context);
    }

    public AQuery register31Post(String account, String nick, String password, int type, String validate, String city, String province, String sms_content) {
        // register31Post also carries sms_content and takes no Context.
        return HttpInternal.getInstance().register31Post(Http.this, account, nick, password, type, validate, city, province, sms_content);
    }

    /**
     * 聊天室
     */
    public AQuery chatRoomRefreshList(String srpId, String curLastId) {
        return HttpInternal.getInstance().chatRoomRefreshList(Http.this, srpId, curLastId);
    }

    public AQuery chatRoomListLoadMore(String srpId, String curLastId) {
        return HttpInternal.getInstance().chatRoomListLoadMore(Http.this, srpId, curLastId);
    }

    public void chatRoomListLoadMoreCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {

        // Dispatches under commentListToLoadMore, so the handler receives chat-room pages through
        // its comment-list method and cannot tell them apart by name.
        String method = "commentListToLoadMore";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new CommentList(json), status);
        }

    }


    public void chatRoomRefreshListCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {

        // Chat-room refresh likewise reuses commentListToPullDownRefresh.
        String method = "commentListToPullDownRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, new CommentList(json), status);
        }
    }


    public AQuery chatRoomAdd(String token, String keyword, String url,
                              String voiceUrl, int voiceLength, long replyToId, String title,
                              String srpId) {
        // Mirrors the commentAdd overloads: the voice form sends a null content, the text form a
        // null voiceUrl and a length of 0.
        return HttpInternal.getInstance().chatRoomAdd(Http.this, token, keyword,
                url, voiceUrl, voiceLength, null, replyToId, title, srpId);
    }

    public AQuery chatRoomAdd(String token, String keyword, String url,
                              String content, long replyToId, String title, String srpId) {
        return HttpInternal.getInstance().chatRoomAdd(Http.this, token, keyword,
                url, null, 0, content, replyToId, title, srpId);
    }


    public void chatRoomAddCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        // Reuses the commentAdd Success name but, unlike commentAddCallback, sends no UpEventAgent
        // event.
        String method = "commentAdd";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {

            Comment com = new Gson().fromJson(json.getBody(), Comment.class);
            invokeSuccessMethod(method, com, status);
        }
    }


    public AQuery userPoint(String type, String userName) {
        return HttpInternal.getInstance().userPoint(Http.this, type,
                userName);
    }


    public void userPointCallback(String url, HttpJsonResponse json, AjaxStatus status) {
        String method = "userPoint";
        // Validation only; the handler gets no Success call.
        isSuccessResponse(callbackHandler, json, status, method);
    }

    public AQuery getNotifitionLog(Map<String, Object> params) {
        return HttpInternal.getInstance().getNotifitionLog(Http.this, params);
    }

    public void getNotifitionLogCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {

    }


    public AQuery userSharePoint(SharePointInfo info) {

        return HttpInternal.getInstance().userSharePoint(Http.this,
                info);
    }


    public void userSharePointCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {

    }


    /**
     * shareSuc and shareSucCallback are both request methods; the latter returns an AQuery despite
     * its name.
     */
    public AQuery shareSuc(String url, String shareto, String content) {
        return HttpInternal.getInstance().shareSuc(Http.this, url, shareto,
                content);
    }

    public AQuery shareSucCallback(String url, String shareto) {
        return HttpInternal.getInstance().shareSucCallBack(Http.this,
                url, shareto);
    }

    public AQuery getSlidingMenu(String url, String token) {
        return HttpInternal.getInstance().getSlidingMenu(Http.this, url,
                token);
    }

    public void getSlidingMenuCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getSlidingMenu";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            // On success the raw response is sent; on failure, after onHttpError,
            // getSlidingMenuSuccess receives Collections.EMPTY_LIST. The handler therefore needs
            // both an HttpJsonResponse overload and a List overload.
            invokeSuccessMethod(method,
                    json,
                    status);

        } else {
            invokeSuccessMethod(method, Collections.EMPTY_LIST, status);
        }
    }

    public AQuery getDiscoverList(String url, String token, boolean refresh) {

        return HttpInternal.getInstance().getDiscoverList(Http.this,
                url, token, refresh);
    }

    public AQuery getMine_PurseList(String url, String token, boolean refresh) {
        return HttpInternal.getInstance().getMine_PurseList(Http.this,
                url, token, refresh);
    }


    @Deprecated
    public AQuery getHomeBallList(String token, boolean refresh, Context context) {
        return HttpInternal.getInstance().getHomeBallList(Http.this,
                token, refresh, context);
    }

    @Deprecated
    public AQuery getHomeBallContentList(String url, HomeBallBean homeBallBean, String lastId, boolean refresh) {
        return HttpInternal.getInstance().getHomeBallContentList(Http.this,
                url, homeBallBean, lastId, refresh);
    }

    @Deprecated
    public void getHomeBallContentListCallback(
            String url, HttpJsonResponse json,
            AjaxStatus status) {
        String method = "getHomeBallContentList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            SearchResult sRlt = new SearchResult(json);
            sRlt.hasExpired_$eq(status.hasExpired);

            // Copies the head's hasMore onto status before dispatch, so the handler reads it from
            // status rather than from the SearchResult.
            status.hasMore = json.getHeadBoolean("hasMore");
            invokeSuccessMethod(method, sRlt, status);
        }
    }


    public void getDiscoverListCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "getDiscoverList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {
            // Same split as getSlidingMenu: raw response on success, an empty List after a
            // failure.
            invokeSuccessMethod(method, json, status);
        } else {
            invokeSuccessMethod(method, Collections.EMPTY_LIST, status);
        }

    }

    public void getMine_PurseListCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {
        String method = "getMine_PurseList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);

        if (b) {
            // Same success and failure split as getDiscoverList.
            invokeSuccessMethod(method, json, status);
        } else {
            invokeSuccessMethod(method, Collections.EMPTY_LIST, status);
        }

    }

    public void getHomeBallListCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "getHomeBallList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body array parsed into ArrayList<HomeBallBean>.
            ArrayList<HomeBallBean> homeBallBean = new Gson().fromJson(
                    json.getBodyArray(),
                    new TypeToken<ArrayList<HomeBallBean>>() {
                    }.getType());
            invokeSuccessMethod(method, homeBallBean, status);
        }

    }

    public AQuery getNewsItem(String url, long userId, int id, boolean refresh) {
        return HttpInternal.getInstance().getNewsItem(Http.this,
                url, userId, id, refresh);
    }

    public void getNewsItemCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "getNewsItem";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body array parsed into ArrayList<NewsBean>; a failure dispatches nothing.
            ArrayList<NewsBean> newsBean = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<ArrayList<NewsBean>>() {
                    }.getType());
            invokeSuccessMethod(method, newsBean, status);
        }
    }


    public AQuery getInterestGroup(String url, String token) {

        return HttpInternal.getInstance().getInterestGroup(Http.this,
                url, token);
    }

    public void getInterestGroupCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "getInterestGroup";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Parsed InterestBean list on success, Collections.EMPTY_LIST on failure; both reach
            // the handler's List overload.
            ArrayList<InterestBean> interestBean = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<ArrayList<InterestBean>>() {
                    }.getType());
            invokeSuccessMethod(method, interestBean, status);
        } else {
            invokeSuccessMethod(method, Collections.EMPTY_LIST, status);
        }
    }

    public AQuery getSubscibe(String url, String token) {

        return HttpInternal.getInstance().getSubscibe(Http.this, url,
                token);
    }

    public void getSubscibeCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "getSubscibe";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Same success and failure pattern, with GroupKeywordItem elements.
            ArrayList<GroupKeywordItem> groupKeywordItem = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<ArrayList<GroupKeywordItem>>() {
                    }.getType());
            invokeSuccessMethod(method, groupKeywordItem, status);
        } else {
            invokeSuccessMethod(method, Collections.EMPTY_LIST, status);
        }
    }

    //订阅rss
    public AQuery getRssGroup(String url, String token) {

        return HttpInternal.getInstance().getRssGroup(Http.this, url,
                token);
    }

    public void getRssGroupCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "getRssGroup";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Same pattern with RssBean elements.
            ArrayList<RssBean> rssBean = new Gson().fromJson(json.getBodyArray(),
                    new TypeToken<ArrayList<RssBean>>() {
                    }.getType());
            invokeSuccessMethod(method, rssBean, status);
        } else {
            invokeSuccessMethod(method, Collections.EMPTY_LIST, status);
        }
    }


    public AQuery getInterestGroupItems(String url) {

        return HttpInternal.getInstance().getInterestGroupItems(Http.this,
                url);
    }

    public void getInterestGroupItemsCallback(String url, HttpJsonResponse json,
                                              AjaxStatus status) {
        String method = "getInterestGroupItems";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Unlike searchResultCallback, hasExpired is not copied onto the result.
            SearchResult sRlt = new SearchResult(json);
            invokeSuccessMethod(method, sRlt, status);
        }
    }

    public AQuery getSrpIndexData(String srpId, String keyword, String latitude, String longitude, String city, String userId, int from) {

        return HttpInternal.getInstance().getSrpIndexData(Http.this, srpId, keyword, latitude, longitude, city, userId, from);
    }

    public void getSrpIndexDataCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "getSrpIndexData";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            // The circle and post callbacks from here on mostly hand the validated raw
            // HttpJsonResponse to the handler, whose method must declare that exact type.
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery getPersonalCenterInfo(String srp_id, int status, long user_id, int from, String token) {

        return HttpInternal.getInstance().getPersonalCenterInfo(Http.this, srp_id, status, user_id, from, token);
    }

    public void getPersonalCenterInfoCallback(String url, HttpJsonResponse json,
                                              AjaxStatus status) {
        String method = "getPersonalCenterInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getRecommendCircles(Map<String, Object> params) {

        return HttpInternal.getInstance().getRecommendCircles(Http.this,
                params);
    }

    public void getRecommendCirclesCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        String method = "getRecommendCircles";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery saveRecomentCircles(Map<String, Object> params) {

        return HttpInternal.getInstance().saveRecomentCircles(Http.this,
                params);
    }

    public void saveRecomentCirclesCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        String method = "saveRecomentCircles";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery clearCircleMainPostCount(String interest_id, String token) {

        return HttpInternal.getInstance().clearCircleMainPostCount(Http.this, interest_id, token);
    }

    public void clearCircleMainPostCountCallback(String url, HttpJsonResponse json,
                                                 AjaxStatus status) {
        String method = "clearCircleMainPostCount";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getToTop(long postsId, String token, int toTopDays) {

        return HttpInternal.getInstance().getToTop(Http.this, postsId, token, toTopDays);
    }

    public void getToTopCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "getToTop";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getPrime(long postsId, String token) {

        return HttpInternal.getInstance().getPrime(Http.this, postsId, token);
    }

    public void getPrimeCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "getPrime";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery deletePosts(long postsId, String token) {

        return HttpInternal.getInstance().deletePosts(Http.this, postsId, token);
    }

    public void deletePostsCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "deletePosts";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery cancleTotop(long postsId, String token) {

        return HttpInternal.getInstance().cancleTotop(Http.this, postsId, token);
    }

    public void cancleTotopCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "cancleTotop";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery canclePrime(long postsId, String token) {

        return HttpInternal.getInstance().canclePrime(Http.this, postsId, token);
    }

    public void canclePrimeCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "canclePrime";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery tuiSong(long interest_id, long blog_id, String token, int msg_type) {

        return HttpInternal.getInstance().tuiSong(Http.this, interest_id, blog_id, token, msg_type);
    }

    public void tuiSongCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {
        String method = "tuiSong";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery getMemberList(long interest_id, String name, int pno, int psize) {

        return HttpInternal.getInstance().getMemberList(Http.this, interest_id, name, pno, psize);
    }

    public void getMemberListCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "getMemberList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getMemberListAll(long interest_id, String name) {

        return HttpInternal.getInstance().getMemberListAll(Http.this, interest_id, name);
    }

    public void getMemberListAllCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "getMemberListAll";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery imFriend(long interest_id, String user_ids) {

        return HttpInternal.getInstance().imFriend(Http.this, interest_id, user_ids);
    }

    public void imFriendCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {

        String method = "imFriend";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery banTalk(long memberId, int status) {

        return HttpInternal.getInstance().banTalk(Http.this, memberId, status);
    }

    public void banTalkCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {

        String method = "banTalk";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery kickCircle(long memberId, String token) {

        return HttpInternal.getInstance().kickCircle(Http.this, memberId, token);
    }

    public void kickCircleCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {

        String method = "kickCircle";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getNewEssencePostList(String token, long interest_id, int page, int psize, long last_sort_num) {

        return HttpInternal.getInstance().getNewEssencePostList(Http.this, token, interest_id, page, psize, last_sort_num);
    }

    public void getNewEssencePostListCallback(String url, HttpJsonResponse json,
                                              AjaxStatus status) {

        String method = "getNewEssencePostList";
        // Skips isSuccessResponse: the raw response, or a null that becomes an (AjaxStatus)
        // lookup, is dispatched even on failure, and no IHttpListener notice is sent.
        invokeSuccessMethod(method, json, status);
    }


    public AQuery getSingleCricleList(long interest_id, long last_bolg_id, int pno, int psize, String token) {

        return HttpInternal.getInstance().getSingleCricleList(Http.this, interest_id, last_bolg_id, pno, psize, token);
    }

    public void getSingleCricleListCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {

        String method = "getSingleCricleList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    @SuppressWarnings("deprecation")
    public AQuery getNewSingleCricleList(long interest_id, long last_sort_num, int pno, int psize, String token, String tag_id, String onlyjing) {

        // Forwards tag_id and onlyjing as strings alongside the sort cursor.
        return HttpInternal.getInstance().getNewSingleCricleList(Http.this, interest_id, last_sort_num, pno, psize, token, tag_id, onlyjing);
    }

    public void getNewSingleCricleListCallback(String url, HttpJsonResponse json,
                                               AjaxStatus status) {

        String method = "getNewSingleCricleList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getCricleManageInfo(long interest_id, String token) {

        return HttpInternal.getInstance().getCricleManageInfo(Http.this, interest_id, token);
    }

    public void getCricleManageInfoCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {

        String method = "getCricleManageInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery updateCricleManageNikename(long interest_id, int oper_type, String parameter, String token) {
        return HttpInternal.getInstance().updateCricleManageNikename(Http.this, interest_id, oper_type, parameter, token);
    }

    public void updateCricleManageNikenameCallback(String url, HttpJsonResponse json,
                                                   AjaxStatus status) {
        String method = "updateCricleManageNikename";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery uploadCricleManagePhoto(long interest_id, int oper_type, String parameter, String token) {
        return HttpInternal.getInstance().uploadCricleManagePhoto(Http.this, interest_id, oper_type, parameter, token);
    }

    public void uploadCricleManagePhotoCallback(String url, HttpJsonResponse json,
                                                AjaxStatus status) {
        String method = "uploadCricleManagePhoto";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery updateCricleManageSignature(long interest_id, int oper_type, String parameter, String token) {
        return HttpInternal.getInstance().updateCricleManageSignature(Http.this, interest_id, oper_type, parameter, token);
    }

    public void updateCricleManageSignatureCallback(String url, HttpJsonResponse json,
                                                    AjaxStatus status) {
        String method = "updateCricleManageSignature";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery updateQuitCricle(long interest_id, String token) {
        return HttpInternal.getInstance().updateQuitCricle(Http.this, interest_id, token);
    }

    public void updateQuitCricleCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "updateQuitCricle";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery updatePrivateInfoSetting(long interest_id, int status, String token) {
        return HttpInternal.getInstance().updatePrivateInfoSetting(Http.this, interest_id, status, token);
    }


    public void updatePrivateInfoSettingCallback(String url, HttpJsonResponse json,
                                                 AjaxStatus status) {
        String method = "updatePrivateInfoSetting";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    @Deprecated
    public AQuery getPraisePostCount(String token, long posts_id) {
        return HttpInternal.getInstance().getPraisePostCount(Http.this, token, posts_id);
    }


    public void getPraisePostCountCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "getPraisePostCount";
        // Dispatched without validation, like getNewEssencePostList.
        invokeSuccessMethod(method, json, status);

    }

    public AQuery getInterestTags(String srp_id) {
        return HttpInternal.getInstance().getInterestTags(Http.this, srp_id);
    }


    public void getInterestTagsCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "getInterestTags";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery getMemberRole(String token, long interest_id) {
        return HttpInternal.getInstance().getMemberRole(Http.this, token, interest_id);

    }


    public void getMemberRoleCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "getMemberRole";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void sendComment(String blog_id, String token, String content, String voice, int voice_length) {

        // Builds the parameter map here instead of in HttpInternal; voice_length goes in boxed as
        // an Integer, and no AQuery is returned to the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("blog_id", blog_id);
        params.put("token", token);
        params.put("content", content);
        params.put("voice", voice);
        params.put("voice_length", voice_length);
        HttpInternal.getInstance().sendComment(Http.this, params);
    }

    public void sendCommentCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {

        String method = "sendComment";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void deleteComment(String reply_id, String token) {
        // Map keys are the field names the request carries: reply_id and token.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("reply_id", reply_id);
        params.put("token", token);
        HttpInternal.getInstance().deleteComment(Http.this, params);
    }

    public void deleteCommentCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "deleteComment";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getAtMePostList(String token, long interest_id, int page, int psize) {

        return HttpInternal.getInstance().getAtMePostList(Http.this, token, interest_id, page, psize);
    }

    public void getAtMePostListCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {

        String method = "getAtMePostList";
        // No validation: the handler gets the raw response even after an HTTP failure.
        invokeSuccessMethod(method, json, status);
    }


    public AQuery sharePostToDigist(long blog_id, String token, String interest_ids) {

        return HttpInternal.getInstance().sharePostToDigist(Http.this, blog_id, token, interest_ids);
    }


    public void sharePostToDigistCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {

        String method = "sharePostToDigist";
        // Dispatched without validation, like getAtMePostList.
        invokeSuccessMethod(method, json, status);
    }


    public AQuery getSingleCricleListToPullDownRefresh(long interest_id, long last_bolg_id, int pno, int psize, String token) {

        return HttpInternal.getInstance().getSingleCricleListToPullDownRefresh(Http.this, interest_id, last_bolg_id, pno, psize, token);
    }

    public void getSingleCricleListToPullDownRefreshCallback(String url,
                                                             HttpJsonResponse json, AjaxStatus status) {
        String method = "getSingleCricleListToPullDownRefresh";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    @SuppressWarnings("unused")
    public void getUserRecommendList(String interest_id,
                                     String token, int psize, int pno, long last_id) {
        // Builds a map with the same five keys as getSysRecommendList; only the HttpInternal entry
        // differs.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        params.put("token", token);
        params.put("psize", psize);
        params.put("pno", pno);
        params.put("last_id", last_id);
        HttpInternal.getInstance().getUserRecommendList(Http.this, params);
    }

    public void getUserRecommendListCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {
        String method = "getUserRecommendList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getUserRecommend(long recommend_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Single-key map; getSysRecommend below builds the same map for a different endpoint.
        params.put("recommend_id", recommend_id);
        HttpInternal.getInstance().getUserRecommend(Http.this, params);
    }

    public void getUserRecommendCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "getUserRecommend";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getSysRecommend(long recommend_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("recommend_id", recommend_id);
        HttpInternal.getInstance().getSysRecommend(Http.this, params);
    }

    public void getSysRecommendCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "getSysRecommend";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getSysRecommendList(String interest_id,
                                    String token, int psize, int pno, long last_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        params.put("token", token);
        params.put("psize", psize);
        params.put("pno", pno);
        params.put("last_id", last_id);
        HttpInternal.getInstance().getSysRecommendList(Http.this, params);
    }

    public void auditRecommend(long recommend_id, int from,
                               int type, String token) {
        // from and type go in as boxed Integers next to the recommend id and token.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("recommend_id", recommend_id);
        params.put("from", from);
        params.put("type", type);
        params.put("token", token);
        HttpInternal.getInstance().auditRecommend(Http.this, params);
    }

    public void auditRecommendCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "auditRecommend";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getSysRecommendListCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        String method = "getSysRecommendList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getFreetrialInfo(long interest_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        HttpInternal.getInstance().getFreetrialInfo(Http.this, params);
    }

    public void getFreetrialInfoCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "getFreetrialInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void setFreetrialCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "setFreetrial";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void setFreetrial(long interest_id, int oper_type, int status) {
        // The map keys interest_id, oper_type and status are sent as named here.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        params.put("oper_type", oper_type);
        params.put("status", status);
        HttpInternal.getInstance().setFreetrial(Http.this, params);
    }

    public void getMemberInfo(long member_id, long interest_id, String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", member_id);
        params.put("interest_id", interest_id);
        params.put("token", token);
        HttpInternal.getInstance().getMemberInfo(Http.this, params);
    }

    public void getMemberInfoCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "getMemberInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getMemberPostList(long user_id, long interest_id, int pno,
                                  int psize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("interest_id", interest_id);
        params.put("pno", pno);
        params.put("psize", psize);
        HttpInternal.getInstance().getMemberPostList(Http.this, params);
    }


    public void getMemberPostListCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {
        String method = "getMemberPostList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }

    public void setbgimg(long member_id, String bg_img) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", member_id);
        params.put("bg_img", bg_img);
        HttpInternal.getInstance().setbgimg(Http.this, params);
    }


    public void setbgimgCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "setbgimg";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getInterestListAll(String token, long interest_id,
                                     String name) {

        return HttpInternal.getInstance().getInterestListAll(Http.this, token, interest_id, name);
    }


    public void getInterestListAllCallback(String url,
                                           HttpJsonResponse json, AjaxStatus status) {
        String method = "getInterestListAll";
        // Dispatched without validation, as are the interest and zhuti callbacks that follow.
        invokeSuccessMethod(method, json, status);
    }

    public AQuery interestGroup() {
        return HttpInternal.getInstance().interestGroup(Http.this);
    }

    public void interestGroupCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "interestGroup";

        invokeSuccessMethod(method, json, status);
    }

    public AQuery interestFromGroup(String token, long group_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("group_id", group_id);
        return HttpInternal.getInstance().interestFromGroup(
                Http.this, params);
    }

    public void interestFromGroupCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {
        String method = "interestFromGroup";
        invokeSuccessMethod(method, json, status);

    }

    public AQuery interestMy(String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        return HttpInternal.getInstance().interestMy(Http.this, params);
    }

    public AQuery sociallMy(String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        // Adds the app version and device id from DeviceInfo to the token.
        params.put("vc", DeviceInfo.getAppVersion());
        params.put("imei", DeviceInfo.getDeviceId());

        return HttpInternal.getInstance().mySociall(Http.this, params);
    }

    public void interestMyCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "interestMy";
        invokeSuccessMethod(method, json, status);

    }


    public AQuery interestForUser(String token, long user_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("user_id", user_id);
        return HttpInternal.getInstance().interestForUser(Http.this, params);
    }

    public void interestForUserCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "interestForUser";
        invokeSuccessMethod(method, json, status);

    }


    public AQuery zhutiForUser(long user_id) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        return HttpInternal.getInstance().zhutiForUser(Http.this, params);
    }


    public void zhutiForUserCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "zhutiForUser";
        invokeSuccessMethod(method, json, status);

    }

    public void getPostListForPerson(long user_id, String new_srpid, long interest_id,
                                     int is_friend, int pno, int psize, long last_sort_num) {
        // Seven-key map; the person-list callback dispatches without validation, while the
        // personal-list variant below validates first.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("new_srpid", new_srpid);
        params.put("interest_id", interest_id);
        params.put("is_friend", is_friend);
        params.put("pno", pno);
        params.put("psize", psize);
        params.put("last_sort_num", last_sort_num);
        HttpInternal.getInstance().getPostListForPerson(Http.this, params);
    }


    public void getPostListForPersonCallback(String url, HttpJsonResponse json,
                                             AjaxStatus status) {
        String method = "getPostListForPerson";
        invokeSuccessMethod(method, json, status);

    }

    public void getPostListForPersonal(long user_id, String new_srpid, long interest_id,
                                       int psize, long last_sort_num) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("new_srpid", new_srpid);
        params.put("interest_id", interest_id);
        params.put("psize", psize);
        params.put("last_sort_num", last_sort_num);
        HttpInternal.getInstance().getPostListForPersonal(Http.this, params);
    }


    public void getPostListForPersonalCallback(String url, HttpJsonResponse json,
                                               AjaxStatus status) {
        String method = "getPostListForPersonal";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void getDownloadFictionVersion() {

        HttpInternal.getInstance().getDownloadFictionVersion(Http.this);
    }


    public void getDownloadFictionVersionCallback(String url,
                                                  HttpJsonResponse json, AjaxStatus status) {
        String method = "getDownloadFictionVersion";
        // No validation before dispatch.
        invokeSuccessMethod(method, json, status);

    }

    public void newsShare(ShareContent content) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The token comes from SYUserManager, not from the ShareContent. Images are serialized to
        // a JSON string with fastjson.
        params.put("token", SYUserManager.getInstance().getToken());
        params.put("interest_ids", content.getInterest_ids());
        params.put("title", content.getTitle());
        params.put("brief", content.getBrief());
        params.put("content", content.getContent());
        params.put("images", JSON.toJSONString(content.getImages()));
        params.put("srp_id", content.getSrpId());
        params.put("srp_word", content.getKeyword());
        params.put("text_type", content.getTextType());

        // 取出链接中 &url= 之后的原始地址
        String wapurl = content.getNewsUrl();
        // Keeps only the part between the first and second "&url=": "a&url=b" sends "b", and
        // "a&url=b&url=c" also sends "b". Without the marker the url is sent unchanged.
        if (StringUtils.isNotEmpty(wapurl)) {
            try {
                String[] urls = wapurl.split("&url=");
                if (urls.length > 1)
                    wapurl = urls[1];
            } catch (Exception e) {

            }
        }

        params.put("url", wapurl);
        HttpInternal.getInstance().newsShare(Http.this, params);
    }


    public void newsShareCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {

        String method = "newsShare";
        // No validation before dispatch.
        invokeSuccessMethod(method, json, status);
    }

    public void getCircleCardInfomation(long interest_id, int type) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        params.put("type", type);
        HttpInternal.getInstance().getCircleCardInfomation(Http.this, params);
    }

    public void getCircleCardInfomationCallback(String url,
                                                HttpJsonResponse json, AjaxStatus status) {
        String method = "getCircleCardInfomation";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body object mapped onto CircleCardInfo.
            invokeSuccessMethod(method, new Gson().fromJson(json.getBody(),
                            CircleCardInfo.class),
                    status);
        }
    }

    public void getRelationWithCircle(long interest_id, String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        params.put("token", token);
        HttpInternal.getInstance().getRelationWithCircle(Http.this, params);
    }


    public void getRelationWithCircleCallback(String url,
                                              HttpJsonResponse json, AjaxStatus status) {
        String method = "getRelationWithCircle";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery getCircleAdminCheckNum(long interest_id) {
        return HttpInternal.getInstance().getCircleAdminCheckNum(Http.this, interest_id);
    }

    public void getCircleAdminCheckNumCallback(String url,
                                               HttpJsonResponse json, AjaxStatus status) {

        String method = "getCircleAdminCheckNum";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void applyForSecretCircle(long interest_id, String token, String content, String nickname) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("interest_id", interest_id);
        params.put("token", token);
        params.put("content", content);
        params.put("nickname", nickname);
        // Forwards the four-key map; the callback validates and passes the raw response.
        HttpInternal.getInstance().applyForSecretCircle(Http.this, params);
    }

    public void applyForSecretCircleCallback(String url,
                                             HttpJsonResponse json, AjaxStatus status) {
        String method = "applyForSecretCircle";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void getApplyTips(String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        HttpInternal.getInstance().getApplyTips(Http.this, params);
    }

    public void getApplyTipsCallback(String url,
                                     HttpJsonResponse json, AjaxStatus status) {
        String method = "getApplyTips";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    /**
     * @param token
     * @param oper_type
     * @param interest_id
     * @param psize
     * @param pno
     */
    public AQuery getApplyList(String token, int oper_type, long interest_id, int psize, int pno) {

        // Forwards the paging values in the order token, oper_type, interest_id, psize, pno.
        return HttpInternal.getInstance().getApplyList(Http.this, token, oper_type, interest_id, psize, pno);
    }

    public void getApplyListCallback(String url,
                                     HttpJsonResponse json, AjaxStatus status) {

        String method = "getApplyList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getApplyDetail(String token, long apply_id) {

        return HttpInternal.getInstance().getApplyDetail(Http.this, token, apply_id);
    }

    public void getApplyDetailCallback(String url,
                                       HttpJsonResponse json, AjaxStatus status) {

        String method = "getApplyDetail";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getApplyPasssed(String applicant_nickname, long apply_id) {

        return HttpInternal.getInstance().getApplyPasssed(Http.this, applicant_nickname, apply_id);
    }

    public void getApplyPasssedCallback(String url,
                                        HttpJsonResponse json, AjaxStatus status) {

        String method = "getApplyPasssed";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getApplyRefused(int refuse_type, long apply_id, String refuse_content) {

        return HttpInternal.getInstance().getApplyRefused(Http.this, refuse_type, apply_id, refuse_content);
    }

    public void getApplyRefusedCallback(String url,
                                        HttpJsonResponse json, AjaxStatus status) {

        String method = "getApplyRefused";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery inviteFriend(String token, String invite_message, JSONArray friends, long interest_id) {

        // friends is an org.json JSONArray, not a Gson one, forwarded unchanged.
        return HttpInternal.getInstance().inviteFriend(Http.this, token, invite_message, friends, interest_id);
    }


    public void getMemberApplyList(String token, int pno, int psize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("pno", pno);
        params.put("psize", psize);
        HttpInternal.getInstance().getMemberApplyList(Http.this, params);
    }

    public void getMemberApplyListCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "getMemberApplyList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void getCircleMenu(String token, String srp_id) {

        // These circle, mood and reply requests return nothing; results arrive only through their
        // callbacks.
        HttpInternal.getInstance().getCircleMenu(Http.this, token, srp_id);
    }

    public void getCircleMenuCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "getCircleMenu";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void getPrimeHeader(String srp_id, String token) {

        HttpInternal.getInstance().getPrimeHeader(Http.this, srp_id, token);
    }

    public void getPrimeHeaderCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getPrimeHeader";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void getInterestIMGroupList(String srp_id, String token, long last_sort_num, int psize) {

        HttpInternal.getInstance().getInterestIMGroupList(Http.this, srp_id, token, last_sort_num, psize);
    }

    public void getInterestIMGroupListCallback(String url, HttpJsonResponse json,
                                               AjaxStatus status) {
        String method = "getInterestIMGroupList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void isSRPAdmin(String token, String srp_id, String keyword) {

        HttpInternal.getInstance().isSRPAdmin(Http.this, token, srp_id, keyword);
    }


    public void isSRPAdminCallback(String url, HttpJsonResponse json,
                                   AjaxStatus status) {
        String method = "isSRPAdmin";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }


    public void getMoodList(String token, String userId, String pno) {

        HttpInternal.getInstance().getMoodList(Http.this, token, userId, pno);
    }

    public void getMoodListCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "getMoodList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }

    public void delMood(String token, String id) {

        HttpInternal.getInstance().delMood(Http.this, token, id);
    }

    public void delMoodCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {

        String method = "delMood";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }

    public void addMood(String token, String mood_id, String signature) {
        HttpInternal.getInstance().addMood(Http.this, token, mood_id, signature);
    }

    public void addMoodCallback(String url, HttpJsonResponse json,
                                AjaxStatus status) {

        String method = "addMood";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }


    public void getReplyMeList(String token, String interest_id, String psize, String pno) {

        HttpInternal.getInstance().getReplyMeList(Http.this, token, interest_id, psize, pno);
    }

    public void getReplyMeListCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getReplyMeList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }

    public void getUpdateInfo(String p, String e, String c, String vc) {

        // Forwards its four strings unchanged.
        HttpInternal.getInstance().getUpdateInfo(Http.this, p, e, c, vc);
    }

    public void getUpdateInfoCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "getUpdateInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }


    public AQuery saveSendInfo(String title, String content, String uuid, String username,
                               String nickname, String userid, String srpid, String keyword, String conpic, boolean isEsn) {

        // Forwards the ten publishing fields and isEsn in order.
        return HttpInternal.getInstance().saveSendInfo(Http.this, title, content, uuid, username,
                nickname, userid, srpid, keyword, conpic, isEsn);
    }


    public void saveSendInfoCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "saveSendInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }

    public void modifyCircleVcardInfo(String token, String param, long interest_id,
                                      int oper_type) {
        HttpInternal.getInstance().modifyCircleVcardInfo(Http.this, token, param, interest_id, oper_type);
    }

    public void modifyCircleVcardInfoCallback(String url, HttpJsonResponse json,
                                              AjaxStatus status) {
        String method = "modifyCircleVcardInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }

    }


    public void getCircelMemberInfo(String token, long interest_id) {
        HttpInternal.getInstance().getCircelMemberInfo(Http.this, token, interest_id);

    }

    public void getCircelMemberInfoCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        String method = "getCircelMemberInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            // Body object mapped onto CircleMemberInfo.
            invokeSuccessMethod(method, new Gson().fromJson(json.getBody(),
                            CircleMemberInfo.class),
                    status);
        }
    }


    /**
     * 获取用户身上还有多少苟币接口
     */
    public AQuery getUserCorns(String uid, String sid, String keyt,
                               String username, String appName, String appVersion, String lat, String lng,
                               String recordid) {

        // Forwards the nine strings in the same order; no callback for it is defined in this
        // class.
        return HttpInternal.getInstance().getUserCorns(Http.this, uid,
                sid, keyt, username, appName, appVersion, lat, lng, recordid);
    }

    /**
     * 投注接口
     */
    public AQuery getLotter(String uid, String sid, String bet_num,
                            String secret_keyt, String username, String appName, String appVersion, String lat,
                            String lng, int sharkFlag, String roomId) {

        // Passes sharkFlag as an int and roomId last, after the location values.
        return HttpInternal.getInstance().getLotter(Http.this, uid, sid,
                bet_num, secret_keyt, username, appName, appVersion, lat, lng, sharkFlag, roomId);
    }

    public AQuery checkAuth(String uid, String sid, String keyt,
                            String username, String record_id, String appName, String appVersion) {

        return HttpInternal.getInstance().checkAuth(Http.this, uid, sid,
                keyt, username, record_id, appName, appVersion);
    }


    public AQuery loginHangYe(String uid, String nick, String image,
                              String syuid) {
        // Uses the loginSns overload that takes syuid, with type 4.
        return HttpInternal.getInstance().loginSns(Http.this, uid,
                nick, image, syuid, 4);
    }

    public AQuery favoriteDelete(String token, String url) {

        // Two-argument variant without dataType or blogId.
        return HttpInternal.getInstance().favoriteDelete(Http.this, token, url);
    }


    public AQuery commentUp(String _keyword, String _srpid, String _url,
                            String _token, int operflag, int type, long comment_id,
                            String main_title, String main_images, String main_decsription,
                            String main_date, String main_source, long blog_user_id) {
        // Forwards all arguments in order, including comment_id and blog_user_id.
        return HttpInternal.getInstance().commentUp(Http.this, _keyword, _srpid,
                _url, _token, operflag, type, comment_id, main_title,
                main_images, main_decsription, main_date, main_source, blog_user_id);
    }

    public void commentUpCallback(String url, HttpJsonResponse json,
                                  AjaxStatus status) {
        String method = "commentUp";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery commentDown(String _keyword, String _srpid, String _url,
                              String _token, int operflag, int type,
                              String main_title, String main_images, String main_decsription,
                              String main_date, String main_source) {
        // Unlike commentUp, carries no comment_id or blog_user_id.
        return HttpInternal.getInstance().commentDown(Http.this, _keyword, _srpid,
                _url, _token, operflag, type, main_title, main_images,
                main_decsription, main_date, main_source);
    }

    public void commentDownCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "commentDown";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    /**
     * @param _dataType
     * @param _url
     * @param _token
     * @param operflag
     * @param mSrpId
     * @param mKeyword
     * @param mTitle
     * @param imageUrl
     * @return AQuery
     */
    public AQuery newFavoriteAdd(String _dataType, String _url, String _token, int operflag,
                                 String mSrpId, String mKeyword, String mTitle, String imageUrl) {
        // Forwards the eight values unchanged.
        return HttpInternal.getInstance().newFavoriteAdd(Http.this, _dataType, _url,
                _token, operflag, mSrpId, mKeyword, mTitle, imageUrl);
    }

    public void newFavoriteAddCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "newFavoriteAdd";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void commentDetail(String token, String url, String content,
                              String voice, String images, int voice_length,
                              int operflag, String srpid, String srpword, int _type,
                              String main_title, String main_images, String main_decsription,
                              String main_date, String main_source) {
        // Map keys are the exact names sent, including "main_decsription". _type is stored under
        // "type".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("url", url);
        params.put("content", content);
        params.put("voice", voice);
        params.put("images", images);
        params.put("voice_length", voice_length);
        params.put("operflag", operflag);
        params.put("srpid", srpid);
        params.put("srpword", srpword);
        params.put("type", _type);
        params.put("main_title", main_title);
        params.put("main_images", main_images);
        params.put("main_decsription", main_decsription);
        params.put("main_date", main_date);
        params.put("main_source", main_source);
        HttpInternal.getInstance().commentDetail(Http.this, params);
    }

    public void commentDetailCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "commentDetail";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void getCommentList(String token, String url, int operflag, long last_sort_num, String srpid, String srpword, int type) {
        // 有网络时刷新
        boolean refresh = isNetworkAvailable();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("url", url);
        params.put("operflag", operflag);
        params.put("psize", 10);
        params.put("last_sort_num", last_sort_num);
        params.put("srpword", srpword);
        params.put("srpid", srpid);
        params.put("type", type);

        HttpInternal.getInstance().getCommentList(Http.this, params, refresh);
    }

    public void getCommentListCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getCommentList";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void getBlogCommentsNew(String token, long comment_id, int pno,
                                   int psize, int operflag, String srpword, String srpid, long last_sort_num) {
        // Unlike getCommentList, the caller supplies psize and pno, and refresh is left to
        // HttpInternal.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("comment_id", comment_id);
        params.put("operflag", operflag);
        params.put("psize", psize);
        params.put("pno", pno);
        params.put("srpword", srpword);
        params.put("srpid", srpid);
        params.put("last_sort_num", last_sort_num);
        HttpInternal.getInstance().getBlogCommentsNew(Http.this, params);
    }


    public void getBlogCommentsNewCallback(String url, HttpJsonResponse json,
                                           AjaxStatus status) {
        String method = "getBlogCommentsNew";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public void deleteCommentNew(String token, long comment_id, int operflag, String srpword, String srpid, int type) {
        // The six values go in under their own names.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("comment_id", comment_id);
        params.put("operflag", operflag);
        params.put("type", type);
        params.put("srpword", srpword);
        params.put("srpid", srpid);

        HttpInternal.getInstance().deleteCommentNew(Http.this, params);
    }


    public void deleteCommentNewCallback(String url, HttpJsonResponse json,
                                         AjaxStatus status) {
        String method = "deleteCommentNew";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public void replyNew(String token, String url, String content,
                         String voice, String images, int voice_length, int operflag,
                         String srpid, String srpword, long comment_id, int _detailtype) {
        // _detailtype is stored under the "type" key.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("url", url);
        params.put("content", content);
        params.put("voice", voice);
        params.put("images", images);
        params.put("voice_length", voice_length);
        params.put("operflag", operflag);
        params.put("srpid", srpid);
        params.put("srpword", srpword);
        params.put("comment_id", comment_id);
        params.put("type", _detailtype);

        HttpInternal.getInstance().replyNew(Http.this, params);
    }


    public void replyNewCallback(String url, HttpJsonResponse json,
                                 AjaxStatus status) {
        String method = "replyNew";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    /**
     * The string-URL overload; the one below cancels by posts_id instead.
     */
    public AQuery cancelCollect(String token, String _url, int dataType, int _openflag) {
        return HttpInternal.getInstance().cancelCollect(Http.this, token, _url, dataType, _openflag);
    }


    public void getBolgCommentsInfo(String blog_id, String mblog_userId, int pno,
                                    int psize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("blog_id", blog_id);
        // mblog_userId is stored under the key "mblog_user_id".
        params.put("mblog_user_id", mblog_userId);
        params.put("pno", pno);
        params.put("psize", psize);

        HttpInternal.getInstance().getBolgCommentsInfo(Http.this, params);
    }

    public void getBolgCommentsInfoCallback(String url, HttpJsonResponse json,
                                            AjaxStatus status) {
        String method = "getBolgCommentsInfo";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getRewardsInfo(long blog_id) {

        return HttpInternal.getInstance().getRewardsInfo(Http.this, blog_id);
    }


    public void getRewardsInfoCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "getRewardsInfo";

        // No validation before dispatch.
        invokeSuccessMethod(method, json, status);

    }


    public AQuery getCollectCount(String token, long posts_id, int dataType) {

        // Forwards to getCollectPostCount; the callback dispatches without validation.
        return HttpInternal.getInstance().getCollectPostCount(Http.this, token, posts_id, dataType);
    }


    public void getCollectCountCallback(String url, HttpJsonResponse json,
                                        AjaxStatus status) {
        String method = "getCollectCount";
        invokeSuccessMethod(method, json, status);

    }


    public AQuery cancelCollect(String token, long posts_id, int dataType) {

        return HttpInternal.getInstance().cancelCollect(Http.this, token, posts_id, dataType);
    }


    public void cancelCollectCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {

        String method = "cancelCollect";
        // No validation before dispatch.
        invokeSuccessMethod(method, json, status);
    }

    public AQuery getPostsList(long blog_id, String token, int pno, long last_sort_num) {

        return HttpInternal.getInstance().getPostsList(Http.this, blog_id, token, pno, last_sort_num);
    }


    public void getPostsListCallback(String url, HttpJsonResponse json,
                                     AjaxStatus status) {
        String method = "getPostsList";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {

            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery getPostsExtraInfo(String token, long posts_id) {

        return HttpInternal.getInstance().getPostsExtraInfo(Http.this, token, posts_id);
    }

    public void getPostsExtraInfoCallback(String url, HttpJsonResponse json,
                                          AjaxStatus status) {
        String method = "getPostsExtraInfo";

        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }

    public AQuery home_complaint(String url, int type,
                                 String srp_id, String keyword, String token) {

        // Arguments are reordered for HttpInternal: token, type, url, srp_id, keyword.
        return HttpInternal.getInstance().home_complaint(Http.this, token, type, url, srp_id, keyword);
    }

    public void home_complaintCallback(String url, HttpJsonResponse json,
                                       AjaxStatus status) {
        String method = "home_complaint";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery home_delete(String _token, String _channel_id,
                              String _channal_name, String _newstype) {

        // The four strings are forwarded unchanged.
        return HttpInternal.getInstance().home_delete(Http.this, _token, _channel_id,
                _channal_name, _newstype);
    }

    public void home_deleteCallback(String url, HttpJsonResponse json,
                                    AjaxStatus status) {
        String method = "home_delete";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    public AQuery savePostsInfo(String user_id, long mblog_id,
                                long blog_id, long interest_id, String title, String content, String images, String user_ids, String tag_id, int posting_state) {

        // Forwards the ten post fields, ending with posting_state.
        return HttpInternal.getInstance().savePostsInfo(Http.this, user_id, mblog_id,
                blog_id, interest_id, title, content, images, user_ids, tag_id, posting_state);
    }


    public void savePostsInfoCallback(String url, HttpJsonResponse json,
                                      AjaxStatus status) {
        String method = "savePostsInfo";
        boolean b = isSuccessResponse(callbackHandler, json, status, method);
        if (b) {
            invokeSuccessMethod(method, json, status);
        }
    }


    // 统计
    public AQuery saveMemberLog(User user, int type) {

        // Forwards the User and an int type; saveMemberInfo below forwards reg_type instead.
        return HttpInternal.getInstance().saveMemberLog(Http.this, user, type);
    }

    public AQuery saveMemberInfo(User user, int reg_type) {

        return HttpInternal.getInstance().saveMemberInfo(Http.this, user, reg_type);
    }

}
