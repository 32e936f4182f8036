/*
 * An IntentService that sends a join request for a logged-in user whose stored igid or vsuid is
 * missing or invalid, either after login or after subscribing to a keyword. onCreate loads fixed
 * values from string resources, and onHandleIntent copies the "way", "keyword" and "token" extras
 * into fields before calling loadOrHistoryData. That method builds a parameter map and endpoint,
 * combines them with TradeUrlConfig.buildUrl, and passes the request to AQueryHelper with this
 * service as the callback. onloadOrHistoryDataCallback parses the JSON reply, saves the returned
 * igid and vsuid under the current user id, sets the "update" flag and broadcasts "getIgid".
 */
package com.veldania.souyue.trade.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.module.User;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.ILoadData;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.LogDebugUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HyzgBindService extends IntentService implements ILoadData {

    private AQuery aQuery;
    private String LOG_TAG = "HyzgBindService";
    public static final String ENCODE_UTF = "UTF-8";
    public static String VER = "2";
    /**
     * Per-request values shared between onHandleIntent and loadOrHistoryData; IntentService
     * handles one intent at a time on its worker thread.
     */
    private String loginsrp, loginsrpid, ownerigid, keyword, token, flag, appname, way;

    public HyzgBindService() {
        super("HyzgBindService");
    }

    public HyzgBindService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        aQuery = new AQuery(this);
        // Fixed identifiers read once per service instance and sent only with login requests.
        loginsrp = getString(R.string.SRP_KW);
        loginsrpid = getString(R.string.SRP_ID);
        ownerigid = getString(R.string.IGID);
        appname = getString(R.string.APP_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null)
            way = intent.getStringExtra("way");
            keyword = intent.getStringExtra("keyword");
            token = intent.getStringExtra("token");
            // loadOrHistoryData reads way, keyword and token from the fields set just above.
            loadOrHistoryData();
    }

    @Override
    public void loadOrHistoryData() {

        try {
            Map<String, String> map = new HashMap<String, String>();
            User u = SYUserManager.getInstance().getUser();
            String url = "";
            // Requests are built only for a user with a positive id; otherwise the method returns
            // without sending anything.
            if (u != null && u.userId() > 0) {
                String igid = TradeSharedPreferences.getInstance().getIgid(String.valueOf(u.userId()));
                String vsuid = TradeSharedPreferences.getInstance().getVsuid(String.valueOf(u.userId()));
                // Once a valid igid and vsuid are both stored for this user, no further join
                // requests are made.
                if (isDownloadUser(igid, vsuid)) {
                    // A null way throws here; the outer catch logs the message and no request is
                    // sent.
                    if (way.equals("login")) {
                        flag = "login";
                        // syuid falls back to the numeric user id when the user has no syuid
                        // string.
                        if (!StringUtils.isEmpty(u.syuid()))
                            map.put("syuid", u.syuid());
                        else
                            map.put("syuid", String.valueOf(u.userId()));
                        map.put("syuname", u.name());
                        if (!StringUtils.isEmpty(u.email())) map.put("syemail", u.email());
                        if (!StringUtils.isEmpty(u.uid())) map.put("igid", u.uid());
                        map.put("flag", flag);
                        map.put("ver", VER);
                        map.put("loginsrp", loginsrp);
                        map.put("loginsrpid", loginsrpid);
                        map.put("ownerigid", ownerigid);
                        map.put("appname", appname);
                        map.put("token", token);
                        url = TradeUrlConfig.SY_JOIN_HYZG;
                    } else if (way.equals("subscribe")) {
                        flag = "sub";
                        // A subscribe request needs both a keyword and a user name, otherwise
                        // nothing is sent.
                        if (StringUtils.isEmpty(keyword)) return;
                        if (StringUtils.isEmpty(u.name())) return;
                        if (!StringUtils.isEmpty(u.syuid()))
                            map.put("syuid", u.syuid());
                        else
                            map.put("syuid", String.valueOf(u.userId()));
                        map.put("syuname", u.name());
                        map.put("ver", VER);
                        map.put("flag", flag);
                        if (!StringUtils.isEmpty(u.email()))
                            map.put("syemail", u.email());
                        map.put("srp", keyword);
                        url = TradeUrlConfig.SY_SUB_JOIN_HYZG;
                    }
                    String buildurl = TradeUrlConfig.buildUrl(url, map);
                    LogDebugUtil.v(LOG_TAG, "url=" + url);
                    AQueryHelper.loadOrHistoryData(aQuery, buildurl, this, false);
                }
            }
        } catch (Exception e) {
            LogDebugUtil.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Returns true when either value is empty or igid does not parse to a positive number; for
     * example, an empty igid gives true, and an igid parsing to 123 with a non-empty vsuid gives
     * false.
     */
    private boolean isDownloadUser(String igid, String vsuid) {
        if (StringUtils.isEmpty(igid) || StringUtils.isEmpty(vsuid) || CommonStringsApi.parseNum(igid) <= 0)
            return true;
        return false;
    }

    @Override
    public void onloadOrHistoryDataCallback(String url, File file, AjaxStatus status) {
        // There are two checks: the HTTP status here and, inside the JSON body, a "code" string
        // that must equal "200".
        if (status.getCode() == 200) {
            try {
                String json = TradeFileUtils.readDataFromFile(file);
                Log.i("a", "json   " + json);
                JSONObject jo = new JSONObject(json);
                // getString throws when a key is absent, so a reply missing "igid" or "vsuid"
                // stops processing at that point; the exception is logged, and no "getIgid"
                // broadcast is sent.
                String errorCode = jo.getString("code");
                if ("200".equals(errorCode)) {//更改上传状态
                    SYSharedPreferences.getInstance().putBoolean("update", true);
                    String igid = jo.getString("igid");
                    if (StringUtils.isNotEmpty(igid)) {
                        TradeSharedPreferences.getInstance().saveIgid(SYUserManager.getInstance().getUserId(), igid);
                    }
                    String vsuid = jo.getString("vsuid");
                    // vsuid is stored only when it parses to a positive number, while igid is
                    // stored whenever it is non-empty.
                    if (StringUtils.isNotEmpty(vsuid) && CommonStringsApi.parseNum(vsuid) > 0) {
                        TradeSharedPreferences.getInstance().saveVsuid(SYUserManager.getInstance().getUserId(), vsuid);
                    }
                    // Broadcasts action "getIgid" after the ids are saved, so receivers can read
                    // the new values.
                    Intent it = new Intent("getIgid");
                    sendBroadcast(it);
                } else {
                    LogDebugUtil.e("JSON", json);
                }
            } catch (Exception e) {
                LogDebugUtil.e("JSON", e.getMessage());
            }

        } else {
            LogDebugUtil.e("JSON", status.getCode() + "");
        }
    }
}
