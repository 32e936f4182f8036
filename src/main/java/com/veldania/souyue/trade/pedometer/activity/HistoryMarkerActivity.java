/*
 * Shows one recorded walking session from a StepItem passed in the intent: its trace points are
 * read from TradeDBUtil into the ordered set points, drawn on an AMap map, and the session figures
 * are filled into the detail views. init must load points before setUpMap, because drawTrace reads
 * points and the mDitancePoints buffer that the loaders create. Sharing runs as a chain: the share
 * button shows a loading view and asks for a map screenshot, onMapScreenShot writes it as a JPEG
 * and uploads it, and UploadBack stores the returned URL in imgUrl and opens the share menu.
 * showShareWindow builds the long share URL (tempUrl) and asks for a short one (shortUrl), and
 * loadData turns the chosen menu position into a channel-specific share built by getShareContent.
 * Camera moves resize the last drawn polyline to match the zoom level.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.upyun.api.UploadCallBack;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.PickerMethod;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.circle.ui.UIHelper;
import com.veldania.souyue.content.ShareContent;
import com.veldania.souyue.countUtils.UpEventAgent;
import com.veldania.souyue.im.ac.IMShareActivity;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.platform.CommonStringsApi;
import com.veldania.souyue.share.PedShareMenu;
import com.veldania.souyue.share.ShareByTencentQQ;
import com.veldania.souyue.share.ShareByTencentQQZone;
import com.veldania.souyue.share.ShareByWeibo;
import com.veldania.souyue.share.ShareByWeixin;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.uikit.LoginAlert;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in setUpMap as the map's load, marker-click and camera listener, as the
 * screenshot listener in getMapScreenShot, and as the PickerMethod handed to PedShareMenu, so most
 * of its work arrives through these callbacks.
 */
public class HistoryMarkerActivity extends Activity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener
        , View.OnClickListener, PickerMethod, AMap.OnMapScreenShotListener, AMap.OnCameraChangeListener {

    private MapView mapView;
    private AMap aMap;
    private TextView markerText;
    private Marker marker2;

    private PedShareMenu shareMenuDialog;
    private SsoHandler mSsoHandler;
    private AQuery aquery;
    private Http http;
    private StepItem stepItem;
    /**
     * points holds the whole trace in recorded order, with duplicate coordinates collapsed by the
     * set; mDitancePoints is a scratch buffer that drawTrace fills with one run of nearby points
     * before drawing that run as a polyline.
     */
    private LinkedHashSet<LatLng> points, mDitancePoints;
    /**
     * Last polyline added by drawNormalTrace; onCameraChangeFinish changes the width of this one.
     */
    private Polyline polyline;
    private ImageButton shareBt;
    /**
     * Cache directory on external storage; init and savePic create it with File.mkdir, which makes
     * only the final directory level. The screenshot is written to filePath/fileName, the same
     * file each time, so each share overwrites the previous image.
     */
    public static String filePath = Environment.getExternalStorageDirectory() + "/PedCache";
    public static String fileName = "share.jpeg";
    public static String detailPath = filePath + File.separator + fileName;
    /**
     * Latest map screenshot; getShareContent prefers it over any image found through imgUrl.
     */
    private Bitmap shortBitmap;

    /**
     * imgUrl is set by the upload callback, shortUrl by shortURLSuccess, and tempUrl is the
     * encoded long share URL used while shortUrl is empty.
     */
    private String imgUrl;
    private String shortUrl;
    private String tempUrl;

    /**
     * Lets the loop in drawTrace record only the first point as CHENGDU; nothing in this class
     * sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Value of the boolean extra fromGroup: true reads the trace by mapflag, false or absent reads
     * it by flag.
     */
    private boolean from = true;

    private CardLoadingHelper loadingHelper;

    /**
     * First and last trace points, used for the start and end markers; onMapLoaded centers on
     * CHENGDU. A single-point trace sets only ZHENGZHOU.
     */
    private LatLng CHENGDU;
    private LatLng ZHENGZHOU;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_marker_activity);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState); // 此方法必须重写
        aquery = new AQuery(this);
        http = new Http(this);
        init();
    }

    private void init() {
        // The stepItem extra must be present, because init dereferences it right away for the
        // trace and the text views.
        stepItem = (StepItem) getIntent().getSerializableExtra("stepItem");
        from = getIntent().getBooleanExtra("fromGroup", false);
        // The trace has to be loaded before setUpMap below, since drawTrace reads points and
        // mDitancePoints, which these loaders create.
        if (from) {
            initTracePoints(stepItem);
        } else {
            initTracePointsOld(stepItem);
        }
        markerText = (TextView) findViewById(R.id.marker_text);
        shareBt = (ImageButton) findViewById(R.id.trade_ped_titlebar_share);
        shareBt.setVisibility(View.VISIBLE);
        shareBt.setOnClickListener(this);

        TextView history_detail_date = (TextView) findViewById(R.id.history_detail_date);
        TextView history_detail_time = (TextView) findViewById(R.id.history_detail_time);
        TextView history_detail_item_steps = (TextView) findViewById(R.id.ped_step);
        TextView history_detail_item_dists = (TextView) findViewById(R.id.ped_distance);
        TextView history_detail_item_times = (TextView) findViewById(R.id.ped_time);
        TextView history_detail_item_calorys = (TextView) findViewById(R.id.ped_calories);
        ImageView history_detail_walk_img = (ImageView) findViewById(R.id.history_detail_walk_img);
        TextView activity_bar_title = (TextView) findViewById(R.id.activity_bar_title);
        activity_bar_title.setVisibility(View.VISIBLE);
        // This int extra is separate from the fromGroup flag above; only the value 1 selects the
        // session-detail title, and any other value, or a missing extra (0), selects the history
        // title.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            activity_bar_title.setText("本次运动详情");
        } else {
            activity_bar_title.setText("历史记录页");
        }
        history_detail_date.setText(PedUtils.convertTimeToMd(stepItem.date));
        history_detail_time.setText(PedUtils.convertTimeToMd(stepItem.date));

        history_detail_item_steps.setText(stepItem.step + "");

        // Distance and calories come from the steps and stay on the item, so the share sends what is shown.
        stepItem.distance = PedometerSettings.getInstance().getDistance(stepItem.step);
        stepItem.calory = PedometerSettings.getInstance().getCalories(stepItem.step);
        history_detail_item_dists.setText(PedUtils.getFormatDistanceHis(stepItem.distance));

        // time is in milliseconds, so dividing by 3600000 gives hours, e.g. 5400000 ms becomes
        // 1.5.
        history_detail_item_times.setText(PedUtils.getScaleNum(stepItem.time / 3600000f, 1) + "");

        history_detail_item_calorys.setText(PedUtils.getScaleNum(stepItem.calory, 1) + "");

        history_detail_walk_img.setImageResource(R.drawable.trade_ped_mode_walk);

        // setUpMap, and with it drawTrace, runs only while aMap is still unset, so the overlays
        // are added once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        View lhroot = findViewById(R.id.load_root_card);
        loadingHelper = new CardLoadingHelper(this, lhroot, true);

        // Creates the directory that onMapScreenShot writes the map screenshot into.
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        // drawTrace assigns CHENGDU, which onMapLoaded reads to center the camera.
        drawTrace();
    }

    //初始化轹迹点
    public void initTracePoints(StepItem stepItem) {
        // Fresh sets on each call; mDitancePoints must exist before drawTrace uses it as its
        // buffer.
        mDitancePoints = new LinkedHashSet();
        points = new LinkedHashSet();
        // A non-null trace on the passed item only selects this path. The points come from the
        // trace of the database record matched by mapflag, and only when exactly one record
        // matches; otherwise points stays empty.
        String trace = stepItem.trace;
        if (trace != null) {
            try {
                List<StepItem> list = TradeDBUtil.getInstance().selectRecordByFlagAllMap(stepItem.mapflag, 1);
                if (list.size() == 1) {
                    trace = list.get(0).trace;
                    // The trace is a JSON array of objects with numeric lat and lng fields; a
                    // parse error stops the loop and keeps the points read so far.
                    JSONArray array = new JSONArray(trace);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LatLng latLng = new LatLng(object.getDouble("lat"), object.getDouble("lng"));
                        points.add(latLng);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a trace string, the points come from the database by mapflag and replace the
            // empty set.
            points = TradeDBUtil.getInstance().getTraceData(stepItem.mapflag);
        }
    }

    /**
     * Works like initTracePoints but matches the record and trace data by flag instead of mapflag;
     * init calls it when the fromGroup extra is false or absent.
     */
    public void initTracePointsOld(StepItem stepItem) {
        mDitancePoints = new LinkedHashSet();
        points = new LinkedHashSet();
        String trace = stepItem.trace;
        if (trace != null) {
            try {
                List<StepItem> list = TradeDBUtil.getInstance().selectRecordByFlagAll(stepItem.flag, 1);
                if (list.size() == 1) {
                    trace = list.get(0).trace;
                    JSONArray array = new JSONArray(trace);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LatLng latLng = new LatLng(object.getDouble("lat"), object.getDouble("lng"));
                        points.add(latLng);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            points = TradeDBUtil.getInstance().getTraceDataOld(stepItem.flag);
        }
    }

    /**
     * Type 1 draws the buffered run in mDitancePoints as one blue polyline of width 15 and keeps
     * it in polyline. Any other type ignores the buffer and puts a location marker on each end of
     * a gap, at item and nextItem.
     */
    private void drawNormalTrace(int type, LatLng item, LatLng nextItem) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true);
        if (type == 1) {
            polyline = aMap.addPolyline(polylineOptions.addAll(mDitancePoints)
                    .color(Color.rgb(0, 158, 224)));
            polyline.setGeodesic(false);//设置是否用大地曲线划线，默认true表示用大地曲线划线，false表示画一条直线
            polyline.setWidth(15);
        } else {
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(item).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.trade_ped_sport_location)).draggable(true));
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(nextItem).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.trade_ped_sport_location)).draggable(true));

        }
    }

    /**
     * 画线
     */
    public void drawTrace() {
        // Splits the trace wherever two consecutive points are 500 metres or more apart: each run
        // of closer points becomes a polyline, and each gap gets two location markers instead of a
        // line. With points A, B, C, D and a gap between B and C, the loop draws A–B and marks B
        // and C, then the final check draws C–D. A run of a single point draws no line. Afterwards
        // the first point gets the start marker and the last point the end marker; a single-point
        // trace gets only a start marker.
        if (points != null && points.size() > 1) {
            Iterator<LatLng> mit = points.iterator();
            LatLng mItem = null;
            while (mit.hasNext()) {
                if (mItem == null) {
                    mItem = mit.next();
                    mDitancePoints.add(mItem);
                } else {
                    LatLng mNextItem = mit.next();
                    // calculateLineDistance returns metres; below 500 the next point extends the
                    // current run.
                    if (AMapUtils.calculateLineDistance(mItem, mNextItem) < 500) {
                        mItem = mNextItem;
                        mDitancePoints.add(mItem);
                    } else {
                        // The run is drawn only when it has at least two points, since a line
                        // needs two ends.
                        if (mDitancePoints.size() > 1) {
                            drawNormalTrace(1, null, null);
                        }
                        drawNormalTrace(2, mItem, mNextItem);
                        mDitancePoints.clear();
                        mItem = mNextItem;
                        mDitancePoints.add(mItem);
                    }
                }
            }
            // Draws the run that is left after the last point.
            if (mDitancePoints.size() > 1) {
                drawNormalTrace(1, null, null);
                mDitancePoints.clear();
            }
            // Walks the whole set to reach its last point, while isFirst keeps only the first
            // point as CHENGDU.
            Iterator<LatLng> it = points.iterator();
            LatLng item = null;
            while (it.hasNext()) {
                item = it.next();
                if (isFirst) {
                    CHENGDU = item;
                    isFirst = false;
                }
            }
            ZHENGZHOU = item;
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(CHENGDU).title("起始点").icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.trade_ped_sport_start)).draggable(true));
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(ZHENGZHOU).title("结束点").icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.trade_ped_sport_end)).draggable(true));
        } else if (points != null && points.size() == 1) {
            Iterator<LatLng> it = points.iterator();
            LatLng item = null;
            while (it.hasNext()) {
                item = it.next();
            }
            ZHENGZHOU = item;
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(ZHENGZHOU).title("起始点").icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.trade_ped_sport_start)).draggable(true));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to MapView so the map follows the activity's state.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (marker.equals(marker2)) {
            if (aMap != null) {

            }
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        markerText.setText("你点击的是" + marker.getTitle());
        return false;
    }

    @Override
    public void onMapLoaded() {
        // CHENGDU is only assigned when the trace has two or more points; zoom 15 corresponds to a
        // polyline width of 20 under the rule in onCameraChangeFinish.
        if (StringUtils.isNotEmpty(CHENGDU)) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    CHENGDU, 15));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_ped_titlebar_share:
                // The loading view doubles as a busy flag: a second tap while a share is being
                // prepared is ignored until goneLoading runs in the upload callback or after a
                // file error.
                if (!loadingHelper.isShowLoading()) {
                    loadingHelper.showLoading();
                    // The screenshot request is posted through a Handler to run 10 ms later on the
                    // main thread instead of inside the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMapScreenShot(mapView);
                        }
                    }, 10);
                }
                break;
        }
    }

    public void onBackPressClick(View view) {
        finish();
    }

    @Override
    public void loadData(int position) {
        // Receives the share menu position; nothing is shared without external storage or a
        // network. Position 1 uses ShareByWeibo, 2 and 3 use ShareByWeixin (3 with the friends
        // flag), 9 opens IMShareActivity, 10 goes through a login prompt to shareToInterest, 11 is
        // ShareByTencentQQ and 12 is ShareByTencentQQZone; any other value does nothing.
        if (!Utils.isSDCardExist()) {
            Toast.makeText(
                    MainApplication.getInstance(),
                    R.string.sdcard_exist, Toast.LENGTH_SHORT)
                    .show();
        } else if (Http.isNetworkAvailable()) {
            ShareContent content = getShareContent(stepItem);
            switch (position) {
                case 1:
                    // The SsoHandler is kept so that onActivityResult can pass the authorization
                    // result back to it.
                    mSsoHandler = ShareByWeibo.getInstance().share(this, content);
                    break;
                case 2:
                    UpEventAgent.onSrpShare(this, content.getKeyword(), content.getSrpId(), "wx");
                    ShareByWeixin.getInstance().share(content, false);
                    break;
                case 3:
                    String wxFriendUrl = content.getUrl();
                    // Inserts keyword and srpId right after the query mark, e.g.
                    // .../urlContent.groovy?a=1 becomes
                    // .../urlContent.groovy?keyword=<encoded>&srpId=<id>&a=1; a URL without that
                    // marker, or null, passes through unchanged.
                    if (wxFriendUrl != null
                            && wxFriendUrl.contains("urlContent.groovy?")) {
                        wxFriendUrl = wxFriendUrl
                                .replace("urlContent.groovy?",
                                        "urlContent.groovy?keyword="
                                                + StringUtils
                                                .enCodeRUL(content
                                                        .getKeyword())
                                                + "&srpId="
                                                + content.getSrpId()
                                                + "&");
                    }
                    content.setUrl(wxFriendUrl);
                    UpEventAgent.onSrpShare(this, content.getKeyword(), content.getSrpId(), "friend");
                    ShareByWeixin.getInstance().share(content, true);
                    break;
                case 9:
                    Posts mPost = new Posts();
                    mPost.setTitle(content.getTitle());
                    mPost.setContent(content.getContent());
                    mPost.setImage_url(content.getPicUrl());
                    mPost.setKeyword(content.getKeyword());
                    mPost.setSrpId(content.getSrpId());
                    mPost.setUrl(content.getUrl());

                    Intent intent = new Intent(this, IMShareActivity.class);
                    intent.putExtra("Posts", mPost);
                    intent.putExtra("isSYFriend", true);
                    intent.putExtra("fromType", 0);
                    intent.putExtra("interest_logo", content.getPicUrl());
                    intent.putExtra("isFromBlog", true);
                    intent.putExtra("fromWhere", 0);
                    startActivity(intent);
                    break;
                case 10:
                    // shareToInterest runs only from the dialog's button callback.
                    LoginAlert loginDialog = new LoginAlert(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareToInterest();

                        }
                    }, CommonStringsApi.SHARE_JHQ_WARNING, 0);
                    loginDialog.show();
                    break;
                case 11:
                    ShareByTencentQQ.getInstance().share(this, content);
                    break;
                case 12:
                    ShareByTencentQQZone.getInstance().share(this, content);
                    break;
            }
        } else {
            SouYueToast.makeText(this, R.string.nonetworkerror,
                    Toast.LENGTH_SHORT).show();

        }
    }

    public ShareContent getShareContent(StepItem info) {
        // The image is chosen in this order: the map screenshot, then the AQuery memory cache for
        // imgUrl, then ImageLoader's disk cache file for it. Any exception along the way leaves
        // the share without an image.
        Bitmap imageBitmap = shortBitmap;
        try {
            if (imageBitmap == null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    imageBitmap = aquery.getCachedImage(imgUrl);
                    if (imageBitmap == null) {
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageBitmap = BitmapFactory.decodeFile(imageLoader.getDiscCache().get(imgUrl)
                                .getAbsolutePath());
                    }
                } else {
                    imageBitmap = null;
                }
            }
        } catch (Exception e) {
            imageBitmap = null;
        }
        String targetUrl;

        // The short URL wins when it is set; until then the encoded long URL from showShareWindow
        // is used, and that is null if the share window was never opened.
        if(shortUrl != null && !"".equals(shortUrl)){
            targetUrl = shortUrl;
        } else {
            targetUrl = tempUrl;
        }

        // The summary text uses the same step, hour and calorie figures that the screen shows.
        ShareContent content = new ShareContent("天天健步走 每天一万步",targetUrl,imageBitmap, "我本次运动"
                + info.step
                + "步,用时"
                + PedUtils.getScaleNum(info.time / 3600000f, 1)
                + "小时,消耗"
                + PedUtils.getScaleNum(stepItem.calory,1) + "大卡。你今天的成绩怎么样？快来和我比一比吧！",
                imgUrl);
        content.setUrl(targetUrl);
        return content;
    }

    private void showShareWindow() {
        // The share page URL carries the session figures and the uploaded image URL as query
        // parameters, so imgUrl must already be set by the upload callback. A day entry's date
        // ("yyyy-MM-dd") has no time part: it shares the day alone.
        String shareUrl = TradeUrlConfig.TRADE_PED_HISTORY_SHARE + "?calorie=" + PedUtils.getScaleNum(stepItem.calory, 1)
                + "&step=" + stepItem.step + "&times=" + PedUtils.getScaleNum(stepItem.time / 3600000f, 1) + "&date=" + (stepItem != null ? (stepItem.date.contains(" ") ? PedUtils.convertTime(stepItem.date)[0] + PedUtils.convertTime(stepItem.date)[1] : PedUtils.convertTimeToMd(stepItem.date)) : "") + "&kilometre=" + PedUtils.getFormatDistanceHis(stepItem.distance) + "&url=" + imgUrl;

        // tempUrl keeps the encoded form while the unencoded URL is sent for shortening; once
        // shortURLSuccess stores a short URL, getShareContent uses that instead.
        tempUrl = StringUtils.enCodeRUL(shareUrl);
        http.shortURL(shareUrl);

        // The menu is built once and reused; it is given this activity as the PickerMethod whose
        // loadData receives the chosen position.
        if (shareMenuDialog == null) {
            shareMenuDialog = new PedShareMenu(this, this, "67");
        }
        shareMenuDialog.showBottonDialog();
    }

    /**
     * Stores the shortened share URL, which getShareContent prefers over tempUrl.
     */
    public void shortURLSuccess(String url) {
        shortUrl = url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mSsoHandler is only set after a position-1 share, so other results go straight to the
        // superclass.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 获取当前屏幕的截图
     */

    @SuppressLint("NewApi")
    public static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // Grabs the decor view's drawing cache and crops it: rows start below the status bar
        // (frame.top), a further 50 pixels are dropped at the bottom, and the full display width
        // is kept. For a 1080x1920 display with a 72-pixel status bar, the result is 1080x1798
        // taken from y=72. The crop is made before destroyDrawingCache releases the cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();


        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);

        int width = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,
                activity.getWindowManager().getDefaultDisplay().getHeight()
                        - statusBarHeight - 50);
        view.destroyDrawingCache();
        return b;
    }

    public static void savePic(Bitmap b, String filePath, String fileName) {
        // Writes the bitmap as PNG to filePath/fileName, creating only the last level of filePath
        // if it is missing; open and write errors are printed and the method returns normally.
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdir();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath + File.separator
                    + fileName);
            if (null != fos) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对地图进行截屏
     */
    public void getMapScreenShot(View v) {
        // The bitmap is delivered to onMapScreenShot, since this activity is the listener passed
        // here.
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Kept so getShareContent shares this bitmap directly instead of looking one up by imgUrl.
        shortBitmap = bitmap;
        FileOutputStream fos = null;
        try {
            // If the file cannot be opened, the loading view is hidden and the share chain stops
            // here, so the share button responds again.
            fos = new FileOutputStream(filePath + File.separator + fileName);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            loadingHelper.goneLoading();
            return;
        }

        // If opening the file failed, the method has already returned, so fos is open here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);

        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Uploads the quality-40 JPEG just written; the user id must parse as a long, or
        // Long.parseLong throws NumberFormatException. The result arrives in UploadBack.
        http.uploadCardImages(this, Long.parseLong(SYUserManager.getInstance().getUserId()),
                new File(filePath + File.separator + fileName), 0, new UploadBack());
    }

    /**
     * Upload result: hides the loading view, stores the uploaded image URL and opens the share
     * menu, whose share URL needs imgUrl. The position argument is not used.
     */
    class UploadBack implements UploadCallBack {

        @Override
        public void callBack(String url, int positon) {
            loadingHelper.goneLoading();
            imgUrl = url;
            showShareWindow();
        }

    }

    /**
     * Lowers the JPEG quality in steps of 10 from 100 while the output is over 128 KB, stopping
     * after quality 10. Sizes are counted in whole kilobytes, so 132095 bytes (128 KB) already
     * passes while 132096 bytes keeps the loop going. The result is decoded at half width and
     * height (inSampleSize 2) and then passed through compressImage.
     */
    public Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 128) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options <= 10) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        newOpts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory
                .decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        return compressImage(bitmap);
    }

    /**
     * Tries JPEG quality 100, then 80, 70 and so on down to 10 while the output is over 100 KB;
     * the loop ends once options drops below 10. A 103423-byte result counts as 100 KB and stops
     * the loop, while 103424 bytes goes on. The last encoded bytes are decoded back into a Bitmap.
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 80;
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options < 10) {

                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Shares to an interest circle as text type 2, with the title and URL from getShareContent, so
     * it uses the short URL once one has arrived.
     */
    private void shareToInterest() {
        com.veldania.souyue.circle.model.ShareContent interestmodel = new com.veldania.souyue.circle.model.ShareContent();
        ShareContent content = getShareContent(stepItem);
        interestmodel.setTitle(content.getTitle());
        interestmodel.setTextType(2);
        interestmodel.setNewsUrl(content.getUrl());
        UIHelper.shareToInterest(this, interestmodel);
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        // The width is 10 plus twice the distance of the zoom from 10, and both branches compute
        // the same value: zoom 15 gives 20 and zoom 6 gives 18. Exactly zoom 10 gives 10, which is
        // set directly. Only the polyline drawn last is resized, and none is when no line was
        // drawn.
        float level = aMap.getCameraPosition().zoom - 10f;
        float temp = 10;
        if (level > 0)
            temp = 10 + level * 2;
        else
            temp = 10 - level * 2;
        if (polyline != null) {
            if (temp > 10) {
                polyline.setWidth(temp);
            } else {
                polyline.setWidth(10);
            }
        }
    }
}
