/*
 * Lets the user pick a body weight on a HorizontalRuler and stores it as an int under a key built
 * by PedUtils.getPerenceWithUserName. Opened from settings, the save button stores the value and
 * closes the screen after 300 ms. Otherwise the next-step button stores it, pushes this activity
 * onto HeightSettingActivity.activityStack and opens StepSettingActivity2 with the keyword.
 * StepSettingActivity2 later finishes every activity in that stack.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

public class WeightSettingActivity extends BaseActivity implements HorizontalRuler.ScrollListener,
		View.OnClickListener {

	private HorizontalRuler horizontal_ruler;
	private TextView value;
	private int currentNum;
	private TextView title;
	private TradeSharedPreferences preferences;
	private ImageView nextStep;
	private boolean is_set;
	private View save;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_weight);
		initView();
	}

	private void initView() {
		title = (TextView) findView(R.id.activity_bar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("设置体重");
		preferences = TradeSharedPreferences.getInstance();
		horizontal_ruler = (HorizontalRuler) findViewById(R.id.horizontal_ruler);
		value = (TextView) findViewById(R.id.mearture_value);
		// The saved weight, or HorizontalRuler.INIT_NUM when none is stored, becomes both the
		// shown value and the one saved if the ruler is never scrolled.
		currentNum = preferences.getInt(PedUtils.getPerenceWithUserName("trade_ped_weight"),
				HorizontalRuler.INIT_NUM);
		value.setText("" + currentNum);
		horizontal_ruler.setOnScrollListener(this);
		nextStep = (ImageView) findView(R.id.nextstep);
		nextStep.setOnClickListener(this);
		save = findView(R.id.save);
		save.setOnClickListener(this);

		// getIntentData runs last because it changes the visibility of save and nextStep, which
		// must already be looked up.
		getIntentData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {

			is_set = intent.getBooleanExtra(StepSettingActivity2.IS_FROM_SETTING,false);
			keyword = intent.getStringExtra("keyword");
			if (is_set) {// 从设置页面来的，就显示保存按钮
				save.setVisibility(View.VISIBLE);
				nextStep.setVisibility(View.GONE);
			} else {
				save.setVisibility(View.GONE);
				nextStep.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onHorizontalScroll(int newX, int newY, int oldX, int oldY) {
		// Each scroll overwrites currentNum, so a click saves whatever value the ruler last
		// reported.
		currentNum = horizontal_ruler.getCurrentNum();
		value.setText(currentNum + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			toSaveOnly(v);
			break;
		case R.id.nextstep:
			preferences
					.putInt(PedUtils.getPerenceWithUserName("trade_ped_weight"), currentNum);
			// The activity stays open but joins the shared stack, so StepSettingActivity2 closes
			// it when the setup flow ends. The keyword is passed along unchanged.
			HeightSettingActivity.activityStack.add(this);
			IntentUtil.startActivityWithAnim(this,"",StepSettingActivity2.class,keyword);
			break;
		}
	}

	private void toSaveOnly(View v) {
		// The weight is written at once; only finish is delayed by 300 ms.
		preferences.putInt(PedUtils.getPerenceWithUserName("trade_ped_weight"), currentNum);
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VeldaNiaActivityMgr.getInstance().remove(this);
	}

}
