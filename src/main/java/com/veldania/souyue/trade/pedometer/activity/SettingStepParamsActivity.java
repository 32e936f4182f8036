/*
 * Runs a timed accelerometer calibration for the step detector and saves the resulting upper
 * threshold. A button click registers StepDetector on the accelerometer and starts a background
 * loop that posts a tick every 100 ms. The main-thread handler turns those ticks into a 3-2-1-0
 * countdown and treats message 1111 as a timeout. The detector reports its outcome through
 * StepParamListener, and restore() then unregisters the sensor and relabels the button. The button
 * label itself holds the state: a label containing "开始" starts a run, "校准中" marks a run in
 * progress, and "保存" persists the threshold and leaves.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.notifier.StepDetector;
import com.veldania.souyue.trade.pedometer.notifier.StepParamListener;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.ThreadPoolUtil;

public class SettingStepParamsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Preference key, scoped per user through PedUtils.getPerenceWithUserName; saving calibration
	 * stores false under it.
	 */
	public static final String IS_FRIST_SET = "is_frist_set";
	StepDetector stepServer;
	private SensorManager mSensorManager;
	private Sensor sensor;
	private TextView title;
	private TextView param_text;
	private Button param_save;
	private long startTimeStamp = -1;
	/**
	 * Keeps startTimer from launching a second countdown loop while one is running; the loop
	 * clears it when it ends.
	 */
	boolean INTIMER = false;
	private SYSharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_step_params);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		preferences = SYSharedPreferences.getInstance();
		keyword = getIntent().getStringExtra("keyword");
		
		title = (TextView) findView(R.id.activity_bar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("校准参数");

		param_text = (TextView) findView(R.id.param_text);
		param_save = (Button) findView(R.id.param_save);
		param_save.setOnClickListener(this);

		stepServer = new StepDetector();
		stepServer.setParamListener(new StepParamListener() {

			@Override
			public void currentParam(String text) {
				// Each outcome sets threadNum to 80, above the loop limit of 60, so the countdown
				// loop exits on its next check and skips its own timeout message.
				if (text.equals("保存") || text.equals("重新开始")) {
					threadNum = 80;
					restore(text);
				} else if (text.equals("失败")) {
					threadNum = 80;
					stepServer.UPPERTHRESHOLDVALUE = 0.0;
					restore("保存");
				} else if (text.equals("数据异常")) {
					threadNum = 80;
					// Goes through the timeout message, so it counts toward the three-timeout
					// limit in the handler.
					handler.sendEmptyMessage(1111);
				}
			}
		});

	}
	private void restore(String param){
		param_save.setText(param);
		param_save.setEnabled(true);
		// A non-save label with a nonzero threshold asks for a retry. A zero threshold, from a
		// detector failure or the third timeout, is replaced by the default 9.7 and the button
		// switches to save. Otherwise calibration succeeded.
		if (!param.equals("保存") && stepServer.UPPERTHRESHOLDVALUE != 0.0) {
			SouYueToast.makeText(mContext, "校准失败，请重试", 100).show();
		}else if (stepServer.UPPERTHRESHOLDVALUE == 0.0){
			SouYueToast.makeText(mContext, "校准异常", 100).show();
			stepServer.UPPERTHRESHOLDVALUE = 9.7;
			param_save.setText("保存");
		}else{
			SouYueToast.makeText(mContext, "校准完成", 100).show();
		}
		param_text.setText("0");
		mSensorManager.unregisterListener(stepServer, sensor);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.param_save:
			// Saving stores the threshold as a string, e.g. "9.7", clears the first-set flag, and
			// then navigates away.
			if (param_save.getText().toString().equals("保存")) {
				preferences.putString("UPPERTHRESHOLDVALUE", stepServer.UPPERTHRESHOLDVALUE + "");
				TradeSharedPreferences.getInstance().putBoolean(PedUtils.getPerenceWithUserName(IS_FRIST_SET), false);
				redirectAndSave(v);
				param_save.setEnabled(true);
			} else {
				// Matches any label containing "开始", including "重新开始" after a failed run; while
				// "校准中" shows, the button is disabled.
				if (param_save.getText().toString().contains("开始")) {
					// threadNum must return to 0 before startTimer, or a leftover sentinel of 80
					// would end the new loop at once with no countdown.
					threadNum = 0;
					startTimeStamp = -1;
					param_text.setText("3");
					
					param_save.setText("校准中");
					param_save.setEnabled(false);
					stepServer.initValues();
					stepServer.setCurrentStepTimeStamp();
					mSensorManager.registerListener(stepServer, sensor, SensorManager.SENSOR_DELAY_GAME);
					startTimer();

				}

			}
			break;

		default:
			break;
		}
	}

	private int threadNum = 0;
	/**
	 * Runs 60 ticks of 100 ms, about six seconds, posting each tick number to handler. If nothing
	 * set the sentinel by then, it posts 1111 as the timeout.
	 */
	private void startTimer() {
		if (!INTIMER) {
			INTIMER = true;
			ThreadPoolUtil.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					while (threadNum < 60) {
						threadNum++;
						handler.sendEmptyMessage(threadNum);
						SystemClock.sleep(100);
					}
					// 1111 is the timeout message. It is only sent when no detector result or
					// onDestroy set the sentinel first.
					if (threadNum != 80) {
						handler.sendEmptyMessage(1111);
					}
					INTIMER = false;
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the timer loop on the next tick, so no timeout is handled once the screen is gone,
		// and releases the accelerometer if a calibration is still running.
		threadNum = 80;
		mSensorManager.unregisterListener(stepServer, sensor);
	}
	
	private void redirectAndSave(View v) {
		// With a keyword, it opens PedNewHomeActivity, passing the keyword only when it equals
		// "计步返回". It then finishes every activity in HeightSettingActivity.activityStack and
		// finishes itself after 150 ms.
		if (keyword != null && keyword.length() != 0) {
			if ("计步返回".equals(keyword)) {
				IntentUtil.startActivityWithAnim(this, "", PedNewHomeActivity.class, keyword);
			} else {
				IntentUtil.startActivityWithAnim(this, "", PedNewHomeActivity.class);
			}
			
			
			for (Activity activity : HeightSettingActivity.activityStack) {
				if (activity != null) {
					activity.finish();
				}
			}
			HeightSettingActivity.activityStack.clear();
			v.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 150);
		} else {
			finish();

		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			// Ticks 10-19, about one second in, change 3 to 2; ticks 20-29 change 2 to 1; ticks
			// 30-39 change 1 to 0. Checking the current text makes each band change it once.
			if (what >= 10 && what < 20) {
				if (param_text.getText().equals("3")) {
					param_text.setText("2");
				}
			} else if (what >= 20 && what < 30) {
				if (param_text.getText().equals("2")) {
					param_text.setText("1");
				}
			} else if (what >= 30 && what < 40) {
				if (param_text.getText().equals("1")) {
					param_text.setText("0");
				}
			} else if (what >= 40) {
				if (what == 1111) {
					// A timeout counts only while a run is in progress. Each one increments num
					// and offers a restart; on the third, the threshold is zeroed so the second
					// restore() falls back to 9.7 and switches to save.
					if (param_save.getText().toString().equals("校准中")) {
						num++;
						restore("重新开始");
						if (num >= 3) {
							stepServer.UPPERTHRESHOLDVALUE = 0.0;
							restore("保存");
						}
					}

				}
			}
		};
	};
	/**
	 * Timeouts counted over the life of this screen; starting a new run does not reset it.
	 */
	private int num = 0;
	String keyword;
}
