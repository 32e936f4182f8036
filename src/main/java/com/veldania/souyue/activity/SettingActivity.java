package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.SettingsManager;

/**
 * 设置：有图模式、仅WIFI加载图片、消息推送开关、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox loadImg, loadWifi, push;
	private TextView logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		((TextView) findView(R.id.activity_bar_title)).setText("设置");
		loadImg = (CheckBox) findView(R.id.setting_load_img);
		loadWifi = (CheckBox) findView(R.id.setting_load_wifi);
		push = (CheckBox) findView(R.id.setting_push);
		logout = (TextView) findView(R.id.setting_logout);

		// Boxes are set from stored values before any listener is attached, so these calls do not
		// write the values back.
		loadImg.setChecked(SettingsManager.getInstance().getLoadImgAble());
		loadWifi.setChecked(sysp.getBoolean(SYSharedPreferences.KEY_LOAD_WIFI, false));
		// Uses TradeUrlConfig.PUSH_DEFAULT_OPEN until the switch has been toggled once.
		push.setChecked(sysp.getBoolean("pushSwitch", TradeUrlConfig.PUSH_DEFAULT_OPEN));
		loadImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				SettingsManager.getInstance().setLoadImgAble(checked);
			}
		});
		loadWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				sysp.putBoolean(SYSharedPreferences.KEY_LOAD_WIFI, checked);
			}
		});
		push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				sysp.putBoolean("pushSwitch", checked);
			}
		});
		logout.setOnClickListener(this);
		// Logout is offered only to a logged-in user.
		logout.setVisibility(SouyueAPIManager.isLogin() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_logout) {
			// 退出后当前用户换成空用户，首页收到广播后刷新
			SYUserManager.getInstance().setUser(new User());
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(NewHomeActivity.CARLOGINOUT));
			SouYueToast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
			// Hidden after use so the logout broadcast is not sent a second time from this screen.
			logout.setVisibility(View.GONE);
		}
	}
}
