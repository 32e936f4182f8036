/*
 * Shows the user's profile screen: avatar, nickname, height, weight, step length and a
 * step-detection threshold. Each of the four rows opens its own settings screen, and onResume
 * reads all values from preferences again, so edits made there appear on return. onCreate runs
 * initView before ChangeIsLoginStatue, and onResume also uses fields that initView sets, so that
 * order must hold. Height, weight and step length use keys passed through
 * PedUtils.getPerenceWithUserName, while the threshold uses a fixed key in a separate preference
 * store.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler_Step;
import com.veldania.souyue.trade.pedometer.view.VerticalRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.MyImageLoader;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.text.DecimalFormat;

public class PersonDetailActivity extends Activity implements View.OnClickListener{
	private View height,weight,step,step_params;
	private TextView history_detail_height,history_detail_weight,
			history_detail_stepsize,history_detail_params;
	private TradeSharedPreferences preferences;
	private DecimalFormat df;
	private TextView nickName;
	private ImageView headImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_persondetail);
		initView();
		ChangeIsLoginStatue();
	}

    /**
     * Has the View-argument shape of a click handler and only finishes the activity.
     */
    public void onBackPressClick(View v) {
    	this.finish();
    }

	@Override
	public void onClick(View v) {
		// Stays null for any view id not listed below, so nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.height_rl:
			intent = new Intent(this,HeightSettingActivity.class);
			break;
		case R.id.weight_rl:
			intent = new Intent(this,WeightSettingActivity.class);
			break;
		case R.id.step_rl:
			intent = new Intent(this,StepSettingActivity2.class);
			break;
		case R.id.step_params:
			intent = new Intent(this,SettingStepParamsActivity.class);
			break;
		}
		if(intent!=null){
			// Each settings screen receives is_from_setting=true, so it can tell it was opened
			// from this profile page.
			intent.putExtra("is_from_setting", true);
			startActivity(intent);
		}
	}
	
	// 改变登录状态下的昵称头像
	private void ChangeIsLoginStatue() {
		// The avatar loads only when the user has an image URL and the image view was found. The
		// nickname shows the user's name when logged in and the login prompt otherwise.
		User user = SYUserManager.getInstance().getUser();
	
			if(user.image()!=null&&headImg!=null){
				MyImageLoader.imageLoader.displayImage(user.image(), headImg,MyImageLoader.Circleoptions);
			}
			
			if(SouyueAPIManager.isLogin()){
				nickName.setText(user.name());	
			}else{
				nickName.setText("立即登录");
			}
	}

	private void initView() {
		preferences = TradeSharedPreferences.getInstance();
		// Two fixed decimal places, used only for the height value in onResume.
		df = new DecimalFormat("0.00");
		height =  findViewById(R.id.height_rl);
		weight = findViewById(R.id.weight_rl);
		step = findViewById(R.id.step_rl);
		step_params = findViewById(R.id.step_params);
		height.setOnClickListener(this);
		weight.setOnClickListener(this);
		step.setOnClickListener(this);
		step_params.setOnClickListener(this);
		
		history_detail_height = (TextView) findViewById(R.id.history_detail_height);
		history_detail_weight = (TextView) findViewById(R.id.history_detail_weight);
		history_detail_stepsize = (TextView) findViewById(R.id.history_detail_stepsize);
		history_detail_params = (TextView) findViewById(R.id.history_detail_params);
		headImg=(ImageView) findViewById(R.id.trade_ped_persondetail_img);
		nickName=(TextView) findViewById(R.id.trade_ped_persondetail_nickname);
		TextView activity_bar_title = (TextView) findViewById(R.id.activity_bar_title);
		activity_bar_title.setVisibility(View.VISIBLE);
		activity_bar_title.setText("个人资料");
	}

	@Override
	protected void onResume() {
		// Runs every time the screen returns to the front, not just once, so values changed in the
		// settings screens are shown.
		super.onResume();
		// The stored height integer is divided by 100 and formatted with two decimals. For
		// example, a stored 175 shows as "1.75". With no stored value, VerticalRuler.INIT_NUM is
		// used instead.
		String string = df.format(preferences.getInt(PedUtils.getPerenceWithUserName(VerticalRuler.TRADE_PED_HEIGHT),VerticalRuler.INIT_NUM)/100.0);
		history_detail_height.setText(""+string);
		// Weight is shown as the raw stored integer, defaulting to HorizontalRuler.INIT_NUM.
		history_detail_weight.setText(""+preferences.getInt(PedUtils.getPerenceWithUserName("trade_ped_weight"),HorizontalRuler.INIT_NUM));
		// Step length is stored as a string, so its default is HorizontalRuler_Step.INIT_NUM
		// turned into text.
		history_detail_stepsize.setText(preferences.getString(PedUtils.getPerenceWithUserName("trade_ped_step2"),""+HorizontalRuler_Step.INIT_NUM));
		// Read from SYSharedPreferences under a fixed key that is not per-user, defaulting to
		// "10.5".
		history_detail_params.setText(SYSharedPreferences.getInstance().getString("UPPERTHRESHOLDVALUE", "10.5"));
	}
}
