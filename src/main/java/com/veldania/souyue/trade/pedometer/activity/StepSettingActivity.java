/*
 * Lets the user pick a step length on a StepRuler and stores it per user under the trade_ped_step
 * key. The stored value, default 1.0, is shown on open, and each ruler scroll replaces initText
 * with the ruler value cut to one decimal. The IS_FROM_SETTING extra picks the flow: from settings
 * only Save is shown and it just stores the value. Otherwise Next stores it, clears the first-time
 * flag, opens PedNewHomeActivity and finishes the height screens.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.StepRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;

/**
 * 设置步长
 * 
 */
public class StepSettingActivity extends BaseActivity implements
		StepRuler.ScrollListener, View.OnClickListener {
	private StepRuler step_ruler;
	private TextView title, value;
	private float currentNum;

	/**
	 * The string that Save or Next writes; until the ruler scrolls it is the stored value as read,
	 * not the one-decimal form shown.
	 */
	private String initText;
	private View nextStep;
	private View save;
	// 是不是从设置界面进入
	private boolean is_set;

	public static final String IS_FROM_SETTING = "is_from_setting";
	public static final String IS_FRIST_SET = "is_frist_set";

	private TradeSharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_step);

		initView();
	}

	private void initView() {
		title = (TextView) findView(R.id.activity_bar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("设置步长");

		preferences = TradeSharedPreferences.getInstance();
		step_ruler = (StepRuler) findView(R.id.step_ruler);
		step_ruler.setOnScrollListener(this);
		value = (TextView) findViewById(R.id.mearture_value);

		// 获取上次设置的值
		initText = preferences.getString(PedUtils
                .getPerenceWithUserName("trade_ped_step"), "1.0");
		// 默认显示一位小数
		value.setText("" + (int) (Float.valueOf(initText) * 10) / 10f); // 显示默认步长
																
		nextStep = findView(R.id.nextstep);
		nextStep.setOnClickListener(this);

		save = findView(R.id.save);
		save.setOnClickListener(this);
		// 获得intent传递的数据
		getIntentData();
	}

	/**
	 * 获取是不是从设置界面进入
	 * 
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// With no extra, is_set stays false, so the first-setup Next button is shown.
		if (intent != null) {
			is_set = intent.getBooleanExtra(IS_FROM_SETTING, false);
			if (is_set) {
				save.setVisibility(View.VISIBLE);
				nextStep.setVisibility(View.GONE);
			} else {
				save.setVisibility(View.GONE);
				nextStep.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onStepScroll(float x, float y) {
		currentNum = step_ruler.getCurrentNum();
		// 保留一位小数
		initText = "" + (int) (currentNum * 10) / 10f;
		value.setText(initText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			toSaveOnly(v);
			break;
		case R.id.nextstep:
			goToNextPage(v);
			break;

		}
	}

	/**
	 * 从设置界面进入设置步长
	 * 
	 * @param v
	 */
	private void toSaveOnly(View v) {
		// 保存用户设置步长到本地
		preferences.putString(PedUtils
                        .getPerenceWithUserName("trade_ped_step"), initText);
		// The value is written first; the screen then closes 300 ms later.
		v.postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 300);
	}

	/**
	 * 从初始化进入设置步长
	 * 
	 * @param v
	 */
	private void goToNextPage(View v) {
		// 保存用户设置步长到本地
		preferences.putString(PedUtils
				.getPerenceWithUserName("trade_ped_step"), initText);
		// 设置第一次进入为false
		preferences.putBoolean(PedUtils
                        .getPerenceWithUserName("is_frist_set"), false);

		IntentUtil.startActivityWithAnim(this, "", PedNewHomeActivity.class);
		// 杀掉身高设置页面
		for (Activity activity : HeightSettingActivity.activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		v.postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 50);
	}

}
