/*
 * Keeps today's step count in a background Android service that reads the hardware step counter,
 * whose value is a running total, and adds the difference from the last total it applied.
 * initValues rebuilds the count, walking time and that baseline from stored StepItem rows on
 * start, day change and user change. saveStep writes rows back, storing the raw total as startStep
 * for the next rebuild. A broadcast receiver pauses and resumes the sensor, resets the counts at a
 * date change and reloads them on a user change. A countdown thread saves once readings stop, and
 * while a sporting session holds a location manager, saves also write map rows.
 */
package com.veldania.souyue.trade.pedometer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;
import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.countUtils.AppInfoUtils;
import com.veldania.souyue.module.User;
import com.veldania.souyue.stepln.util.TimeUtils;
import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;
import com.veldania.souyue.trade.pedometer.activity.SportingActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.ThreadPoolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat", "Wakelock" })
public class StepService extends Service implements SensorEventListener {
    private final String  TAG = "Pedometer";
    // Raw sensor total already counted into mSteps. -1 means there is no baseline yet, so the next
    // reading only sets it.
    private int           lastSaveStep = -1;
    private Sensor        countSensor;
    // Static, so today's count, walking time, day key and last save time are shared by every
    // instance of the service.
    private static int    mSteps;
    /**
     * 今日走路的时间（毫秒）：上一步不到两分钟前的，这段算在走
     */
    private static long   mTime;
    // Day key the counts belong to. showStep compares it with sysp.getStepFlag() to detect a new
    // day.
    private static String mFlag;
    private SensorManager sensorManager;
    // Latest location fix from locationListener, also reachable without binding through
    // getLocation.
    public static AMapLocation NEW_LOCATION;

    // Account the counts belong to. initValues compares it with the stored login name to detect a
    // switch.
    private static String currentUser;
    public User user;
    public boolean isFirst = true;
    private long lastStepSaveTime;

    private long   lastStepTime;
    private Handler handler;
    // Tick counter of the countdown thread. showStep sets it back to 0 on each reading, which
    // postpones the save.
    private int time = 0;
    private static long lastSaveTime;
    // True while a countdown runs, so startThread only resets time instead of starting another
    // thread.
    private boolean inTime = false;
    protected static SYSharedPreferences sysp = SYSharedPreferences.getInstance();
    // Four daily upload times that share one random minute and second, set in onCreate.
    private String SENDTIME_ONE,SENDTIME_TWO,SENDTIME_THI,SENDTIME_THR;
	// Track points from location fixes, kept in arrival order.
	public LinkedHashSet<LatLng> points;

    // Last step-counter event. Its values[0] is the raw total used by saves, broadcasts and
    // initValues, and it stays null until the first reading arrives.
    private SensorEvent event;
    @Override
    public void onCreate() {
        super.onCreate();
        // Built on the thread running onCreate, so messages posted by the countdown thread are
        // handled there rather than on the pool thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    boolean trip1 = sysp.getBoolean(
                            PedUtils.getPerenceByName("pedMap"), false);
                    if (trip1) {
                        if (System.currentTimeMillis() - lastStepTime >= 2 * 60 * 1000) {

                        }
                    }
                    break;
                // Posted by the countdown thread once readings stop. It announces the animation
                // action and saves the current count.
                case 2:
                    Intent broadCassIntent = new Intent();
                    broadCassIntent
                            .setAction("con.veldania.anim.action");
                    sendBroadcast(broadCassIntent);
                    saveStep(sysp.getStepFlag());
                    break;
                }
            }
        };
        points = new LinkedHashSet<LatLng>(); 
        user = SYUserManager.getInstance().getUser();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldania.pedometer.step");
        filter.addAction("USRCHANGE");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction("pedometer.send.stop");
        filter.addAction("pedometer.send.continue");
        registerReceiver(mReceiver, filter);
        // Math.random()*50 + 10 truncates to 10..59, so the minute and second always have two
        // digits and can equal the HH:mm:ss text that resumseData compares against. For example,
        // 0.3 gives 25.
        int m = (int) (Math.random()*50 + 10);  
        int s = (int) (Math.random()*50 + 10);
        SENDTIME_ONE = "00:" + m + ":" + s;
        SENDTIME_TWO = "09:" + m + ":" + s;
        SENDTIME_THR = "14:" + m + ":" + s;
        SENDTIME_THI = "19:" + m + ":" + s;

    }

    // Runs a countdown on the thread pool that fires about 1.6 seconds (16 ticks of 100 ms) after
    // time was last reset. A call made while one runs only resets time, so a steady stream of
    // readings keeps postponing it.
    private void startThread() {
        if (inTime) {
            time = 0;
            return;
        }
        inTime = true;
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                while (time < 20) {
                    SystemClock.sleep(100);
                    time++;
                    // Setting time to 22 ends the loop right after the single fire. The reset that
                    // follows lets the next call start a new countdown.
                    if (time > 15) {
                        handler.sendEmptyMessage(2);
                        if (event != null) {
                        	resumseData((int)event.values[0]);
                        }
                        time = 22;
                    }
                }
                time = 0;
                inTime = false;
            }
        });

    }

    private boolean isReceive = false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initValues(false);// 回复之前的值
        
        startStepDetector();
        startThread();
        // 比赛中（SportingActivity 启动）记下当前位置，结束比赛时上传
        if (intent != null && "isFromSporting".equals(intent.getStringExtra("from")) && locationManager == null) {
            // Only the first sporting start creates a location manager. mapStartSteps records
            // today's count at that moment, so map rows hold the steps made since then.
            mapStartSteps = mSteps;
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.setGpsEnable(true);
            locationManager.requestLocationUpdates(LocationManagerProxy.LBS, 5000, 5, locationListener);
        }
        Log.i(TAG, "[SERVICE] onStart");
        StepItem item = new StepItem();
        if (NEW_LOCATION != null) {
       		item.lat = NEW_LOCATION.getLatitude() + "";
       		item.lng = NEW_LOCATION.getLongitude() + "";
        } else {
       		item.lat = "0.0";
       		item.lng = "0.0";
        }
        // START_STICKY has the system restart the service after it is killed, then with a null
        // intent, which the intent check above allows for.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The teardown steps share one try block, so a failure in one skips the ones after it.
        try {
            unregisterReceiver(mReceiver);
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            sensorManager.unregisterListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.stopForeground(true);
        // Tells receivers of this action that the service is being destroyed.
        Intent intent = new Intent();
        intent.setAction("com.veldania.android.stepDetector");
        sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Hands bound clients a StepBinder so they can call the service directly, for example
        // getSteps.
        return new StepBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 比赛结束（SportingActivity 解绑）：不再定位，之后走的路不再记进比赛的地图记录
        if (locationManager != null) {
            // Nulling the manager also lets the next sporting start create a fresh one and record
            // a new mapStartSteps.
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    // Broadcasts today's count and, when a reading exists, the raw sensor total. With no reading
    // yet, the failed lookup is caught and the broadcast goes out without allStep.
    public void passValue() {
    	Intent intent = new Intent();
    	intent.setAction(AppInfoUtils.getPackageName(this) + ".step.action");
    	intent.putExtra("overStep", mSteps);
    	try {
    		intent.putExtra("allStep", (int)event.values[0]);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	sendBroadcast(intent);
    }
    
    // With no stored rows, today's count is estimated from the sensor total. Otherwise the stored
    // maximum is adopted and lastSaveStep is rebuilt. dateChange forces adoption even when the
    // stored count is lower than the one in memory.
    public void initValues(boolean dateChange) {
        ArrayList<StepItem> list = TradeDBUtil.getInstance().initCursor();
        if (list == null) {
            return;
        }
        String longinName = Base64Coder.decodeString(SYSharedPreferences
                .getInstance().getString("trade_username", ""));
        // The first call adopts the stored login name, so a switch can only be seen on later
        // calls.
        if (currentUser == null || currentUser.length() == 0) {
            currentUser = longinName;
        }
        // Milliseconds since boot. The step counter restarts from zero at boot, so this span
        // bounds which of its steps belong to the current boot.
        long bootTime = SystemClock.elapsedRealtime();

        if (list == null || list.size() == 0) {
            if (dateChange) {
                mSteps = 0;
            }
            if (!currentUser.equals(longinName)) {// 切换用户
                mSteps = 0;
                currentUser = longinName;
                saveStep(sysp.getStepFlag());
                return;
            }

            ArrayList<StepItem> lastList = TradeDBUtil.getInstance()
                    .getLastCursor();
            long sysStartTime = 0;// 上次系统启动步数的时间戳
            long upTime = 0;// 上次停留至现在的时间
            int lastAllStep = 0;// 上次系统总的步数
            // The estimate below needs a sensor reading, so without one nothing is set.
            if (event == null) {
                return;
            }
            long dayStamp = TimeUtils.getInstance().getCurrentDayStamp();
            if (lastList != null && lastList.size() != 0) {// 上次不是系统启动
                lastAllStep = getMostSystemStep(lastList);// 上次计步总数
                sysStartTime = getMostTime(lastList);// 上次计步时间
                upTime = System.currentTimeMillis() - sysStartTime;
            } else {
                // With no earlier row, the whole span since boot is used.
                upTime = bootTime;
            }

            if (dayStamp > bootTime) {// 系统启动的时间已经小于开机时间的时候重置之前的值
                mSteps = (int) event.values[0];
            } else {
                if (dayStamp > upTime) {// 当天开机时间已经小于停留的时间，表明上次计步已无效，
                								//直接减去上次的记录
                	// 则为减去上次重启的记录
                    mSteps = (int) event.values[0] - lastAllStep;
                } else {

                    // Scales the steps since the last row by dayStamp/upTime. For example, 3000
                    // steps with dayStamp 36,000,000 and upTime 72,000,000 gives 1500.
                    mSteps = (int) ((event.values[0] - lastAllStep) * dayStamp / upTime);
                }
            }

            // The current total becomes the baseline, so the showStep call at the end adds nothing
            // for this reading.
            lastSaveStep = (int) event.values[0];
            saveStep(sysp.getStepFlag());
        } else {
            // Highest stored count and walking time among today's rows are the values to restore.
            int lastSteps = getMostStep(list);
            long lastTime = 0;// 今日已存的走路时间
            for (StepItem item : TradeDBUtil.getInstance().selectRecordByFlagAll(sysp.getStepFlag(), 0)) {
                lastTime = Math.max(lastTime, item.time);
            }
            //更新步数为上次时间的

            ArrayList<StepItem> lastList = TradeDBUtil.getInstance()
                    .getLastCursor();

            long lastStepSaveTime = Math.max(getMostTime(list),
                    getMostSystemStep(lastList));

            lastSaveStep = Math.max(getMostSystemStep(list),
                    getMostSystemStep(lastList));

            long deltaTime = System.currentTimeMillis() - lastStepSaveTime;
            // When the boot came after lastStepSaveTime, the counter restarted at zero. The
            // baseline is then dropped, and every step since boot is added at the next reading.
            if (bootTime < deltaTime) {// 用户重启后重置上次系统计步总数
                lastSaveStep = 0;
            }
            if (event != null) {
                // A total below the baseline also means the counter restarted.
                if (lastSaveStep > event.values[0]) {
                    lastSaveStep = 0;
                }
            }
            if (!currentUser.equals(longinName)) {// 切换用户
                mSteps = lastSteps;
                mTime = lastTime;
                currentUser = longinName;
                saveStep(sysp.getStepFlag());
                return;
            }
            // Keeps the in-memory count when it is ahead of storage, unless the day changed.
            if (lastSteps >= mSteps || dateChange) {
                mSteps = lastSteps;
                mTime = lastTime;
            }
        }
        if (event == null) {
            return;
        }
        // Applies the current reading through the usual path.
        showStep((int) event.values[0]);
    }

    /**
     * 判断本次计步速度是否过快（每秒超过10步）
     */
    private boolean isRightStep(long lastSaveTime, int step) {
        // Returns true when the delta exceeds 10 steps per second since lastSaveTime; for example,
        // 50 steps over 3 s gives 16. Under one second the whole seconds come to 0, so it returns
        // false and the delta is kept.
        long secondTime = (System.currentTimeMillis() - lastSaveTime) / 1000;
        if (secondTime == 0) {
            return false;
        }
        int speed = (int) (step / secondTime);
        if (speed > 10) {
            return true;
        }
        return false;
    }

    // Highest step count in the list, or 0 when the list is empty.
    private int getMostStep(ArrayList<StepItem> list) {
        int step = 0;
        for (StepItem item : list) {
            if (item.step > step) {
                step = item.step;
            }
        }
        return step;
    }

    // Latest row timestamp per getSecondStamp, capped at the current time so an upTime computed
    // from it is never negative.
    private long getMostTime(ArrayList<StepItem> list) {
        long time = 0;
        for (StepItem item : list) {
            long dateStamp = TimeUtils.getInstance().getSecondStamp(item.date);
            if (dateStamp > time) {
                time = dateStamp;
            }
        }
        if (time > System.currentTimeMillis()) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    // Returns the first positive startStep in list order, not the largest one, or 0 when no row
    // has one.
    private int getMostSystemStep(ArrayList<StepItem> list) {
        int startStep = 0;
        for (StepItem item : list) {
            if (item.startStep > 0) {
                startStep = item.startStep;
                break;
            }
        }
        return startStep;
    }

    public static AMapLocation getLocation() {
        return NEW_LOCATION;
    }

    private LocationManagerProxy locationManager;
    /**
     * 开始定位（比赛开始）时的今日步数：比赛地图记录的步数从这里算起
     */
    private int mapStartSteps;
    // Each fix replaces NEW_LOCATION, which saveStep copies into map rows, and adds a track point.
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            NEW_LOCATION = location;
            points.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    // A date-change broadcast resets the counts only while the current day stamp is below this
    // value.
    private int time5 = 180000;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.veldania.pedometer.step")) {

            } else if (intent.getAction().equals("pedometer.send.stop")) {// 暂停：停止接收计步传感器
                if (sensorManager != null) {
                    sensorManager.unregisterListener(StepService.this);
                }
            } else if (intent.getAction().equals("pedometer.send.continue")) {// 继续：暂停期间的步数不计入
                // -1 makes the first reading after resuming a new baseline rather than a delta.
                lastSaveStep = -1;
                startStepDetector();
            } else if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
                long current = TimeUtils.getInstance().getCurrentDayStamp();
                if (current < time5) {
                    // Saves zeros under the new day key so the day starts from a stored row, and
                    // notes the sensor total at that moment in preferences.
                    mFlag = sysp.getStepFlag();
                    mSteps = 0;
                    mTime = 0;
                    saveStep(mFlag);
                    if (event != null) {
                        SYSharedPreferences.getInstance().putString(
                                "SYSTEMSTEP",
                                sysp.getStepFlag() + "凌晨系统步数："
                                        + event.values[0]);
                        
                    }
                }
            } else if (intent.getAction().equals("USRCHANGE")) {
                // Reloads the count from stored rows for the new user, then checks for a scheduled
                // upload.
                ArrayList<StepItem> list = TradeDBUtil.getInstance()
                        .initCursor();
                if (list != null) {
                    mSteps = getMostStep(list);
                }
                if (event != null) {
                	resumseData((int)event.values[0]);
                }
            }

        }
    };
    // Returns false, meaning a save is due, only when the last save is not between 0 and 10 s old
    // and the total has moved at least 10 past lastSaveStep; it then stamps lastSaveTime. For
    // example, 12 s with 15 new steps gives false, and 5 s gives true.
    public synchronized boolean isFastSave(int allStep) {
        long time = System.currentTimeMillis();
        long timeD = time - lastSaveTime;
        if (0 < timeD && timeD < 10 * 1000) {
            return true;
        }
        if (allStep - lastSaveStep >= 10) {
        	lastSaveTime = time;
            return false;
        }
        return true;
    }
    
    private void resumseData(int allStep) {
        // Matches only when the check runs within the exact second of one of the four send times,
        // and then starts the upload check.
        String toYearTime = sysp.toYear(System.currentTimeMillis(), "HH:mm:ss");
    	if (toYearTime.equals(SENDTIME_ONE) || toYearTime.equals(SENDTIME_TWO)||
    		toYearTime.equals(SENDTIME_THI) || toYearTime.equals(SENDTIME_THR)) {
    		UploadHistory.getInstance().getCheckSteps();
    	}
    }
	// Writes today's totals under flagTime only when a sensor reading exists, because startStep
	// stores the raw total that initValues later reads as a baseline. lastSaveTime is stamped even
	// when nothing is written.
	private void saveStep(String flagTime) {
        StepItem item = new StepItem();
        lastSaveTime = System.currentTimeMillis();
        if (event != null) {
            item.startStep = (int) event.values[0];
        	item.date = PedUtils.getFormatDate(lastSaveTime, "yyyy-MM-dd HH:mm:ss");
        	item.step = mSteps;
        	item.distance = getDistance();
        	item.calory = getCalories();
        	item.time = mTime;
        	TradeDBUtil.getInstance().saveRecord(item, 1, flagTime);
        	// 比赛中定着位（SportingActivity 启动时开始）：这一段也存进比赛的地图记录，历史里显示它的轨迹
        	if (locationManager != null && NEW_LOCATION != null) {
        		// The same item is reused with step replaced by the count since mapStartSteps. For
        		// example, 5200 now minus 4000 at the start gives 1200.
        		item.step = mSteps - mapStartSteps;
        		item.lat = NEW_LOCATION.getLatitude() + "";
        		item.lng = NEW_LOCATION.getLongitude() + "";
        		item.mapflag = SportingActivity.flagTime;
        		TradeDBUtil.getInstance().saveRecordMap(item, 1, flagTime);
        	}
        }
    }

    public float getCalories(float steps) {
        float distance = PedometerSettings.getInstance().getCalories(steps);
        return distance;
    }
    public float getDistance(float step) {
        float distance = PedometerSettings.getInstance().getDistance(step);
        return distance;
    }

    // Returned by onBind so a bound client can reach this instance.
    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }
    
    public int getSteps() {
    	return mSteps;
    }
    public float getCalories() {
        float calory = getCalories(mSteps);
        return calory;
    }
    public float getDistance() {
        float distance = getDistance(mSteps);
        return distance;
    }

    public void changeAccount() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only step-counter events are used, and the event is kept for later readers of values[0].
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            this.event = event;
        	showStep((int)event.values[0]);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @SuppressLint("SimpleDateFormat")
    private String getYearDate() {
        // Current wall time minus the time since boot gives the moment the device booted.
        Date date = new Date(System.currentTimeMillis()
                - SystemClock.elapsedRealtime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    private String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    private String getTodayDay() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @SuppressLint("InlinedApi")
    private void startStepDetector() {
        // Unregisters any earlier registration first, so repeated starts and resumes never stack
        // listeners. On a device without a step counter nothing registers and the counts stay put.
        if (sensorManager != null) {
            sensorManager.unregisterListener(StepService.this);
            sensorManager = null;
        }
        sensorManager = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (countSensor != null) {
            sensorManager.registerListener(StepService.this, countSensor,
                    SensorManager.SENSOR_DELAY_UI);
        } 
    }
	private int addStepNum = 0; 
	// A new day key resets and rebuilds the state. A valid baseline at or below the total gives a
	// delta. Otherwise (no baseline, or the total went down) the total only becomes the new
	// baseline.
	private void showStep(int allStep) {
        // Readings outside 1..1,000,000 are ignored.
        if (1 > allStep || allStep > 1000000) {
            return;
        }
        if (!sysp.getStepFlag().equals(mFlag)) {
            mFlag = sysp.getStepFlag();
            mSteps = 0;
            mTime = 0;
            initValues(true);
        } else if (lastSaveStep <= allStep && lastSaveStep != -1) {
			int deltaStep = allStep - lastSaveStep;
        	// A jump that is too fast is dropped and absorbed into the baseline.
        	if (isRightStep(lastSaveTime, deltaStep)) {
        		deltaStep = 0;
        		lastSaveStep = allStep;
        	} 
        	// Walking time: the time since the last step counts when that step is under two minutes old.
        	long now = System.currentTimeMillis();
        	if (deltaStep > 0) {
        		// For example, a step 90 s after the previous one adds 90 s, while one after 210 s
        		// adds nothing but restarts the timing.
        		if (now - lastStepTime < 2 * 60 * 1000) {
        			mTime += now - lastStepTime;
        		}
        		lastStepTime = now;
        	}
        	// Saves when this delta or the steps since the last save exceed 10. The save runs
        	// before this delta is added, so the row holds the count as of the previous reading.
        	if (deltaStep > 10 || addStepNum > 10) {
        		addStepNum = 0;
        		saveStep(sysp.getStepFlag());
        	}
        	lastSaveTime = System.currentTimeMillis();
        	addStepNum += deltaStep;
        	mSteps += deltaStep;
        	// Each applied reading broadcasts the count and postpones the countdown save.
        	passValue();
            time = 0;
            startThread();
        	lastSaveStep = allStep;
        } else {
            lastSaveStep = allStep;
        }
        

    }

}
