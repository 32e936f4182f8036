/*
 * Shows a running race for one team member: elapsed time, distance, calories and average speed fed
 * by StepService. On create it asks the server for the race's elapsed seconds. If that is positive
 * and the member has not already ended, it starts and binds StepService. Once bound, step
 * broadcasts become steps, distance and calories through mHandler, while mTick posts elapsed time
 * every second. Pause and continue travel as broadcasts this screen both sends and receives.
 * Finishing uploads the position, then either saves the race as a StepItem or deletes its records,
 * keyed by flagTime.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.countUtils.AppInfoUtils;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.dialog.PopDialog;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SportingActivity extends Activity implements View.OnClickListener {

	private ImageView finish_bt, continue_bt;
	private View layout_bottomView;
	private float mCaloriesValue;
	private long mTimeValues;
	private float mDistanceValue;
	private int mStepValue;
	private TextView timeView;
	private TextView distanceView;
	private TextView caloriesView;
	private String timestr;
	private Button trade_ped_sporting_stop;
	private TextView averSpeedView;
	private static final int STEPS_MSG = 1;
	private static final int DISTANCE_MSG = 3;
	private static final int CALORIES_MSG = 5;
	private static final int TIME_MSG = 6;
	/**
	 * One hour in milliseconds; longer times switch PedUtils.getFormatTime to format 1.
	 */
	private final long TIME_TEMP = 1000 * 60 * 60;
	private User user;
	private PopDialog dialog;
	/**
	 * Read from intent extras; memberID prefixes every preference key this screen uses.
	 */
	private String teamID, teamName, activeID, memberID;
	private AQuery aquery = new AQuery(this);
	private TradeSharedPreferences mSettings;
	/**
	 * finishAnswer adds each saved session onto these totals.
	 */
	private float finishCaloriesValue;
	private float finishDistanceValue;
	private int finishStepValue;
	private long finishTimeValue;
	/**
	 * Empty, or "个人结束" when this member has already ended, which keeps the service from being
	 * started.
	 */
	private String mState = "";
	/**
	 * Key for this race's database records: a millisecond timestamp string stored per member on
	 * first visit and reused later.
	 */
	public static String flagTime;
	/**
	 * While true, the back and menu keys and the back control are refused with a toast.
	 */
	private boolean mIsRunning = true;
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_sporting);
		initView();
		initValues();
		loadTimeData();
	}

	private void loadTimeData() {
		// The server returns elapsed race seconds under "time"; AQueryHelper calls
		// getTimeDataSuccess by name.
		AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_RACELASTTIME+teamID, this, "getTimeDataSuccess", true);
	}

	public void getTimeDataSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject obj = new JSONObject(json);
				timestr = obj.getString("time");
				// Only a positive time starts the service, passed in milliseconds, e.g. 90 becomes
				// 90000. A non-numeric value throws and is caught, so the service is not started.
				if (Long.valueOf(timestr)>0 && !mState.equals("个人结束")) {
					startStepService(Long.valueOf(timestr)*1000);
					bindStepService();
				}
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
	}
	
	public void getMatchStateSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject obj = new JSONObject(json);
				String statestr = obj.getString("state");
				// State 2 means the race is still running; state 3 opens PedResultActivity for
				// this team and activity.
				if (statestr.equals("2")) {
					toast = Toast.makeText(this, "比赛还在进行中，暂时无法统计成绩", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 240);
					toast.show();
				}else if (statestr.equals("3")) {
					Intent intent =new Intent(this,PedResultActivity.class);
					intent.putExtra("tag", 1);
					intent.putExtra("active_id",activeID);
					intent.putExtra("team_id",teamID);
					startActivity(intent);
				}else {
					toast = Toast.makeText(this, "请求参数错误", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 240);
					toast.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void updateLatLngSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			// Any 200 response marks the member as ended and clears the saved distance:calorie
			// pair, whatever state the body holds.
			mSettings.putString(memberID + "state", "个人结束");
			mSettings.putString(memberID + "saved", "");
			mIsRunning = false;
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject obj = new JSONObject(json);
				String statestr = obj.getString("state");
				if (statestr.equals("1")) {
					toast = Toast.makeText(this, "上传坐标成功", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 240);
					toast.show();
				}else if (statestr.equals("3")) {
					toast = Toast.makeText(this, obj.getString("message"), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 240);
					toast.show();
				}else {
					toast = Toast.makeText(this, "上传坐标错误", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 240);
					toast.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {
		user = SYUserManager.getInstance().getUser();

		Intent intent = getIntent();
		teamID = intent.getStringExtra("teamID");
		teamName = intent.getStringExtra("teamName");
		activeID = intent.getStringExtra("activeID");
		memberID = intent.getStringExtra("memberID");

		timeView = (TextView) findViewById(R.id.ped_time);
		distanceView = (TextView) findViewById(R.id.ped_distance);
		caloriesView = (TextView) findViewById(R.id.ped_calories);
		averSpeedView = (TextView) findViewById(R.id.ped_speed);
		trade_ped_sporting_stop = (Button) findViewById(R.id.trade_ped_sporting_stop);
		trade_ped_sporting_stop.setOnClickListener(this);
		mSettings = TradeSharedPreferences.getInstance();
		flagTime = mSettings.getString(memberID + "flagTime", "");
		if (flagTime == null || "".equals(flagTime)) {
			flagTime = System.currentTimeMillis() +"";
			mSettings.putString(memberID + "flagTime", flagTime);
		}
		initMatchState();
		finish_bt = (ImageView) findViewById(R.id.ped_index_finish);
		finish_bt.setOnClickListener(this);
		continue_bt = (ImageView) findViewById(R.id.ped_index_continue);
		continue_bt.setOnClickListener(this);
		layout_bottomView = findViewById(R.id.layout_bottom_view);
		// Asks whether to keep a short race: save calls finishAnswer(0), delete calls
		// finishAnswer(1).
		dialog = new PopDialog(this, new PopDialog.PopDialogListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ped_save:
					finishAnswer(0);
					break;
				case R.id.ped_delete:
					finishAnswer(1);
					break;
				default:
					break;
				}
			}

		}, 800, 830);
	}

	private float mLastCalory;
	private float mLastDistance;
	public void initMatchState() {
		String savedStr = mSettings.getString(memberID + "saved", "");
		// Saved values read as "distance:calorie"; e.g. "1.2:85" gives mLastDistance 1.2 and
		// mLastCalory 85, later added to the service's figures.
		if (savedStr!=null && !"".equals(savedStr)) {
			 mLastCalory = Float.valueOf(savedStr.split(":")[1]);
			 mLastDistance = Float.valueOf(savedStr.split(":")[0]);
		}
		mState = mSettings.getString(memberID + "state", "");
		// An ended member sees zeroed figures and a results button, and back navigation is
		// allowed.
		if (mState.equals("个人结束")) {
			trade_ped_sporting_stop.setText("查看比赛结果");
			distanceView.setText("0.0");
			timeView.setText("00:00");
			caloriesView.setText("0");
			averSpeedView.setText("0.0");
			mIsRunning = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ped_index_finish:
			// Without a bound service there are no figures or location, so finishing does nothing.
			if (mService == null) {
				break;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			// A missing location falls back to fixed coordinates, the same ones finishAnswer
			// stores.
			params.put("X", mService.getLocation() != null ? mService.getLocation().getLatitude() : 39.542415);
			params.put("Y", mService.getLocation() != null ? mService.getLocation().getLongitude() : 116.2317);
			params.put("nick", user.name());
			params.put("teamName", teamName);
			params.put("teamID", teamID);
			params.put("activeID", activeID);
			params.put("memberID",memberID);
			params.put("flag", 1);
			params.put("avatar", user.image());

			AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_UPDATELATLNG, params, this, "updateLatLngSuccess", true);
			// mTimeValues already includes the server offset, so subtracting it leaves this
			// session's time. E.g. 1,020,000 ms with timestr 1000 leaves 20,000 ms, under a
			// minute, so the keep-or-delete dialog shows. Distance under 0.1 after rounding does
			// the same.
			if (mTimeValues - Long.valueOf(timestr)*1000 < 1000 * 60  || PedUtils.getScaleNum(mDistanceValue, 1) < 0.1) {
				dialog.showPopDialog();
			} else {
				finishAnswer(0);
			}
			break;
		case R.id.ped_index_continue:
			trade_ped_sporting_stop.setVisibility(View.VISIBLE);
			layout_bottomView.setVisibility(View.GONE);
			Intent intent2 = new Intent();
			intent2.setAction("pedometer.send.continue");
			sendBroadcast(intent2);
			break;
		case R.id.trade_ped_sporting_stop:
            CharSequence text = ((Button)v).getText();
            // The same button pauses the race or requests results; its label chooses which.
            if(text.equals("暂停")){
			Intent intent = new Intent();
			// This screen's own receiver also gets this broadcast and stops the clock.
			intent.setAction("pedometer.send.stop");
			sendBroadcast(intent);
			trade_ped_sporting_stop.setVisibility(View.GONE);
			layout_bottomView.setVisibility(View.VISIBLE);
            }else{
        		AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.TRADE_PED_MATCHSTATE+teamID, this, "getMatchStateSuccess", true);
            }
			break;

		default:
			break;
		}
	}

	private StepService mService;
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((StepService.StepBinder) service).getService();
			// 比赛从服务器的开始时间算起；步数从此刻服务里的步数算起
			mStartSteps = mService.getSteps();
			mStartTime = SystemClock.elapsedRealtime() - Long.valueOf(timestr) * 1000;
			// The receiver is registered only after binding, so mStartSteps is set before any step
			// arrives; unbindStepService unregisters it.
			IntentFilter filter = new IntentFilter(AppInfoUtils.getPackageName(SportingActivity.this) + ".step.action");
			filter.addAction("pedometer.send.stop");
			filter.addAction("pedometer.send.continue");
			registerReceiver(mStepReceiver, filter);
			mHandler.post(mTick);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	private void bindStepService() {
		Intent intent = new Intent(this, StepService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
	}

	private void unbindStepService() {
		// Valid only after onServiceConnected registered the receiver, which is why callers first
		// check mService.
		unregisterReceiver(mStepReceiver);
		mHandler.removeCallbacks(mTick);
		unbindService(mConnection);
	}

	private int mStartSteps;
	private long mStartTime, mPausedAt;

	/** 服务每走一步广播一次：算出本场的步数、距离、卡路里；暂停时停表，继续时不计暂停的时间 */
	private BroadcastReceiver mStepReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("pedometer.send.stop".equals(intent.getAction())) {
				mPausedAt = SystemClock.elapsedRealtime();
				mHandler.removeCallbacks(mTick);
			} else if ("pedometer.send.continue".equals(intent.getAction())) {
				// Moving the start forward by the pause length keeps paused time off the clock;
				// e.g. a 30 s pause shifts mStartTime 30,000 ms later.
				mStartTime += SystemClock.elapsedRealtime() - mPausedAt;
				mHandler.post(mTick);
			} else if (mService != null) {
				// A missing extra yields 0 steps. Distance and calories come from the service for
				// this session's steps, plus the values saved earlier.
				int steps = intent.getIntExtra("overStep", mStartSteps) - mStartSteps;
				mHandler.obtainMessage(STEPS_MSG, steps, 0).sendToTarget();
				mHandler.obtainMessage(DISTANCE_MSG, mLastDistance + mService.getDistance(steps)).sendToTarget();
				mHandler.obtainMessage(CALORIES_MSG, mLastCalory + mService.getCalories(steps)).sendToTarget();
			}
		}
	};

	/** 每秒走一次表 */
	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Elapsed milliseconds since mStartTime, cast to int and sent in arg1.
			mHandler.obtainMessage(TIME_MSG, (int) (SystemClock.elapsedRealtime() - mStartTime), 0).sendToTarget();
			mHandler.postDelayed(this, 1000);
		}
	};

	private void stopStepService() {
	}

	private void startStepService(long lasttime) {
		Intent intent = new Intent(this, StepService.class);
		intent.putExtra("from", "isFromSporting");
		intent.putExtra("lasttime", lasttime);
		intent.putExtra("teamName", teamName);
		intent.putExtra("activeID", activeID);
		intent.putExtra("teamID", teamID);
		intent.putExtra("memberID", memberID);
		intent.putExtra("lastCalory", mLastCalory);
		intent.putExtra("lastDistance", mLastDistance);
		List<StepItem> stepitems = TradeDBUtil.getInstance().selectRecordByFlag(flagTime);
		// Sets overtype 1 only when records already exist under flagTime.
		if(stepitems.size() > 0) {
			intent.putExtra("overtype", 1);
		}
		startService(intent);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				mStepValue = (int) msg.arg1;
				break;
			case CALORIES_MSG:
				// Calories show as a truncated integer, e.g. 85.9 shows 85.
				mCaloriesValue = (Float) msg.obj;
				if (mCaloriesValue <= 0) {
					caloriesView.setText("0");
				} else {
					caloriesView.setText((int) mCaloriesValue + "");
				}
				break;
			case DISTANCE_MSG:
				mDistanceValue = (Float) msg.obj;
				if (mDistanceValue <= 0) {
					distanceView.setText("0.0");
				} else {
					distanceView.setText(PedUtils.getScaleNum(mDistanceValue, 1) + "");
				}
				break;
			case TIME_MSG:
				mTimeValues = msg.arg1;
				if (mTimeValues == 0) {
					averSpeedView.setText("0");
				} else {
					// Average speed is distance × 1,000,000 × 3.6 divided by elapsed ms, rounded
					// half up to one decimal; e.g. 1.5 over 900,000 ms gives 6.0. It uses the
					// latest distance, refreshed on each tick.
					float aver = new BigDecimal(((mDistanceValue * (1000 * 1000) * 3.6) / mTimeValues)).setScale(1,
							BigDecimal.ROUND_HALF_UP).floatValue();
					averSpeedView.setText(aver + "");
				}
				if (mTimeValues > TIME_TEMP) {
					timeView.setText(PedUtils.getFormatTime(mTimeValues, 1));
				} else {
					timeView.setText(PedUtils.getFormatTime(mTimeValues, 0));
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};

	public void initValues() {
	}

	@Override
	protected void onDestroy() {
		// mService is null before binding and after finishAnswer, which has already unbound, so
		// unbinding happens once.
		if (mService != null) {
			unbindStepService();
			stopStepService();
		}
		if (toast!=null) {
			toast.cancel();
		}
		super.onDestroy();
	}
	
	public void onBackPressClick(View view) {
		// Same rule as onKeyDown, for the on-screen back control.
		if (mIsRunning) {
			Toast.makeText(this, "请先暂停比赛", Toast.LENGTH_LONG).show();
		}else {
			finish();
		}
	}

	public void finishAnswer(int number) {
		layout_bottomView.setVisibility(View.GONE);
		trade_ped_sporting_stop.setVisibility(View.VISIBLE);
		trade_ped_sporting_stop.setText("查看比赛结果");
		if (number == 0) {
			// Saving adds this session's figures onto earlier saved totals and stores them as a
			// race-type-1 record under flagTime.
			int stepvalue = mStepValue + finishStepValue;
			float caloryvalue = mCaloriesValue + finishCaloriesValue;
			float disvalue = mDistanceValue + finishDistanceValue;
			long timevalue = mTimeValues + finishTimeValue;
			finishStepValue = stepvalue;
			finishCaloriesValue = caloryvalue;
			finishDistanceValue = disvalue;
			StepItem item = new StepItem();
			item.calory = caloryvalue;
			item.date = PedUtils.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
			item.step = stepvalue;
			item.distance = disvalue;
			item.time = timevalue;
			// fall back to the same default position as the upload when no location is known yet
			item.lat = (mService.getLocation() != null ? mService.getLocation().getLatitude() : 39.542415) + "";
			item.lng = (mService.getLocation() != null ? mService.getLocation().getLongitude() : 116.2317) + "";
			item.racetype = 1;
			TradeDBUtil.getInstance().saveRecord(item, 0, flagTime);
		} else {
			// Discarding removes every record stored under this race's flag, and its map records.
			TradeDBUtil.getInstance().deleteNoUseData(flagTime);
			TradeDBUtil.getInstance().deleteNoUseDataMap(flagTime);
		}
		// Clearing mService afterwards keeps onDestroy and a repeated finish from unbinding again.
		unbindStepService();
		stopStepService();
		mService = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default key handling, so the screen
		// stays while the race runs.
		if((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && mIsRunning) {
			Toast.makeText(this, "请先暂停比赛", Toast.LENGTH_LONG).show();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
