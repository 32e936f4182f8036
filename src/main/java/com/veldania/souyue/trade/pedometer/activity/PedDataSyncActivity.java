/*
 * Syncs the local pedometer database file with a copy kept on the server. On create it asks the
 * server for the stored file's version and URL (mode "2"). Upload sends the file through
 * Http.uploadFile; uploadSuccess then registers the returned URL and the local version (mode "1").
 * Download hands the server URL to PedUtils, with progress and completion arriving in
 * updateDownLoadProgress and downLoadSuccess. Both server replies come back through
 * onloadOrHistoryDataCallback, told apart by request URL, and each transfer disables the other
 * button until it finishes.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.DeviceInfo;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.ILoadData;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.helper.DialogHelper;
import com.veldania.souyue.trade.ui.helper.ToastHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.FastDoubleCliceUtils;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 同步数据
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PedDataSyncActivity extends BaseActivity implements View.OnClickListener, ILoadData{
    /**
     * initView and loadOrHistoryData both read the user name from it, so it must be set before
     * they run.
     */
    private User mUser;
    private TextView mTxtTitle;
    private TextView mTxtServer;
    private TextView mTxtLocal;
    private TextView mTxtProgress;

    //SharePreferences
    private TradeSharedPreferences sysp;
    /**
     * This key and the one below are built in initView from the user name, so each account keeps
     * its own flag and version.
     */
    private String mPedDBFlagKey;    // 是否上传过
    private String mPedDBVersionKey; // 存储版本
    /**
     * Local version with one decimal. It is compared with mServerVersion to decide whether to ask
     * before overwriting either copy.
     */
    private float tradePedDBVersion = 1.0f;
    /**
     * 0 until an upload or download succeeds, then 1, which is also written to preferences.
     */
    private int tradePedUpdateFlag = 0;


    private Button btn_upload;
    private Button btn_download;

    private AnimationDrawable anim;
    private LinearLayout mLinearLayout;

    private String localDBPath;


    private AQuery aquery;
    private Http http;

    /**
     * Stays 0.0 until the version reply carries a record.
     */
    private float mServerVersion;
    /**
     * Null before the version reply, empty when the server reports no file, and replaced by the
     * new file's URL after an upload.
     */
    private String mServerUrl;


    private View linear_bg;

    {
        // An instance initializer runs before onCreate, so preferences are ready when initView
        // reads them.
        sysp = TradeSharedPreferences.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_datasync);
        http = new Http(this);
        aquery = new AQuery(this);
        mUser = SYUserManager.getInstance().getUser();
        initView();
        // Mode "2" only queries the server's version and URL; nothing is uploaded.
        loadOrHistoryData("", "2");
    }

    private void initView() {
        mPedDBVersionKey = mUser.userName() + "DBVersion";
        mPedDBFlagKey = mUser.userName() + "pedUpdateFlag";
        // US symbols keep the decimal point a dot so Float.parseFloat can read the result. For
        // example, a stored "3.14" becomes "3.1" and a stored "1" becomes "1.0".
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        tradePedDBVersion = Float.parseFloat(df.format(Double.parseDouble(sysp.getString(mPedDBVersionKey, "1.0"))));
        tradePedUpdateFlag = sysp.getInt(mPedDBFlagKey, 0);
        localDBPath = getApplicationContext().getDatabasePath("trade_ped.db").getAbsolutePath();
        mTxtTitle = (TextView)findViewById(R.id.activity_bar_title);
        mTxtTitle.setVisibility(View.VISIBLE);
        mTxtTitle.setText("数据同步");
        mTxtServer = (TextView)findViewById(R.id.txtServerVersion);
        mTxtLocal = (TextView)findViewById(R.id.txtLocalVersion);
        mTxtProgress = (TextView)findViewById(R.id.txtProgress);
        mTxtLocal.setText("本地版本 " + tradePedDBVersion);

        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_download = (Button) findViewById(R.id.ped_download);
        btn_upload.setOnClickListener(this);
        btn_download.setOnClickListener(this);

        mLinearLayout = (LinearLayout) findViewById(R.id.linearAnimation);
        // The background is set from the animation resource and read back as an AnimationDrawable,
        // so showAnim and stopAnim can start and stop it.
        mLinearLayout.setBackgroundResource(R.anim.trade_ped_datasync);
        anim = (AnimationDrawable) mLinearLayout.getBackground();

        linear_bg = findViewById(R.id.linear_bg);
        setBackGround();
    }

    /**
     * Decodes the background at a sample size of 4, a quarter of each side and a sixteenth of the
     * pixels, as RGB_565 at two bytes per pixel. The bitmap is kept in a field so onDestroy can
     * recycle it.
     */
    private void setBackGround()
    {
        int sdk = Build.VERSION.SDK_INT;
        int resource = R.drawable.trade_ped_datasync;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inInputShareable = true;
        opts.inSampleSize = 4;
        bitmap = BitmapFactory.decodeResource(getResources(), resource, opts);
        if(sdk < Build.VERSION_CODES.JELLY_BEAN)
        {
            linear_bg.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        else
        {
            linear_bg.setBackground(new	BitmapDrawable(bitmap));
        }
    }

    private void showAnim(){
        mLinearLayout.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * The layout is hidden only if the animation is running. If it was never started, visibility
     * is left as it is.
     */
    private void stopAnim(){
        if(anim.isRunning()){
            anim.stop();
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                // Repeated fast taps are dropped.
                if(FastDoubleCliceUtils.isFastDoubleClick()){
                    return;
                }
                // Asks first only when the server copy is newer. For example, local 1.0 against
                // server 2.0 shows the dialog, while 2.0 against 2.0 uploads at once. Cancel does
                // nothing.
                if(tradePedDBVersion < mServerVersion){
                    DialogHelper.showAlert(this, "您是否需要覆盖云端数据", "提示", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface v, int which) {
                            showAnim();
                            uploadDataFile();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface v, int which) {

                        }
                    });
                    return;
                }else{
                    showAnim();
                    uploadDataFile();
                }
                break;
            case R.id.ped_download:
                if(FastDoubleCliceUtils.isFastDoubleClick()){
                    return;
                }
                // No server file: the toast is shown and nothing is fetched.
                if("".equals(mServerUrl) || mServerUrl == null){
                    ToastHelper.getInstance().show("服务端无数据");
                    stopAnim();
                }else{
                    // Asks first only when the local copy is newer. For example, server 1.0
                    // against local 1.5 shows the dialog.
                    if(mServerVersion < tradePedDBVersion){
                        DialogHelper.showAlert(this, "您是否需要覆盖本地数据", "提示", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface v, int which) {
                                showAnim();
                                downLoadDataFile(mServerUrl);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface v, int which) {

                            }
                        });
                        return;
                    }else{
                        showAnim();
                        downLoadDataFile(mServerUrl);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 下载数据库文件
     */
    private void downLoadDataFile(String mServerUrl) {
        // Upload stays disabled until downLoadSuccess enables it again.
        btn_upload.setEnabled(false);
        PedUtils.downLoadDataFile(this, mServerUrl, localDBPath);
    }

    /**
     * Clears the step detector state. Map step, calorie, distance and time, the map flag time and
     * the trace are reset only when the map flag was set. The local version then becomes
     * mServerVersion, the flag becomes 1, and TradeDBUtil.setNull is called after the file has
     * been replaced.
     */
    public void downLoadSuccess(){
        SYSharedPreferences sySharedPreferences = SYSharedPreferences.getInstance();
        // 重置步数状态为false
	    sySharedPreferences.putBoolean(PedUtils.getPerenceByName("stepDetectorState"), false);
	    boolean pedMap = sySharedPreferences.getBoolean(PedUtils.getPerenceByName("pedMap"), false);
	    if(pedMap){
		    // 清除地图设置
	        sySharedPreferences.putInt(PedUtils.getPerenceByName("pedMapStep"), 0);
	        sySharedPreferences.putFloat(PedUtils.getPerenceByName("pedMapCalory"), 0F);
	        sySharedPreferences.putFloat(PedUtils.getPerenceByName("pedMapDistance"), 0F);
	        sySharedPreferences.putLong(PedUtils.getPerenceByName("pedMapTime"), 0L);
	        sySharedPreferences.putBoolean(PedUtils.getPerenceByName("pedMap"), false);
	        sysp.putString(PedUtils.getPerenceByName("mapflagtime"), 0 + "");
	        // 清除轨迹
	        sysp.putString(PedUtils.getPerenceByName("trace_line"), 0 + "");
        }
        stopAnim();
        btn_upload.setEnabled(true);
        tradePedUpdateFlag = 1;
        sysp.putInt(mPedDBFlagKey, tradePedUpdateFlag);
        // The new local version comes from the last server reply, not from the downloaded file.
        tradePedDBVersion = mServerVersion;
        sysp.putString(mPedDBVersionKey, tradePedDBVersion + "");
        mTxtLocal.setText("本地版本 " + tradePedDBVersion);
        ToastHelper.getInstance().show("下载成功");
        if(mTxtProgress != null){
            mTxtProgress.setText("");
        }
        TradeDBUtil.getInstance().setNull();
    }

    public void updateDownLoadProgress(String sizeStr){
        mTxtProgress.setText(sizeStr);
    }

    /**
     * 上传数据库文件
     */
    private void uploadDataFile() {
        // When getFile returns null nothing is sent and the animation stops. getCheckSteps runs in
        // both cases.
        File file = PedUtils.getFile(localDBPath);
        if(file != null){
            btn_download.setEnabled(false);
            http.uploadFile(this, Long.parseLong(SYUserManager.getInstance().getUserId()), file);
            // A fixed midpoint value, not a measured one. It becomes "100%" when the server
            // confirms the upload.
            mTxtProgress.setText("40%");
        }else{
            stopAnim();
        }
        UploadHistory.getInstance().getCheckSteps();
    }

    public void uploadSuccess(String url){
        btn_download.setEnabled(true);
        // An empty url means the file upload failed; nothing is registered with the server.
        if (StringUtils.isEmpty(url)) {
            showFailure("上传失败");
            return;
        }
        // Stored so a later download fetches the file just uploaded, and then registered with the
        // server through mode "1".
        mServerUrl = url;
        loadOrHistoryData(url, "1");
    }

    /** Stops the progress animation, clears its text and says what failed. */
    private void showFailure(String message) {
        stopAnim();
        mTxtProgress.setText("");
        ToastHelper.getInstance().show(message);
    }

    @Override
    public void loadOrHistoryData() {

    }

    /**
     *
     * @param url 上传后的文件地址
     * @param version 操作值
     */
    private void loadOrHistoryData(String url, String version) {
        // Both modes send uid (the user name) and imei. Mode "1" adds the file URL and local
        // version and posts to TRADE_PED_UPLOAD; mode "2" queries TRADE_PED_FILEVERSION. Both name
        // onloadOrHistoryDataCallback for the reply.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("uid",mUser.userName());
        params.put("imei", DeviceInfo.getDeviceId());
        if(version == "1"){
            params.put("url", url);
            params.put("version", tradePedDBVersion + "");
            AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_UPLOAD, params, this, "onloadOrHistoryDataCallback", true);
        }else if(version == "2"){
            AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_FILEVERSION, params, this, "onloadOrHistoryDataCallback", true);
        }

    }


    @Override
    public void onloadOrHistoryDataCallback(String url, File cacheFile, AjaxStatus status) {
        try {
            String info = TradeFileUtils.readDataFromFile(cacheFile);
            JSONObject jsonObject = new JSONObject(info);
            if (TradeUrlConfig.TRADE_PED_UPLOAD.equals(url)) {
                String result = jsonObject.get("status").toString();
                if("1".equals(result)){
                    ToastHelper.getInstance().show("上传成功");
                    mTxtProgress.setText("100%");
                    tradePedUpdateFlag = 1;
                    sysp.putInt(mPedDBFlagKey, tradePedUpdateFlag);
                    // After a successful upload, the server holds the local version, so that
                    // number is shown as the server's.
                    mTxtServer.setText("云端版本 " + tradePedDBVersion);
                    stopAnim();
                }else{
                    showFailure("上传失败");
                }
            }else{
                String flag = jsonObject.get("flag").toString();
                if("0".equals(flag)){
                    // An empty URL makes the download button report that the server has no data.
                    this.mServerUrl = "";
                    mTxtServer.setText("云端无数据");
                }else{
                    String result = jsonObject.get("result").toString();
                    JSONObject jsonObject1 = new JSONObject(result);
                    mServerVersion = Float.parseFloat(jsonObject1.get("version").toString());
                    mServerUrl = jsonObject1.get("url").toString();
                    mTxtServer.setText("云端版本 " + mServerVersion);
                }
            }
        } catch (Exception e) {
            showFailure(TradeUrlConfig.TRADE_PED_UPLOAD.equals(url) ? "上传失败" : "获取云端数据失败");
        }
    }

    Bitmap bitmap;

    @Override
    protected void onDestroy() {

        // Frees the background decoded in setBackGround before the activity goes away.
        if(bitmap !=null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
        super.onDestroy();
    }
}
