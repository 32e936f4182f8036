/*
 * Lets the user pick a step length on a horizontal ruler and stores it with TradeSharedPreferences
 * under a key built by PedUtils.getPerenceWithUserName. The default comes from a saved value if
 * one exists; otherwise, when the screen was not opened from settings, it is derived from the
 * stored height. Opened from settings, the save button stores the value and closes the screen.
 * Otherwise the next-step button stores it, clears IS_FRIST_SET, opens PedNewHomeActivity and
 * finishes every activity held in HeightSettingActivity.activityStack.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler_Step;
import com.veldania.souyue.trade.pedometer.view.VerticalRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

public class StepSettingActivity2 extends BaseActivity implements HorizontalRuler_Step.ScrollListener,
		View.OnClickListener {

	private HorizontalRuler_Step horizontal_ruler;
	private TextView value;
	private int currentNum;
	private TextView title;
	private TradeSharedPreferences preferences;
	private ImageView nextStep;
	private boolean is_set;
	private View save;
	private String keyword;

	public static final String IS_FROM_SETTING = "is_from_setting";
	public static final String IS_FRIST_SET = "is_frist_set";
	private String initText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_step2);
		initView();
	}

	private void initView() {
		title = (TextView) findView(R.id.activity_bar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("设置步长");
		preferences = TradeSharedPreferences.getInstance();
		horizontal_ruler = (HorizontalRuler_Step) findViewById(R.id.horizontal_ruler);
		horizontal_ruler.setOnScrollListener(this);
		value = (TextView) findViewById(R.id.mearture_value);
		value = (TextView) findViewById(R.id.mearture_value);
		nextStep = (ImageView) findView(R.id.nextstep);
		nextStep.setOnClickListener(this);
		save = findView(R.id.save);
		save.setOnClickListener(this);

		// getIntentData must run after save and nextStep are looked up, because it toggles their
		// visibility, and before is_set is read below.
		getIntentData();
		// 不是从设置页面来的，初始值根据身高计算
		int height = preferences.getInt(PedUtils.getPerenceWithUserName(VerticalRuler.TRADE_PED_HEIGHT),VerticalRuler.INIT_NUM);
		// The height is clamped to an offset of -20..30 from 170 and added to 60. For example, 175
		// gives 5 and a default of 65; 140 gives -20 and 40; 210 gives 30 and 90.
		if(!is_set){
			int temp = 0;
			if (height <= 150) {
				temp = -20;
			}  else if (height >= 200) {
				temp = 30;
			}else {
				temp = height - 170;
			}

			// INIT_NUM is static, so it is reset to 60 before the offset is added, or each visit
			// would stack another offset. When is_set is true it keeps whatever value it last
			// held.
			HorizontalRuler_Step.INIT_NUM=60;
			HorizontalRuler_Step.INIT_NUM += temp;
		}
		// A saved step length, kept as a string, wins over the computed default. parseInt throws
		// NumberFormatException if that string is not an integer.
		initText = preferences.getString(PedUtils.getPerenceWithUserName("trade_ped_step2"),HorizontalRuler_Step.INIT_NUM+"");
		value.setText(initText);
		currentNum = Integer.parseInt(initText);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {

			is_set = intent.getBooleanExtra(IS_FROM_SETTING, false);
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
		// The ruler reports a value on every scroll, and only the latest one is kept in currentNum
		// for the save or next-step click.
		currentNum = horizontal_ruler.getCurrentNum();
		value.setText(currentNum + "");
	}

	private void goToNextPage(View v) {
		preferences.putString(PedUtils.getPerenceWithUserName("trade_ped_step2"), currentNum + "");
		// The username is stored Base64-encoded in SYSharedPreferences. Decoding it lets
		// IS_FRIST_SET be written as false under the key built from that name.
		String username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		preferences.putBoolean(PedUtils.getPerenceWithUserName(IS_FRIST_SET,username),false);
		// Adding itself to the shared stack means the loop in redirectAndSave finishes this
		// activity along with the earlier setup screens.
		HeightSettingActivity.activityStack.add(this);
		// An empty keyword is replaced here, so redirectAndSave takes its launch branch whenever
		// it is called from this method.
		if(keyword == null||keyword.length() == 0){
			keyword = "天天万步";
		}
		redirectAndSave(v);
	}
	/**
	 * 跳转到计步首页，并关闭设置流程中的页面
	 * @param v
	 */
	private void redirectAndSave(View v) {
		if(keyword == null||keyword.length() == 0){
			finish();
		}else {

			// Only the keyword "计步返回" is passed on to PedNewHomeActivity. Any other keyword opens
			// it with no extra argument.
			if("计步返回".equals(keyword)){
				IntentUtil.startActivityWithAnim(this, "", PedNewHomeActivity.class,keyword);
			}else{
				IntentUtil.startActivityWithAnim(this, "", PedNewHomeActivity.class);
			}

			for (Activity act : HeightSettingActivity.activityStack)
			{
				if (act != null)
				{
					act.finish();
				}
			}
			// Clearing the stack after the loop drops the finished activities, so the next setup
			// run starts with an empty stack.
			HeightSettingActivity.activityStack.clear();

			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					StepSettingActivity2.this.finish();
				}
			} , 150);
		}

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

	private void toSaveOnly(View v) {
		// The value is written at once; only finish waits 300 ms.
		preferences.putString(
				PedUtils.getPerenceWithUserName("trade_ped_step2"), currentNum + "");
		v.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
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
