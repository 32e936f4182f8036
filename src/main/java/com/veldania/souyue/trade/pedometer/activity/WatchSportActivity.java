/*
 * Shows the live positions of an activity's athletes on an AMap 2D map. Setup reads usertype,
 * active_id and teamID from the launching Intent and builds the athlete-list URL. A Timer then
 * polls that URL through AQueryHelper, which reports back by method name to getPosDetailSuccess.
 * That callback parses the JSON, replaces athleteItems and redraws one marker per athlete. When a
 * teamID is present, the first response also seeds an HH:mm:ss clock that a background thread
 * advances each second and that the marker info windows read. A finish button, shown only for
 * usertype "3", posts an end request whose callback broadcasts and closes on success.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.model.AthleteItem;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeStringUtil;
import com.veldania.souyue.utils.MyImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatchSportActivity extends Activity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    private AMap aMap;
    private MapView mapView;

    private Marker currentMarker;
    private String usertype;
    private String active_id;
    private String teamID;
    private AQuery aquery = new AQuery(this);
    private boolean timeflag  = true;
    /**
     * One formatter is used both to parse the server's "time" string and to print the clock, so
     * the parse and the display always use the same pattern.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * datetime is set from the server's first response and then advanced by thread. render reads
     * it, so it is meaningful only when teamID is present.
     */
    private Date datetime;
    private List<AthleteItem> athleteItems = new ArrayList<>();
    private Timer timer = new Timer();
    private TextView trade_ped_watch_time;
    private String url = "";
    /**
     * This string serves twice: as the callback method name handed to AQueryHelper, and as the
     * broadcast action sent once the finish request succeeds.
     */
    private String finishPosDetail = "finishPosDetailSuccess";
    /**
     * The loop sleeps one second and then posts the increment to the UI thread, so datetime and
     * the TextView change only on the main thread. An interrupt during sleep ends the loop by
     * returning; onDestroy sends that interrupt.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a server time of 00:12:30 shows 00:12:31 after the first
                        // tick.
                        datetime = new Date(datetime.getTime() + 1000);
                        trade_ped_watch_time.setText(formatter.format(datetime));
                    }
                });
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_watchsport_activity);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        usertype = intent.getStringExtra("usertype");
        active_id = intent.getStringExtra("active_id");
        teamID = intent.getStringExtra("teamID");
        trade_ped_watch_time = (TextView) findViewById(R.id.trade_ped_watch_time);
        // With a teamID, the list is filtered by the teams parameter and the elapsed-time row
        // stays visible. Without one, the row is hidden and no clock is started.
        if(teamID!=null && !"".equals(teamID)){
            url = TradeUrlConfig.TRADE_PED_ATHLETELIST+"aid="+active_id+"&teams="+teamID;
        }else{
            url = TradeUrlConfig.TRADE_PED_ATHLETELIST+"aid="+active_id;
            LinearLayout watchsport_layout_time = (LinearLayout) findViewById(R.id.watchsport_layout_time);
            watchsport_layout_time.setVisibility(View.GONE);
        }

        ImageView finishButton = (ImageView) findViewById(R.id.trade_ped_index_finish);
        finishButton.setOnClickListener(this);
        // usertype must be present in the Intent because equals is called on it. Only "3" shows
        // the finish button.
        if(!usertype.equals("3")){
            finishButton.setVisibility(View.GONE);
        }else{
            finishButton.setVisibility(View.VISIBLE);
        }
        // The map listeners are registered only once, on the first time the map is obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // The first poll runs after 100 ms, then every 30 s, on the Timer's own thread.
        // AQueryHelper delivers the result to getPosDetailSuccess through the method name passed
        // in.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(aquery!=null){
                    AQueryHelper.loadOrHistoryData(aquery, url, WatchSportActivity.this, "getPosDetailSuccess", true);
                }
            }
        },100,30*1000);
    }

    private void setUpMap() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has no lifecycle of its own, so each Activity lifecycle call is forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stopping both the poll and the clock thread here keeps them from touching views after
        // the activity is gone.
        timer.cancel();
        thread.interrupt();
    }

    private void addMarkersToMap(List<AthleteItem> athLists) {
        // Each response replaces the whole set of markers, so athletes missing from the latest
        // list disappear from the map.
        aMap.clear();
        for (AthleteItem item : athLists) {
            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(Float.valueOf(item.locationX), Float.valueOf(item.locationY)))
                    .title(item.nickname)
                    .snippet(item.teamName+","+item.avatar)
                    .icon(BitmapDescriptorFactory.fromBitmap(getBitMap(TradeStringUtil.truncate(item.teamName, 4))))
                    .draggable(true));
        }
        // Only the first batch moves the camera, to the first athlete at zoom 16, so later polls
        // leave the user's pan and zoom alone. It needs at least one athlete, because get(0) is
        // called.
        if(timeflag){
            timeflag = false;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.valueOf(athLists.get(0).locationX),Float.valueOf(athLists.get(0).locationY)),16));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        // Returning false keeps the map's default click handling. The marker is remembered so a
        // later map tap can hide its info window.
        return false;
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_ped_index_finish:
                AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_FINISHATHLETE+"active_id="+active_id+"&team_id="+teamID,this,finishPosDetail,true);
                break;
        }
    }

    /**
     * Called by name through AQueryHelper. Only an HTTP 200 response whose body is exactly "1"
     * counts as success; any other 200 body shows a failure toast, and non-200 codes do nothing.
     */
    public void finishPosDetailSuccess(String url, File cacheFile, AjaxStatus status){
        if(status.getCode()==200){
            String json = TradeFileUtils.readDataFromFile(cacheFile);
            if(json.equals("1")){
                sendBroadcast(new Intent(finishPosDetail));
                this.finish();
            }else{
                Toast.makeText(this, "结束比赛失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void getPosDetailSuccess(String url, File cacheFile, AjaxStatus status){
        if(status.getCode()==200){
            String json = TradeFileUtils.readDataFromFile(cacheFile);
            try{
                JSONObject root = new JSONObject(json);
                // The clock is seeded and started only while timeflag is still true, which holds
                // until addMarkersToMap first runs, so a normal first response starts the thread
                // once.
                if(teamID!=null && !"".equals(teamID) && timeflag){
                    String pctime = root.getString("time");
                    datetime = formatter.parse(pctime);//初始时间
                    thread.start();
                }
                JSONArray array = root.getJSONArray("data");
                // The list is cleared before refilling, so it always mirrors the latest "data"
                // array rather than adding to earlier polls.
                athleteItems.clear();
                for (int i = 0 ;i<array.length();i++){
                    AthleteItem item = AthleteItem.newInstanceWithStr(array.getJSONObject(i));
                    athleteItems.add(item);
                }
                addMarkersToMap(athleteItems);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for each request and filled from the marker by render.
        View infoWindow = getLayoutInflater().inflate(R.layout.trade_ped_history_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    public void render(Marker marker,View view) {
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        String[] snippetstr = snippet.split(",");
        // split never returns null, so this always takes the first branch and shows the team name
        // from the snippet with "队" added.
        if (snippetstr != null) {
            String teamName = TradeStringUtil.truncate(snippetstr[0], 4);
            snippetUi.setText(teamName + "队");
        } else {
            snippetUi.setText("");
        }

        ImageView imageView = ((ImageView) view.findViewById(R.id.badge));
        // The avatar loads only when the split yields exactly two parts, so a comma inside the
        // team name or avatar value skips the image.
        if(snippetstr.length==2){
            MyImageLoader.imageLoader.displayImage(snippetstr[1],imageView,MyImageLoader.Circleoptions);
        }
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
        TextView timeUi = ((TextView) view.findViewById(R.id.info_bubble_time));
        if(teamID!=null && !"".equals(teamID)){
            // The elapsed time is read from datetime when the window is built.
            timeUi.setText("用时"+formatter.format(datetime));
        }else{
            timeUi.setVisibility(View.GONE);
        }
    }

    public Bitmap getBitMap(String text) {
        Resources resources = this.getResources();
        // The decoded resource is copied as a mutable ARGB_8888 bitmap so that the Canvas below
        // can draw on it.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.trade_ped_custom_info_bubble).copy(Bitmap.Config.ARGB_8888, true);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(32.0F);
        textPaint.setColor(Color.RED);
        Rect bounds = new Rect();
        // Names of one or two characters get "队" added before drawing.
        if(text.length()<=2){
            text = text+"队";
        }
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int w = bounds.width();
        // Centres the text in a 120-pixel span. For example, text 64 px wide starts at x = (120 -
        // 64) / 2 = 28, with its baseline at y = 85.
        int startx = (120-w)/2;
        canvas.drawText(text, startx, 85, textPaint);
        return bitmap;
    }

    public void onBackPressClick(View view){
        this.finish();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map closes the info window opened by the last marker click, if it is still
        // showing.
        if(currentMarker != null && currentMarker.isInfoWindowShown()){
            currentMarker.hideInfoWindow();
        }
    }
}
