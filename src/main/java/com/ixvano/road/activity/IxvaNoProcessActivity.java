/*
 * Shows a screen with two buttons that act as a toggle between a list mode and a map mode. Clicks
 * on either button go through setMode, which sets both buttons' backgrounds and selected flags so
 * exactly one is selected. The screen opens in list mode.
 */
package com.ixvano.road.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veldania.huayhw.R;
import com.veldania.souyue.bases.BaseActivity;

public class IxvaNoProcessActivity extends BaseActivity implements View.OnClickListener {
	private Button ixvano_list_mode,ixvano_map_mode;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ixvano_process_layout);
		initView();
	}
	private void initView() {
		ixvano_list_mode = (Button) findView(R.id.ixvano_list_mode);
		ixvano_list_mode.setOnClickListener(this);
		ixvano_map_mode = (Button) findView(R.id.ixvano_map_mode);
		ixvano_map_mode.setOnClickListener(this);
		// Both buttons must be looked up before this call, because setMode touches both of them
		// whichever one is passed.
		setMode(ixvano_list_mode);
	}
	private void setMode(Button view) {
		// A button with any other id changes nothing.
		if (view.getId() == R.id.ixvano_list_mode) {
			ixvano_map_mode.setBackgroundResource(R.drawable.ixvano_list_mode_default);
			ixvano_list_mode.setBackgroundResource(R.drawable.ixvano_map_mode_pressed);
			ixvano_list_mode.setSelected(true);
			ixvano_map_mode.setSelected(false);
			
		}else if (view.getId() == R.id.ixvano_map_mode) {
			ixvano_list_mode.setBackgroundResource(R.drawable.ixvano_map_mode_default);
			ixvano_list_mode.setSelected(false);
			ixvano_map_mode.setSelected(true);
			ixvano_map_mode.setBackgroundResource(R.drawable.ixvano_list_mode_pressed);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ixvano_map_mode:
			setMode(ixvano_map_mode);
			break;
		case R.id.ixvano_list_mode:
			setMode(ixvano_list_mode);
			break;

		default:
			break;
		}
		
	}
}
