package com.veldania.souyue.trade.pedometer.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.R;
import com.veldania.souyue.countUtils.AppInfoUtils;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.notifier.StepDetector;
import com.veldania.souyue.trade.pedometer.notifier.StepDisplayer;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.util.ArrayList;

/**
 * 计步首页：标签 "home" 显示今日步数和每日目标（训练计划里设置），标签 "mine" 为 MyProfileActivity。
 * 首次使用（is_frist_set 还没清除）先进入身高、体重、步长的设置流程，传入的 keyword 随流程带下去。
 * 有计步传感器时由 StepService 计步并广播步数；没有时用加速度计（StepDetector）经 StepDisplayer 计步。
 */
@SuppressWarnings("deprecation")
public class PedNewHomeActivity extends TabActivity {
	public static final String TAB_HOME = "home";

	private TextView mStepView, mTargetView, mDistanceView, mCaloriesView;
	private ProgressBar mProgress;
	private int mSteps;
	private int mTarget;
	private boolean mRegistered;
	private SensorManager mSensorManager;
	private StepDetector mStepDetector;
	private StepDisplayer mStepDisplayer;
	/**
	 * 用加速度计计步时，开始计步前今日已有的步数
	 */
	private int mBaseSteps;
	/**
	 * 用加速度计计步时：上次存下的步数，今日走路的时间（毫秒），上一次计到步的时刻
	 */
	private int mSavedSteps;
	private long mWalkTime, mLastStepTime;

	/**
	 * StepService 每次计步后广播今日步数（overStep）
	 */
	private BroadcastReceiver mStepReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Keeps the current count if the broadcast carries no overStep extra.
			mSteps = intent.getIntExtra("overStep", mSteps);
			showSteps();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String keyword = getIntent().getStringExtra("keyword");
		// The first-run flag key is per user, so each user name goes through setup on its own.
		String username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username", ""));
		// Defaults to true: a user with no saved flag has never finished setup.
		boolean isFirstSet = TradeSharedPreferences.getInstance().getBoolean(
				PedUtils.getPerenceWithUserName(StepSettingActivity2.IS_FRIST_SET, username), true);
		if (isFirstSet) {
			IntentUtil.startActivityWithAnim(this, "", HeightSettingActivity.class, keyword);
			// The setup flow replaces this screen; returning here leaves mStepView null, which
			// onResume checks.
			finish();
			return;
		}
		setContentView(R.layout.trade_ped_new_home);
		TextView title = (TextView) findViewById(R.id.activity_bar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("计步");
		mStepView = (TextView) findViewById(R.id.ped_home_steps);
		mTargetView = (TextView) findViewById(R.id.ped_home_target);
		mDistanceView = (TextView) findViewById(R.id.ped_home_distance);
		mCaloriesView = (TextView) findViewById(R.id.ped_home_calories);
		mProgress = (ProgressBar) findViewById(R.id.ped_home_progress);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(TAB_HOME).setIndicator("计步").setContent(R.id.ped_home_today));
		tabHost.addTab(tabHost.newTabSpec(MyProfileActivity.TAB_NAME).setIndicator("我的")
				.setContent(new Intent(this, MyProfileActivity.class)));

		// Registered before the service starts so early broadcasts are not missed; mRegistered
		// keeps onDestroy from unregistering after the early finish(), where unregisterReceiver
		// would throw.
		registerReceiver(mStepReceiver, new IntentFilter(AppInfoUtils.getPackageName(this) + ".step.action"));
		mRegistered = true;
		startService(new Intent(this, StepService.class));
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Falls back to the accelerometer only when there is no hardware step counter, so steps
		// are not counted twice.
		if (mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
			startAccelerometerCounting();
		}
	}

	/**
	 * 没有计步传感器：StepDetector 判出的每一步交给 StepDisplayer，连续走满十步后才计入
	 */
	private void startAccelerometerCounting() {
		Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// No accelerometer either: nothing counts here, and the screen shows only saved records
		// and broadcasts.
		if (accelerometer == null) {
			return;
		}
		mStepDisplayer = new StepDisplayer(PedometerSettings.getInstance());
		mStepDisplayer.addListener(new StepDisplayer.Listener() {
			@Override
			public void stepsChanged(int value) {
				// 和 StepService 一样：上一步不到两分钟前的算在走，每多十步存一次今日的记录
				long now = System.currentTimeMillis();
				// value counts steps since this counter started; walking time is added only when
				// the total really grows.
				if (mBaseSteps + value > mSteps) {
					// A gap of two minutes or more counts as a pause and adds nothing. E.g. steps
					// 30 s apart add 30000 ms; the first step (mLastStepTime 0) adds 0.
					mWalkTime += now - mLastStepTime < 2 * 60 * 1000 ? now - mLastStepTime : 0;
					mLastStepTime = now;
				}
				mSteps = mBaseSteps + value;
				showSteps();
				// Saves each time 10 or more steps have built up since the last save, e.g. saved
				// 120, now 130.
				if (mSteps - mSavedSteps >= 10) {
					saveSteps();
				}
			}

			@Override
			public void passValue() {
			}

			@Override
			public void timeOut() {
			}
		});
		mStepDetector = new StepDetector();
		mStepDetector.addStepListener(mStepDisplayer);
		// SENSOR_DELAY_GAME samples faster than the normal and UI rates, which step detection
		// needs.
		mSensorManager.registerListener(mStepDetector, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null only after the first-run redirect in onCreate, when no views were set up.
		if (mStepView == null) {
			return;
		}
		// 目标可能刚在训练计划里改过，今日步数以已保存记录里最大的为准
		mTarget = SYSharedPreferences.getInstance().getInt(SYUserManager.getInstance().getUserName() + "trade_ped", 10000);
		ArrayList<StepItem> list = TradeDBUtil.getInstance().initCursor();
		if (list != null) {
			for (StepItem item : list) {
				// Only raises mSteps, never lowers it, so a higher count held in memory survives.
				if (item.step > mSteps) {
					mSteps = item.step;
				}
			}
		}
		// 还没计到步：今日已存的步数和走路时间是加速度计计步的起点
		if (mStepDisplayer != null && mLastStepTime == 0) {
			// Runs only until the first counted step; later resumes keep the base, because value
			// keeps growing from it.
			mBaseSteps = mSavedSteps = mSteps;
			for (StepItem item : TradeDBUtil.getInstance().selectRecordByFlagAll(SYSharedPreferences.getInstance().getStepFlag(), 0)) {
				// Walking time resumes from the largest time saved under the current step flag.
				mWalkTime = Math.max(mWalkTime, item.time);
			}
		}
		showSteps();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves steps the every-10 rule has not saved yet when leaving the screen.
		if (mStepDisplayer != null && mSteps > mSavedSteps) {
			saveSteps();
		}
	}

	/**
	 * 加速度计计的步数，按 StepService.saveStep 的样子存进今日的记录（同一张表、同一个 flag）
	 */
	private void saveSteps() {
		// Set first, so the 10-step threshold counts from this value.
		mSavedSteps = mSteps;
		StepItem item = new StepItem();
		item.date = PedUtils.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		item.step = mSteps;
		item.distance = PedometerSettings.getInstance().getDistance(mSteps);
		item.calory = PedometerSettings.getInstance().getCalories(mSteps);
		item.time = mWalkTime;
		TradeDBUtil.getInstance().saveRecord(item, 1, SYSharedPreferences.getInstance().getStepFlag());
	}

	private void showSteps() {
		mStepView.setText(mSteps + "");
		mTargetView.setText("目标 " + mTarget + "步");
		mDistanceView.setText(PedUtils.getFormatDistance(PedometerSettings.getInstance().getDistance(mSteps)));
		mCaloriesView.setText(PedUtils.getScaleNum(PedometerSettings.getInstance().getCalories(mSteps), 1) + "大卡");
		// Avoids a zero max: with target 0 the max is 1, so any step fills the bar.
		mProgress.setMax(mTarget > 0 ? mTarget : 1);
		// Capped at the target: 12000 steps with a target of 10000 shows a full bar.
		mProgress.setProgress(Math.min(mSteps, mProgress.getMax()));
	}

	public void onBackPressClick(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mRegistered) {
			unregisterReceiver(mStepReceiver);
			mRegistered = false;
		}
		if (mStepDetector != null) {
			// Registered only in the accelerometer fallback.
			mSensorManager.unregisterListener(mStepDetector);
		}
		super.onDestroy();
	}
}
