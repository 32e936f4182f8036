package com.veldania.souyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;

/**
 * 广场：左侧边栏 square 入口。广场内容的客户端页面不在本应用中，这里只有标题栏和提示。
 */
public class PlazaHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_common);
		((TextView) findViewById(R.id.navi_title)).setText(R.string.plaza_title);
		findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressClick(v);
			}
		});
		findViewById(R.id.enterprise_empty).setVisibility(View.VISIBLE);
	}
}
