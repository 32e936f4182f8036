package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;

/**
 * 扫一扫：本机没有二维码识别库，改为手工输入二维码内容。
 * 内容是网址时打开网页，否则作为关键词打开搜索结果页。
 */
public class ScaningActivity extends BaseActivity implements View.OnClickListener {

	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scaning_activity);
		((TextView) findView(R.id.activity_bar_title)).setText("扫一扫");
		input = (EditText) findView(R.id.scaning_input);
		findView(R.id.scaning_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Input is trimmed, and blank input is ignored.
		String code = input.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			return;
		}
		Intent intent;
		if (code.startsWith("http://") || code.startsWith("https://")) {
			intent = new Intent(this, WebSrcViewActivity.class);
			intent.putExtra(WebSrcViewActivity.SOURCE_URL, code);
		} else {
			intent = new Intent(this, SRPActivity.class);
			intent.putExtra(SRPActivity.KEYWORD, code);
		}
		startActivity(intent);
		// Finishing means Back returns to the screen before the input, not to the input.
		finish();
	}
}
