/*
 * Keeps the pedometer's local step records and the server in step through one Volley callback.
 * getHistoryTime asks the server for the last upload time, and the reply pulls the unsent rows
 * from the local database and posts them as a "sy_c" value built by AQueryHelper.encryptCard; the
 * reply to that upload then notifies the registered IRefreshStepData. getUserServerSteps fetches
 * the server's step total and either stores it locally when it is higher or sends the local
 * maximum back through uploadTotalStep. onHttpResponse tells the replies apart by request id, and
 * the user name and id are read Base64-encoded from shared preferences and decoded before each
 * send.
 */
package com.veldania.souyue.trade.pedometer.service;

import android.content.Context;
import android.os.Environment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.net.volley.CRequestProcess;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.RequestManager;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.FastClick;
import com.veldania.souyue.trade.util.WriteStepDataLog;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadHistory implements IVolleyResponse {
    private static UploadHistory instance;
    /**
     * Called only when a reply arrives for a request sent with UPLOAD_ID; while null, nobody is
     * told.
     */
    private IRefreshStepData iRefreshStepData;
    public void setRefreshStepDataListener(IRefreshStepData iRefreshStepData) {
        this.iRefreshStepData = iRefreshStepData;
    }
    private AQuery aquery;
    private SYSharedPreferences sp;
    /**
     * Request ids that onHttpResponse compares to route a reply; a request sent without either of
     * them is handled by the last-upload-time branch.
     */
    private int UPLOAD_ID = 8008;
    private int GETSTEPSID = 8118;
    public double UPPERTHRESHOLDVALUE = 10.5;
    private String filePath = Environment.getExternalStorageDirectory() + "/PedStepData/";
    CRequestProcess mVolley;
    private WriteStepDataLog writeStepDataLog;
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Private so that getInstance is the only way to build it; every Volley request made here goes
     * through the processor tagged "TradeDiscover".
     */
    private UploadHistory(Context context) {
        aquery = new AQuery(context);
        mVolley = new CRequestProcess(context,
                "TradeDiscover");
        sp = SYSharedPreferences.getInstance();
        writeStepDataLog=new WriteStepDataLog();
    }

    /**
     * Builds the single instance lazily with double-checked locking on the class, using the
     * application's base context rather than an activity.
     */
    public static UploadHistory getInstance() {
        if (instance == null) {
            synchronized (UploadHistory.class) {
                if (instance == null) {
                    instance = new UploadHistory(MainApplication.getInstance().getBaseContext());
                }
            }
        }
        return instance;
    }

    public void getCheckSteps(){

        getUserServerSteps();
    }
    /**
     * Skips the request when the previous last-time reply was stored less than 5000 ms ago; with
     * no stored value the default -1 makes the gap large, so the request goes ahead.
     */
    public void getHistoryTime() {
        long lastTime = System.currentTimeMillis();
        long databeseTime = sp.getLong(PedUtils.getPerenceByName("lastTime_long"), -1);

        boolean isFastUpdate = checkTimeIsUpload(lastTime,databeseTime);
        if(isFastUpdate){
            return;
        }
        String userName = SYSharedPreferences.getInstance().getString("trade_username", "");
        String userId = SYSharedPreferences.getInstance().getString("trade_userid", "");

        userName = Base64Coder.decodeString(userName);
        userId = Base64Coder.decodeString(userId);

        // No request id is set, so the reply reaches the final branch of onHttpResponse, which
        // reads lastUptime and starts the upload.
        CVolleyRequest request = new CVolleyRequest();
        request.addParams("userId", userId);
        request.addParams("syname", userName);

        request.setmMethod(Request.Method.POST);
        request.setUrl(TradeUrlConfig.TRADE_PED_LASTTIME);
        request.setCallBack(this);
        mVolley.doRequest(request);
    }
    public void getUserServerSteps(){
        // Drops calls that FastClick counts as a rapid repeat, so a double tap sends one request.
        if (FastClick.isFastDoubleClick()) {
            return;
        }
        String userId = SYSharedPreferences.getInstance().getString("trade_userid", "");
        userId = Base64Coder.decodeString(userId);

        CVolleyRequest request = new CVolleyRequest();
        request.addParams("uid",userId);
        request.setmMethod(Request.Method.POST);
        request.setmId(GETSTEPSID);
        request.setUrl(TradeUrlConfig.TRADE_PED_GET_STEPS);
        request.setCallBack(this);
        mVolley.doRequest(request);
    }

    /**
     * Sends through AQuery instead of Volley; the callback name given here refers to
     * updateHistorySuccess below.
     */
    public void updateHistory(JSONObject array) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("jbdata", array);
        AQueryHelper.loadOrHistoryData(aquery,TradeUrlConfig.TRADE_PED_UPLOAD_RECORD,
        		params, this, "updateHistorySuccess", true);
    }

    /**
     * Wraps the payload under "jbdata" and hands it to AQUtility, then sends only the "sy_c" value
     * that encryptCard derives from it, plus version "2.0", with force refresh set and the
     * UPLOAD_ID that routes the reply.
     */
    private void uploadHistortByVolley(JSONObject array){
        CVolleyRequest request = new CVolleyRequest();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("jbdata", array);
        if (params != null){
            AQUtility.setParams(params);
        }
        request.addParams("sy_c",AQueryHelper.encryptCard(TradeUrlConfig.TRADE_PED_UPLOAD_RECORD, params).get("sy_c").toString());
        request.addParams("ver","2.0");
        request.setUrl(TradeUrlConfig.TRADE_PED_UPLOAD_RECORD);
        request.setCallBack(this);
        request.setmMethod(Request.Method.POST);
        request.setmId(UPLOAD_ID);
        request.setForceRefresh(true);
        mVolley.doRequest(request);
    }
    public void updateHistorySuccess(String url, File file, AjaxStatus status) {
        if (status.getCode() == 200) {

        }
    }

    public interface IRefreshStepData{
        void refreshStepData();
    }

    /**
     * Stores the server total as a new local record stamped with the current time and step flag;
     * serverStartSteps is the first positive start value found locally, and saveRecord gets mode 1
     * with the same flag.
     */
    private void saveServerStep(int step,int serverStartSteps){
        SYSharedPreferences sp = SYSharedPreferences.getInstance();
        String flagTime = sp.getStepFlag();
        StepItem Item =new StepItem();
        Item.startStep=serverStartSteps;
        Item.date=PedUtils.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        Item.step=step;
        Item.flag=flagTime;
        TradeDBUtil.getInstance().saveRecord(Item,1,flagTime);
    }

    @Override
    public void onHttpStart(CVolleyRequest _request) {
    }

    @Override
    public void onHttpError(CVolleyRequest _request) {

    }

    @Override
    public void onHttpResponse(CVolleyRequest _request) {
        // Any exception from parsing or the database calls is printed by the outer catch, so a bad
        // reply is dropped and never retried.
        try {
            HttpJsonResponse response = (HttpJsonResponse) _request.getResponse();
            String json = response.json.toString();
            if (_request.getmId() == UPLOAD_ID){
                if(iRefreshStepData!=null){
                    iRefreshStepData.refreshStepData();
                }
            }else if(_request.getmId()==GETSTEPSID){
                // A reply without a "data" object makes optJSONObject return null and getInt
                // throw, which the outer catch absorbs.
                JSONObject object = new JSONObject(json);
                JSONObject dateObj=object.optJSONObject("data");
                int step = dateObj.getInt("step");
                ArrayList<StepItem> list= TradeDBUtil.getInstance().
                        initCursor();
                // With no local records nothing is saved or uploaded.
                if(list==null||list.size()==0){

                }else{

                    int lastSteps=getMostStep(list);
                    // Example: server 3000 against a local maximum of 2500 stores 3000 locally;
                    // server 2000 against 2500 sends 2500 for today's date with an empty device.
                    if(step>lastSteps){
                        saveServerStep(step,getMostSystemStep(list));
                    }else{
                        uploadTotalStep(lastSteps, "", new SimpleDateFormat("yyyy-MM-dd",
                                Locale.CHINESE).format(new Date()));
                    }
                }
            }else{
                //save local lastTime
                try {
                    // The reply carries lastUptime under "date"; the receive time is stored first,
                    // so getHistoryTime's 5000 ms guard counts from this moment even if the upload
                    // below fails.
                    JSONObject object = new JSONObject(json);
                    JSONObject dateObj = object.getJSONObject("date");
                    String date = dateObj.getString("lastUptime");
                    SYSharedPreferences.getInstance().putLong(PedUtils.getPerenceByName("lastTime_long"), System.currentTimeMillis());
                    JSONArray array = null;
                    // A lastUptime of "0" selects mode 0 in getHistoryNoSend and any other value
                    // mode 1; the same text is passed as the first argument.
                    if (date.equals("0")) {
                        array = TradeDBUtil.getInstance().getHistoryNoSend(date,0);
                    }else{

                        array = TradeDBUtil.getInstance().getHistoryNoSend(date,1);
                    }

                    JSONObject jibuDate = new JSONObject();
                    // Uploads only when unsent rows exist, putting them under "content" next to
                    // the decoded name and id.
                    if(array!=null&&array.length()>0){
                        String userName = SYSharedPreferences.getInstance().getString("trade_username", "");
                        String userId = SYSharedPreferences.getInstance().getString("trade_userid", "");

                        userName = Base64Coder.decodeString(userName);
                        userId = Base64Coder.decodeString(userId);
                        jibuDate.put("content", array);
                        jibuDate.put("syname", userName);
                        jibuDate.put("userId", userId);
                        uploadHistortByVolley(jibuDate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the largest step in the list, or 0 when none is positive; e.g. 120, 450, 300 gives
     * 450.
     */
    private int getMostStep(ArrayList<StepItem> list){
        int step=0;
        for(StepItem item:list){
            if(item.step>step){
                step=item.step;
            }
        }
        return step;
    }
    /**
     * Returns the first positive startStep in list order, not the largest, or 0 if none; e.g. 0,
     * 5000, 7000 gives 5000.
     */
    private int getMostSystemStep(ArrayList<StepItem> list){
        int startStep=0;
        for(StepItem item:list){
            if(item.startStep>0){
                startStep=item.startStep;
                break;
            }
        }
        return startStep;
    }

    /**
     * Static, so it runs without the instance; totals above 100000 are dropped before any request
     * is built.
     */
    public static void uploadTotalStep(final int step, final String device, final String date) {
        if(step > 100000){
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, com.veldania.souyue.net.UrlConfig.UPLOAD_TOTAL_STEP,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {


                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            // Volley calls getParams when it sends the request, so the stored name and id are read
            // at send time, not when the request is queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String userName = SYSharedPreferences.getInstance().getString("trade_username", "");
                String userId = SYSharedPreferences.getInstance().getString("trade_userid", "");

                userName = Base64Coder.decodeString(userName);
                userId = Base64Coder.decodeString(userId);

                Map<String, String> map = new HashMap<String, String>();
                map.put("userid", userId);
                map.put("username", userName);
                map.put("step", step + "");
                map.put("device", device);
                map.put("date", date);
                return map;
            }
        };
        // send request
        RequestManager.addToRequestQueue(stringRequest);
    }

    /**
     * Returns true when less than 5000 ms have passed; e.g. stored 10000 and now 13000 give 3000,
     * so the caller skips; a clock set back gives a negative gap and also returns true.
     */
    private boolean checkTimeIsUpload(long currentTime,long lastTime){
        if(currentTime-lastTime<5000){
            return true;
        }
        return false;
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds in the default time zone, returning 0
     * when the text does not match.
     */
    public long getTimeStamp(String timeStr){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
